/* Stand-in for the BaiJiaYun live SDK's local recorder (com.baijiayun.livecore.wrapper): keeps the camera, mic, mirror and resolution state and tells its observers; captures nothing. */
package com.baijiayun.livecore.wrapper;

import com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon.VideoMirrorMode;
import com.baijiayun.livebase.context.LPConstants.LPResolutionType;
import com.baijiayun.livebase.context.LPError;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class LPRecorder {
    private final PublishSubject<Boolean> cameraOn = PublishSubject.create();
    private final PublishSubject<Boolean> micOn = PublishSubject.create();
    private final PublishSubject<VideoMirrorMode> mirrorMode = PublishSubject.create();
    private boolean publishing, videoAttached, audioAttached, frontCamera = true;
    private VideoMirrorMode localVideoMirrorMode = VideoMirrorMode.AUTO_MIRROR;
    private LPResolutionType videoDefinition = LPResolutionType.LOW;

    public void publish() {
        publishing = true;
    }

    public boolean isPublishing() {
        return publishing;
    }

    public boolean isVideoAttached() {
        return videoAttached;
    }

    public boolean isAudioAttached() {
        return audioAttached;
    }

    public void attachVideo() {
        videoAttached = true;
        cameraOn.onNext(true);
    }

    public void detachVideo() {
        videoAttached = false;
        cameraOn.onNext(false);
    }

    public void attachAudio() {
        audioAttached = true;
        micOn.onNext(true);
    }

    public void detachAudio() {
        audioAttached = false;
        micOn.onNext(false);
    }

    public Observable<Boolean> getObservableOfCameraOn() {
        return cameraOn;
    }

    public Observable<Boolean> getObservableOfMicOn() {
        return micOn;
    }

    /** true: the front camera. */
    public boolean getCameraOrientation() {
        return frontCamera;
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    public VideoMirrorMode getLocalVideoMirrorMode() {
        return localVideoMirrorMode;
    }

    public void setLocalVideoMirrorMode(VideoMirrorMode mode) {
        localVideoMirrorMode = mode;
        mirrorMode.onNext(mode);
    }

    public Observable<VideoMirrorMode> getObservableOfLocalVideoMirrorMode() {
        return mirrorMode;
    }

    public LPResolutionType getVideoDefinition() {
        return videoDefinition;
    }

    /** null when applied; an error while the camera is off. */
    public LPError setCaptureVideoDefinition(LPResolutionType definition) {
        if (!videoAttached) return new LPError(-1, "摄像头未打开，无法切换分辨率");
        videoDefinition = definition;
        return null;
    }
}
