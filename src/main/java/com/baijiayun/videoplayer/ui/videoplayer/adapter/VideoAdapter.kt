/*
 * Keeps its own copy of the video list and binds entry n to page n through VideoViewHolder.
 */
package com.baijiayun.videoplayer.ui.videoplayer.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.baijiayun.videoplayer.ui.bean.VideoInfoModel
import com.baijiayun.videoplayer.ui.databinding.BjyPbItemVideoBinding

/** One full-screen page per video. */
class VideoAdapter : RecyclerView.Adapter<VideoViewHolder>() {
    private val data = ArrayList<VideoInfoModel>()

    fun setNewData(list: List<VideoInfoModel>) {
        // The list is copied first, so later changes to the caller's list do not reach the adapter
        // until the next setNewData.
        val copy = ArrayList(list)
        data.clear()
        data.addAll(copy)
        // Every page is redrawn, since the whole list may differ.
        notifyDataSetChanged()
    }

    override fun getItemCount() = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        VideoViewHolder(BjyPbItemVideoBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) = holder.bind(data[position])
}
