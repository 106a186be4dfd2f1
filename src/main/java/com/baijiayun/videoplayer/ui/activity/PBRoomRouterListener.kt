package com.baijiayun.videoplayer.ui.activity

/** The playback screen's router, handed to its component presenters. */
interface PBRoomRouterListener
