package com.baijiayun.videoplayer.ui.videoplayer.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.baijiayun.glide.Glide
import com.baijiayun.videoplayer.ui.bean.VideoInfoModel
import com.baijiayun.videoplayer.ui.databinding.BjyPbItemVideoBinding

/** A page of the video list: cover and title over the container the shared video view moves into. */
class VideoViewHolder(private val binding: BjyPbItemVideoBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(model: VideoInfoModel) {
        binding.titleTv.text = model.title
        if (!model.coverUrl.isNullOrEmpty()) Glide.with(itemView.context).asBitmap().load(model.coverUrl).into(binding.prefaceIv)
        setCoverVisibility(View.VISIBLE)
    }

    fun setCoverVisibility(visibility: Int) {
        binding.prefaceIv.visibility = visibility
    }

    fun getVideoContainer(): ViewGroup = binding.videoContainer
}
