package com.baijiayun.liveuibase.ascamera.error

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** What the error panel shows and what its positive button does; an empty text hides its view. */
class ErrorViewModel : ViewModel() {
    var handlerWay = ErrorFragment.ErrorType.ERROR_HANDLE_NOTHING
    val title = MutableLiveData("")
    val content = MutableLiveData("")
    val positive = MutableLiveData("")
    val negative = MutableLiveData("")
}
