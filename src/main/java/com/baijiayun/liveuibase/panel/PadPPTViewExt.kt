package com.baijiayun.liveuibase.panel

import com.baijiayun.liveuibase.ppt.PadPPTView
import com.baijiayun.liveuibase.speaklist.SwitchableStatus

/** The PPT's slot in the call form BaseMainVideoFragment uses. */
fun PadPPTView.getPptStatus(): SwitchableStatus = pptStatus
