/* Stand-in for the BaiJiaYun live SDK's view-model factory (com.baijiayun.livebase.base): builds a view model with the given function. */
package com.baijiayun.livebase.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class BaseViewModelFactory<VM : ViewModel>(private val create: () -> VM) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = create() as T
}
