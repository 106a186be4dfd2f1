/* Stand-in for the BaiJiaYun playback SDK's comment page (com.baijiayun.playback.bean.models). */
package com.baijiayun.playback.bean.models;

import java.util.List;

public class LPCommentDataModel {
    public List<LPCommentItemModel> comments;
    public int total;

    public static class LPCommentItemModel {
        public String id;
        public String content;
        public String avatar;
        public boolean isLike;

        public LPCommentItemModel(String id, String content, String avatar) {
            this.id = id;
            this.content = content;
            this.avatar = avatar;
        }
    }
}
