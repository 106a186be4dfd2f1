package com.baijiayun.liveuibase.ascamera

/** What the error panel asks of the activity that hosts it. */
interface AsCameraListener {
    val isReconnect: Boolean

    fun reEnterRoom(checkUnique: Boolean, reconnect: Boolean)

    fun dismissErrorDlg()
}
