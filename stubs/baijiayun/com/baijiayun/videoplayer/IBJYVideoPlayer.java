/* Stand-in for the BaiJiaYun player SDK's player interface (com.baijiayun.videoplayer): the calls and listeners its UI layer uses. */
package com.baijiayun.videoplayer;

import com.baijiayun.constant.VideoType;
import com.baijiayun.videoplayer.bean.VideoItem;
import com.baijiayun.videoplayer.player.PlayerStatus;

import io.reactivex.Observable;

public interface IBJYVideoPlayer {
    interface OnFirstFrameListener {
        void onFirstFrame();
    }

    interface OnPlayerStatusChangeListener {
        void onStatusChange(PlayerStatus status);
    }

    interface OnPlayingTimeChangeListener {
        void onPlayingTimeChange(int currentTime, int duration);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(int fromTime, int toTime);
    }

    /** Every video the player loads, once loaded. */
    Observable<VideoItem> getLoadVideoInfoObservable();

    void setupOnlineVideoWithId(long videoId, String token);

    void setupOnlineVideoWithVideoItem(VideoItem videoItem);

    void addOnFirstFrameListener(OnFirstFrameListener listener);

    void addOnPlayerStatusChangeListener(OnPlayerStatusChangeListener listener);

    void addOnPlayingTimeChangeListener(OnPlayingTimeChangeListener listener);

    void addOnSeekCompleteListener(OnSeekCompleteListener listener);

    boolean isPlaying();

    void play();

    void pause();

    void stop();

    void seek(int seconds);

    /** The video loaded last; null before any. */
    VideoItem getVideoInfo();

    int getCurrentPosition();

    int getDuration();

    PlayerStatus getPlayerStatus();

    /** Where playback of the current video resumed (the position it was left at last time). */
    int getVideoMemoryPoint();

    VideoType getVideoType();

    void release();
}
