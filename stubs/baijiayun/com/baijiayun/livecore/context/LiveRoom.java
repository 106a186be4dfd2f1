/* Stand-in for the BaiJiaYun live SDK's room (com.baijiayun.livecore.context): holds the room state its UI layer reads and the requests it makes; no streaming. */
package com.baijiayun.livecore.context;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livecore.models.LPLotteryResultModel;
import com.baijiayun.livecore.viewmodels.LiveShowVM;
import com.baijiayun.livecore.wrapper.LPRecorder;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class LiveRoom {
    private final User currentUser;
    private final SpeakQueueVM speakQueueVM = new SpeakQueueVM();
    private final LiveShowVM liveShowVM = new LiveShowVM();
    private final LPRecorder recorder = new LPRecorder();
    private final PartnerConfig partnerConfig = new PartnerConfig();
    private final RoomInfo roomInfo = new RoomInfo();
    private final PublishSubject<Boolean> classStart = PublishSubject.create();
    private final PublishSubject<LPLotteryResultModel> lotteryResult = PublishSubject.create();
    private final PublishSubject<String> customWebPage = PublishSubject.create();
    private boolean classStarted, syncPPTVideo, broadcasting, h5PPTAuth;
    private Boolean pptVideoSwitch;
    public LPConstants.LPMediaType mediaType = LPConstants.LPMediaType.Video;
    public LPConstants.TemplateType template = LPConstants.TemplateType.Normal;
    public String teacherLabel = "", assistantLabel = "";

    public LiveRoom(User currentUser) {
        this.currentUser = currentUser;
    }

    public User getCurrentUser() {
        return currentUser;
    }

    public User getPresenterUser() {
        return speakQueueVM.presenter;
    }

    public SpeakQueueVM getSpeakQueueVM() {
        return speakQueueVM;
    }

    public LiveShowVM getLiveShowVM() {
        return liveShowVM;
    }

    public LPRecorder getRecorder() {
        return recorder;
    }

    public PartnerConfig getPartnerConfig() {
        return partnerConfig;
    }

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    public LPConstants.LPMediaType getRoomMediaType() {
        return mediaType;
    }

    public LPConstants.TemplateType getTemplateType() {
        return template;
    }

    public String getCustomizeTeacherLabel() {
        return teacherLabel;
    }

    public String getCustomizeAssistantLabel() {
        return assistantLabel;
    }

    public boolean isClassStarted() {
        return classStarted;
    }

    /** Class start (true) and end (false), as the room announces them. */
    public Observable<Boolean> getObservableOfClassStart() {
        return classStart;
    }

    /**
     * Here the class starts at once and the stream fires locally; in the SDK this is a request to
     * the server, whose answer later reaches the class-start stream.
     */
    public void requestClassStart() {
        classStarted = true;
        classStart.onNext(true);
    }

    public void requestClassEnd() {
        classStarted = false;
        classStart.onNext(false);
    }

    public boolean isSyncPPTVideo() {
        return syncPPTVideo;
    }

    public void setSyncPPTVideo(boolean syncPPTVideo) {
        this.syncPPTVideo = syncPPTVideo;
    }

    public boolean isBroadcasting() {
        return broadcasting;
    }

    public boolean hasH5PPTAuth() {
        return h5PPTAuth;
    }

    public void requestH5PPTAuth(boolean auth) {
        h5PPTAuth = auth;
    }

    /** The PPT/video swap last asked of the room for everyone (true: video to the big slot); null if never. */
    public Boolean getPPTVideoSwitch() {
        return pptVideoSwitch;
    }

    public void requestPPTVideoSwitch(boolean switchToVideo) {
        pptVideoSwitch = switchToVideo;
    }

    public PublishSubject<LPLotteryResultModel> getObservableOfLotteryResult() {
        return lotteryResult;
    }

    /** URLs of the custom web pages the teacher opens. */
    public PublishSubject<String> getObservableOfCustomWebPage() {
        return customWebPage;
    }

    public static class User {
        private final String userId, name;
        private final LPConstants.LPUserType type;

        public User(String userId, String name, LPConstants.LPUserType type) {
            this.userId = userId;
            this.name = name;
            this.type = type;
        }

        public String getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }

        public LPConstants.LPUserType getType() {
            return type;
        }
    }

    public static class SpeakQueueVM {
        private User presenter;
        private boolean speakApplyAgreed;
        private final PublishSubject<String> presenterChange = PublishSubject.create();

        public boolean isPresenterUser(User user) {
            return presenter != null && user != null && presenter.getUserId().equals(user.getUserId());
        }

        /** The presenter's user id; empty when there is none. */
        public String getPresenter() {
            return presenter == null ? "" : presenter.getUserId();
        }

        /** The teacher's answer to this user's request to speak. */
        public void onSpeakApplyResponse(boolean agreed) {
            speakApplyAgreed = agreed;
        }

        public boolean isSpeakApplyAgreed() {
            return speakApplyAgreed;
        }

        public boolean isReplacedUser() {
            return false;
        }

        public Observable<String> getObservableOfPresenterChange() {
            return presenterChange;
        }

        public void requestSwitchPresenter(User user) {
            presenter = user;
            presenterChange.onNext(getPresenter());
        }
    }

    public static class PartnerConfig {
        public boolean enableLiveSellInteractionLike, enableLiveSellrecommendProductPopup, enableShowNewTipsClassEnd,
                enableVideoPreviewBeforeClass;
        public String productSpeakBtnText = "", largeClassLiveBackgroundUrl = "";
    }

    public static class RoomInfo {
        public LPConstants.LPRoomType type = LPConstants.LPRoomType.Multi;

        public LPConstants.LPRoomType getRoomType() {
            return type;
        }
    }
}
