/*
 * Holds the live room, the PPT view and the current main video item. It carries events between
 * screens as MutableLiveData fields: a sender sets a value and each active observer of that field
 * reacts. liveRoom and ppt are lateinit, so they must be set before any room-based getter or
 * function here runs, or the access throws. The other helpers only read liveRoom's template type
 * or the current user's role.
 */
package com.baijiayun.liveuibase.viewmodel

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livebase.context.LPError
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.liveuibase.ppt.PadPPTView
import com.baijiayun.liveuibase.speaklist.Switchable
import com.baijiayun.liveuibase.utils.isAdmin

/**
 * The live room's hub, scoped to the activity: the host puts the room and the PPT in, and the
 * fragments and views talk to each other through its LiveData.
 */
class RouterViewModel : ViewModel() {
    lateinit var liveRoom: LiveRoom
    lateinit var ppt: PadPPTView
    var mainVideoItem: Switchable? = null
    var doOnStartScreenShare = false

    val actionNavigateToMain = MutableLiveData<Boolean>()
    val notifyPresenterChange = MutableLiveData<Pair<String, LiveRoom.User?>>()
    val isClassStarted = MutableLiveData<Boolean>()
    val classEnd = MutableLiveData<Unit>()
    val resetMainVideoItem = MutableLiveData<Unit>()
    val switch2MainVideo = MutableLiveData<Switchable>()
    val removeMainVideo = MutableLiveData<Switchable>()
    val switch2SpeakList = MutableLiveData<Switchable>()
    val switch2MaxScreen = MutableLiveData<Switchable>()
    /**
     * first is true while entering full screen and false while leaving it, and isFullScreen reads
     * it.
     */
    val switch2FullScreen = MutableLiveData<Pair<Boolean, Switchable>>()
    val actionAutoMainVideo2FullScreen = MutableLiveData<Boolean>()
    val speakListCount = MutableLiveData<Int>()
    val extCameraData = MutableLiveData<Pair<String, Switchable?>>()
    val action2PPTError = MutableLiveData<LPError>()
    val action2AnimPPTLoadFinish = MutableLiveData<Unit>()
    val closeDrawingMode = MutableLiveData<Unit>()
    val actionShowQuickSwitchPPT = MutableLiveData<Bundle>()
    val editTextShape = MutableLiveData<String>()
    val actionNavigateToPPTDrawing = MutableLiveData<DrawingTool>()
    val actionAttachLocalVideo = MutableLiveData<Boolean>()
    val actionAttachLocalAudio = MutableLiveData<Boolean>()
    val actionCloseWebpage = MutableLiveData<String>()
    val screenShareEndBackstage = MutableLiveData<Unit>()
    /** Whether local video is to be shown before class (camera preview). */
    val shouldAttachVideo = MutableLiveData<Boolean>()
    /**
     * A value that was never set, and so is null, counts as false.
     */
    val shouldAttachVideoValue: Boolean get() = shouldAttachVideo.value == true

    val isSupportLiveShow: Boolean get() = liveRoom.templateType == LPConstants.TemplateType.LiveShow

    fun isLiveEE() = liveRoom.templateType == LPConstants.TemplateType.EE

    /**
     * Gives the property its own JVM getter name so it does not clash with the isLiveEE() function
     * when called from Java.
     */
    @get:JvmName("isLiveEEProperty")
    val isLiveEE: Boolean get() = isLiveEE()

    fun isLiveWall() = liveRoom.templateType == LPConstants.TemplateType.LiveWall

    /**
     * False until any full-screen switch has been posted.
     */
    fun isFullScreen() = switch2FullScreen.value?.first == true

    /**
     * Only teachers and assistants may operate H5 PPT.
     */
    fun canOperateH5PPT() = liveRoom.isAdmin()

    /** Asks the room to swap PPT and video for everyone (true: video to the big slot). */
    fun requestPPTVideoSwitch(switchToVideo: Boolean) {
        liveRoom.requestPPTVideoSwitch(switchToVideo)
    }

    data class DrawingTool(val pptEditMode: LPConstants.PPTEditMode, val shapeType: LPConstants.ShapeType)
}
