/* Stand-in for the BaiJiaYun player SDK's player (com.baijiayun.videoplayer): keeps playing/paused state, position and duration, ticks once a second while playing and tells its listeners; decodes nothing. */
package com.baijiayun.videoplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baijiayun.constant.VideoType;
import com.baijiayun.playback.dataloader.PlayerDataLoader;
import com.baijiayun.videoplayer.bean.VideoItem;
import com.baijiayun.videoplayer.player.PlayerStatus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

public class BJYVideoPlayerImpl implements IBJYVideoPlayer {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PublishSubject<VideoItem> videoInfo = PublishSubject.create();
    private final List<OnFirstFrameListener> firstFrameListeners = new CopyOnWriteArrayList<>();
    private final List<OnPlayerStatusChangeListener> statusListeners = new CopyOnWriteArrayList<>();
    private final List<OnPlayingTimeChangeListener> timeListeners = new CopyOnWriteArrayList<>();
    private final List<OnSeekCompleteListener> seekListeners = new CopyOnWriteArrayList<>();
    private final Map<Long, Integer> memoryPoints = new HashMap<>();
    private VideoItem videoItem;
    private PlayerStatus status = PlayerStatus.STATE_IDLE;
    private int position, duration, memoryPoint;
    private boolean firstFrameShown;
    private Disposable loading;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (status != PlayerStatus.STATE_STARTED) return;
            position++;
            for (OnPlayingTimeChangeListener l : timeListeners) l.onPlayingTimeChange(position, duration);
            if (position >= duration) {
                memoryPoints.remove(videoItem.videoId);
                setStatus(PlayerStatus.STATE_PLAYBACK_COMPLETED);
            } else if (status == PlayerStatus.STATE_STARTED) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public BJYVideoPlayerImpl(Context context) {
        this.context = context.getApplicationContext();
    }

    private void setStatus(PlayerStatus status) {
        this.status = status;
        for (OnPlayerStatusChangeListener l : statusListeners) l.onStatusChange(status);
    }

    @Override
    public Observable<VideoItem> getLoadVideoInfoObservable() {
        return videoInfo;
    }

    @Override
    public void setupOnlineVideoWithId(long videoId, String token) {
        if (loading != null) loading.dispose();
        loading = PlayerDataLoader.getInstance(context).getLoadVideoInfoObservable(videoId, token, "", false)
                .subscribe(this::setupOnlineVideoWithVideoItem, e -> setStatus(PlayerStatus.STATE_ERROR));
    }

    @Override
    public void setupOnlineVideoWithVideoItem(VideoItem item) {
        stop();
        videoItem = item;
        duration = item.duration;
        Integer memory = memoryPoints.get(item.videoId);
        memoryPoint = position = memory == null ? 0 : memory;
        firstFrameShown = false;
        videoInfo.onNext(item);
        setStatus(PlayerStatus.STATE_PREPARED);
        play();
    }

    @Override
    public void addOnFirstFrameListener(OnFirstFrameListener listener) {
        firstFrameListeners.add(listener);
    }

    @Override
    public void addOnPlayerStatusChangeListener(OnPlayerStatusChangeListener listener) {
        statusListeners.add(listener);
    }

    @Override
    public void addOnPlayingTimeChangeListener(OnPlayingTimeChangeListener listener) {
        timeListeners.add(listener);
    }

    @Override
    public void addOnSeekCompleteListener(OnSeekCompleteListener listener) {
        seekListeners.add(listener);
    }

    @Override
    public boolean isPlaying() {
        return status == PlayerStatus.STATE_STARTED;
    }

    @Override
    public void play() {
        if (videoItem == null || isPlaying()) return;
        if (position >= duration) position = 0;
        setStatus(PlayerStatus.STATE_STARTED);
        if (!firstFrameShown) {
            firstFrameShown = true;
            for (OnFirstFrameListener l : firstFrameListeners) l.onFirstFrame();
        }
        handler.postDelayed(tick, 1000);
    }

    @Override
    public void pause() {
        if (!isPlaying()) return;
        handler.removeCallbacks(tick);
        setStatus(PlayerStatus.STATE_PAUSED);
    }

    @Override
    public void stop() {
        handler.removeCallbacks(tick);
        if (videoItem == null || status == PlayerStatus.STATE_STOPPED) return;
        if (position < duration) memoryPoints.put(videoItem.videoId, position);
        position = 0;
        setStatus(PlayerStatus.STATE_STOPPED);
    }

    /** Moves at once; the listeners hear of it afterwards, as from a real player. */
    @Override
    public void seek(int seconds) {
        int from = position, to = position = Math.max(0, Math.min(seconds, duration));
        handler.post(() -> {
            for (OnSeekCompleteListener l : seekListeners) l.onSeekComplete(from, to);
        });
    }

    @Override
    public VideoItem getVideoInfo() {
        return videoItem;
    }

    @Override
    public int getCurrentPosition() {
        return position;
    }

    @Override
    public int getDuration() {
        return duration;
    }

    @Override
    public PlayerStatus getPlayerStatus() {
        return status;
    }

    @Override
    public int getVideoMemoryPoint() {
        return memoryPoint;
    }

    @Override
    public VideoType getVideoType() {
        return VideoType.ContentVideo;
    }

    @Override
    public void release() {
        stop();
        if (loading != null) loading.dispose();
        firstFrameListeners.clear();
        statusListeners.clear();
        timeListeners.clear();
        seekListeners.clear();
    }
}
