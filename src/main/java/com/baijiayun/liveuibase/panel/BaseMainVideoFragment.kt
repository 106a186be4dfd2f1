/*
 * Runs the main video area of a pad live room: one container holds the current main item or the
 * PPT, and a placeholder container shows a status card when no video fills the main slot. Once the
 * router view model emits true on actionNavigateToMain, initSuccess subscribes to presenter,
 * class-start, reset, class-end, switch and remove streams. Those streams act through
 * addSwitchable and removeSwitchable, which keep routerViewModel.mainVideoItem on whatever holds
 * the main slot and fall back to the placeholder. The placeholder card is refreshed by
 * showLocalStatus when the current user presents and by showRemoteStatus otherwise. Observers
 * registered with observeForever are removed in onDestroyView.
 */
package com.baijiayun.liveuibase.panel

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import com.baijiayun.bjyutils.log.LPLogger
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livecore.ppt.PPTView
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BasePadFragment
import com.baijiayun.liveuibase.speaklist.PlaceholderItem
import com.baijiayun.liveuibase.speaklist.Switchable
import com.baijiayun.liveuibase.speaklist.SwitchableStatus
import com.baijiayun.liveuibase.speaklist.SwitchableType
import com.baijiayun.liveuibase.utils.isInDiscussMode
import com.baijiayun.liveuibase.utils.removeSwitchableFromParent

open class BaseMainVideoFragment : BasePadFragment() {
    private val TAG = "LPSpeakQueueViewModel"

    /**
     * Looked up lazily through requireView, so reading it before the fragment has a view throws.
     */
    val videoContainer: FrameLayout by lazy {
        requireView().findViewById<FrameLayout>(R.id.videoContainer)
    }

    protected val placeholderContainer: FrameLayout by lazy {
        requireView().findViewById<FrameLayout>(R.id.placeHolderContainer)
    }

    private val liveRoom by lazy {
        routerViewModel.liveRoom
    }

    protected val menuTimeTv : TextView by lazy {
        requireView().findViewById<TextView>(R.id.time_tv)
    }

    /**
     * The first read builds the item and passes it to addSwitchable, which moves its view into
     * placeholderContainer and may set mainVideoItem. Any first access therefore needs the view
     * and changes the layout.
     */
    private val placeholderItem: PlaceholderItem by lazy {
        PlaceholderItem(placeholderContainer, routerViewModel).apply {
            addSwitchable(this)
        }
    }
    /**
     * Guards attachLocalAVideo so that the class-start and presenter-change observers together
     * call it once per class. showClassEnd clears it again.
     */
    private var hasInitLocal = false

    companion object {
        fun newInstance() = BaseMainVideoFragment()
    }

    override fun getLayoutId() = R.layout.bjy_base_fragment_pad_main_video

    /**
     * Reading placeholderItem here forces its lazy creation and placement before any stream is
     * observed.
     */
    override fun observeActions() {
        placeholderItem.getView().findViewById<TextView>(R.id.item_status_placeholder_tv).text =
            getString(R.string.base_live_leave_room_teacher)
        routerViewModel.actionNavigateToMain.observeForever(navigateToMainObserver)
    }

    /**
     * Only a true value starts initSuccess. Null and false are ignored.
     */
    private val navigateToMainObserver = Observer<Boolean> { b ->
        if (b == true) {
            initSuccess();
        }
    }

    /**
     * 显示老师视频作为主屏，到底是关摄像头还是退出房间?
     */
    private fun showRemoteStatus(isLeave: Boolean, forceLeave: Boolean? = false) {
        if (isLeave || forceLeave == true) {
            placeholderItem.getView().findViewById<ImageView>(R.id.item_status_placeholder_iv)
                .setImageResource(R.drawable.base_ic_video_leave)
            if (routerViewModel.liveRoom.partnerConfig.enableShowNewTipsClassEnd) {
                if (routerViewModel.liveRoom.isClassStarted) {
                    placeholderItem.getView()
                        .findViewById<TextView>(R.id.item_status_placeholder_tv).text =
                        getString(R.string.base_live_leave_room_teacher_class_start)
                } else {
                    placeholderItem.getView()
                        .findViewById<TextView>(R.id.item_status_placeholder_tv).text =
                        getString(R.string.base_live_leave_room_teacher)
                }
            } else {
                placeholderItem.getView().findViewById<TextView>(R.id.item_status_placeholder_tv).text =
                    getString(R.string.base_live_leave_room_teacher)
            }
        } else {
            placeholderItem.getView().findViewById<ImageView>(R.id.item_status_placeholder_iv)
                .setImageResource(R.drawable.base_ic_video_camera_mute)
            if (routerViewModel.liveRoom.partnerConfig.enableShowNewTipsClassEnd) {
                if (routerViewModel.liveRoom.isClassStarted) {
                    placeholderItem.getView()
                        .findViewById<TextView>(R.id.item_status_placeholder_tv).text =
                        getString(R.string.base_live_leave_room_teacher_class_start)
                } else {
                    placeholderItem.getView().findViewById<TextView>(R.id.item_status_placeholder_tv).text =
                        getString(R.string.base_live_leave_room_teacher)
                }
            } else {
                placeholderItem.getView().findViewById<TextView>(R.id.item_status_placeholder_tv).text =
                    getString(R.string.pad_camera_closed)
            }
        }

        // Builds the name label. For example, a teacher named T1 with custom label X shows
        // "T1(X)". An empty custom label appends the teacher hint string instead.
        val presenterUser = liveRoom.presenterUser
        // Stays empty when the presenter is neither teacher nor assistant, so the label is just
        // the name.
        var extraInfo: String? = ""
        //老师标签-文字定制
        if (presenterUser != null && presenterUser.type == LPConstants.LPUserType.Teacher) {
            val customizeStr = liveRoom.customizeTeacherLabel
            extraInfo = if (TextUtils.isEmpty(customizeStr)) {
                context?.getString(R.string.live_teacher_hint)
            } else {
                "($customizeStr)"
            }
        }
        //助教标签-文字定制
        if (presenterUser != null && presenterUser.type == LPConstants.LPUserType.Assistant) {
            val customizeStr = liveRoom.customizeAssistantLabel
            // An assistant with no custom label gets the same teacher hint string as a teacher.
            extraInfo = if (TextUtils.isEmpty(customizeStr)) {
                context?.getString(R.string.live_teacher_hint)
            } else {
                "($customizeStr)"
            }
        }
        var text = if (presenterUser != null) "${presenterUser?.name}$extraInfo" else ""
        placeholderItem.getView().findViewById<TextView>(R.id.item_local_speaker_name).text =
            if (liveRoom.presenterUser != null) text else ""
        placeholderItem.getView().visibility = View.VISIBLE
        placeholderItem.getView().findViewById<TextView>(R.id.item_local_speaker_name).visibility =
            View.VISIBLE
        // On a real leave the name is cleared again and the current main item is detached.
        if (isLeave) {
            placeholderItem.getView().findViewById<TextView>(R.id.item_local_speaker_name).text = ""
            resetViews()
        }
    }


    /**
     * Does nothing when the main item is already the placeholder. This also ends the chain
     * removeSwitchable → showPresenterLeave → showRemoteStatus(true) → resetViews, because
     * removeSwitchable has already set mainVideoItem to the placeholder by then.
     */
    private fun resetViews() {
        if (routerViewModel.mainVideoItem?.isPlaceholderItem() != true) {
            routerViewModel.mainVideoItem?.let {
                removeSwitchable(it)
                // A removed item that observes this fragment's lifecycle is unregistered, so it
                // gets no further lifecycle callbacks.
                if (it is LifecycleObserver) {// reset观察者
                    lifecycle.removeObserver(it)
                }
            }
        }
    }

    /**
     * Always shows the camera-mute icon and the teacher label, whatever the current user's type.
     */
    private fun showLocalStatus() {
        placeholderItem.getView().findViewById<ImageView>(R.id.item_status_placeholder_iv)
                .setImageResource(R.drawable.base_ic_video_camera_mute)
        placeholderItem.getView().findViewById<TextView>(R.id.item_status_placeholder_tv).text =
                getString(R.string.pad_camera_closed)
        var text = "";
        if (TextUtils.isEmpty(liveRoom.customizeTeacherLabel)) {
            text = getString(R.string.live_teacher_hint)
        } else {
            text = "(" + liveRoom.customizeTeacherLabel + ")"
        }
        placeholderItem.getView().findViewById<TextView>(R.id.item_local_speaker_name).text =
                "${liveRoom.currentUser.name}${text}"
        placeholderItem.getView().visibility = View.VISIBLE
    }

    open fun initSuccess() {
        routerViewModel.notifyPresenterChange.observe(viewLifecycleOwner) {
            LPLogger.d(
                TAG,
                "notifyPresenterChange ${it.first},isPresenter:${isPresenter}"
            )
            // A null class-start value counts as not started.
            val classStart = routerViewModel.isClassStarted.value ?: false
            if (classStart && isPresenter && !hasInitLocal) {
                hasInitLocal = true
                attachLocalAVideo()
            }
            if (isPresenter) {
                showLocalStatus()
            } else {
                // it.first == "" 通知前已leave掉，直接显示老师退出
                showRemoteStatus(it.first.isEmpty())
            }
        }

        routerViewModel.isClassStarted.observe(this) {
            it?.run {
                LPLogger.d(TAG, "class start:${this},isPresenter:${isPresenter}")
                if (this && isPresenter && !hasInitLocal) {
                    hasInitLocal = true
                    attachLocalAVideo()
                }
            }
        }
        // Restores the placeholder as main item whatever videoContainer holds. addSwitchable sets
        // mainVideoItem only when videoContainer is empty.
        routerViewModel.resetMainVideoItem.observe(this) {
            it?.run {
                addSwitchable(placeholderItem)
                placeholderContainer.removeAllViews()
                placeholderContainer.addView(placeholderItem.getView())
                routerViewModel.mainVideoItem = placeholderItem
                // Visibility is set again here because hidePlaceholder depends on discuss mode and
                // the speak-list count.
                placeholderContainer.visibility = if (hidePlaceholder()) View.GONE else View.VISIBLE
            }
        }
        routerViewModel.classEnd.observeForever(classEndObserver)

        routerViewModel.switch2MainVideo.observeForever(switch2MainVideoObserver)
        routerViewModel.removeMainVideo.observeForever(removeMainVideoObserver)
        routerViewModel.actionAutoMainVideo2FullScreen.observeForever(autoMainVideo2FullScreen)
    }


    /**
     * Uses the placeholder when no main item is set, so the request always reaches some item.
     */
    private val autoMainVideo2FullScreen = Observer<Boolean> {
        if (it) {
            (routerViewModel.mainVideoItem ?: placeholderItem).switchToFullScreen(true)
        }
    }
    /**
     * Hides only in discuss mode, when the speak-list count is unknown or nonzero. A count of 0
     * shows the placeholder and a count of 3 hides it.
     */
    private fun hidePlaceholder(): Boolean {
        if (routerViewModel.isInDiscussMode) {
            val list = routerViewModel.speakListCount.value
            return list == null || list != 0
        }
        return false
    }

    /**
     * Read fresh from the speak queue on each access, so it tracks presenter changes.
     */
    private val isPresenter: Boolean
        get() = routerViewModel.liveRoom.speakQueueVM.isPresenterUser(routerViewModel.liveRoom.currentUser)


    private val classEndObserver = Observer<Unit> {
        showClassEnd()
    }
    private val removeMainVideoObserver = Observer<Switchable> {
        it?.run {
            removeSwitchable(this)
        }
    }
    private val switch2MainVideoObserver = Observer<Switchable> {
        it?.run {
            removeSwitchableFromParent()
            addSwitchable(this)
        }
    }

    /**
     * An empty presenter id means the presenter left, and the leave card is forced. Otherwise the
     * case is handled as class end.
     */
    private fun showPresenterLeave() {
        if (TextUtils.isEmpty(routerViewModel.liveRoom.speakQueueVM.presenter)) {
            showRemoteStatus(true, forceLeave = true)
        } else {
            showClassEnd()
        }
    }

    private fun showClassEnd() {
        // Acts only when the class is not started, then resets the view and allows a new local
        // attach next class.
        if (!routerViewModel.liveRoom.isClassStarted) {
            showRemoteStatus(false)
            resetViews()
            hasInitLocal = false
        }
    }

    open fun addSwitchable(switchable: Switchable) {
        // Placeholder items go only to placeholderContainer. They become main item only when no
        // video is in videoContainer.
        if (switchable.isPlaceholderItem()) {
            LPLogger.d(
                TAG,
                "addView placeholderContainer ,id:${switchable.getIdentity()}--type:${switchable.getSwitchableType()}"
            )
            placeholderContainer.removeAllViews()
            placeholderContainer.addView(switchable.getView())
            if (videoContainer.childCount == 0) {
                routerViewModel.mainVideoItem = switchable
            }
            placeholderContainer.visibility = if (hidePlaceholder()) View.GONE else View.VISIBLE

        } else {
            LPLogger.d(
                TAG,
                "id:${switchable.getIdentity()}--type:${switchable.getSwitchableType()}"
            )
            // Other switchable types are only logged and never placed.
            if (switchable.getSwitchableType() == SwitchableType.MainItem || switchable.getSwitchableType() == SwitchableType.PPT) {
                // Checks whether a PPT was shown before the container is cleared, so the displaced
                // PPT can go back to max screen unless it is closing for an external camera.
                var hasPPT = false
                for (i in 0 until videoContainer.childCount) {
                    if (videoContainer.getChildAt(i) is PPTView) {
                        hasPPT = true
                        break
                    }
                }
                videoContainer.removeAllViews()
                if (hasPPT && !routerViewModel.ppt.isClosingByExtCamera) {
                    routerViewModel.ppt.switchToMaxScreen()
                }
                LPLogger.d(
                    TAG,
                    "addView mainContainer ,id:${switchable.getIdentity()}--type:${switchable.getSwitchableType()}"
                )
                // In discuss mode the item goes to the speak list, and videoContainer stays empty.
                if (routerViewModel.isInDiscussMode) {
                    routerViewModel.switch2SpeakList.value = switchable
                } else {
                    videoContainer.addView(
                        switchable.getView(),
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                }
                // Only a MainItem becomes mainVideoItem. A PPT takes the container but leaves
                // mainVideoItem unchanged.
                if (switchable.getSwitchableType() == SwitchableType.MainItem) {
                    routerViewModel.mainVideoItem = switchable
                }
                // The placeholder shows only under a MainItem when hidePlaceholder is false. A PPT
                // always hides it.
                placeholderContainer.visibility =
                    if (switchable.getSwitchableType() == SwitchableType.MainItem && !hidePlaceholder()) View.VISIBLE else View.GONE
            }
        }
    }

    open fun removeSwitchable(switchable: Switchable) {
        // The placeholder is never removed here.
        if (!switchable.isPlaceholderItem()) {
            switchable.removeSwitchableFromParent()
            if (switchable.isInFullScreen()) {
                switchable.switchToFullScreen(false)
            }
            // With nothing left in the container, the removed item's own status decides the
            // fallback. Otherwise the PPT's status decides.
            if (videoContainer.childCount == 0) {
                when (switchable.getSwitchableStatus()) {
                    SwitchableStatus.MainVideo -> {
                        // The placeholder takes over the removed video's slot, and then the
                        // presenter-left card is evaluated.
                        placeholderItem.replaceVideoSync(switchable)
                        routerViewModel.mainVideoItem = placeholderItem
                        showPresenterLeave()

                    }
                    SwitchableStatus.MaxScreen -> {
                        routerViewModel.ppt.switch2MaxScreenLocal()
                    }
                    else -> LPLogger.e(TAG, "removeSwitch error")
                }
            } else {
                when (routerViewModel.ppt.getPptStatus()) {
                    SwitchableStatus.MainVideo -> {
                        placeholderItem.replaceVideoSync(switchable)
                        routerViewModel.mainVideoItem = placeholderItem
                        showPresenterLeave()
                    }
                    SwitchableStatus.SpeakList -> {
                        if (switchable.getSwitchableStatus() == SwitchableStatus.MaxScreen) {
                            routerViewModel.ppt.switch2MaxScreenLocal()
                        }
                    }
                    else -> LPLogger.e(TAG, "removeSwitch error")
                }
            }
            // The status is reset last, after both branches have read it.
            switchable.setSwitchableStatus(SwitchableStatus.None)
        }
    }

    /**
     * Releases the placeholder and every observer registered with observeForever, which would
     * otherwise outlive the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        placeholderItem.onRemove()
        routerViewModel.actionNavigateToMain.removeObserver(navigateToMainObserver)
        routerViewModel.classEnd.removeObserver(classEndObserver)
        routerViewModel.removeMainVideo.removeObserver(removeMainVideoObserver)
        routerViewModel.switch2MainVideo.removeObserver(switch2MainVideoObserver)
        routerViewModel.actionAutoMainVideo2FullScreen.removeObserver(autoMainVideo2FullScreen)
    }

}
