/*
 * Slot, role and content tags used by Switchable items.
 */
package com.baijiayun.liveuibase.speaklist

enum class SwitchableStatus { MainVideo, MaxScreen, SpeakList, None }

enum class SwitchableType { MainItem, PPT, SpeakItem }

enum class SpeakItemType { PPT, Placeholder, Video }
