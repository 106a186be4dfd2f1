/*
 * Presents a paged list of video comments and lets the user post, like and delete them, sending
 * each request through the shared `PlayerDataLoader` with the login token as a Bearer credential.
 * `refreshComments` loads page 1 and replaces the list, `loadMoreComments` appends the next page,
 * and a successful post triggers a refresh. The `comments` list is shared with the view through
 * `getComments`, and every change to it is followed by a matching view callback. Each operation
 * keeps its own disposable, which is disposed before a new request of that kind and in
 * `unSubscribe`.
 */
package com.baijiayun.videoplayer.ui.videoplayer

import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.livebase.models.LPExpressionModel
import com.baijiayun.playback.bean.models.LPCommentDataModel
import com.baijiayun.playback.dataloader.PlayerDataLoader
import com.baijiayun.videoplayer.ui.activity.PBRoomRouterListener
import io.reactivex.disposables.Disposable

class CommentPresenter(val view: CommentContract.View, val videoId: String, private val loginToken: String, private var avatar: String? = null) : CommentContract.Presenter {

    override fun setRouter(pbRoomRouterListener: PBRoomRouterListener?) {
    }

    /**
     * Number of the last page merged into `comments`, counted from 1.
     */
    private var page = 1
    private val PAGE_SIZE = 10
    private val playerDataLoader: PlayerDataLoader by lazy { PlayerDataLoader.getInstance(view.getViewContext()) }

    private var hasMore: Boolean = false
    /**
     * The same instance is handed out by `getComments`, so the view reads it directly instead of a
     * copy.
     */
    private val comments = ArrayList<LPCommentDataModel.LPCommentItemModel>()
    private var expressions: List<LPExpressionModel>? = null

    override fun subscribe() {
        refreshComments()
    }

    override fun unSubscribe() {
        RxUtils.dispose(disposeOfGetComments)
        RxUtils.dispose(disposeOfSendComment)
        RxUtils.dispose(disposeOfLikeComment)
        RxUtils.dispose(disposeOfDeleteComment)
    }

    private var disposeOfGetComments: Disposable? = null
    override fun refreshComments() {
        // The page and `hasMore` are reset, and the view is updated, before the request goes out;
        // the old comments stay until the new page arrives.
        page = 1
        hasMore = true
        view.updateView()
        // Refresh and load-more share this disposable, so starting either one cancels a pending
        // result of the other.
        RxUtils.dispose(disposeOfGetComments)
        disposeOfGetComments = playerDataLoader
                .getVideoCommentList("Bearer $loginToken", videoId, page, PAGE_SIZE)
                .subscribe({ commentItemModels ->
                    if (commentItemModels.total <= page * PAGE_SIZE) {
                        hasMore = false
                    }
                    comments.clear()
                    comments.addAll(commentItemModels.comments)
                    view.updateList()
                }, { throwable -> view.showMessage(throwable.message) })
    }

    override fun loadMoreComments() {
        RxUtils.dispose(disposeOfGetComments)
        // Once a page reports a total of at most page * PAGE_SIZE, hasMore turns false. For
        // example, total 25 on page 3 gives 25 <= 30. The page number is advanced only when the
        // next page arrives, so a failed or cancelled request leaves the same page to ask for.
        disposeOfGetComments = playerDataLoader
                .getVideoCommentList("Bearer $loginToken", videoId, page + 1, PAGE_SIZE)
                .subscribe({ commentItemModels ->
                    page++
                    if (commentItemModels.total <= page * PAGE_SIZE) {
                        hasMore = false
                    }
                    // An empty page still advances `page`, but it leaves the list and the view
                    // untouched.
                    if (commentItemModels.comments.isNotEmpty()) {
                        comments.addAll(commentItemModels.comments)
                        view.updateList()
                    }
                }, { throwable ->
                    view.showMessage(throwable.message)
                })
    }

    override fun destroy() {
    }

    override fun hasMore(): Boolean {
        return hasMore
    }

    override fun getComments(): ArrayList<LPCommentDataModel.LPCommentItemModel> {
        return comments
    }

    override fun getExpressions(): List<LPExpressionModel>? {
        return expressions
    }

    private var disposeOfSendComment: Disposable? = null
    override fun sendComment(comment: String) {
        RxUtils.dispose(disposeOfSendComment)
        disposeOfSendComment = playerDataLoader
                .postComment("Bearer $loginToken", videoId, comment, avatar)
                .subscribe({ isSuccess -> if (isSuccess) refreshComments() }, { throwable -> view.showMessage(throwable.message) })
    }

    private var disposeOfLikeComment: Disposable? = null
    /**
     * `position` is an index into `comments`; it is applied only if it is still inside the list
     * when the reply arrives.
     */
    override fun likeComment(commentId: String?, isLike: Boolean, position: Int) {
        // Only the latest like request's reply is applied locally, because a new request disposes
        // the earlier subscription.
        RxUtils.dispose(disposeOfLikeComment)
        disposeOfLikeComment = playerDataLoader
                .likeComment("Bearer $loginToken", videoId, commentId, isLike)
                .subscribe({ isSuccess ->
                    if (isSuccess && comments.size > position) {
                        comments[position].isLike = isLike
                        view.updateLike(position)
                    }
                }, { throwable -> view.showMessage(throwable.message) })
    }

    private var disposeOfDeleteComment: Disposable? = null
    override fun deleteComment(commentId: String?, position: Int) {
        RxUtils.dispose(disposeOfDeleteComment)
        disposeOfDeleteComment = playerDataLoader
                .deleteComment("Bearer $loginToken", videoId, commentId)
                .subscribe({ isSuccess ->
                    if (isSuccess && comments.size > position) {
                        comments.removeAt(position)
                        // After the last comment is removed, the whole list is redrawn rather than
                        // a single removal.
                        if (comments.size == 0) {
                            view.updateList()
                        } else {
                            view.updateDelete(position)
                        }
                    }
                }, { throwable -> view.showMessage(throwable.message) })

    }


}
