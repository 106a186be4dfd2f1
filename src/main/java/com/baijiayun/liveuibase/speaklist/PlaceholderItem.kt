package com.baijiayun.liveuibase.speaklist

import android.view.LayoutInflater
import android.view.ViewGroup
import com.baijiayun.bjyutils.kt.removeViewFromParent
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.viewmodel.RouterViewModel

/** Stands in the main video slot while the presenter shows no video: a status icon, a text and the presenter's name. */
class PlaceholderItem(container: ViewGroup, routerViewModel: RouterViewModel) : SwitchableItem(
    LayoutInflater.from(container.context).inflate(R.layout.bjy_base_item_placeholder, container, false), routerViewModel, SwitchableStatus.MainVideo) {
    override fun getIdentity() = "placeholder"
    override fun getItemType() = SpeakItemType.Placeholder
    override fun isPlaceholderItem() = true

    fun onRemove() {
        getView().removeViewFromParent()
    }
}
