/*
 * These Robolectric tests drive PlaybackExampleActivity, and the VideoListActivity it opens,
 * against videos and albums registered on the PlayerDataLoader instance for the test application.
 * They check playback, paging, comments, sign-in stops and error toasts. Each test registers its
 * data first. It then calls host(), which starts the activity with the ids, a matching "tok"+id
 * token per id and a login token, and drains the main looper. Time moves only when idle() advances
 * the main looper, so every assertion reads state as of the last idle call. All tests share the
 * server that the class-level setup starts once.
 */
package com.baijiayun

import android.app.AlertDialog
import android.content.ContextWrapper
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.baijiayun.liveuibase.databinding.UibaseFragmentErrorBinding
import com.baijiayun.playback.dataloader.PlayerDataLoader
import com.baijiayun.videoplayer.bean.AlbumInfoModel
import com.baijiayun.videoplayer.bean.TripartiteScreen
import com.baijiayun.videoplayer.bean.VideoItem
import com.baijiayun.videoplayer.ui.R
import com.baijiayun.videoplayer.ui.activity.PlaybackExampleActivity
import com.baijiayun.videoplayer.ui.activity.VideoListActivity
import com.baijiayun.videoplayer.ui.bean.VideoInfoModel
import com.baijiayun.videoplayer.ui.listener.CallbackManager
import com.baijiayun.videoplayer.ui.videoplayer.adapter.VideoViewHolder
import com.baijiayun.videoplayer.ui.widget.BJYVideoView
import com.renvivo.huomiao.TestServer
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import io.reactivex.plugins.RxJavaPlugins
import org.junit.Assert.*
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The playback UI through its example host, PlaybackExampleActivity, and the player SDK stand-ins. */
@RunWith(RobolectricTestRunner::class)
class PlaybackTest {
    companion object {
        /**
         * Runs before any test in the class; TestServer.get starts the server only on its first
         * call, so later classes reuse it.
         */
        @BeforeClass @JvmStatic fun server() { TestServer.get() }
    }

    private val app = RuntimeEnvironment.getApplication()
    /**
     * A custom getter, so each use calls getInstance(app) again rather than keeping one reference.
     */
    private val loader get() = PlayerDataLoader.getInstance(app)

    /** Puts videos on the cloud stand-in, each playable with the token "tok" + its id. */
    private fun videos(vararg ids: Long) = ids.also { ids.forEach { loader.addVideo(VideoItem(it, "视频$it", 60), "tok$it") } }

    /**
     * The extras lambda runs after the default extras, so a test can add keys or overwrite them.
     * The token array lines up with ids by index, e.g. ids [101, 102] give ["tok101", "tok102"],
     * the same tokens videos() registered. setup() takes the activity through create, start and
     * resume, and the trailing idle() runs what it posted on the way.
     */
    private fun host(ids: LongArray, extras: Intent.() -> Unit = {}): PlaybackExampleActivity = Robolectric.buildActivity(PlaybackExampleActivity::class.java,
        Intent(app, PlaybackExampleActivity::class.java).putExtra(PlaybackExampleActivity.EXTRA_VIDEO_IDS, ids)
            .putExtra(PlaybackExampleActivity.EXTRA_VIDEO_TOKENS, ids.map { "tok$it" }.toTypedArray())
            .putExtra(PlaybackExampleActivity.EXTRA_LOGIN_TOKEN, "user-token").apply(extras)).setup().get().also { idle() }

    /**
     * With ms = 0 only tasks already due run; a larger ms moves the looper clock forward, e.g.
     * idle(3500) lets 3.5 s of playback-timed work fire.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** A finger pulling the list up past its end, as the refresh layout sees it. */
    private fun pullUp(layout: SmartRefreshLayout) {
        // All three events share one timestamp, so the drag has no duration.
        val t = SystemClock.uptimeMillis()
        // Down at y 400 and move to y 0 is a 400-pixel upward drag past the list end; the up goes
        // to onTouchEvent to end the gesture the layout took over.
        layout.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100f, 400f, 0))
        layout.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100f, 0f, 0))
        layout.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100f, 0f, 0))
    }

    /**
     * Opening at index 3 must put the player into the fourth item (104), hide its cover and play.
     * The last two info requests are 104 and then 103, the item before it. Load-more is then
     * answered with no more data, and refresh with a single item.
     */
    @Test fun videoListPlaysTheSnappedItemPreloadsTheOneBeforeTheLastAndPages() {
        val h = host(videos(101, 102, 103, 104))
        h.openVideoList(3)
        // The intent openVideoList started carries the list's extras, so the list activity is
        // built from it directly.
        val list = Robolectric.buildActivity(VideoListActivity::class.java, shadowOf(h).nextStartedActivity).setup().get()
        // Advances 100 ms so the work the list posts at start has run before the holder is looked
        // up.
        idle(100)
        val holder = list.findViewById<RecyclerView>(R.id.recycler_view).findViewHolderForAdapterPosition(3) as VideoViewHolder
        assertTrue(holder.getVideoContainer().getChildAt(0) is BJYVideoView)
        assertEquals("视频104", holder.itemView.findViewById<TextView>(R.id.title_tv).text.toString())
        assertEquals(View.GONE, holder.itemView.findViewById<View>(R.id.preface_iv).visibility)
        assertEquals(104L, list.bjyVideoPlayer.videoInfo.videoId)
        assertTrue(list.bjyVideoPlayer.isPlaying)
        assertEquals(listOf(104L, 103L), loader.videoInfoRequests.takeLast(2))
        var loads = 0
        CallbackManager.getInstance().setOnVideoListRefreshListener(object : CallbackManager.OnVideoListRefreshListener {
            // Answers the refresh synchronously with one item, so after the refresh the adapter
            // should hold only 102.
            override fun onRefresh() = CallbackManager.getInstance().getOnVideoListCallback()!!.onDataChange(listOf(VideoInfoModel(102, "tok102")))
            override fun onLoadMore() {
                loads++
                CallbackManager.getInstance().getOnVideoListCallback()!!.onLoadNoMoreData()
            }
        })
        val refresh = list.findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        pullUp(refresh)
        pullUp(refresh)
        // Two pulls but one load: once onLoadNoMoreData was reported, the second pull asks for
        // nothing.
        assertEquals(1, loads)
        refresh.autoRefresh()
        idle(100)
        val recycler = list.findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(1, recycler.adapter!!.itemCount)
        assertTrue((recycler.findViewHolderForAdapterPosition(0) as VideoViewHolder).getVideoContainer().getChildAt(0) is BJYVideoView)
        // The refreshed single item becomes the playing video.
        assertEquals(102L, list.bjyVideoPlayer.videoInfo.videoId)
        list.findViewById<View>(R.id.cover_player_controller_image_view_back_icon).performClick()
        assertTrue(list.isFinishing)
    }

    /**
     * Twelve sends must leave a first page of 10, newest first, and a second page that brings all
     * 12 and ends paging. A click marks a row, a long click removes it, and a failed page is asked
     * for again without duplicates. Two back-to-back load calls add the page once.
     */
    @Test fun commentsPageTenAtATimeAndAFailedPageIsAskedForAgain() {
        val h = host(videos(201))
        val p = h.commentPresenter
        // With no comments yet there is no further page.
        assertFalse(p.hasMore())
        repeat(12) {
            p.sendComment("评论$it")
            // Drains after every send so they complete one at a time, which gives "评论11" as the
            // newest at index 0.
            idle()
        }
        assertEquals(10, p.getComments().size)
        assertTrue(p.hasMore())
        assertEquals("评论11", p.getComments()[0].content)
        p.loadMoreComments()
        idle()
        assertEquals(12, p.getComments().size)
        assertFalse(p.hasMore())
        h.commentList.getChildAt(0).performClick()
        idle()
        // A click appends " ♥" to the row's text.
        assertEquals("评论11 ♥", (h.commentList.getChildAt(0) as TextView).text.toString())
        h.commentList.getChildAt(0).performLongClick()
        idle()
        // A long click removes the first row, so the next comment moves up and 11 remain.
        assertEquals("评论10", (h.commentList.getChildAt(0) as TextView).text.toString())
        p.refreshComments()
        idle()
        assertTrue(p.hasMore())
        loader.offline = true
        p.loadMoreComments()
        idle()
        loader.offline = false
        // The failed page leaves a toast; the loader is back online before the retry.
        assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast())
        p.loadMoreComments()
        idle()
        // 11 distinct ids means the retried page added each remaining comment exactly once.
        assertEquals(11, p.getComments().map { it.id }.distinct().size)
        p.refreshComments()
        idle()
        p.loadMoreComments()
        p.loadMoreComments()
        idle()
        // Two calls issued before any idle still give 11, so the second call does not append the
        // same page again.
        assertEquals(11, p.getComments().size)
    }

    /** Every text on the screen, to look for an entry by its words. */
    private fun texts(v: View): List<String> = if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else listOfNotNull((v as? TextView)?.text?.toString())

    /**
     * Items supplied as 30, 10, 20 must come out sorted as 10, 20, 30. Playback must stop at each
     * sign second (3, 40, 50) until the dialog is confirmed. A seek past a sign point must stop on
     * it, and at 50 the visitor limit must add a non-cancelable dialog. That dialog must come back
     * after recreation and finish the activity.
     */
    @Test fun trialGateHoldsThroughTheControlsAfterSignInPointsAndEndsTheScreen() {
        loader.addVideo(VideoItem(301, "三分屏", 60).apply {
            tripartiteScreen = TripartiteScreen().apply { txt.content.addAll(listOf(30, 10, 20).map { TripartiteScreen.Item(it, "第${it}秒") }) }
        }, "tok301")
        val h = host(longArrayOf(301)) {
            putExtra(PlaybackExampleActivity.EXTRA_SIGN_SECONDS, intArrayOf(3, 40, 50))
            putExtra(PlaybackExampleActivity.EXTRA_VISITOR_SECONDS, 50)
        }
        val vm = h.viewModel
        val player = h.bjyVideoPlayer
        assertEquals(listOf(10, 20, 30), vm.tripartiteScreenLiveData.value!!.txt.content.map { it.time })
        assertEquals("三分屏", h.findViewById<TextView>(R.id.cover_player_controller_text_view_video_title).text.toString())
        // With a single id the screen shows no video-list entry.
        assertFalse(texts(h.window.decorView).contains(h.getString(R.string.bjy_pb_video_list)))
        idle(3500)
        assertFalse(player.isPlaying)
        // Playback halts with the playing time at 3, the first sign second.
        assertEquals(3, vm.playingTimeLiveData.value)
        // Confirms the newest alert dialog and expects playback to resume.
        fun sign() {
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            idle()
            assertTrue(player.isPlaying)
        }
        sign()
        val playState = h.findViewById<View>(R.id.cover_player_controller_image_view_play_state)
        playState.performClick()
        assertFalse(player.isPlaying)
        playState.performClick()
        assertTrue(player.isPlaying)
        val seekBar = h.findViewById<SeekBar>(R.id.cover_player_controller_seek_bar)
        // Sets the bar as a drag would and fires the release callback, which is where the seek
        // happens; progress is read in seconds here.
        fun seekTo(second: Int) {
            seekBar.progress = second
            shadowOf(seekBar).onSeekBarChangeListener.onStopTrackingTouch(seekBar)
            idle()
        }
        seekTo(45)
        // A target of 45 lands on 40, the sign point on the way, and pauses there.
        assertEquals(40, player.currentPosition)
        assertEquals(40, vm.showSignDialog.value!!.seconds)
        assertFalse(player.isPlaying)
        sign()
        seekTo(55)
        // At 50 both a sign point and the visitor limit fall due.
        assertEquals(50, player.currentPosition)
        assertEquals("00:50", h.findViewById<TextView>(R.id.cover_player_controller_text_view_curr_time).text.toString())
        // The last two shown dialogs are the sign dialog and then the visitor dialog.
        val (signDialog, visitorDialog) = ShadowDialog.getShownDialogs().takeLast(2).map { it as AlertDialog }
        assertFalse(shadowOf(visitorDialog).isCancelable)
        signDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // Signing at 50 does not resume, because the visitor dialog still holds playback.
        assertFalse(player.isPlaying)
        val shown = ShadowDialog.getShownDialogs().size
        h.recreate()
        idle(60000)
        val again = ShadowAlertDialog.getLatestAlertDialog()
        // After recreation and a minute of looper time exactly one more dialog was shown, the
        // visitor dialog again.
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size)
        // The dialog's context wraps the recreated activity, which is how the new instance is
        // reached.
        val recreated = (again.context as ContextWrapper).baseContext as PlaybackExampleActivity
        assertFalse(recreated.bjyVideoPlayer.isPlaying)
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // Confirming the visitor dialog finishes the activity.
        assertTrue(recreated.isFinishing)
    }

    /**
     * With sign points at 40 and 50 and a seek to 55, the player must stop at 40 and not jump to
     * 50.
     */
    @Test fun aSeekPastTwoSignPointsStopsAtTheFirst() {
        val h = host(videos(701)) { putExtra(PlaybackExampleActivity.EXTRA_SIGN_SECONDS, intArrayOf(40, 50)) }
        val seekBar = h.findViewById<SeekBar>(R.id.cover_player_controller_seek_bar)
        seekBar.progress = 55
        shadowOf(seekBar).onSeekBarChangeListener.onStopTrackingTouch(seekBar)
        idle()
        assertEquals(40, h.bjyVideoPlayer.currentPosition)
    }

    /**
     * Video 802 is registered under "other" while the host passes "tok802", so any info request
     * for it fails. Errors collected by the RxJava handler must stay empty from start through
     * destroy.
     */
    @Test fun aFailedPreloadIsQuiet() {
        val errors = ArrayList<Throwable>()
        RxJavaPlugins.setErrorHandler { errors.add(it) }
        videos(801)
        loader.addVideo(VideoItem(802, "视频802", 60), "other")
        val h = host(longArrayOf(801, 802))
        h.openVideoList(0)
        Robolectric.buildActivity(VideoListActivity::class.java, shadowOf(h).nextStartedActivity).setup().also { idle(100) }.destroy()
        // The handler is reset before the assertion so later tests never inherit it, even when
        // this assertion fails.
        RxJavaPlugins.reset()
        assertEquals(listOf<Throwable>(), errors)
    }

    /**
     * A token that does not match the registered one gives the video-error toast, and an unknown
     * album number with no ids gives the album-empty toast.
     */
    @Test fun aBadTokenOrAnUnknownAlbumIsToasted() {
        loader.addVideo(VideoItem(601, "视频601", 60), "other")
        host(longArrayOf(601))
        assertEquals(app.getString(R.string.bjy_pb_video_error), ShadowToast.getTextOfLatestToast())
        host(longArrayOf()) { putExtra(PlaybackExampleActivity.EXTRA_ALBUM_NO, "NONE") }
        assertEquals(app.getString(R.string.bjy_pb_album_empty), ShadowToast.getTextOfLatestToast())
    }

    /**
     * Only the first album item's token is loaded up front, giving ["tok401", null]. Asking for
     * 402 fills its token and posts an album update, and asking for 403, which the album lacks,
     * toasts album-empty.
     */
    @Test fun albumLoadsTheDefaultItemsTokenAndPlaysIt() {
        videos(401, 402)
        loader.addAlbum("AL1", listOf(AlbumInfoModel("401", "第一集"), AlbumInfoModel("402", "第二集")))
        val h = host(longArrayOf()) { putExtra(PlaybackExampleActivity.EXTRA_ALBUM_NO, "AL1") }
        // Set past the two items after start; the checks below still find only the first item
        // loaded and playing.
        h.viewModel.defaultAlbumIndex = 3
        assertEquals(listOf("tok401", null), h.viewModel.albumInfoModelList.map { it.playerToken })
        assertEquals(401L, h.bjyVideoPlayer.videoInfo.videoId)
        h.viewModel.getPlayInfoByAlbum(h, "AL1", "402")
        idle()
        assertEquals("tok402", h.viewModel.albumInfoModelList[1].playerToken)
        assertNotNull(h.viewModel.albumUpdate.value)
        h.viewModel.getPlayInfoByAlbum(h, "AL1", "403")
        idle()
        assertEquals(app.getString(R.string.bjy_pb_album_empty), ShadowToast.getTextOfLatestToast())
    }

    @Test fun everyBindingInflatesAndBindsItsViews() {
        val inflater = LayoutInflater.from(host(videos(501)))
        val names = listOf("BjyPbAcitivityVideoPlayTriple", "BjyPbActivityPlayback", "BjyPbActivityVideoList", "BjyPbActivityVideoPlay",
            "BjyPbFragmentPptPoint", "BjyPbFragmentRedpacket", "BjyPbItemChatText", "BjyPbItemVideo", "BjyPbLayoutAlbumEmpty",
            "BjyPbLayoutAudioPlaceholder", "BjyPbLayoutChatComponent", "BjyPbLayoutControllerComponent", "BjyPbLayoutWifi")
            .map { "com.baijiayun.videoplayer.ui.databinding.${it}Binding" } +
            listOf("BjyItemIvPptFloatingRecycler", "BjyItemOnlineGroupParent", "BjyItemTvPptFloatingRecycler", "BjyLayoutLotteryContentEdit",
                "BjyShowFragmentShop", "BjyShowFragmentShopSearch", "BjyShowFragmentShopSort", "BjyBaseFragmentProductSetting")
                .map { "com.baijiayun.liveuibase.databinding.${it}Binding" }
        // Each binding is created through its static inflate(LayoutInflater, ViewGroup, boolean)
        // with no parent and no attach; the class name in the message tells which layout failed.
        for (name in names) {
            val binding = Class.forName(name).getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
                .invoke(null, inflater, null, false) as androidx.viewbinding.ViewBinding
            assertNotNull(name, binding.root)
        }
        val error = inflater.inflate(com.baijiayun.liveuibase.R.layout.uibase_fragment_error, null)
        assertTrue(DataBindingUtil.bind<UibaseFragmentErrorBinding>(error) is UibaseFragmentErrorBinding)
        // A second bind of the same view returns the instance getBinding finds, so the binding is
        // kept on the view.
        assertSame(DataBindingUtil.bind<UibaseFragmentErrorBinding>(error), DataBindingUtil.getBinding<UibaseFragmentErrorBinding>(error))
    }
}
