package com.baijiayun.liveuibase.utils

import android.content.Context
import com.baijiayun.bjyutils.kt.removeViewFromParent
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.speaklist.Switchable
import com.baijiayun.liveuibase.viewmodel.RouterViewModel

val RouterViewModel.isInDiscussMode: Boolean
    get() = liveRoom.templateType == LPConstants.TemplateType.Discuss

fun Switchable.removeSwitchableFromParent() {
    getView().removeViewFromParent()
}

fun LiveRoom.isAdmin() = currentUser.type == LPConstants.LPUserType.Teacher || currentUser.type == LPConstants.LPUserType.Assistant

fun isEnableDrawing(routerViewModel: RouterViewModel) = routerViewModel.liveRoom.run {
    isAdmin() || speakQueueVM.isPresenterUser(currentUser)
}

/** The teacher may turn the camera on before class to preview it, where the room allows it. */
fun enableVideoPreviewBeforeClass(routerViewModel: RouterViewModel) = routerViewModel.liveRoom.run {
    partnerConfig.enableVideoPreviewBeforeClass && !isClassStarted && isAdmin()
}

/** The capture resolutions the room offers; small-group rooms go up to 720p. */
fun getResolutionList(liveRoom: LiveRoom) = resolutions(liveRoom)

private fun resolutions(liveRoom: LiveRoom): List<LPConstants.LPResolutionType> =
    if (liveRoom.roomInfo.roomType == LPConstants.LPRoomType.Multi) listOf(LPConstants.LPResolutionType.LOW, LPConstants.LPResolutionType.HIGH)
    else LPConstants.LPResolutionType.values().toList()

/** The labels of getResolutionList, in its order. */
fun Context.getResolutionList(liveRoom: LiveRoom): List<String> = resolutions(liveRoom).map {
    getString(when (it) {
        LPConstants.LPResolutionType.LOW -> R.string.bjy_base_resolution_low
        LPConstants.LPResolutionType.HIGH -> R.string.bjy_base_resolution_high
        LPConstants.LPResolutionType._720 -> R.string.bjy_base_resolution_720
    })
}
