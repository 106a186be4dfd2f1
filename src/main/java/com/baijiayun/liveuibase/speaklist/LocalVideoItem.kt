package com.baijiayun.liveuibase.speaklist

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.FrameLayout
import com.baijiayun.liveuibase.utils.removeSwitchableFromParent
import com.baijiayun.liveuibase.viewmodel.RouterViewModel

/** This user's camera as a switchable item: the view the recorder renders into (the SDK stand-in renders nothing). */
class LocalVideoItem(context: Context, private val routerViewModel: RouterViewModel) : Switchable {
    private val itemView = FrameLayout(context).apply { setBackgroundColor(Color.BLACK) }
    private var status = SwitchableStatus.None
    private var fullScreen = false

    override fun getView() = itemView
    override fun getIdentity(): String = routerViewModel.liveRoom.currentUser.userId
    override fun isInFullScreen() = fullScreen
    override fun getPositionInParent() = (itemView.parent as? ViewGroup)?.indexOfChild(itemView) ?: -1
    override fun syncPPTExtCamera(closeItem: Switchable) {}
    override fun getItemType() = SpeakItemType.Video

    override fun replaceVideoSync(switchable: Switchable?) {
        switchable?.let { status = it.getSwitchableStatus() }
    }

    override fun getSwitchableStatus() = status
    override fun setSwitchableStatus(status: SwitchableStatus) {
        this.status = status
    }

    override fun getSwitchableType() = SwitchableType.MainItem

    override fun switchToFullScreen(isFullScreen: Boolean) {
        fullScreen = isFullScreen
        removeSwitchableFromParent()
        routerViewModel.switch2FullScreen.value = Pair(isFullScreen, this)
    }

    override fun switchToMaxScreen() {
        removeSwitchableFromParent()
        status = SwitchableStatus.MaxScreen
        routerViewModel.switch2MaxScreen.value = this
    }

    override fun switchToMainScreen() {
        removeSwitchableFromParent()
        status = SwitchableStatus.MainVideo
        routerViewModel.switch2MainVideo.value = this
    }

    override fun switchToSpeakList() {
        removeSwitchableFromParent()
        status = SwitchableStatus.SpeakList
        routerViewModel.switch2SpeakList.value = this
    }

    override fun switchPPTVideoSync() {}
    override fun switchPPTVideoWithoutSync() {}
    override fun isPlaceholderItem() = false
}
