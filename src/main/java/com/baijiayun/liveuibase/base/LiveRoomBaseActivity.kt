package com.baijiayun.liveuibase.base

import androidx.appcompat.app.AppCompatActivity

/** Base of the activities that host a live room. */
open class LiveRoomBaseActivity : AppCompatActivity()
