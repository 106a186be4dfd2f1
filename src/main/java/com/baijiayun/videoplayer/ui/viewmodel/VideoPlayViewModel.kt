/*
 * Holds playback-side state for one player and turns player events into LiveData for the UI.
 * `subscribe` must be called once the player exists. It publishes each loaded video item, sorts
 * and publishes tripartite-screen text, and registers listeners that pause playback at sign-in
 * points and at the visitor limit. When `albumNo` was set before `subscribe`, it also loads the
 * album list and then the play token for the default entry. Sign points live in a map sorted by
 * second that `setSignModelList` fills and `onSign` drains; Rx subscriptions are released in
 * `onCleared`.
 */
package com.baijiayun.videoplayer.ui.viewmodel

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.constant.VideoType
import com.baijiayun.playback.dataloader.PlayerDataLoader
import com.baijiayun.videoplayer.IBJYVideoPlayer
import com.baijiayun.videoplayer.bean.AlbumInfoModel
import com.baijiayun.videoplayer.bean.TripartiteScreen
import com.baijiayun.videoplayer.bean.VideoItem
import com.baijiayun.videoplayer.player.PlayerStatus
import com.baijiayun.videoplayer.ui.bean.SignModel
import com.baijiayun.videoplayer.ui.bean.VisitorModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.Collections

class VideoPlayViewModel : ViewModel() {
    private var subscriptionOfVideoInfo: Disposable? = null
    private var disposableOfVideoAlbumInfo: Disposable? = null
    private var disposableOfVideoToken: Disposable? = null

    val tripartiteScreenLiveData = MutableLiveData<TripartiteScreen>()
    val playingTimeLiveData = MutableLiveData<Int>()

    //签到
    val showSignDialog = MutableLiveData<SignModel?>()
    /**
     * Keys are playback seconds; an entry leaves when it is signed or when it lies before the
     * resume point.
     */
    private val signModelMap = sortedMapOf<Int, SignModel>()

    //防盗视频
    var visitorModel = VisitorModel()
    val showVisitorDialog = MutableLiveData<VisitorModel?>()

    private var bjyVideoPlayer: IBJYVideoPlayer? = null
    /**
     * Highest playing time seen so far, or -1 before any time update.
     */
    var cacheTime = -1

    //专辑
    val albumError = MutableLiveData<Unit?>()
    val albumInfoModelList = ArrayList<AlbumInfoModel>()
    val albumReady = MutableLiveData<Unit?>()
    val albumUpdate = MutableLiveData<Unit?>()
    var albumNo: String? = null
    /**
     * 默认专辑位置
     */
    var defaultAlbumIndex: Int = 0

    val videoItemLiveData = MutableLiveData<VideoItem?>()

    fun subscribe(context: Context, bjyVideoPlayer: IBJYVideoPlayer, isVideoPlayTriple: Boolean = true) {
        this.bjyVideoPlayer = bjyVideoPlayer

        subscriptionOfVideoInfo = bjyVideoPlayer.loadVideoInfoObservable
            .map {
                // Every video item is published here, even when the filters below drop it.
                videoItemLiveData.value = it
                return@map it
            }
            .filter {
                // When `isVideoPlayTriple` is false, only `videoItemLiveData` is updated.
                return@filter isVideoPlayTriple
            }
            .filter {
                return@filter it.tripartiteScreen != null
            }
            .map {
                val contents = it.tripartiteScreen.txt.content
                // 有可能有多个时间，需要按时间从小到大排列
                if (contents.isNotEmpty()) {
                    // Sorts ascending by time, e.g. times 30 and 10 become 10, 30.
                    contents.sortWith(Comparator { o1, o2 -> o1.time - o2.time })
                }
                return@map it
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                tripartiteScreenLiveData.value = it.tripartiteScreen
            }

        bjyVideoPlayer.addOnPlayerStatusChangeListener { status ->
            if (status == PlayerStatus.STATE_PREPARED) {
                // On prepare, sign points before the resume point are dropped: a memory point of
                // 120 removes 60 and 90 but keeps 120.
                val videoMemoryPoint = bjyVideoPlayer.videoMemoryPoint
                if (signModelMap.isNotEmpty()) {
                    val iterator = signModelMap.keys.iterator()
                    while (iterator.hasNext()) {
                        if (iterator.next() < videoMemoryPoint) iterator.remove()
                    }
                }
            }
        }

        bjyVideoPlayer.addOnPlayingTimeChangeListener { currentTime, duration ->
            if (cacheTime < currentTime) cacheTime = currentTime
            // A sign point fires only when the reported second matches its key exactly; the entry
            // stays until `onSign` removes it.
            if (signModelMap.isNotEmpty() && signModelMap.containsKey(currentTime)) {
                showSignDialog.value = signModelMap[currentTime]
                bjyVideoPlayer.pause()
            }
            if (visitorModel.seconds == currentTime) {
                showVisitorDialog.value = visitorModel
                bjyVideoPlayer.pause()
                // Setting the limit to MAX_VALUE makes the visitor dialog fire only once.
                visitorModel.seconds = Integer.MAX_VALUE
            }

            playingTimeLiveData.value = currentTime
        }

        bjyVideoPlayer.addOnSeekCompleteListener { oldTime, newTime ->
            playingTimeLiveData.value = newTime
            if (signModelMap.isNotEmpty()) {
                for (time in signModelMap.keys) {
                    // Because keys ascend, the earliest skipped point wins: old 10, new 100,
                    // points 50 and 80 seeks back to 50. A backward seek matches nothing, since
                    // oldTime + 1 exceeds newTime.
                    if (oldTime + 1 <= time && time < newTime) {
                        showSignDialog.value = signModelMap[time]
                        bjyVideoPlayer.seek(time)
                        bjyVideoPlayer.pause()
                        break
                    }
                }
            }
            // Any seek landing at or past the limit is pulled back to the limit and paused.
            if (visitorModel.seconds <= newTime) {
                showVisitorDialog.value = visitorModel
                bjyVideoPlayer.seek(visitorModel.seconds)
                bjyVideoPlayer.pause()
                visitorModel.seconds = Integer.MAX_VALUE
            }
        }

        // 获取专辑信息
        if (!TextUtils.isEmpty(albumNo)) {
            disposableOfVideoAlbumInfo = PlayerDataLoader.getInstance(context).getObservableOfAlbumInfoVideoList(albumNo)
                .subscribe(
                    {
                        if (it.isEmpty()) {
                            albumError.value = Unit
                        } else {
                            albumInfoModelList.clear()
                            albumInfoModelList.addAll(it)
                            // The modulo wraps the default index, e.g. index 5 with 3 albums picks
                            // entry 2; `isInner` true makes the result post `albumReady`.
                            getPlayInfoByAlbum(context, albumNo!!, "${it[defaultAlbumIndex % it.size].videoUnique}", true)
                        }
                    },
                    {
                        albumError.value = Unit
                    }
                )
        }
    }

    fun getPlayInfoByAlbum(context: Context, albumNo: String, vid: String, isInner: Boolean = false) {
        disposableOfVideoToken =
            PlayerDataLoader.getInstance(context)
                .getObservableOfPlayInfoByAlbum(albumNo, vid)
                .subscribe({
                // The token is stored on the album whose `videoUnique` equals the returned video
                // id; if none matches, nothing is posted.
                for (album in albumInfoModelList){
                    if (album.videoUnique == it.videoId) {
                        album.playerToken = it.playerToken
                        if (isInner) albumReady.value = Unit else albumUpdate.value = Unit
                        break
                    }
                }
            }, {
                albumError.value = Unit
            })
    }

    // 按时间从小到大排列
    fun setSignModelList(signModelList: List<SignModel>) {
        if (signModelList.isNotEmpty()) {
            // The map keeps its keys in order by itself. The sort's effect is that, for equal
            // seconds, the later model in sorted order replaces the earlier one.
            Collections.sort(signModelList, Comparator { o1, o2 -> o1.seconds - o2.seconds })
            for (signModel: SignModel in signModelList) {
                signModelMap[signModel.seconds] = signModel
            }
        }
    }


    /**
     * Does nothing before `subscribe` or when the video is not `ContentVideo`.
     */
    fun seek(time: Int) {
        bjyVideoPlayer?.let {
            if (it.videoType == VideoType.ContentVideo)
                it.seek(time)
        }
    }

    fun onSign(signModel: SignModel) {
        // Removing the point keeps it from firing again when the same second is reached.
        signModelMap.remove(signModel.seconds)
        bjyVideoPlayer?.play()
    }

    override fun onCleared() {
        super.onCleared()
        RxUtils.dispose(subscriptionOfVideoInfo)
        RxUtils.dispose(disposableOfVideoAlbumInfo)
        RxUtils.dispose(disposableOfVideoToken)
    }
}
