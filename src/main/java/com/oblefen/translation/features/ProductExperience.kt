/*
 * Holds the fixed tab list, the starting tab index and the variant key that ProductHomeActivity
 * reads; extraPage accepts no key and throws IllegalArgumentException with it.
 */
package com.oblefen.translation.features

import androidx.fragment.app.Fragment

object ProductExperience {
    const val initialTab = 0
    const val key = "sync"
    val tabs = listOf(
        ExperienceTab("voice", "语音", "语音", "mic"),
        ExperienceTab("text", "文字", "文字", "translate"),
        ExperienceTab("history", "记录", "记录", "history"),
        ExperienceTab("mine", "我的", "我的", "user"),
    )

    fun extraPage(key: String): Fragment = throw IllegalArgumentException(key)
}
