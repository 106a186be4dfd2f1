package com.baijiayun.liveuibase.speaklist

import android.content.Context
import android.graphics.Color
import android.widget.FrameLayout
import com.baijiayun.liveuibase.viewmodel.RouterViewModel

/** This user's camera as a switchable item: the view the recorder renders into. */
class LocalVideoItem(context: Context, private val routerViewModel: RouterViewModel) :
    SwitchableItem(FrameLayout(context).apply { setBackgroundColor(Color.BLACK) }, routerViewModel, SwitchableStatus.None) {
    override fun getIdentity(): String = routerViewModel.liveRoom.currentUser.userId
    override fun getItemType() = SpeakItemType.Video
    override fun isPlaceholderItem() = false
}
