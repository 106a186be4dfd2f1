/*
 * Gives a single-view item the Switchable behaviour. Each switchTo call first detaches the view
 * from its current parent and, except for full screen, records the new slot in status. It then
 * posts the item to the matching RouterViewModel LiveData so an observer can attach it in the new
 * slot. Full screen keeps the slot status and only flips the fullScreen flag. The PPT sync and
 * external-camera hooks do nothing here.
 */
package com.baijiayun.liveuibase.speaklist

import android.view.View
import android.view.ViewGroup
import com.baijiayun.liveuibase.utils.removeSwitchableFromParent
import com.baijiayun.liveuibase.viewmodel.RouterViewModel

/** A main item held in one view, which moves between the slots through the router and takes the slot of an item that left. */
abstract class SwitchableItem(private val itemView: View, private val routerViewModel: RouterViewModel, private var status: SwitchableStatus) : Switchable {
    private var fullScreen = false

    override fun getView() = itemView
    override fun isInFullScreen() = fullScreen
    /**
     * Returns -1 when the view has no parent, as happens right after a switch detaches it.
     */
    override fun getPositionInParent() = (itemView.parent as? ViewGroup)?.indexOfChild(itemView) ?: -1
    override fun syncPPTExtCamera(closeItem: Switchable) {}

    /** Takes the slot of the item that left. */
    override fun replaceVideoSync(switchable: Switchable?) {
        // A null item leaves the status unchanged.
        switchable?.let { status = it.getSwitchableStatus() }
    }

    override fun getSwitchableStatus() = status
    override fun setSwitchableStatus(status: SwitchableStatus) {
        this.status = status
    }

    override fun getSwitchableType() = SwitchableType.MainItem

    override fun switchToFullScreen(isFullScreen: Boolean) {
        fullScreen = isFullScreen
        // The view is detached before posting because the observer adds it to a new parent, and a
        // view can have only one parent.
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
}
