package com.baijiayun.videoplayer.ui.bean

/** The trial limit: a visitor may watch up to this second; Int.MAX_VALUE means no limit. */
class VisitorModel(var seconds: Int = Int.MAX_VALUE, var tip: String = "")
