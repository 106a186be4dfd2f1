/*
 * Hosts a live room. It builds a LiveRoom from the intent's user extras, gives it and a started
 * PPT view to the activity-scoped RouterViewModel, and then acts as the bridge between the room's
 * Rx streams and that view model's LiveData. Fragments post requests such as slot switches and
 * attach audio or video; observeSlots turns them into view moves and recorder calls. Room events
 * update the view model or open overlays: class start, presenter change, camera on, lottery result
 * and custom page. enterRoom must run after observeSlots, because it posts values those observers
 * handle; reEnterRoom repeats it after an error.
 */
package com.baijiayun.liveuibase.base

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.livebase.base.BaseViewModelFactory
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livebase.widgets.dialog.custom_webpage.CustomWebPageDialogFragment
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.livecore.models.LPLotteryResultModel
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.ascamera.AsCameraListener
import com.baijiayun.liveuibase.ascamera.error.ErrorFragment
import com.baijiayun.liveuibase.ascamera.error.ErrorViewModel
import com.baijiayun.liveuibase.liveshow.like.LikeUI
import com.baijiayun.liveuibase.liveshow.shop.ProductAdapter
import com.baijiayun.liveuibase.liveshow.shop.ProductSettingFragment
import com.baijiayun.liveuibase.liveshow.shop.SearchFragment
import com.baijiayun.liveuibase.liveshow.shop.ShopExplainFragment
import com.baijiayun.liveuibase.liveshow.shop.SortFragment
import com.baijiayun.liveuibase.panel.BaseMainVideoFragment
import com.baijiayun.liveuibase.ppt.PadPPTView
import com.baijiayun.liveuibase.speaklist.LocalVideoItem
import com.baijiayun.liveuibase.speaklist.SwitchableStatus
import com.baijiayun.liveuibase.toolbox.lottery.LotteryAnimFragment
import com.baijiayun.liveuibase.toolbox.screenshare.ScreenShareHelper
import com.baijiayun.liveuibase.utils.removeSwitchableFromParent
import com.baijiayun.liveuibase.viewmodel.RouterViewModel
import com.baijiayun.liveuibase.widgets.setting.fragment.SettingCameraFragment
import com.baijiayun.liveuibase.widgets.setting.fragment.SettingMicFragment
import io.reactivex.disposables.CompositeDisposable

/**
 * The live room's host, started by intent with the user (EXTRA_USER_*). It does what the SDK's
 * room program does around the UI library: creates the RouterViewModel with the room, places
 * switchables in their slots, attaches local media, posts what the room posts on entering, and
 * opens the panels, the error panel, the lottery, the screen share and the custom pages.
 */
class LiveRoomActivity : LiveRoomBaseActivity(), AsCameraListener, ProductAdapter.ProductCallback {
    /**
     * BasePadFragment keys its instance by the same activity, so every room fragment sees the
     * liveRoom and ppt set here.
     */
    val routerViewModel: RouterViewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory { RouterViewModel() }).get(RouterViewModel::class.java)
    }
    /**
     * showErrorDlg fills this before committing the error panel, so the texts are in place when
     * the panel appears.
     */
    private val errorViewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory { ErrorViewModel() }).get(ErrorViewModel::class.java)
    }
    var lotteryAnimFragment: LotteryAnimFragment? = null
    /**
     * Records whether the camera was attached when a share started, because startScreenShare then
     * forces video on.
     */
    var isVideoOnBeforeScreenShare = false
    /**
     * Set only by reEnterRoom and exposed to the error panel through AsCameraListener.
     */
    override var isReconnect = false
    private var screenShareDialog: Dialog? = null
    /**
     * Lazy, so the helper and its listener are built on the first screen share, not at start-up.
     */
    private val screenShareHelper by lazy { ScreenShareHelper(ScreenShareStateListener(routerViewModel, this)) }
    private lateinit var likeUI: LikeUI
    private val localVideoItem by lazy { LocalVideoItem(this, routerViewModel) }
    /**
     * Holds the room's own subscriptions and is disposed in onDestroy. This is separate from each
     * fragment's compositeDisposable.
     */
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bjy_activity_live_room)
        // A missing user id becomes "0", a missing name "", and a missing type Student. A type
        // string that is not an LPUserType name makes valueOf throw.
        val liveRoom = LiveRoom(LiveRoom.User(intent.getStringExtra(EXTRA_USER_ID) ?: "0", intent.getStringExtra(EXTRA_USER_NAME) ?: "",
            LPConstants.LPUserType.valueOf(intent.getStringExtra(EXTRA_USER_TYPE) ?: LPConstants.LPUserType.Student.name)))
        // Set before observeSlots and enterRoom, both of which read it through the view model.
        routerViewModel.liveRoom = liveRoom
        // The PPT view follows the activity's lifecycle and is started before any slot observer
        // can move it.
        routerViewModel.ppt = PadPPTView(this).apply {
            addLifecycle(lifecycle)
            start()
        }
        // Observers go in before enterRoom so its posted values are handled.
        observeSlots()
        disposables.addAll(
            liveRoom.observableOfClassStart.subscribe {
                routerViewModel.isClassStarted.value = it
                // Only a false value also posts classEnd; true just updates isClassStarted.
                if (!it) routerViewModel.classEnd.value = Unit
            },
            liveRoom.speakQueueVM.observableOfPresenterChange.subscribe {
                // Pairs the stream's value with the room's current presenter user, then rechecks
                // whether the local video belongs in the main video.
                routerViewModel.notifyPresenterChange.value = Pair(it, liveRoom.presenterUser)
                syncLocalVideo()
            },
            liveRoom.recorder.observableOfCameraOn.subscribe { syncLocalVideo() },
            liveRoom.observableOfLotteryResult.subscribe { showLotteryAnim(it) },
            liveRoom.observableOfCustomWebPage.subscribe { openCustomPage(it) })
        likeUI = LikeUI(liveRoom).apply {
            // Each count change rewrites the like counter text.
            countChangeListener = { findViewById<TextView>(R.id.bjy_room_like_count).text = it.toString() }
        }
        onClick(R.id.bjy_room_menu_setting) { toggleSettings() }
        onClick(R.id.bjy_room_menu_search) { showPanel(SearchFragment(this)) }
        onClick(R.id.bjy_room_menu_sort) { showPanel(SortFragment(this)) }
        // The price panel removes itself through removeFragment when its close listener fires.
        onClick(R.id.bjy_room_menu_price) { showPanel(ProductSettingFragment().apply { setCloseListener { removeFragment(it) } }) }
        onClick(R.id.bjy_room_menu_share) { startScreenShare() }
        onClick(R.id.bjy_room_menu_like) {
            // Taps add a heart only when the room supports likes; 16.dp is converted to pixels
            // before being passed.
            if (likeUI.isSupportLiveLike()) likeUI.addFavor(findViewById(R.id.bjy_room_heart_layout), 16.dp)
        }
        // The PPT starts in the max-screen slot, before the main video fragment is committed.
        routerViewModel.ppt.switchToMaxScreen()
        enterRoom()
    }

    /** The local video is in the main video exactly while the camera is attached and this user presents; otherwise the placeholder is. */
    private fun syncLocalVideo() = routerViewModel.liveRoom.run {
        // For example, with the camera attached and this user presenting, the item moves to the
        // main screen. If the presenter then changes, an item sitting in MainVideo is posted to
        // removeMainVideo; an item in any other slot is left alone.
        if (recorder.isVideoAttached && speakQueueVM.isPresenterUser(currentUser)) localVideoItem.switchToMainScreen()
        else if (localVideoItem.getSwitchableStatus() == SwitchableStatus.MainVideo) routerViewModel.removeMainVideo.value = localVideoItem
    }

    /**
     * Throws if the layout lacks the id, since findViewById returns null.
     */
    private fun onClick(id: Int, action: () -> Unit) = findViewById<View>(id).setOnClickListener { action() }

    private fun observeSlots() = routerViewModel.run {
        switch2MaxScreen.observe(this@LiveRoomActivity) {
            // A view can have only one parent, so it is detached first; addView would throw
            // otherwise.
            it.removeSwitchableFromParent()
            findViewById<ViewGroup>(R.id.bjy_room_max_container).addView(it.getView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        switch2SpeakList.observe(this@LiveRoomActivity) {
            it.removeSwitchableFromParent()
            // Speak-list items are full width and a fixed 90dp high.
            findViewById<ViewGroup>(R.id.bjy_room_speak_list).addView(it.getView(), ViewGroup.LayoutParams.MATCH_PARENT, 90.dp)
        }
        switch2FullScreen.observe(this@LiveRoomActivity) { (full, item) ->
            val fullContainer = findViewById<ViewGroup>(R.id.bjy_room_full_container)
            // The full container is visible only while something is full screen.
            fullContainer.visibility = if (full) View.VISIBLE else View.GONE
            if (full) {
                fullContainer.addView(item.getView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            } else when (item.getSwitchableStatus()) {
                // Leaving full screen posts the item back to the slot its status names, and that
                // slot's observer re-parents it. Any other status posts nothing.
                SwitchableStatus.MaxScreen -> switch2MaxScreen.value = item
                SwitchableStatus.MainVideo -> switch2MainVideo.value = item
                SwitchableStatus.SpeakList -> switch2SpeakList.value = item
                else -> {}
            }
        }
        actionAttachLocalVideo.observe(this@LiveRoomActivity) {
            // true attaches the camera through the recorder; false detaches it.
            if (it) liveRoom.recorder.attachVideo() else liveRoom.recorder.detachVideo()
        }
        // The camera preview before class (SettingCameraFragment) attaches and detaches the local video.
        shouldAttachVideo.observe(this@LiveRoomActivity) { actionAttachLocalVideo.value = it }
        actionAttachLocalAudio.observe(this@LiveRoomActivity) {
            // true attaches the microphone; false detaches it.
            if (it) liveRoom.recorder.attachAudio() else liveRoom.recorder.detachAudio()
        }
    }

    /** What the room posts once entered: the class state, the presenter, then the main screen. */
    private fun enterRoom() {
        // commitNow adds both fragments synchronously, before the values below are posted.
        supportFragmentManager.beginTransaction()
            .replace(R.id.bjy_room_main_video_container, BaseMainVideoFragment.newInstance())
            .replace(R.id.bjy_room_shop_explain_container, ShopExplainFragment.newInstance())
            .commitNow()
        val liveRoom = routerViewModel.liveRoom
        // Posted in a fixed order: class state, then presenter, then navigation to main.
        routerViewModel.isClassStarted.value = liveRoom.isClassStarted
        routerViewModel.notifyPresenterChange.value = Pair(liveRoom.speakQueueVM.presenter, liveRoom.presenterUser)
        // reEnterRoom posts false first, so observers see a change back to true.
        routerViewModel.actionNavigateToMain.value = true
    }

    private fun showPanel(fragment: Fragment) {
        // The panel container holds one panel, and replace drops the previous one.
        supportFragmentManager.beginTransaction().replace(R.id.bjy_room_panel_container, fragment).commitNow()
    }

    private fun toggleSettings() {
        // The camera fragment's presence is the toggle state; the camera and mic fragments are
        // always added or removed together.
        val camera = supportFragmentManager.findFragmentById(R.id.bjy_room_setting_camera)
        val transaction = supportFragmentManager.beginTransaction()
        if (camera != null) {
            transaction.remove(camera).remove(supportFragmentManager.findFragmentById(R.id.bjy_room_setting_mic)!!)
        } else {
            transaction.add(R.id.bjy_room_setting_camera, SettingCameraFragment()).add(R.id.bjy_room_setting_mic, SettingMicFragment())
        }
        transaction.commitNow()
    }

    fun removeFragment(fragment: Fragment) {
        // Allowing state loss lets panels and dialogs be removed even after the activity's state
        // has been saved.
        supportFragmentManager.beginTransaction().remove(fragment).commitNowAllowingStateLoss()
    }

    override fun onBackToShop(fragment: Fragment) = removeFragment(fragment)

    /** Back first leaves full screen; only then does it close the room. */
    override fun onBackPressed() {
        val full = routerViewModel.switch2FullScreen.value
        // If full screen is on, the item is told to leave it and the room stays open.
        if (full?.first == true) full.second.switchToFullScreen(false) else super.onBackPressed()
    }

    /** The room's error handler: shows the error panel, whose positive button acts by handlerWay. */
    fun showErrorDlg(handlerWay: ErrorFragment.ErrorType, content: String) {
        // handlerWay is stored first, so the positive button's action matches the labels set
        // below.
        errorViewModel.handlerWay = handlerWay
        errorViewModel.title.value = getString(R.string.bjy_base_error_title)
        errorViewModel.content.value = content
        // FINISH gets an exit label, NOTHING a confirm label, and every other type a retry label.
        errorViewModel.positive.value = getString(when (handlerWay) {
            ErrorFragment.ErrorType.ERROR_HANDLE_FINISH -> R.string.bjy_base_error_exit
            ErrorFragment.ErrorType.ERROR_HANDLE_NOTHING -> R.string.bjy_base_confirm
            else -> R.string.bjy_base_error_retry
        })
        // A FINISH error shows one button, the positive exit. Every other type also offers exit as
        // its negative button.
        errorViewModel.negative.value = if (handlerWay == ErrorFragment.ErrorType.ERROR_HANDLE_FINISH) "" else getString(R.string.bjy_base_error_exit)
        // replace means a second error replaces the panel already shown instead of stacking on it.
        supportFragmentManager.beginTransaction().replace(R.id.bjy_room_error_container, ErrorFragment()).commitNow()
    }

    override fun dismissErrorDlg() {
        // Does nothing when no error panel is shown.
        supportFragmentManager.findFragmentById(R.id.bjy_room_error_container)?.let { removeFragment(it) }
    }

    override fun reEnterRoom(checkUnique: Boolean, reconnect: Boolean) {
        // The panel is dismissed first, then enterRoom commits fresh main-video and shop fragments
        // and reposts the room state.
        dismissErrorDlg()
        isReconnect = reconnect
        // Posting false first means the true posted by enterRoom arrives as a change.
        routerViewModel.actionNavigateToMain.value = false
        enterRoom()
        // The new main-video fragment replays the last switch2MainVideo and removeMainVideo; the room's state decides.
        syncLocalVideo()
    }

    private fun showLotteryAnim(model: LPLotteryResultModel) {
        val fragment = LotteryAnimFragment().apply { setAnimListener(LotteryAnimDismissListener(this@LiveRoomActivity, model)) }
        // Kept so the running animation can be reached from outside this method.
        lotteryAnimFragment = fragment
        // add rather than replace, so the animation overlays whatever is already in the container.
        supportFragmentManager.beginTransaction().add(R.id.bjy_room_overlay_container, fragment).commitNow()
    }

    fun showLotteryInfo(model: LPLotteryResultModel) {
        // The title is formatted with the prize, and the winners are listed one per line.
        AlertDialog.Builder(this).setTitle(getString(R.string.bjy_base_lottery_result, model.prize))
            .setMessage(model.winners.joinToString("\n")).setPositiveButton(R.string.bjy_base_confirm, null).show()
    }

    /** Opens the teacher's custom page; an empty url closes it. */
    private fun openCustomPage(url: String) {
        // An empty url dismisses the page found by its tag; if none is open, nothing happens.
        if (url.isEmpty()) {
            (supportFragmentManager.findFragmentByTag(TAG_CUSTOM_PAGE) as? DialogFragment)?.dismiss()
        } else {
            // The tag lets a later empty url find and close this dialog.
            CustomWebPageDialogFragment.newInstance(url, CustomPageCallback(url, this)).show(supportFragmentManager, TAG_CUSTOM_PAGE)
        }
    }

    /** The shared screen goes out as this user's video until the share stops. */
    private fun startScreenShare() {
        // Read before video is forced on, otherwise it would always be true.
        isVideoOnBeforeScreenShare = routerViewModel.liveRoom.recorder.isVideoAttached
        screenShareHelper.start()
        // Goes through the view model, so the observer in observeSlots calls recorder.attachVideo.
        routerViewModel.actionAttachLocalVideo.value = true
        // The dialog cannot be cancelled; only its stop button ends the share. It is kept so
        // closeScreenShareDialog can dismiss it.
        screenShareDialog = AlertDialog.Builder(this).setMessage(R.string.bjy_base_screen_share_ongoing).setCancelable(false)
            .setPositiveButton(R.string.bjy_base_screen_share_stop) { _, _ -> screenShareHelper.stop() }.show()
    }

    fun closeScreenShareDialog() {
        screenShareDialog?.dismiss()
        // Cleared after dismissing, so repeated calls do nothing.
        screenShareDialog = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // After this, no room event reaches the destroyed activity.
        disposables.dispose()
        likeUI.release()
    }

    companion object {
        /**
         * Intent extra keys read in onCreate to build the LiveRoom user.
         */
        const val EXTRA_USER_ID = "user_id"
        const val EXTRA_USER_NAME = "user_name"
        const val EXTRA_USER_TYPE = "user_type"
        private const val TAG_CUSTOM_PAGE = "custom_page"
    }
}
