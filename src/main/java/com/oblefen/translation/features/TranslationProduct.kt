package com.oblefen.translation.features

/**
 * The older screens joined into this version: each legacy entry's key, title and the Fragment
 * class that ProductFragmentHost opens for it. "stories" has its own activity.
 */
object TranslationProduct {
    private val legacy = linkedMapOf(
        "stories" to ("英语故事" to null),
        "home" to ("听说练习" to "com.oblefen.translation.main.HomeFragment"),
        "voice" to ("语音速译" to "com.oblefen.translation.main.VoiceFragment"),
        "learn" to ("学习资料" to "com.oblefen.translation.main.LearnGod"),
        "news" to ("教育资讯" to "com.oblefen.translation.news.EdNewsFragment"),
        "headlines" to ("热点新闻" to "com.oblefen.translation.news.NewsCellFragment"),
        "more" to ("更多服务" to "com.oblefen.translation.main.MineFragment"),
    )

    val legacyEntries: List<Pair<String, String>> = legacy.map { (key, entry) -> key to entry.first }

    /** The Fragment class name of a legacy key, or null for a key with no class here. */
    fun legacyClass(key: String): String? = legacy[key]?.second
}
