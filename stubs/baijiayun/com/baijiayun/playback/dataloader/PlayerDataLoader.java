/* Stand-in for the BaiJiaYun playback SDK's data loader (com.baijiayun.playback.dataloader): answers from the videos, albums and comments it holds, checking tokens; answers arrive on the main thread. */
package com.baijiayun.playback.dataloader;

import android.content.Context;

import com.baijiayun.playback.bean.models.LPCommentDataModel;
import com.baijiayun.playback.bean.models.LPCommentDataModel.LPCommentItemModel;
import com.baijiayun.videoplayer.bean.AlbumInfoModel;
import com.baijiayun.videoplayer.bean.VideoItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class PlayerDataLoader {
    private static PlayerDataLoader instance;
    private final Map<Long, VideoItem> videos = new HashMap<>();
    private final Map<Long, String> tokens = new HashMap<>();
    private final Map<String, List<AlbumInfoModel>> albums = new HashMap<>();
    private final Map<String, List<LPCommentItemModel>> comments = new HashMap<>();
    private int commentSeq;
    /** While set, every request fails as without a network. */
    public boolean offline;
    /** The videos asked for, in order. */
    public final List<Long> videoInfoRequests = new ArrayList<>();

    public static synchronized PlayerDataLoader getInstance(Context context) {
        if (instance == null) instance = new PlayerDataLoader();
        return instance;
    }

    /** Puts a video on the (stand-in) cloud, playable with the given token. */
    public void addVideo(VideoItem item, String token) {
        videos.put(item.videoId, item);
        tokens.put(item.videoId, token);
    }

    public void addAlbum(String albumNo, List<AlbumInfoModel> list) {
        albums.put(albumNo, list);
    }

    private <T> Observable<T> answer(Callable<T> call) {
        return Observable.fromCallable(() -> {
            if (offline) throw new IOException("网络连接失败");
            return call.call();
        }).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<VideoItem> getLoadVideoInfoObservable(long videoId, String token, String reserved, boolean preload) {
        return answer(() -> {
            videoInfoRequests.add(videoId);
            VideoItem item = videos.get(videoId);
            if (item == null || token == null || !token.equals(tokens.get(videoId))) {
                throw new IllegalArgumentException("视频不存在或 token 无效");
            }
            return item;
        });
    }

    private List<LPCommentItemModel> commentsOf(String auth, String videoId) {
        if (auth == null || !auth.startsWith("Bearer ") || auth.length() == 7) throw new IllegalStateException("请先登录");
        List<LPCommentItemModel> list = comments.get(videoId);
        if (list == null) comments.put(videoId, list = new ArrayList<>());
        return list;
    }

    private static LPCommentItemModel find(List<LPCommentItemModel> list, String commentId) {
        for (LPCommentItemModel c : list) {
            if (c.id.equals(commentId)) return c;
        }
        return null;
    }

    /** Newest first; page counts from 1. */
    public Observable<LPCommentDataModel> getVideoCommentList(String auth, String videoId, int page, int pageSize) {
        return answer(() -> {
            List<LPCommentItemModel> all = commentsOf(auth, videoId);
            LPCommentDataModel model = new LPCommentDataModel();
            model.total = all.size();
            int from = Math.min((page - 1) * pageSize, all.size());
            model.comments = new ArrayList<>(all.subList(from, Math.min(from + pageSize, all.size())));
            return model;
        });
    }

    public Observable<Boolean> postComment(String auth, String videoId, String content, String avatar) {
        return answer(() -> {
            commentsOf(auth, videoId).add(0, new LPCommentItemModel(String.valueOf(++commentSeq), content, avatar));
            return true;
        });
    }

    public Observable<Boolean> likeComment(String auth, String videoId, String commentId, boolean isLike) {
        return answer(() -> {
            LPCommentItemModel comment = find(commentsOf(auth, videoId), commentId);
            if (comment != null) comment.isLike = isLike;
            return comment != null;
        });
    }

    public Observable<Boolean> deleteComment(String auth, String videoId, String commentId) {
        return answer(() -> {
            List<LPCommentItemModel> list = commentsOf(auth, videoId);
            return list.remove(find(list, commentId));
        });
    }

    public Observable<List<AlbumInfoModel>> getObservableOfAlbumInfoVideoList(String albumNo) {
        return answer(() -> {
            List<AlbumInfoModel> list = albums.get(albumNo);
            return list == null ? new ArrayList<>() : new ArrayList<>(list);
        });
    }

    /** The play token of one video of the album. */
    public Observable<PlayInfo> getObservableOfPlayInfoByAlbum(String albumNo, String videoId) {
        return answer(() -> {
            List<AlbumInfoModel> list = albums.get(albumNo);
            if (list != null) {
                for (AlbumInfoModel album : list) {
                    if (album.videoUnique.equals(videoId)) return new PlayInfo(videoId, tokens.get(Long.parseLong(videoId)));
                }
            }
            throw new IllegalArgumentException("专辑中没有该视频");
        });
    }

    public static class PlayInfo {
        public final String videoId;
        public final String playerToken;

        PlayInfo(String videoId, String playerToken) {
            this.videoId = videoId;
            this.playerToken = playerToken;
        }
    }
}
