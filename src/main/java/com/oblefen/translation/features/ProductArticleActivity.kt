/*
 * Shows bilingual stories loaded from a bundled JSON asset, first as a searchable list and then
 * one story at a time with its English text or its translation. Both screens are rebuilt inside
 * the same body layout, and selected decides which one shows, with -1 meaning the list. Fields
 * keep the search text, the chosen index and the language toggle across rebuilds, and the index
 * and toggle also survive recreation through the saved state.
 */
package com.oblefen.translation.features

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast
import com.oblefen.translation.act.BaseActivity
import me.jessyan.autosize.internal.CancelAdapt
import org.json.JSONArray
import org.json.JSONObject

/** Bilingual English story reader with search, read-aloud, copy and bookmarks. */
class ProductArticleActivity : BaseActivity(), CancelAdapt {
    companion object { fun open(c: Context) { c.startActivity(Intent(c, ProductArticleActivity::class.java)) } }

    private lateinit var api: GatewayFeatures
    private lateinit var body: LinearLayout
    private var articles: List<JSONObject> = emptyList()
    private var selected = -1
    private var translated = false
    /**
     * Not saved in the instance state, so recreation starts with an empty search.
     */
    private var keyword = ""
    private val prefs by lazy { getSharedPreferences("translation_reading", MODE_PRIVATE) }

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        api = GatewayFeatures(this)
        selected = state?.getInt("article", -1) ?: -1
        translated = state?.getBoolean("translated", false) ?: false
        body = LearningUi.screen(this, "英语故事")
        // A missing or malformed asset is swallowed and articles stays empty, so the list shows
        // zero stories and the not-found message.
        runCatching {
            assets.open("translation/articles.json").bufferedReader().use { reader ->
                val array = JSONArray(reader.readText())
                articles = (0 until array.length()).map(array::getJSONObject)
            }
        }
        // A restored index outside the loaded range, say 5 when 3 stories load, falls back to the
        // list.
        if (selected !in articles.indices) list() else detail()
    }

    private fun list() {
        val ui = LearningUi
        selected = -1
        body.removeAllViews()
        body.addView(ui.text(this, "读一个故事，积累一点表达", 23f, true))
        body.addView(ui.text(this, "${articles.size} 篇双语故事 · 支持朗读与收藏", 12f).apply { setTextColor(0xff6b7280.toInt()) })
        val search = EditText(this).apply {
            hint = "搜索故事标题"
            // Coming back from a story keeps the search that filters the list.
            setText(keyword)
            textSize = 15f
            setTextColor(0xff111827.toInt())
            setHintTextColor(0xff6b7280.toInt())
            setSingleLine()
            background = ui.surface(this@ProductArticleActivity, 0xffffffff.toInt(), 12, true)
            setPadding(ui.dp(this@ProductArticleActivity, 14), 0, ui.dp(this@ProductArticleActivity, 14), 0)
            minHeight = ui.dp(this@ProductArticleActivity, 48)
        }
        body.addView(search)
        val results = ui.column(this, 0)
        body.addView(results)
        search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                keyword = s.toString(); showArticles(results)
            }
            override fun afterTextChanged(s: Editable?) = Unit
        })
        showArticles(results)
    }

    private fun showArticles(layout: LinearLayout) {
        val ui = LearningUi
        layout.removeAllViews()
        val found = articles.mapIndexedNotNull { index, article ->
            val title = article.optString("title")
            // Matching ignores case, and an empty keyword matches every title; each hit keeps its
            // position in articles, so the button opens the right story and reads the right
            // bookmark.
            if (!title.contains(keyword, ignoreCase = true)) null else index to article
        }
        if (found.isEmpty()) layout.addView(ui.text(this, "没有找到相关故事，换个关键词试试", 15f))
        found.forEach { (index, article) ->
            layout.addView(ui.card(this).apply {
                addView(ui.text(this@ProductArticleActivity, article.optString("title"), 18f, true))
                // Line breaks become spaces and the preview is cut to 130 characters before the
                // three-line ellipsis trims it further.
                val preview = article.optString("content").replace("\n", " ").take(130)
                val summary = ui.text(this@ProductArticleActivity, "$preview…", 13f)
                summary.maxLines = 3
                summary.ellipsize = TextUtils.TruncateAt.END
                summary.setTextColor(0xff6b7280.toInt())
                addView(summary)
                val saved = prefs.getBoolean("saved-$index", false)
                addView(ui.button(this@ProductArticleActivity, if (saved) "阅读故事 · 已收藏" else "阅读故事") {
                    selected = index; translated = false; detail()
                })
            })
        }
    }

    private fun detail() {
        val ui = LearningUi
        // Each language switch rebuilds through here, so read-aloud of the previous text is
        // cancelled first.
        api.cancel()
        body.removeAllViews()
        val article = articles[selected]
        body.addView(ui.button(this, "返回故事列表") { api.cancel(); list() })
        body.addView(ui.text(this, article.optString("title"), 25f, true))
        // The same text feeds read-aloud, with a language code matching the toggle, and copy.
        val text = article.optString(if (translated) "translation" else "content")
        ui.actions(this, body,
            "英文原文" to { translated = false; detail() },
            "中文译文" to { translated = true; detail() })
        ui.actions(this, body,
            "朗读" to { api.speak(this, text, if (translated) "zh" else "en") { state ->
                if (state == "error") Toast.makeText(this, "朗读暂时不可用，请稍后重试", Toast.LENGTH_SHORT).show()
            } },
            "复制" to { ui.copy(text) },
            "收藏" to {
                // Bookmarks are keyed by article index, the same key the list reads for its button
                // label.
                val next = !prefs.getBoolean("saved-$selected", false)
                prefs.edit().putBoolean("saved-$selected", next).apply()
                Toast.makeText(this, if (next) "已收藏文章" else "已取消收藏", Toast.LENGTH_SHORT).show()
            })
        // Only the shown text falls back to the placeholder; read-aloud and copy get the raw
        // field.
        body.addView(ui.text(this, text.ifBlank { "当前故事暂无对应译文" }, 18f).apply {
            setLineSpacing(ui.dp(this@ProductArticleActivity, 8).toFloat(), 1.15f)
            setTextIsSelectable(true)
        })
    }

    /**
     * Back from a story returns to the list; from the list it finishes as usual.
     */
    override fun onBackPressed() { if (selected >= 0) { api.cancel(); list() } else super.onBackPressed() }
    override fun onSaveInstanceState(out: Bundle) {
        out.putInt("article", selected); out.putBoolean("translated", translated); super.onSaveInstanceState(out)
    }
    override fun onStop() { api.cancel(); super.onStop() }
}
