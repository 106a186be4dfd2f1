/*
 * Shows a vertical, page-snapping list of videos and plays only the item that is snapped into
 * view. It does this by moving one shared BJYVideoView into that item's container. The list comes
 * from intent JSON and is later replaced through CallbackManager when the host refreshes or loads
 * more. play() runs when scrolling settles, on start and after data changes. It starts the player
 * from a cached VideoItem if one exists, otherwise from the id and token. It then preloads the
 * item for a neighbouring position into the same cache, so scrolling there can skip a fetch.
 */
package com.baijiayun.videoplayer.ui.activity

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.baijiayun.BJYPlayerSDK
import com.baijiayun.bjyutils.kt.immersiveStatusBar
import com.baijiayun.bjyutils.kt.removeViewFromParent
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.playback.dataloader.PlayerDataLoader
import com.baijiayun.playback.util.PBJsonUtils
import com.baijiayun.videoplayer.bean.VideoItem
import com.baijiayun.videoplayer.event.BundlePool
import com.baijiayun.videoplayer.render.AspectRatio
import com.baijiayun.videoplayer.ui.bean.VideoInfoModel
import com.baijiayun.videoplayer.ui.databinding.BjyPbActivityVideoListBinding
import com.baijiayun.videoplayer.ui.listener.CallbackManager
import com.baijiayun.videoplayer.ui.videoplayer.adapter.VideoAdapter
import com.baijiayun.videoplayer.ui.videoplayer.adapter.VideoViewHolder
import com.baijiayun.videoplayer.ui.widget.BJYVideoView
import com.google.gson.reflect.TypeToken

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class VideoListActivity : BaseActivity() {
    private var _binding: BjyPbActivityVideoListBinding? = null
    /**
     * Only valid between onCreate and onDestroy; reading it after onDestroy sets _binding to null
     * throws.
     */
    private val binding get() = _binding!!

    /** 视频列表数据 **/
    private var videoInfoModelList = ArrayList<VideoInfoModel>()

    /** 视频item数据 **/
    private var videoItemMap = HashMap<String, VideoItem>()

    /**
     * 当前播放位置
     */
    private var currentPosition = -1

    private val adapter: VideoAdapter by lazy { VideoAdapter() }

    /**
     * One instance is shared by all rows. play detaches it and attaches it to whichever holder is
     * snapped.
     */
    private val videoView: BJYVideoView by lazy {
        BJYVideoView(this).apply {
            setAspectRatio(AspectRatio.AspectRatio_FIT_PARENT)
            setRenderType(0)
        }
    }

    private val snapHelper: PagerSnapHelper by lazy { PagerSnapHelper() }

    private val layoutManager: LinearLayoutManager by lazy { LinearLayoutManager(this) }

    /** 是否是向下滚动 **/
    private var isDownScroll = false

    override fun getScreenOrientationAllow(): Int {
        return ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
    }

    override fun supportWifiAnim(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        BJYPlayerSDK.isVideoList = true

        _binding = BjyPbActivityVideoListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        immersiveStatusBar(window)

        // Must run before initView, which reads currentPosition and the parsed list.
        initData()

        initView()
    }

    private fun initData() {
        // 第一个播放的位置
        currentPosition = intent.getIntExtra("pb_room_video_position", 0)
        val jsonStr = intent.getStringExtra("pb_room_video_model_list")
        videoInfoModelList = PBJsonUtils.gson.fromJson(jsonStr, object : TypeToken<ArrayList<VideoInfoModel>>() {}.type)
    }

    private var disposableOfLoadVideoInfo: Disposable? = null
    private var loadVideoInfoDisposable: Disposable? = null

    private fun initView() {
        videoView.initPlayer(bjyVideoPlayer)
        val dataObject = BundlePool.obtain()
        dataObject.putSerializable("videoConfig", videoPlayerConfig)
        videoView.sendCustomEvent(BJYVideoView.EVENT_VIDEO_CONFIG, dataObject)

        snapHelper.attachToRecyclerView(binding.recyclerView)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        disposableOfLoadVideoInfo = bjyVideoPlayer.getLoadVideoInfoObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    videoItemMap[it.videoId.toString()] = it
                }

        // Posted so that the snapped view is looked up after layout. The cover is hidden on
        // whichever holder is snapped when the first frame arrives.
        bjyVideoPlayer.addOnFirstFrameListener {
            binding.recyclerView.post {
                val v = snapHelper.findSnapView(layoutManager) ?: return@post
                val holder = binding.recyclerView.getChildViewHolder(v)
                (holder as VideoViewHolder).setCoverVisibility(View.GONE)
            }
        }

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Fires at the end of every scroll, but play returns early when the snapped
                // position has not changed.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    play()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                isDownScroll = dy < 0
            }
        })

        videoView.setComponentEventListener { i, _ ->
            if (i == BJYVideoView.EVENT_BACK) {
                finish()
            }
        }

        // The posted play(true) runs after setNewData below and after the scroll's layout, so a
        // snapped view and data both exist by then.
        if (currentPosition != -1) {
            binding.recyclerView.scrollToPosition(currentPosition)
            binding.recyclerView.post {
                play(true)
            }
        }

        adapter.setNewData(videoInfoModelList)

        // 数据改变
        binding.refreshLayout.setOnRefreshListener {
            binding.refreshLayout.setNoMoreData(false)
            CallbackManager.getInstance().getOnVideoListRefreshListener()?.onRefresh()
            binding.refreshLayout.finishRefresh()
        }
        binding.refreshLayout.setOnLoadMoreListener {
            CallbackManager.getInstance().getOnVideoListRefreshListener()?.onLoadMore()
            binding.refreshLayout.finishLoadMore()
        }
        // A new list replaces the old one in place. currentPosition is reset and play is forced
        // because the snapped position may be the same while its content has changed.
        CallbackManager.getInstance().setOnVideoListCallback(object : CallbackManager.OnVideoListCallback {
            override fun onDataChange(videoInfoModelList: List<VideoInfoModel>) {
                // Callbacks can arrive after the activity is finishing; the binding must not be
                // touched then.
                if (isDestroyed || isFinishing) return
                this@VideoListActivity.videoInfoModelList.clear()
                this@VideoListActivity.videoInfoModelList.addAll(videoInfoModelList)
                adapter.setNewData(this@VideoListActivity.videoInfoModelList)
                currentPosition = -1
                binding.recyclerView.post {
                    play(true)
                }
            }

            override fun onLoadNoMoreData() {
                if (isDestroyed || isFinishing) return
                binding.refreshLayout.setNoMoreData(true)
            }
        })
    }

    private fun play(forcePlay: Boolean = false) {
        // Does nothing when no item is snapped, for example before the first layout.
        val view = snapHelper.findSnapView(layoutManager) ?: return
        val currentPosition = binding.recyclerView.getChildAdapterPosition(view)
        if (!forcePlay && this.currentPosition == currentPosition) return
        this.currentPosition = currentPosition
        if (bjyVideoPlayer.isPlaying()) {
            bjyVideoPlayer.stop()
        }
        videoView.reset()
        // The adapter position is used directly as an index into videoInfoModelList, which the
        // adapter was given.
        val videoInfoModel: VideoInfoModel = videoInfoModelList[currentPosition]
        val videoItem: VideoItem? = videoItemMap[videoInfoModel.videoId.toString()]
        if (videoItem == null) {
            videoView.setupOnlineVideoWithId(videoInfoModel.videoId, videoInfoModel.token)
        } else {
            videoView.setupOnlineVideoWithVideoItem(videoItem)
        }

        // A view can have only one parent, so addView below would throw if it were still inside
        // the previous holder.
        videoView.removeViewFromParent()
        binding.recyclerView.getChildViewHolder(view).let {
            (it as VideoViewHolder).getVideoContainer().addView(
                    videoView,
                    FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                    )
            )
        }

        // 预加载
        if (videoInfoModelList.size <= 1) return
        // Index 0 preloads index 1 and the last index the one before it. A middle index preloads its
        // neighbour in the scroll direction. Example: position 3 with isDownScroll false preloads 4.
        val nextPosition = when (this.currentPosition) {
            0 -> 1
            videoInfoModelList.size - 1 -> this.currentPosition - 1
            else -> {
                if (!isDownScroll) this.currentPosition + 1 else this.currentPosition - 1
            }
        }
        preloadNextItem(videoInfoModelList[nextPosition])
    }

    /**
     * Already cached items are skipped. Any earlier preload is disposed first, so at most one
     * preload is in flight. Errors are swallowed by the empty handler, which leaves the item
     * uncached so that play falls back to the id and token.
     */
    private fun preloadNextItem(videoInfoModel: VideoInfoModel) {
        val videoItem: VideoItem? = videoItemMap[videoInfoModel.videoId.toString()]
        if (videoItem != null) return
        RxUtils.dispose(loadVideoInfoDisposable)
        loadVideoInfoDisposable = PlayerDataLoader.getInstance(this)
                .getLoadVideoInfoObservable(videoInfoModel.videoId, videoInfoModel.token, "", true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    videoItemMap[it.videoId.toString()] = it
                }, {})
    }

    /**
     * Unregisters the list callback so that CallbackManager stops calling into this activity, and
     * releases both subscriptions and the shared video view before dropping the binding.
     */
    override fun onDestroy() {
        super.onDestroy()
        RxUtils.dispose(disposableOfLoadVideoInfo)
        RxUtils.dispose(loadVideoInfoDisposable)
        CallbackManager.getInstance().setOnVideoListCallback(null)
        videoView.onDestroy()
        _binding = null
    }

}
