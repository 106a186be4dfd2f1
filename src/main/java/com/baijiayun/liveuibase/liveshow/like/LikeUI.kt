/*
 * Batches the viewer's own like taps into delayed requests and animates hearts for likes that
 * arrive from others. Each tap shows a heart at once, raises a pending count and restarts one
 * delayed send, so taps less than 500 ms apart go out together. A main-thread subscription to the
 * room's like total compares it with the shown count and queues any surplus as hearts that a 50 ms
 * timer draws one at a time. Both paths share showCount, waitingCount and hasSendCount.
 */
package com.baijiayun.liveuibase.liveshow.like

import com.baijiayun.livecore.context.LiveRoom
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class LikeUI(private val liveRoom: LiveRoom) {

    companion object {
        const val LIKE_SEND_INTERVAL = 500L
    }

    private var heartLayout: TCHeartLayout? = null

    /**
     * -1 means no total shown yet, so the first total from the room queues no hearts.
     */
    private var showCount = -1

    private var marginEnd = 0

    var countChangeListener: ((Int) -> Unit)? = null

    /**
     * Runs 500 ms after the latest tap and sends every pending tap in one request, keeping them in
     * hasSendCount until the next total arrives.
     */
    private val sendHeartRunnable = Runnable {
        liveRoom.liveShowVM.requestSendLiveLike(waitingCount)
        hasSendCount += waitingCount
        waitingCount = 0
    }

    private val disposableOfLikeCountChange: Disposable
    private var disposableOfLikeHeart: Disposable? = null

    private var waitingCount = 0

    private var waitingShowCount = 0

    private var hasSendCount = 0

    init {
        disposableOfLikeCountChange = liveRoom.liveShowVM.observableOfLiveLikeCountChange
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {

                    // Likes from others arrived: animate the difference, capped at 100 pending hearts
                    if (showCount - waitingCount < it && showCount != -1) {
                        // With showCount 10, waitingCount 2 and a total of 15, this adds 7 hearts
                        // to the queue.
                        waitingShowCount = Math.min(waitingShowCount + (waitingCount + it - showCount), 100)
                        if (disposableOfLikeHeart == null) {
                            // At most one timer runs, and it disposes itself once the queue is
                            // empty.
                            disposableOfLikeHeart = Observable.interval(50, TimeUnit.MILLISECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe {
                                        if (waitingShowCount > 0) {
                                            heartLayout?.addFavor(marginEnd)
                                            --waitingShowCount
                                        } else {
                                            disposableOfLikeHeart?.dispose()
                                            disposableOfLikeHeart = null
                                        }
                                    }
                        }
                    }
                    countChangeListener?.invoke((waitingCount + liveRoom.liveShowVM.liveLikeCount).apply {
                        showCount = this
                        // The new total already counts the taps that were sent, so hasSendCount
                        // goes back to zero.
                        hasSendCount = 0
                    })

                }
        liveRoom.liveShowVM.requestLiveLikeCount()
    }

    fun addFavor(heartLayout: TCHeartLayout, marginEnd: Int) {
        // Only the first layout and margin are kept for the hearts of others' likes.
        if (this.heartLayout == null) {
            this.heartLayout = heartLayout
            this.marginEnd = marginEnd
        }
        heartLayout.addFavor(marginEnd)
        // Removing and then reposting the send makes each tap push it back by 500 ms.
        heartLayout.removeCallbacks(sendHeartRunnable)
        waitingCount += 1
        countChangeListener?.invoke((liveRoom.liveShowVM.liveLikeCount + hasSendCount + waitingCount).apply {
            showCount = this
        })
        heartLayout.postDelayed(sendHeartRunnable, LIKE_SEND_INTERVAL)
    }

    fun release() {
        disposableOfLikeCountChange.dispose()
        disposableOfLikeHeart?.dispose()
        // Taps that are still pending are never sent.
        heartLayout?.removeCallbacks(sendHeartRunnable)
    }

    fun isSupportLiveLike() =
            liveRoom.partnerConfig.enableLiveSellInteractionLike

}
