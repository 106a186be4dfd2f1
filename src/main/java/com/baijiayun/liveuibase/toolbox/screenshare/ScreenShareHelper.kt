/*
 * Tracks whether a share is running. On each real change it tells the listener in a fixed order:
 * doOnScreenShare, then the START or STOP state, and on stop also onScreenShareStop.
 */
package com.baijiayun.liveuibase.toolbox.screenshare

import com.baijiayun.livebase.context.LPConstants

/** Runs a screen share from start to stop and tells its listener each step. */
class ScreenShareHelper(private val listener: ScreenShareListener) {
    interface ScreenShareListener {
        fun onScreenShareState(screenShareState: LPConstants.LPScreenShareState)
        fun onScreenShareStop()
        fun doOnScreenShare(flag: Boolean)
    }

    var isSharing = false
        private set

    fun start() {
        // Repeated start or stop calls are ignored, so the listener hears each change once.
        if (isSharing) return
        isSharing = true
        listener.doOnScreenShare(true)
        listener.onScreenShareState(LPConstants.LPScreenShareState.START)
    }

    fun stop() {
        if (!isSharing) return
        isSharing = false
        listener.doOnScreenShare(false)
        listener.onScreenShareState(LPConstants.LPScreenShareState.STOP)
        listener.onScreenShareStop()
    }
}
