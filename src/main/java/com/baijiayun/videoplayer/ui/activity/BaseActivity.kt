package com.baijiayun.videoplayer.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.baijiayun.videoplayer.BJYVideoPlayerImpl
import com.baijiayun.videoplayer.IBJYVideoPlayer
import com.baijiayun.videoplayer.ui.bean.VideoPlayerConfig

/** A playback screen: its orientation, and the player it owns from onCreate to onDestroy. */
open class BaseActivity : AppCompatActivity() {
    lateinit var bjyVideoPlayer: IBJYVideoPlayer
    var videoPlayerConfig = VideoPlayerConfig()

    open fun getScreenOrientationAllow(): Int = android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

    /** Whether the screen warns before playing over a mobile network. */
    open fun supportWifiAnim() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = getScreenOrientationAllow()
        bjyVideoPlayer = BJYVideoPlayerImpl(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        bjyVideoPlayer.release()
    }
}
