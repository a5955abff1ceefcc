/*
 * Shows a Spanish reading page built from two bundled JSON asset arrays: a horizontal strip of
 * word cards from the course file, then article cards filtered by difficulty and shown in pages of
 * ten. render rebuilds the whole body from the fields articles, filter and pageSize, so each
 * filter choice or load-more tap changes a field and calls render again. onCreateView must run
 * first because it loads the articles and creates body. filter and pageSize survive recreation
 * through onSaveInstanceState under the keys "filter" and "count".
 */
package com.oblefen.translation.features

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.fragment.app.Fragment
import org.json.JSONArray
import org.json.JSONObject

class SpanishMagazineFragment : Fragment() {
    /**
     * Assigned in onCreateView; reading it before then throws an uninitialized-property exception.
     */
    private lateinit var body: LinearLayout
    /**
     * Number of matching articles shown; each load-more tap adds 10, and choosing a filter sets it
     * back to 10.
     */
    private var pageSize = 10
    /**
     * Holds either "全部", which matches every article, or a difficulty code compared exactly with
     * each article's "difficulty" field.
     */
    private var filter = "全部"
    private var articles: List<JSONObject> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        pageSize = savedInstanceState?.getInt("count") ?: 10
        filter = savedInstanceState?.getString("filter") ?: "全部"
        // On a read or parse failure the previously loaded articles are kept.
        try {
            val source = JSONArray(context.assets.open("product/spanish_articles.json").bufferedReader().use { it.readText() })
            articles = (0 until source.length()).map { source.getJSONObject(it) }
        } catch (_: Exception) { }
        body = LearningUi.column(context, 18)
        return ScrollView(context).apply { setBackgroundColor(0xFFF0F6F8.toInt()); addView(body) }
    }

    /**
     * Runs after onCreateView has assigned body and loaded the articles.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = render()

    private fun render() {
        val context = requireContext()
        val ui = LearningUi
        body.removeAllViews()
        body.addView(ui.text(context, "LECTURAS / ESPAÑOL", 11f, true).apply { setTextColor(0xFF087183.toInt()); letterSpacing = .12f })
        body.addView(ui.text(context, "西语阅读室", 30f, true))
        body.addView(ui.text(context, "${articles.size} 篇双语阅读，走进西语日常", 13f).apply { setTextColor(0xFF6B7280.toInt()) })
        // The course file is read again on every render, including each filter or load-more tap.
        // On failure an empty array is used and the word section is left out.
        val words = try {
            JSONArray(context.assets.open("product/courses.json").bufferedReader().use { it.readText() })
        } catch (_: Exception) { JSONArray() }
        if (words.length() > 0) {
            body.addView(ui.text(context, "每日一词", 18f, true))
            body.addView(LinearLayout(context).apply {
                for (index in 0 until words.length()) {
                    val word = words.getJSONObject(index)
                    val card = ui.card(context)
                    // If a cover is missing or unreadable, only the image is dropped; the card
                    // still gets its button.
                    try {
                        card.addView(BrandIconImage(context).apply {
                            adjustViewBounds = true
                            scaleType = ImageView.ScaleType.FIT_CENTER
                            setImageDrawable(context.assets.open(word.optString("cover")).use { Drawable.createFromStream(it, null) })
                        }, LinearLayout.LayoutParams(MATCH_PARENT, ui.dp(context, 76)))
                    } catch (_: Exception) { }
                    card.addView(ui.button(context, "阅读词条 ${index + 1}") {
                        ProductContentActivity.open(context, "course", index)
                    })
                    addView(card, LinearLayout.LayoutParams(ui.dp(context, 270), WRAP_CONTENT).apply { marginEnd = ui.dp(context, 12) })
                }
            }.let { app -> HorizontalScrollView(context).apply { isHorizontalScrollBarEnabled = false; addView(app) } })
        }
        ui.actions(context, body,
            "全部" to { choose("全部") },
            "初级" to { choose("BEGINNER") },
            "中级" to { choose("INTERMEDIATE") },
            "高级" to { choose("ADVANCED") })
        // withIndex keeps each article's position in the full list, so the label and the opened
        // story use that position. Example: if the first ADVANCED match sits at index 7, its card
        // shows "8" and opens story 7.
        val visible = articles.withIndex().filter { filter == "全部" || it.value.optString("difficulty") == filter }
        visible.take(pageSize).forEach { (index, article) ->
            val card = ui.card(context)
            // Any difficulty other than INTERMEDIATE or ADVANCED, including an empty one, is
            // labelled 初级. Such an article appears only under 全部, because the 初级 filter matches
            // the exact code BEGINNER.
            card.addView(ui.text(context, "${index + 1}  /  ${when (article.optString("difficulty")) { "INTERMEDIATE" -> "中级"; "ADVANCED" -> "高级"; else -> "初级" }}", 11f, true).apply { setTextColor(0xFF087183.toInt()) })
            card.addView(ui.text(context, article.optString("titleEs"), 24f, true))
            card.addView(ui.text(context, article.optString("title"), 17f))
            card.addView(ui.text(context, article.optString("summary"), 13f).apply { setTextColor(0xFF6B7280.toInt()) })
            card.addView(ui.button(context, "阅读全文") {
                ProductContentActivity.open(context, "spanish_story", index)
            })
            body.addView(card)
        }
        // Example with 25 matches: 10 are shown with the button, then 20 with the button, then all
        // 25 with the count line once pageSize reaches 30.
        if (visible.size > pageSize) {
            body.addView(ui.primary(context, "加载更多文章") { pageSize += 10; render() })
        } else {
            body.addView(ui.text(context, "已显示 ${visible.size} 篇文章", 12f).apply { gravity = Gravity.CENTER; setTextColor(0xFF6B7280.toInt()) })
        }
    }

    /**
     * Switching filters restarts paging at 10, even when the same filter is chosen again.
     */
    private fun choose(value: String) { filter = value; pageSize = 10; render() }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("count", pageSize)
        outState.putString("filter", filter)
        super.onSaveInstanceState(outState)
    }
}
