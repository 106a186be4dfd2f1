/*
 * Presents the live-room slide view as a movable item that can sit in the max-screen area, the
 * main-video slot, the speaker list or full screen. It moves by removing itself from its parent,
 * posting itself to the matching RouterViewModel LiveData for an observer to place, and recording
 * the new slot in pptStatus. While closeByExtCamera is set, slot moves and the reported status are
 * passed to the external camera item held in extCameraData instead. Laser and text-edit overlay
 * containers are re-added on every attach. start() must be called to install the tap and
 * double-tap handlers, and addLifecycle binds the laser layer to a lifecycle.
 */
package com.baijiayun.liveuibase.ppt

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider

import com.baijiayun.bjyutils.kt.removeViewFromParent
import com.baijiayun.bjyutils.log.LPLogger
import com.baijiayun.livebase.base.BaseViewModelFactory
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livebase.context.LPError
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.livecore.models.LPMotionEvent
import com.baijiayun.livecore.ppt.PPTView
import com.baijiayun.livecore.ppt.listener.SimplePPTStatusListener
import com.baijiayun.livecore.ppt.whiteboard.LaserShapeLayer
import com.baijiayun.livecore.ppt.whiteboard.OnDoubleTapListener2
import com.baijiayun.livecore.ppt.whiteboard.shape.Shape
import com.baijiayun.livecore.ppt.whiteboard.shape.TextShape
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.LiveRoomBaseActivity
import com.baijiayun.liveuibase.speaklist.SpeakItemType
import com.baijiayun.liveuibase.speaklist.Switchable
import com.baijiayun.liveuibase.speaklist.SwitchableStatus
import com.baijiayun.liveuibase.speaklist.SwitchableType
import com.baijiayun.liveuibase.utils.isAdmin
import com.baijiayun.liveuibase.utils.isEnableDrawing
import com.baijiayun.liveuibase.utils.removeSwitchableFromParent
import com.baijiayun.liveuibase.viewmodel.RouterViewModel
import com.baijiayun.liveuibase.widgets.dialog.ThemeMaterialDialogBuilder
import com.baijiayun.liveuibase.widgets.toolbar.TextEditFrameLayout

class PadPPTView(context: Context) : PPTView(context), Switchable {

    /**
     * Overlay container for the laser layer; it is created empty, and the laser layer is added to
     * it on first use of laserShapeLayer.
     */
    lateinit var laserViewGroup: ViewGroup
    lateinit var textEditViewGroup: ViewGroup
    private val TAG = "LPSpeakQueueViewModel"

    private val routerViewModel by lazy {
        ViewModelProvider(context as FragmentActivity, BaseViewModelFactory { RouterViewModel() }).get(RouterViewModel::class.java)
    }

    /**
     * Full screen is tracked apart from pptStatus, so leaving full screen returns the view to
     * whatever slot pptStatus still names.
     */
    private var isInFullScreen = false
    /**
     * Set to true by closePPTbyExtCamera; while true, switch calls and getSwitchableStatus act on
     * the external camera item.
     */
    var closeByExtCamera = false
    var isClosingByExtCamera = false
    /**
     * Starts as MaxScreen, and each successful switchToMaxScreen, switchToMainScreen or
     * switchToSpeakList overwrites it.
     */
    var pptStatus: SwitchableStatus = SwitchableStatus.MaxScreen

    init {
        laserViewGroup = FrameLayout(context)
        textEditViewGroup = FrameLayout(context)
        // The overlays are detached from any earlier parent before being re-added, because a view
        // that still has a parent cannot be added again; the text-edit container is added second,
        // so it sits above the laser container.
        super.setPPTStatusListener(object : SimplePPTStatusListener() {
            override fun onPPTViewAttached() {
                setPPTTurnPagesAuth(true)
                laserViewGroup.removeViewFromParent()
                addView(laserViewGroup, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
                textEditViewGroup.removeViewFromParent()
                addView(textEditViewGroup, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            }

            override fun onPPTError(lpError: LPError) {
                super.onPPTError(lpError)
                // Errors raised after the slides were closed for the external camera are not
                // forwarded to the router.
                if (!closeByExtCamera) {
                    routerViewModel.action2PPTError.value = lpError
                }
            }

            override fun onAnimPPTLoadFinish() {
                routerViewModel.action2AnimPPTLoadFinish.value = Unit
            }
        })
    }

    /**
     * Creating the layer also inserts it into laserViewGroup; on each laser change its
     * PositionInfo is filled with the full-screen flag and the current page geometry.
     */
    private val laserShapeLayer by lazy {
        LaserShapeLayer(context).apply {
            bringToFront()
            laserViewGroup.addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            setOnChangeLaserShapeListener {
                it.isFull = routerViewModel.isFullScreen()
                this@PadPPTView.getPPTPagePositionInfo(it)
            }
            setLiveRoom(routerViewModel.liveRoom)
        }
    }

    /**
     * The editor reports through a map: if "end" is anything but "true", the before and after
     * texts are sent as a confirmed text edit; otherwise the page is redrawn and the editor is
     * removed.
     */
    private val textEditFrameLayout by lazy {
        TextEditFrameLayout(context) {
            if (it["end"] != "true") {
                val beforeText = it["beforeText"] as String
                val afterText = it["afterText"] as String
                sendDrawTextConfirmed(beforeText, afterText)
            } else {
                invalidateCurrentPage()
                textEditViewGroup.removeAllViews()
            }
        }
    }

    /**
     * onDown always returns false, so the detector never claims the gesture; its only effect is to
     * open the text editor when drawing is enabled and the Text shape tool is selected.
     */
    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean {
            if (!isEnableDrawing(routerViewModel)) return false
            textEditFrameLayout.setEditText("")
            routerViewModel.actionNavigateToPPTDrawing.value?.let {
                if (it.pptEditMode == LPConstants.PPTEditMode.ShapeMode && it.shapeType == LPConstants.ShapeType.Text) {
                    val positionInfo = LaserShapeLayer.PositionInfo()
                    getPPTPagePositionInfo(positionInfo)

                    // only open the text editor when the tap lies inside the visible page area
                    if (e.y < this@PadPPTView.top + positionInfo.offsetHeight) return@let
                    if (e.y > this@PadPPTView.bottom - positionInfo.offsetHeight) return@let
                    if (e.x < this@PadPPTView.left + positionInfo.offsetWidth) return@let
                    if (e.x > this@PadPPTView.right - positionInfo.offsetWidth) return@let
                    textEditViewGroup.removeAllViews()
                    textEditViewGroup.addView(textEditFrameLayout.view)
                }
            }
            return false
        }
    })

    fun isEnableDrawLaser() = laserShapeLayer.isEnableDrawLaser()
    fun enableDrawLaser(enable: Boolean) {
        laserShapeLayer.enableDrawLaser(enable)
    }

    fun onLaserTouchEvent(event: LPMotionEvent) {
        laserShapeLayer.onTouchEvent(event)
    }

    /**
     * Shows the editor even outside text-shape mode and fills it with the given text, for example
     * the text of a shape that was double-tapped.
     */
    fun setEditText(text: String) {
        textEditViewGroup.removeAllViews()
        textEditViewGroup.addView(textEditFrameLayout.view)
        textEditFrameLayout.setEditText(text)
    }

    /**
     * Touch events must be routed here from outside for the text editor to open; for a down event
     * the result is the false returned by onDown.
     */
    fun onTextTouchEvent(event: MotionEvent): Boolean {
        return gestureDetector.onTouchEvent(event)
    }


    /**
     * Accessing laserShapeLayer here creates the layer if it does not exist yet, so the overlay is
     * in place once a lifecycle is bound.
     */
    override fun addLifecycle(lifecycle: Lifecycle) {
        super.addLifecycle(lifecycle)
        laserShapeLayer.addObserver(lifecycle)
    }

    override fun getIdentity() = "PPT"
    override fun isInFullScreen() = isInFullScreen
    /**
     * Returns -1 when the view has no parent.
     */
    override fun getPositionInParent() = view.parent?.let { (it as ViewGroup).indexOfChild(view) } ?: -1
    /**
     * Takes the slot of the item being closed; if that item was full screen, the slides move to
     * that slot first and then enter full screen too.
     */
    override fun syncPPTExtCamera(closeItem: Switchable) {
        if (closeItem.isInFullScreen()) {
            when (closeItem.getSwitchableStatus()) {
                SwitchableStatus.MainVideo -> switchToMainScreen()
                SwitchableStatus.MaxScreen -> switchToMaxScreen()
                else -> switchToSpeakList()
            }
            switchToFullScreen(true)
        } else {
            when (closeItem.getSwitchableStatus()) {
                SwitchableStatus.MainVideo -> switchToMainScreen()
                SwitchableStatus.MaxScreen -> switchToMaxScreen()
                else -> switchToSpeakList()
            }
        }
    }

    override fun getItemType() = SpeakItemType.PPT

    /**
     * Swaps slots with another item. The old status is read before moving, because the switch
     * calls overwrite pptStatus. Example: slides at MaxScreen and the other item at MainVideo, so
     * the slides go to the main slot and the other item to max screen. Passing this only
     * re-applies the current status.
     */
    override fun replaceVideoSync(switchable: Switchable?) {
        if (switchable == null) return
        if (switchable == this) {
            when (switchable.getSwitchableStatus()) {
                SwitchableStatus.MainVideo -> switchToMainScreen()
                SwitchableStatus.MaxScreen -> switchToMaxScreen()
                SwitchableStatus.SpeakList -> switchToSpeakList()
                else -> {
                }
            }
            return
        }
        val status = pptStatus
        when (switchable.getSwitchableStatus()) {
            SwitchableStatus.MainVideo -> switchToMainScreen()
            SwitchableStatus.MaxScreen -> switchToMaxScreen()
            SwitchableStatus.SpeakList -> switchToSpeakList()
            else -> {
            }
        }
        when (status) {
            SwitchableStatus.MainVideo -> switchable.switchToMainScreen()
            SwitchableStatus.MaxScreen -> switchable.switchToMaxScreen()
            SwitchableStatus.SpeakList -> switchable.switchToSpeakList()
            else -> {
            }
        }
    }

    /**
     * When closed by the external camera, this reports the camera item's status and falls back to
     * pptStatus only if no camera data is set.
     */
    override fun getSwitchableStatus(): SwitchableStatus {
        return if (closeByExtCamera) {
            routerViewModel.extCameraData.value?.second?.getSwitchableStatus() ?: pptStatus
        } else {
            pptStatus
        }
    }

    override fun setSwitchableStatus(status: SwitchableStatus) {
        pptStatus = status
    }

    override fun getSwitchableType() = SwitchableType.PPT

    /**
     * Leaves pptStatus as it is; the observer of switch2FullScreen receives the flag together with
     * this item.
     */
    override fun switchToFullScreen(isFullScreen: Boolean) {
        isInFullScreen = isFullScreen
        removeSwitchableFromParent()
        routerViewModel.switch2FullScreen.value = Pair(isFullScreen, this)
    }

    /**
     * Removal from the parent comes before the post, so the observer can add the view to the
     * max-screen container without a parent conflict.
     */
    override fun switchToMaxScreen() {
        if (closeByExtCamera) {
            switchExtCameraToMaxScreen()
        } else {
            removeSwitchableFromParent()
            routerViewModel.switch2MaxScreen.value = this
            pptStatus = SwitchableStatus.MaxScreen
        }
    }

    override fun switchToMainScreen() {
        LPLogger.d(TAG, "ppt switch to main")
        if (closeByExtCamera) {
            switchExtCameraToMainScreen()
            return
        }
        removeSwitchableFromParent()
        // Drawing mode is closed when the slides move to the main or speaker slot; the max-screen
        // path does not post this.
        routerViewModel.closeDrawingMode.value = Unit
        routerViewModel.switch2MainVideo.value = this
        pptStatus = SwitchableStatus.MainVideo
    }

    override fun switchToSpeakList() {
        if (closeByExtCamera) {
            switchExtCameraToSpeakList()
            return
        }
        removeSwitchableFromParent()
        routerViewModel.closeDrawingMode.value = Unit
        routerViewModel.switch2SpeakList.value = this
        pptStatus = SwitchableStatus.SpeakList
        LPLogger.e("ppt switchToSpeakList")
    }


    /**
     * The sync prompt appears only for an admin in a started class with slide-video sync on while
     * the slides are in the main slot; every other case swaps locally.
     */
    override fun switchPPTVideoSync() {
        val liveRoom = routerViewModel.liveRoom
        if (liveRoom.isSyncPPTVideo && liveRoom.isClassStarted && liveRoom.isAdmin() && pptStatus == SwitchableStatus.MainVideo) {
            showSwitchDialog()
        } else {
            switch2MaxScreenLocal()
        }
    }

    /**
     * In live-wall mode the max-screen option is left out of the option menu.
     */
    private fun canSwitchPPTAndMainVideo(): Boolean = !routerViewModel.isLiveWall()

    /**
     * Whatever holds max screen is first taken out of full screen and sent back by type: a main
     * item to the main slot, a speaker item to the speaker list, which also resets the main video
     * item. The slides then leave full screen and take max screen.
     */
    override fun switchPPTVideoWithoutSync() {
        val maxScreenItem = routerViewModel.switch2MaxScreen.value
        if (maxScreenItem != null) {
            when (maxScreenItem.getSwitchableType()) {
                SwitchableType.MainItem -> {
                    if (maxScreenItem.isInFullScreen()) {
                        maxScreenItem.switchToFullScreen(false)
                    }
                    maxScreenItem.switchToMainScreen()
                }
                SwitchableType.SpeakItem -> {
                    if (maxScreenItem.isInFullScreen()) {
                        maxScreenItem.switchToFullScreen(false)
                    }
                    maxScreenItem.switchToSpeakList()
                    routerViewModel.resetMainVideoItem.value = Unit
                }
                else -> {
                }
            }
        }
        if (isInFullScreen) {
            switchToFullScreen(false)
        }
        switchToMaxScreen()
    }

    /**
     * The camera item is posted to max screen directly instead of calling its own
     * switchToMaxScreen.
     */
    private fun switchExtCameraToMaxScreen() {
        val cameraView = routerViewModel.extCameraData.value?.second
        cameraView?.let {
            it.removeSwitchableFromParent()
            routerViewModel.switch2MaxScreen.value = it
        }
    }

    private fun switchExtCameraToSpeakList() {
        val cameraView = routerViewModel.extCameraData.value?.second
        cameraView?.switchToSpeakList()
    }

    private fun switchExtCameraToMainScreen() {
        val cameraView = routerViewModel.extCameraData.value?.second
        cameraView?.switchToMainScreen()
    }

    /**
     * Only detaches the view and sets the flag; pptStatus keeps its last value.
     */
    fun closePPTbyExtCamera() {
        removeSwitchableFromParent()
        closeByExtCamera = true
    }

    /**
     * In max screen or full screen, a page click closes drawing mode if the page is editable and
     * asks for the quick page switcher with the current and maximum page. In a smaller slot, a tap
     * opens the option menu instead. Double-tap zoom is enabled only in max screen or full screen.
     */
    fun start() {
        setPPTPageViewClickListener {
            if (getSwitchableStatus() == SwitchableStatus.MaxScreen || isInFullScreen) {
                if (isEditable) {
                    routerViewModel.closeDrawingMode.value = Unit
                }
                routerViewModel.actionShowQuickSwitchPPT.value = Bundle().apply {
                    putInt("currentIndex", getCurrentPageIndex())
                    putInt("maxIndex", getMaxPage())
                }

            }
        }
        super.setOnViewTapListener { _, _, _ ->
            if (getSwitchableStatus() != SwitchableStatus.MaxScreen && !isInFullScreen) {
                showOptionDialog()
            }
        }
        super.setOnDoubleTapListener(object : OnDoubleTapListener2 {
            override fun onDoubleTapConfirmed() {
                if ((getSwitchableStatus() == SwitchableStatus.MaxScreen || isInFullScreen)) {
                    setDoubleTapScaleEnable(true)
                } else {
                    setDoubleTapScaleEnable(false)
                }
            }

            override fun onDoubleTapOnShape(shape: Shape) {
                // Assumes double-tapped shapes are text shapes and publishes their text for
                // editing.
                routerViewModel.editTextShape.value = (shape as TextShape).getText()
            }
        })
    }

    /**
     * EE rooms use the room background color, a configured large-class background image leaves the
     * slide background transparent, and all other rooms use the blackboard color.
     */
    override fun getPPTBgDrawable(): Drawable {
        return if (routerViewModel.isLiveEE()) {
            // EE
            ColorDrawable(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_room_bg_color))
        } else if (!TextUtils.isEmpty(routerViewModel.liveRoom.partnerConfig.largeClassLiveBackgroundUrl)) {
            // 配置了背景图
            ColorDrawable(Color.TRANSPARENT)
        } else {
            ColorDrawable(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_blackboard_color))
        }
    }

    /**
     * In full screen the menu offers only the exit item; otherwise it lists H5 slide authorization
     * when allowed, full screen, and max screen unless in live-wall mode.
     */
    private fun showOptionDialog() {
        if (context == null) {
            return
        }
        val items = ArrayList<String>()
        if (!isInFullScreen) {
            if (routerViewModel.canOperateH5PPT()) {
                if (!routerViewModel.liveRoom.hasH5PPTAuth()) {
                    items.add(context.getString(R.string.live_h5_ppt_auth))
                } else {
                    items.add(context.getString(R.string.live_h5_ppt_auth_cancel))
                }
            }
            items.add(context.getString(R.string.bjy_base_full_screen))
            if (canSwitchPPTAndMainVideo()) {
                items.add(context.getString(R.string.live_max_screen))
            }
        } else {
            items.add(context.getString(R.string.live_full_screen_exit))
        }

        ThemeMaterialDialogBuilder(context)
                .items(items)
                .itemsCallback { dialog, _, _, text ->
                    context ?: return@itemsCallback
                    // Choices are matched by their label text, so these string resources must
                    // differ from one another for each branch to be reachable.
                    when {
                        text.toString() == context.getString(R.string.live_max_screen) -> {
                            switchPPTVideoSync()
                        }
                        text.toString() == context.getString(R.string.bjy_base_full_screen) -> {
                            switchToFullScreen(true)
                        }
                        text.toString() == context.getString(R.string.live_full_screen_exit) -> {
                            switchToFullScreen(false)
                        }
                        // Granting authorization is requested at once, while cancelling first goes
                        // through a confirmation dialog.
                        text.toString() == context.getString(R.string.live_h5_ppt_auth) -> {
                            routerViewModel.liveRoom.requestH5PPTAuth(true)
                        }
                        text.toString() == context.getString(R.string.live_h5_ppt_auth_cancel) -> {
                            showH5PPTAuthDialog(false)
                        }
                    }
                    dialog.dismiss()
                }
                .show()
    }

    /**
     * The dialog always shows the cancel-authorization texts; only the positive button sends the
     * request with the given flag, and the negative button just closes the dialog.
     */
    fun showH5PPTAuthDialog(auth: Boolean) {
        val dialog = ThemeMaterialDialogBuilder(context)

        dialog.title(dialog.context.getString(R.string.live_h5_ppt_auth_cancel_title))
        dialog.content(dialog.context.getString(R.string.live_h5_ppt_auth_cancel_content))
        dialog.positiveText(dialog.context.getString(R.string.live_ppt_auth_cancel))
        dialog.positiveColorRes(R.color.base_warning_color)
        dialog.onPositive { d, _ -> routerViewModel.liveRoom.requestH5PPTAuth(auth); d.dismiss() }
        dialog.negativeText(dialog.context.getString(R.string.live_ppt_auth_confirm))
        dialog.onNegative { d, _ -> d.dismiss() }
        dialog.show()
    }


    /**
     * Sends the current max-screen holder back to its slot by type and then takes max screen;
     * unlike switchPPTVideoWithoutSync, it neither leaves full screen nor resets the main video
     * item.
     */
    fun switch2MaxScreenLocal() {
        routerViewModel.switch2MaxScreen.value?.let {
            when (it.getSwitchableType()) {
                SwitchableType.MainItem -> {
                    it.switchToMainScreen()
                }
                SwitchableType.SpeakItem -> {
                    it.switchToSpeakList()
                }
                else -> {
                }
            }
        }
        switchToMaxScreen()
    }

    private fun switch2MaxScreenSync() {
        // The router is asked to sync the switch to other participants before the local swap is
        // done.
        routerViewModel.requestPPTVideoSwitch(false)
        switch2MaxScreenLocal()
    }

    /**
     * The dialog is shown only when the context is a live-room activity that is not finishing or
     * destroyed.
     */
    private fun showSwitchDialog() {
        if (context == null || context !is LiveRoomBaseActivity) {
            return
        }
        val activity = context as LiveRoomBaseActivity
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        ThemeMaterialDialogBuilder(context)
                .title(context.getString(R.string.live_exit_hint_title))
                .content(context.getString(R.string.live_pad_sync_video_ppt))
                .positiveText(R.string.live_pad_switch_sync)
                .negativeText(R.string.live_pad_switch_local)
                .negativeColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_dialog_negative_text_color))
                .onPositive { _, _ -> switch2MaxScreenSync() }
                .onNegative { _, _ -> switch2MaxScreenLocal() }
                .show()
    }

    override fun isPlaceholderItem(): Boolean = false

    /**
     * The view itself is the switchable's view, so parent lookups such as getPositionInParent use
     * this instance.
     */
    override fun getView() = this
}
