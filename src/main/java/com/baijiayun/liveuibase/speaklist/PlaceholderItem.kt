package com.baijiayun.liveuibase.speaklist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.baijiayun.bjyutils.kt.removeViewFromParent
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.utils.removeSwitchableFromParent
import com.baijiayun.liveuibase.viewmodel.RouterViewModel

/** Stands in the main video slot while the presenter shows no video: a status icon, a text and the presenter's name. */
class PlaceholderItem(container: ViewGroup, private val routerViewModel: RouterViewModel) : Switchable {
    private val itemView: View = LayoutInflater.from(container.context).inflate(R.layout.bjy_base_item_placeholder, container, false)
    private var status = SwitchableStatus.MainVideo
    private var fullScreen = false

    override fun getView() = itemView
    override fun getIdentity() = "placeholder"
    override fun isInFullScreen() = fullScreen
    override fun getPositionInParent() = (itemView.parent as? ViewGroup)?.indexOfChild(itemView) ?: -1
    override fun syncPPTExtCamera(closeItem: Switchable) {}
    override fun getItemType() = SpeakItemType.Placeholder

    /** Takes the slot of the item that left. */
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
    override fun isPlaceholderItem() = true

    fun onRemove() {
        itemView.removeViewFromParent()
    }
}
