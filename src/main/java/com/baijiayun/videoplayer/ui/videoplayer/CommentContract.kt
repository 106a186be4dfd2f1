/*
 * Pairs the comment list's view with its presenter: the presenter holds the comments and the
 * paging state, and the view is told when to redraw. A view such as PlaybackExampleActivity reads
 * the comments back through getComments and hasMore on each update call.
 */
package com.baijiayun.videoplayer.ui.videoplayer

import android.content.Context
import com.baijiayun.livebase.models.LPExpressionModel
import com.baijiayun.playback.bean.models.LPCommentDataModel
import com.baijiayun.videoplayer.ui.activity.PBRoomRouterListener

interface CommentContract {
    interface View {
        fun getViewContext(): Context
        fun updateView()
        fun updateList()
        fun showMessage(message: String?)
        fun updateLike(position: Int)
        fun updateDelete(position: Int)
    }

    interface Presenter {
        fun setRouter(pbRoomRouterListener: PBRoomRouterListener?)
        fun subscribe()
        fun unSubscribe()
        fun destroy()
        fun refreshComments()
        fun loadMoreComments()
        fun hasMore(): Boolean
        fun getComments(): ArrayList<LPCommentDataModel.LPCommentItemModel>
        fun getExpressions(): List<LPExpressionModel>?
        fun sendComment(comment: String)
        /**
         * The position is the row index the view drew the comment at, which comes back in
         * updateLike or updateDelete.
         */
        fun likeComment(commentId: String?, isLike: Boolean, position: Int)
        fun deleteComment(commentId: String?, position: Int)
    }
}
