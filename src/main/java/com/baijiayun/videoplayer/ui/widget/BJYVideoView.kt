package com.baijiayun.videoplayer.ui.widget

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.videoplayer.IBJYVideoPlayer
import com.baijiayun.videoplayer.bean.VideoItem
import com.baijiayun.videoplayer.player.PlayerStatus
import com.baijiayun.videoplayer.render.AspectRatio
import com.baijiayun.videoplayer.ui.R
import com.baijiayun.videoplayer.ui.bean.VideoPlayerConfig

/**
 * The video surface with its controls: a back button (component event -80007) and the play time.
 * It plays through the player given to initPlayer; event -80049 hands it the screen's config.
 */
class BJYVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private var player: IBJYVideoPlayer? = null
    private var componentEventListener: ((Int, Bundle?) -> Unit)? = null
    private val timeView = TextView(context).apply { setTextColor(Color.WHITE) }
    var videoPlayerConfig: VideoPlayerConfig? = null
        private set
    var aspectRatio = AspectRatio.AspectRatio_FIT_PARENT
        private set
    var renderType = 0
        private set

    init {
        setBackgroundColor(Color.BLACK)
        addView(timeView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.END))
        addView(ImageView(context).apply {
            id = R.id.bjy_video_view_back
            setImageResource(R.drawable.bjy_pb_ic_back)
            setOnClickListener { componentEventListener?.invoke(EVENT_BACK, null) }
        }, LayoutParams(40.dp, 40.dp, Gravity.TOP or Gravity.START))
    }

    fun setAspectRatio(aspectRatio: AspectRatio) {
        this.aspectRatio = aspectRatio
    }

    fun setRenderType(renderType: Int) {
        this.renderType = renderType
    }

    fun initPlayer(player: IBJYVideoPlayer) {
        this.player = player
        player.addOnPlayingTimeChangeListener { current, duration -> timeView.text = "${time(current)} / ${time(duration)}" }
        player.addOnPlayerStatusChangeListener {
            if (it == PlayerStatus.STATE_PLAYBACK_COMPLETED && videoPlayerConfig?.supportLooping == true) player.play()
        }
    }

    fun sendCustomEvent(code: Int, bundle: Bundle) {
        if (code == EVENT_VIDEO_CONFIG) videoPlayerConfig = bundle.getSerializable("videoConfig") as? VideoPlayerConfig
    }

    fun setComponentEventListener(listener: (Int, Bundle?) -> Unit) {
        componentEventListener = listener
    }

    fun reset() {
        timeView.text = ""
    }

    fun setupOnlineVideoWithId(videoId: Long, token: String) {
        player?.setupOnlineVideoWithId(videoId, token)
    }

    fun setupOnlineVideoWithVideoItem(videoItem: VideoItem) {
        player?.setupOnlineVideoWithVideoItem(videoItem)
    }

    fun onDestroy() {
        player?.stop()
    }

    private fun time(seconds: Int) = String.format("%02d:%02d", seconds / 60, seconds % 60)

    companion object {
        const val EVENT_BACK = -80007
        const val EVENT_VIDEO_CONFIG = -80049
    }
}
