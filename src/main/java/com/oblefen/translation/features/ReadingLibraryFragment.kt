/*
 * Shows a scrollable reading library that lists either phrase topics or bilingual stories from
 * bundled JSON assets, followed by a tools card. onCreateView restores the level, tab and page
 * count, loads the stories, and builds a fixed header above a ScrollView whose inner column is
 * kept in body. render clears and rebuilds that column from the tab, level, count and stories
 * fields. The tab buttons, the level filter and the load-more button change those fields and then
 * call render again, and onSaveInstanceState stores them under the keys onCreateView reads.
 */
package com.oblefen.translation.features

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.fragment.app.Fragment
import com.oblefen.translation.R
import org.json.JSONArray
import org.json.JSONObject

// Product mode; compared with "en" and "cn" to pick the interface variant.
private const val INTERFACE_MODE = "sync"

class ReadingLibraryFragment : Fragment() {
    /**
     * INTERFACE_MODE is "sync", which is not "en", so the story list is the starting tab and no
     * tab switch buttons are drawn.
     */
    private var tab: String = if (INTERFACE_MODE == "en") "短语" else "故事"
    /**
     * count is how many matching stories are shown, and each load-more tap raises it by 10.
     */
    private var level: String = "全部"; private var count = 10
    /**
     * body must be assigned in onCreateView before render runs, because render only refills it.
     */
    private var stories: List<JSONObject> = emptyList(); private lateinit var body: LinearLayout
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // When there is no saved state, each field falls back to its default, and these keys match
        // the ones written in onSaveInstanceState.
        level = savedInstanceState?.getString("level") ?: "全部"; tab = savedInstanceState?.getString("section") ?: if (INTERFACE_MODE == "en") "短语" else "故事"; count = savedInstanceState?.getInt("count") ?: 10
        val c = requireContext(); val p = LearningUi
        // On a read or parse failure the previously loaded stories are kept.
        stories = runCatching { val a = JSONArray(c.assets.open("product/stories.json").bufferedReader().use { it.readText() }); (0 until a.length()).map { a.getJSONObject(it) } }.getOrDefault(stories)
        val root = p.column(c, 0).apply { layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT); setBackgroundColor(0xFFF0F6F8.toInt()) }
        // The scroll view is given zero height with weight 1, so it fills whatever space the
        // header leaves.
        root.addView(ProductWorkbenchUi.section(c, if (INTERFACE_MODE == "cn") "英文故事" else "学习天地", if (INTERFACE_MODE == "cn") "从一篇分级阅读开始" else "场景短语 · 每日一句 · 分级阅读")); body = p.column(c, 18); val scroll = ScrollView(c).apply { addView(body) }; root.addView(scroll, LinearLayout.LayoutParams(MATCH_PARENT, 0, 1f)); return root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = render()
    private fun render() {
        // Each render starts from an empty body, so repeated calls never duplicate cards.
        val c = requireContext(); val p = LearningUi; body.removeAllViews()
        if (INTERFACE_MODE == "en") p.actions(c, body, "场景短语" to { tab = "短语"; render() }, "英文故事" to { tab = "故事"; render() }, "每日一句" to { ProductContentActivity.open(c, "daily") })
        if (tab == "短语") {
            body.addView(p.text(c, "把英语带进生活", 24f, true))
            body.addView(p.text(c, "按真实场景学习，一句一句用起来", 13f).apply { setTextColor(0xFF6B7280.toInt()) })
            // A missing or malformed phrases file yields an empty array, so no phrase cards
            // appear.
            val phrases = runCatching { JSONArray(c.assets.open("product/phrases.json").bufferedReader().use { it.readText() }) }.getOrDefault(JSONArray())
            repeat(phrases.length()) { i ->
                val j = phrases.getJSONObject(i); val card = p.card(c)
                // Cards are numbered from their position, so index 0 shows "01" and index 9 shows
                // "010".
                card.addView(p.text(c, "0${i + 1}", 30f, true).apply { setTextColor(0xFF087183.toInt()) })
                card.addView(p.text(c, j.optString("title"), 21f, true))
                card.addView(p.text(c, j.optString("subtitle"), 13f).apply { setTextColor(0xFF6B7280.toInt()) })
                // The card index is passed along so the opened screen can find the same phrase
                // group.
                card.addView(p.button(c, "学习 ${j.optJSONArray("phrases")?.length() ?: 0} 句") { ProductContentActivity.open(c, "phrases", i) })
                body.addView(card)
            }
        } else {
            p.actions(c, body, "全部" to { filter("全部") }, "初级" to { filter("初级") }, "中级" to { filter("中级") }, "高级" to { filter("高级") })
            // withIndex runs before filter, so each card keeps its position in the full story
            // list. For example, when only one level is shown, the first card may carry index 4.
            val indexed = stories.withIndex().filter { level == "全部" || it.value.optString("level") == level }
            body.addView(p.text(c, "$level · ${indexed.size} 篇双语故事", 12f).apply { setTextColor(0xFF6B7280.toInt()) })
            // With 25 matching stories and count 10, ten cards plus the load-more button are
            // shown. After two taps count is 30 and the button disappears.
            indexed.take(count).forEach { (index, s) ->
                val card = p.card(c).apply { setPadding(p.dp(c, 20), p.dp(c, 18), p.dp(c, 20), p.dp(c, 18)) }
                card.addView(p.text(c, "${s.optString("level")}  /  ${s.optInt("readTime", 3)} 分钟阅读", 11f, true).apply { setTextColor(0xFF087183.toInt()) })
                card.addView(p.text(c, s.optString("title"), 22f, true))
                if (s.optString("titleCN").isNotBlank()) card.addView(p.text(c, s.optString("titleCN"), 14f).apply { setTextColor(0xFF6B7280.toInt()) })
                // Newlines become spaces and the text is cut to 120 characters before the
                // three-line ellipsis applies.
                card.addView(p.text(c, s.optString("content").replace("\n", " ").take(120), 13f).apply { maxLines = 3; ellipsize = TextUtils.TruncateAt.END; setTextColor(0xFF6B7280.toInt()) })
                card.addView(p.button(c, "阅读故事") { ProductContentActivity.open(c, "story", index) }); body.addView(card)
            }
            if (indexed.size > count) body.addView(p.button(c, "加载更多故事") { count += 10; render() })
        }
        val tools = p.card(c); body.addView(tools)
        p.menuRow(c, tools, "快速背单词", "新词、复习与完整词库", R.drawable.ry_book) { QuickWordActivity.open(c, "all") }
        if (INTERFACE_MODE == "en") p.menuRow(c, tools, "拍照学习历史", "把识物时发现的词汇再看一遍", R.drawable.ry_camera) { ProductContentActivity.open(c, "photo_history") }
    }
    /**
     * Changing the level resets the page size to 10 before redrawing.
     */
    private fun filter(value: String) { level = value; count = 10; render() }
    /**
     * These keys must stay in step with the ones read in onCreateView.
     */
    override fun onSaveInstanceState(outState: Bundle) { outState.putString("level", level); outState.putString("section", tab); outState.putInt("count", count); super.onSaveInstanceState(outState) }
}
