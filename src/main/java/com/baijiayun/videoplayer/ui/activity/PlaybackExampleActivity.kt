/*
 * Builds a playback screen from intent extras and joins it to a retained view model, a comment
 * presenter and the shared CallbackManager. The videoList filled in onCreate is the one list every
 * part reads: title loads replace its entries in place, openVideoList serialises it, and the
 * refresh hook hands it to the list screen. The view model survives re-creation, so on each
 * onCreate, whether its visitor dialog already holds a value decides if the limit, sign-in and
 * playback are set up again. Every view callback from the presenter redraws the whole comment list
 * through render. onDestroy undoes the subscriptions and the singleton hook that onCreate made.
 */
package com.baijiayun.videoplayer.ui.activity

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.playback.dataloader.PlayerDataLoader
import com.baijiayun.playback.util.PBJsonUtils
import com.baijiayun.videoplayer.ui.R
import com.baijiayun.videoplayer.ui.bean.SignModel
import com.baijiayun.videoplayer.ui.bean.VideoInfoModel
import com.baijiayun.videoplayer.ui.databinding.BjyPbActivityVideoPlayBinding
import com.baijiayun.videoplayer.ui.listener.CallbackManager
import com.baijiayun.videoplayer.ui.videoplayer.CommentContract
import com.baijiayun.videoplayer.ui.videoplayer.CommentPresenter
import com.baijiayun.videoplayer.ui.viewmodel.VideoPlayViewModel
import com.baijiayun.videoplayer.ui.widget.BJYVideoView
import io.reactivex.disposables.Disposable

/**
 * An example playback screen, started by intent with the videos the app has (EXTRA_VIDEO_IDS and
 * EXTRA_VIDEO_TOKENS), optionally an album, a trial limit and sign-in points. It plays through
 * VideoPlayViewModel, lists the first video's comments through CommentPresenter, and (with no trial
 * limit) opens VideoListActivity with the list it made, titled as each video loads, feeding its
 * refresh and load-more.
 */
class PlaybackExampleActivity : BaseActivity(), CommentContract.View {
    private lateinit var binding: BjyPbActivityVideoPlayBinding
    lateinit var viewModel: VideoPlayViewModel
    lateinit var commentPresenter: CommentPresenter
    /**
     * Filled in intent order, so entry i matches the i-th id and token; the title loads rely on
     * that when they replace entry i.
     */
    val videoList = ArrayList<VideoInfoModel>()
    lateinit var commentList: LinearLayout
        private set
    private lateinit var moreView: TextView
    /**
     * One subscription per video id, kept so onDestroy can dispose any title load that is still
     * running.
     */
    private var titleLoads = listOf<Disposable>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BjyPbActivityVideoPlayBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra becomes an empty array, so no video is added and nothing plays without
        // an album.
        val ids = intent.getLongArrayExtra(EXTRA_VIDEO_IDS) ?: LongArray(0)
        val tokens = intent.getStringArrayExtra(EXTRA_VIDEO_TOKENS) ?: arrayOf()
        ids.forEachIndexed { i, id -> videoList.add(VideoInfoModel(id, tokens[i])) }
        // Each loaded title replaces entry i with a copy, because VideoInfoModel is immutable; the
        // error handler is empty, so a failed load leaves that title null.
        titleLoads = ids.mapIndexed { i, id ->
            PlayerDataLoader.getInstance(this).getLoadVideoInfoObservable(id, tokens[i], "", true)
                .subscribe({ videoList[i] = videoList[i].copy(title = it.title) }, {})
        }
        // The panel's click handlers read commentPresenter only when tapped, and by then onCreate
        // has set it.
        buildPanel()
        // This must run before any setup call, because BJYVideoView drops setup calls while it has
        // no player.
        binding.bjyvideoview.initPlayer(bjyVideoPlayer)
        binding.bjyvideoview.setComponentEventListener { code, _ -> if (code == BJYVideoView.EVENT_BACK) finish() }
        // ViewModelProvider returns the same instance after re-creation, which is what makes the
        // check on showVisitorDialog below meaningful.
        viewModel = ViewModelProvider(this).get(VideoPlayViewModel::class.java)
        viewModel.albumNo = intent.getStringExtra(EXTRA_ALBUM_NO)
        // A screen re-created after the trial ended only shows its dialog again: no limit, sign-in or playback.
        val over = viewModel.showVisitorDialog.value != null
        // Skipped when the trial is over, so a re-created screen keeps the limit the view model
        // already holds.
        if (!over) viewModel.visitorModel.seconds = intent.getIntExtra(EXTRA_VISITOR_SECONDS, Int.MAX_VALUE)
        // Each sign-in second becomes a SignModel with an empty title; a missing extra gives an
        // empty list.
        viewModel.setSignModelList((intent.getIntArrayExtra(EXTRA_SIGN_SECONDS) ?: IntArray(0)).map { SignModel(it) })
        // Shows one dialog for each non-null sign point, and its button hands that same point back
        // through onSign.
        viewModel.showSignDialog.observe(this) { sign ->
            if (sign == null || over) return@observe
            // Signing in does not resume play once the trial limit has been reached.
            AlertDialog.Builder(this).setMessage(R.string.bjy_pb_sign_in).setCancelable(false)
                .setPositiveButton(R.string.bjy_pb_sign_in) { _, _ -> if (viewModel.showVisitorDialog.value == null) viewModel.onSign(sign) }.show()
        }
        // The trial is over for good: the dialog cannot be dismissed, and its button closes the screen.
        viewModel.showVisitorDialog.observe(this) {
            if (it != null) AlertDialog.Builder(this).setMessage(R.string.bjy_pb_visitor_limit).setCancelable(false)
                .setPositiveButton(R.string.bjy_base_confirm) { _, _ -> finish() }.show()
        }
        // Only a non-null error shows the toast, so the observer's first null value stays silent.
        viewModel.albumError.observe(this) {
            if (it != null) Toast.makeText(this, R.string.bjy_pb_album_empty, Toast.LENGTH_SHORT).show()
        }
        viewModel.albumReady.observe(this) {
            // With an album, the first entry that has a player token plays; entries without one
            // are skipped, and nothing plays if no entry has a token or the trial is over.
            if (!over) viewModel.albumInfoModelList.firstOrNull { it.playerToken != null }?.let {
                binding.bjyvideoview.setupOnlineVideoWithId(it.videoUnique.toLong(), it.playerToken)
            }
        }
        viewModel.subscribe(this, bjyVideoPlayer, true)
        // Without an album number, the first intent video plays at once; with one, playback waits
        // for albumReady above.
        if (!over && viewModel.albumNo == null && videoList.isNotEmpty()) {
            binding.bjyvideoview.setupOnlineVideoWithId(videoList[0].videoId, videoList[0].token)
        }
        // With no videos, the presenter gets the id 0, and a missing login token becomes an empty
        // string.
        commentPresenter = CommentPresenter(this, (videoList.firstOrNull()?.videoId ?: 0).toString(), intent.getStringExtra(EXTRA_LOGIN_TOKEN) ?: "")
        commentPresenter.subscribe()
        // This goes to the process-wide CallbackManager. A refresh hands the list screen the whole
        // current videoList, and load-more answers that there is no more data whenever a callback
        // is set.
        CallbackManager.getInstance().setOnVideoListRefreshListener(object : CallbackManager.OnVideoListRefreshListener {
            override fun onRefresh() {
                CallbackManager.getInstance().getOnVideoListCallback()?.onDataChange(videoList)
            }

            override fun onLoadMore() {
                CallbackManager.getInstance().getOnVideoListCallback()?.onLoadNoMoreData()
            }
        })
    }

    private fun buildPanel() {
        val panel = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        // The BELOW rule puts the panel under the video view, where it fills the rest of the
        // container.
        binding.videoRootContainer.addView(panel, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT).apply { addRule(RelativeLayout.BELOW, R.id.bjyvideoview) })
        // VideoListActivity plays with no trial limit, so a limited screen does not offer it.
        if (intent.getIntExtra(EXTRA_VISITOR_SECONDS, Int.MAX_VALUE) == Int.MAX_VALUE) panel.addView(TextView(this).apply {
            setText(R.string.bjy_pb_video_list)
            setPadding(24, 24, 24, 24)
            // The list opens at the first video.
            setOnClickListener { openVideoList(0) }
        })
        val input = EditText(this).apply { setHint(R.string.bjy_pb_comment_hint) }
        panel.addView(LinearLayout(this).apply {
            // Width 0 with weight 1 lets the input take whatever width the send button leaves in
            // the row.
            addView(input, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            addView(TextView(context).apply {
                setText(R.string.bjy_pb_comment_send)
                setOnClickListener {
                    commentPresenter.sendComment(input.text.toString())
                    // The input is cleared right after the send call, without waiting for its
                    // result.
                    input.setText("")
                }
            })
        })
        commentList = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        // Height 0 with weight 1 gives the scroll view the panel's remaining height, so moreView
        // stays at the bottom instead of being pushed off screen.
        panel.addView(ScrollView(this).apply { addView(commentList) }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        moreView = TextView(this).apply {
            setText(R.string.bjy_pb_load_more)
            setOnClickListener { commentPresenter.loadMoreComments() }
        }
        panel.addView(moreView)
    }

    /**
     * The list goes out as a JSON string as it stands at the tap, so titles that have not loaded
     * yet are missing from it.
     */
    fun openVideoList(position: Int) {
        startActivity(Intent(this, VideoListActivity::class.java)
            .putExtra("pb_room_video_position", position)
            .putExtra("pb_room_video_model_list", PBJsonUtils.gson.toJson(videoList)))
    }

    /** Tap a comment to like or unlike it, hold it to delete it. */
    private fun render() {
        // Every update path (whole list, one like, one delete) ends here in a full rebuild from
        // the presenter's current list.
        commentList.removeAllViews()
        commentPresenter.getComments().forEachIndexed { i, comment ->
            commentList.addView(TextView(this).apply {
                text = if (comment.isLike) "${comment.content} ♥" else comment.content
                // This passes the opposite of the drawn like state and the index i the row had
                // when it was drawn.
                setOnClickListener { commentPresenter.likeComment(comment.id, !comment.isLike, i) }
                setOnLongClickListener {
                    commentPresenter.deleteComment(comment.id, i)
                    true
                }
            })
        }
        // The load-more row shows only while the presenter reports more pages.
        moreView.visibility = if (commentPresenter.hasMore()) View.VISIBLE else View.GONE
    }

    override fun getViewContext() = this

    override fun updateView() = render()

    override fun updateList() = render()

    override fun showMessage(message: String?) = Toast.makeText(this, message, Toast.LENGTH_SHORT).show()

    /**
     * updateLike and updateDelete ignore their position and redraw every row.
     */
    override fun updateLike(position: Int) = render()

    override fun updateDelete(position: Int) = render()

    override fun onDestroy() {
        super.onDestroy()
        commentPresenter.unSubscribe()
        titleLoads.forEach { RxUtils.dispose(it) }
        // Clearing the singleton hook stops it from holding this activity and its videoList after
        // the screen is gone.
        CallbackManager.getInstance().setOnVideoListRefreshListener(null)
    }

    companion object {
        /**
         * These are intent keys; the ids and tokens are parallel arrays, read together by index.
         */
        const val EXTRA_VIDEO_IDS = "video_ids"
        const val EXTRA_VIDEO_TOKENS = "video_tokens"
        const val EXTRA_ALBUM_NO = "album_no"
        const val EXTRA_VISITOR_SECONDS = "visitor_seconds"
        const val EXTRA_SIGN_SECONDS = "sign_seconds"
        const val EXTRA_LOGIN_TOKEN = "login_token"
    }
}
