/* Stand-in for the BaiJiaYun utils' Kotlin helpers (com.baijiayun.bjyutils.kt): dp sizes, view detaching, the status bar and the foreground check. */
package com.baijiayun.bjyutils.kt

import android.app.ActivityManager
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.Window

val Int.dp: Int get() = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

val Float.dp: Float get() = this * Resources.getSystem().displayMetrics.density

fun View.removeViewFromParent() {
    (parent as? ViewGroup)?.removeView(this)
}

/** Lays the content under a transparent status bar. */
fun immersiveStatusBar(window: Window) {
    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    window.statusBarColor = Color.TRANSPARENT
}

val Context.isAppForeground: Boolean
    get() = (getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).runningAppProcesses?.any {
        it.processName == packageName && it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
    } == true
