/*
 * Reacts to screen sharing events for the live room activity. On START, a presenter requests the
 * PPT and video switch with true. On STOP or ERROR, a presenter switches back; an app in the
 * background gets screenShareEndBackstage signalled; and local video is detached unless it was on
 * before sharing began. Other states do nothing.
 */
package com.baijiayun.liveuibase.base

import com.baijiayun.bjyutils.kt.isAppForeground
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.liveuibase.toolbox.screenshare.ScreenShareHelper
import com.baijiayun.liveuibase.viewmodel.RouterViewModel

class ScreenShareStateListener(val routerViewModel: RouterViewModel, val activity: LiveRoomActivity): ScreenShareHelper.ScreenShareListener {
    override fun onScreenShareState(screenShareState: LPConstants.LPScreenShareState) {
        if (screenShareState === LPConstants.LPScreenShareState.START) {
            if (routerViewModel.liveRoom.speakQueueVM.isPresenterUser(routerViewModel.liveRoom.currentUser)) {
                activity.routerViewModel.requestPPTVideoSwitch(true)
            }
        } else if (screenShareState === LPConstants.LPScreenShareState.STOP || screenShareState === LPConstants.LPScreenShareState.ERROR) {
            if (routerViewModel.liveRoom.speakQueueVM.isPresenterUser(routerViewModel.liveRoom.currentUser)) {
                activity.routerViewModel.requestPPTVideoSwitch(false)
            }
            // The background signal fires only when the app is not in the foreground.
            if (!activity.isAppForeground) {
                activity.routerViewModel.screenShareEndBackstage.value = Unit
            }
            // Local video that was off before sharing started is turned off again when sharing
            // ends.
            if (!activity.isVideoOnBeforeScreenShare) {
                activity.routerViewModel.actionAttachLocalVideo.value = false
            }
        }
    }

    override fun onScreenShareStop() {
        activity.closeScreenShareDialog()
    }

    override fun doOnScreenShare(flag: Boolean) {
        // Only stores the flag on the router view model for other code to read.
        activity.routerViewModel.doOnStartScreenShare = flag
    }

}
