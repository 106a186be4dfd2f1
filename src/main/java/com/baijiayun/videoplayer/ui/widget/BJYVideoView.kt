/*
 * Wraps one IBJYVideoPlayer: clicks on the inflated controller become player calls, and the
 * player's time, seek and status listeners feed showTime and the play button. initPlayer must come
 * before any setup call, since every player call here goes through a null check and does nothing
 * until then. The seeking flag is shared by the seek bar listener and showTime, so a drag in
 * progress is not overwritten.
 */
package com.baijiayun.videoplayer.ui.widget

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.Toast
import com.baijiayun.videoplayer.IBJYVideoPlayer
import com.baijiayun.videoplayer.bean.VideoItem
import com.baijiayun.videoplayer.player.PlayerStatus
import com.baijiayun.videoplayer.render.AspectRatio
import com.baijiayun.videoplayer.ui.R
import com.baijiayun.videoplayer.ui.bean.VideoPlayerConfig
import com.baijiayun.videoplayer.ui.databinding.BjyPbLayoutControllerComponentBinding

/**
 * The video surface with its controller (bjy_pb_layout_controller_component): back (component event
 * -80007), the title, play/pause, the seek bar and the play time, all through the player given to
 * initPlayer, so the screen's seek checks apply; a load error is toasted. Event -80049 hands it the
 * screen's config.
 */
class BJYVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private var player: IBJYVideoPlayer? = null
    private var componentEventListener: ((Int, Bundle?) -> Unit)? = null
    /**
     * Passing true attaches the controller to this view at construction.
     */
    private val controller = BjyPbLayoutControllerComponentBinding.inflate(LayoutInflater.from(context), this, true)
    /** While the viewer drags the seek bar, play time does not move it. */
    private var seeking = false
    var videoPlayerConfig: VideoPlayerConfig? = null
        private set
    var aspectRatio = AspectRatio.AspectRatio_FIT_PARENT
        private set
    var renderType = 0
        private set

    init {
        setBackgroundColor(Color.BLACK)
        controller.coverPlayerControllerImageViewBackIcon.setOnClickListener { componentEventListener?.invoke(EVENT_BACK, null) }
        // This toggles on the player's current state; the button's selected look is left to the
        // status listener.
        controller.coverPlayerControllerImageViewPlayState.setOnClickListener { player?.run { if (isPlaying) pause() else play() } }
        controller.coverPlayerControllerSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Progress changes during a drag are ignored; only the release seeks.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) = Unit
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                seeking = true
            }
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                seeking = false
                // The seek runs once, on release, to the bar's position, which uses the player's
                // own duration units because showTime sets the bar's max to the duration.
                player?.seek(seekBar.progress)
            }
        })
    }

    fun setAspectRatio(aspectRatio: AspectRatio) {
        this.aspectRatio = aspectRatio
    }

    fun setRenderType(renderType: Int) {
        this.renderType = renderType
    }

    fun initPlayer(player: IBJYVideoPlayer) {
        this.player = player
        player.addOnPlayingTimeChangeListener { current, duration -> showTime(current, duration) }
        // After a seek, the display jumps to the target at once instead of waiting for the next
        // time tick.
        player.addOnSeekCompleteListener { _, to -> showTime(to, player.duration) }
        player.addOnPlayerStatusChangeListener {
            // The button is selected only while the status is started; every other status clears
            // it.
            controller.coverPlayerControllerImageViewPlayState.isSelected = it == PlayerStatus.STATE_STARTED
            if (it == PlayerStatus.STATE_PREPARED) {
                controller.coverPlayerControllerTextViewVideoTitle.text = player.videoInfo?.title
                showTime(player.currentPosition, player.duration)
            }
            if (it == PlayerStatus.STATE_ERROR) Toast.makeText(context, R.string.bjy_pb_video_error, Toast.LENGTH_SHORT).show()
            // Looping restarts play on completion only when the config from EVENT_VIDEO_CONFIG
            // asks for it; with no config, playback stays stopped.
            if (it == PlayerStatus.STATE_PLAYBACK_COMPLETED && videoPlayerConfig?.supportLooping == true) player.play()
        }
    }

    fun sendCustomEvent(code: Int, bundle: Bundle) {
        // Other codes are ignored; a missing or wrong-typed value sets the config to null through
        // the safe cast.
        if (code == EVENT_VIDEO_CONFIG) videoPlayerConfig = bundle.getSerializable("videoConfig") as? VideoPlayerConfig
    }

    fun setComponentEventListener(listener: (Int, Bundle?) -> Unit) {
        componentEventListener = listener
    }

    /**
     * Clears the times and the progress, but not the bar's max or the title.
     */
    fun reset() {
        controller.coverPlayerControllerTextViewCurrTime.text = ""
        controller.coverPlayerControllerTextViewTotalTime.text = ""
        controller.coverPlayerControllerSeekBar.progress = 0
    }

    fun setupOnlineVideoWithId(videoId: Long, token: String) {
        player?.setupOnlineVideoWithId(videoId, token)
    }

    fun setupOnlineVideoWithVideoItem(videoItem: VideoItem) {
        player?.setupOnlineVideoWithVideoItem(videoItem)
    }

    /**
     * This only stops the player; BaseActivity releases it in its own onDestroy.
     */
    fun onDestroy() {
        player?.stop()
    }

    private fun showTime(current: Int, duration: Int) {
        // The max is set first, because a SeekBar clamps progress to its current max.
        controller.coverPlayerControllerSeekBar.max = duration
        if (!seeking) controller.coverPlayerControllerSeekBar.progress = current
        controller.coverPlayerControllerTextViewCurrTime.text = time(current)
        controller.coverPlayerControllerTextViewTotalTime.text = time(duration)
    }

    /**
     * Two digits each for minutes and seconds, e.g. 125 gives 02:05; minutes never roll into
     * hours, so 3725 gives 62:05.
     */
    private fun time(seconds: Int) = String.format("%02d:%02d", seconds / 60, seconds % 60)

    companion object {
        const val EVENT_BACK = -80007
        const val EVENT_VIDEO_CONFIG = -80049
    }
}
