package com.baijiayun.liveuibase.utils

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baijiayun.bjyutils.log.LPLogger

/** A vertical list manager that survives a data change racing a layout pass. */
class LinearLayoutWrapManager(context: Context) : LinearLayoutManager(context) {
    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            LPLogger.e("LinearLayoutWrapManager", e.toString())
        }
    }
}
