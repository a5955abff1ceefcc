/*
 * A flashcard screen that loads a bundled JSON word list, picks a study queue by mode, and shows
 * one word card at a time. makeQueue chooses the words and clamps the index. render clears and
 * rebuilds both the body and the footer after most state changes. change, answer and next update
 * mode, index and revealed, then call back into makeQueue or render. Answers go to StudyProgress
 * and to a private SharedPreferences file of known/unknown marks, which the review and marked
 * queues read back.
 */
package com.oblefen.translation.features

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.oblefen.translation.act.BaseActivity
import me.jessyan.autosize.internal.CancelAdapt
import org.json.JSONArray
import org.json.JSONObject
import kotlin.random.Random

class QuickWordActivity : BaseActivity(), CancelAdapt {
    companion object {
        /**
         * Any mode other than new, review, marked or daily falls through to the full word list in
         * makeQueue and to the full-library description in render.
         */
        fun open(c: Context, mode: String) = c.startActivity(
            Intent(c, QuickWordActivity::class.java).putExtra("mode", mode)
        )
    }
    private lateinit var progress: StudyProgress
    private lateinit var store: LearningStore
    private lateinit var api: GatewayFeatures
    /**
     * Holds one entry per word, "known" or "unknown", and each answer overwrites the previous one.
     */
    private val marks: SharedPreferences by lazy { getSharedPreferences("word_learning_marks", MODE_PRIVATE) }
    private lateinit var body: LinearLayout
    private lateinit var footer: LinearLayout
    private var words = emptyList<JSONObject>()
    /**
     * Derived from words by makeQueue according to mode, and index always refers into this list.
     */
    private var queue = emptyList<JSONObject>()
    private var mode = "all"
    private var index = 0
    private var revealed = false

    override fun onCreate(s: Bundle?) {
        super.onCreate(s)
        // Saved state is read before the intent extra, so a recreated screen keeps a mode chosen
        // later through change.
        mode = s?.getString("mode") ?: intent.getStringExtra("mode") ?: "all"
        // A restored index may be out of range for the rebuilt queue, and makeQueue clamps it.
        index = s?.getInt("index") ?: 0
        revealed = s?.getBoolean("revealed") ?: false
        progress = StudyProgress(this)
        store = LearningStore(this)
        api = GatewayFeatures(this)
        body = LearningUi.screen(this,
            when (mode) { "daily" -> "每日 50 词"; "marked" -> "我的标记词汇"; else -> "快速背单词" })
        footer = LearningUi.column(this, 16)
        // Footer goes on the screen root, two levels above the body
        ((body.parent as View).parent as LinearLayout).addView(footer)
        // If the asset is missing or malformed, the exception is swallowed and words stays empty,
        // so render shows the empty-queue message.
        try {
            val raw = assets.open("translation/words.json").bufferedReader().use { it.readText() }
            val arr = JSONArray(raw)
            val seen = mutableSetOf<String>()
            // seen.add returns false for a repeated "word" value, so only the first entry with
            // each word is kept.
            words = (0 until arr.length()).map { arr.getJSONObject(it) }.filter { seen.add(it.optString("word")) }
        } catch (_: Exception) {}
        makeQueue(); render()
    }

    private fun makeQueue() {
        val seen = progress.seenWords()
        queue = when (mode) {
            "review" -> words.filter { progress.due(it.optString("word")) || marks.getString(it.optString("word"), "") == "unknown" }
            "new" -> words.filter { it.optString("word") !in seen }.take(20)
            "marked" -> words.filter { marks.getString(it.optString("word"), "") == "unknown" }
            // Seeded with today's date so the daily list stays the same all day
            "daily" -> words.shuffled(Random(LearningStore.today().hashCode().toLong())).take(50)
            else -> words
        }
        // Clamps stale or restored positions, for example index 30 with 20 new words becomes 19.
        // For an empty queue lastIndex is -1, so the range collapses to 0..0.
        index = index.coerceIn(0, maxOf(0, queue.lastIndex))
    }

    private fun render() {
        // Both containers are emptied because everything below re-adds every view on each call.
        body.removeAllViews(); footer.removeAllViews()
        if (mode != "daily") LearningUi.actions(this, body,
            "学习新词" to { change("new") }, "待复习" to { change("review") },
            "全部词库" to { change("all") })
        val summary = LearningUi.card(this)
        summary.addView(LearningUi.text(this, "已学习 ${progress.learned()}   已掌握 ${progress.masteredCount()}   今日 ${progress.todayCount()}", 13f, true))
        val desc = when (mode) {
            "new" -> "本轮选择 20 个未学习单词"
            "review" -> "到期单词与标记不认识的词"
            "marked" -> "你明确标记为不认识的单词"
            "daily" -> "${LearningStore.today()} · 今日固定 50 词"
            else -> "完整词库 · ${words.size} 词"
        }
        summary.addView(LearningUi.text(this, desc, 12f).apply { setTextColor(0xFF6B7280.toInt()) })
        body.addView(summary)
        if (queue.isEmpty()) {
            body.addView(LearningUi.text(this, if (mode == "review" || mode == "marked") "当前没有待复习单词" else "本轮新词已学完", 23f, true))
            body.addView(LearningUi.text(this, "学习记录会持续保存，也可以切换到完整词库。", 14f)); return
        }
        val item = queue[index]; val word = item.optString("word")
        val card = LearningUi.card(this).also { body.addView(it) }
        card.addView(LearningUi.text(this, "${index + 1} / ${queue.size}     ${item.optString("category")}", 12f).apply { setTextColor(0xFF6B7280.toInt()) })
        card.addView(LearningUi.text(this, word, 34f, true))
        card.addView(LearningUi.text(this, item.optString("pronunciation"), 15f).apply { setTextColor(0xFF6B7280.toInt()) })
        card.addView(LearningUi.button(this, "听发音") { api.speak(this, word, "en") })
        if (revealed) {
            card.addView(LearningUi.text(this, item.optString("meaning"), 24f, true))
            // Only example1 and example2 are checked, and a blank example is skipped together with
            // its translation.
            for (i in 1..2) if (item.optString("example$i").isNotBlank()) {
                card.addView(LearningUi.text(this, item.optString("example$i"), 16f))
                card.addView(LearningUi.text(this, item.optString("example${i}Cn"), 14f).apply { setTextColor(0xFF6B7280.toInt()) })
            }
        } else {
            card.addView(LearningUi.text(this, "先试着回忆释义", 16f).apply { gravity = Gravity.CENTER; setTextColor(0xFF6B7280.toInt()); setPadding(0,LearningUi.dp(this@QuickWordActivity,28),0,LearningUi.dp(this@QuickWordActivity,28)) })
        }
        card.addView(LearningUi.button(this, if (store.isFavorite(word, "zh")) "已收藏词汇" else "收藏词汇") {
            // Re-renders so the button label reflects the new favorite state.
            store.toggleFavorite(word, item.optString("meaning"), "en", "zh", item.toString()); render()
        })
        if (revealed) {
            LearningUi.text(this, "按真实掌握情况选择", 12f).also { it.setTextColor(0xFF6B7280.toInt()); body.addView(it) }
            LearningUi.actions(this, footer, "不认识" to { answer(false, word) }, "认识" to { answer(true, word) })
        }
        if (!revealed) footer.addView(LearningUi.primary(this, "翻卡查看释义") { revealed = true; render() })
        // Going back stops at the first card and hides the meaning again.
        LearningUi.actions(this, footer, "上一个" to { api.cancel(); index = (index - 1).coerceAtLeast(0); revealed = false; render() }, "下一个" to { next() })
    }

    /**
     * Switching mode restarts at the first card with the meaning hidden, and rebuilds the queue
     * for the new mode.
     */
    private fun change(it: String) { mode = it; index = 0; revealed = false; api.cancel(); makeQueue(); render() }
    private fun answer(known: Boolean, word: String) {
        progress.record(word, known)
        // The marked queue includes only words whose latest mark is "unknown". The review queue
        // can still include a word marked "known" when progress reports it as due.
        marks.edit().putString(word, if (known) "known" else "unknown").apply()
        Log.i("QuickWords", "mode=$mode known=$known learned=${progress.learned()}"); next()
    }
    /**
     * Past the last card, a completion screen is shown instead of render. index stays at
     * queue.size until "继续学习" resets it, or until makeQueue clamps it after recreation.
     */
    private fun next() { api.cancel(); revealed = false; index++
        if (index >= queue.size) {
            body.removeAllViews(); footer.removeAllViews()
            body.addView(LearningUi.text(this, "本轮学习完成", 26f, true))
            body.addView(LearningUi.text(this, "已学习 ${progress.learned()} 词 · 已掌握 ${progress.masteredCount()} 词\n标记和复习进度已保存。", 16f))
            // Rebuilding the queue lets answers recorded this round change which words the next
            // round holds.
            footer.addView(LearningUi.primary(this, "继续学习") { index = 0; makeQueue(); render() })
        } else render() }
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("mode", mode)
        outState.putInt("index", index)
        outState.putBoolean("revealed", revealed)
        super.onSaveInstanceState(outState)
    }

    /**
     * Cancels pending gateway work whenever the screen leaves the foreground.
     */
    override fun onStop() { api.cancel(); super.onStop() }
    /**
     * Closes both stores here, so neither store is used after this point.
     */
    override fun onDestroy() { progress.close(); store.close(); super.onDestroy() }
}
