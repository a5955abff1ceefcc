/*
 * Runs a timed vocabulary quiz: a question bank is read from a bundled JSON asset, and each round
 * draws the questions of one difficulty in shuffled order. render() picks between a home page,
 * with lifetime stats from SharedPreferences and difficulty cards, and a play page for the current
 * question. On the play page, a Runnable on the main Handler counts down 30 seconds from an
 * elapsed-realtime deadline, and answer() settles each question exactly once. Results are saved to
 * prefs after every answer, and lifecycle callbacks pause, resume and save the clock and the round
 * state.
 */
package com.oblefen.translation.features

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment
import com.oblefen.translation.BuildConfig
import org.json.JSONArray
import org.json.JSONObject

class WordChallengeFragment : Fragment() {
    private val handler = Handler(Looper.getMainLooper())
    private lateinit var body: LinearLayout
    private lateinit var footer: LinearLayout
    private var api: GatewayFeatures? = null
    /**
     * bank holds every question from the asset, while questions holds only the current round's
     * shuffled subset, indexed by index.
     */
    private var bank: List<JSONObject> = emptyList()
    private var questions: List<JSONObject> = emptyList()
    private var difficulty = 1
    private var index = 0
    private var correct = 0
    private var answered = 0
    private var streak = 0
    private var bestStreak = 0
    /**
     * Ensures the "games" counter is incremented only once per round, at its first settled answer.
     */
    private var startedStat = false

    private var timerLabel: TextView? = null
    private var timerBar: ProgressBar? = null
    /**
     * deadline is an elapsedRealtime timestamp and remaining holds milliseconds left; settled is
     * true once the current question has been answered or has timed out.
     */
    private var deadline = 0L
    private var remaining = 30_000L
    private var running = false
    private var settled = false
    private var answerUi: ((String) -> Unit)? = null
    private val tick: Runnable = object : Runnable {
        override fun run() {
            // Returning without reposting stops the loop, and resumeClock() restarts it with a
            // fresh deadline.
            if (!running || settled || !isResumed || isHidden) return
            remaining = (deadline - SystemClock.elapsedRealtime()).coerceAtLeast(0L)
            // Rounds up to whole seconds: 1 ms shows "1 秒" and 30000 ms shows "30 秒".
            timerLabel?.text = "${(remaining + 999) / 1000} 秒"
            // Maps 30000 ms onto the bar's 0–100 range: 30000/300 = 100 and 15000/300 = 50.
            timerBar?.progress = (remaining / 300L).toInt()
            // Running out of time settles the question with an empty selection, which answer()
            // logs as a timeout.
            if (remaining <= 0L) answer("") else handler.postDelayed(this, 200)
        }
    }

    /**
     * Standalone mode starts a round immediately, and leaving the results page finishes the host
     * activity.
     */
    private val standalone: Boolean get() = arguments?.getBoolean("play") == true
    private val prefs: SharedPreferences get() = requireContext().getSharedPreferences("product_word_challenge", Context.MODE_PRIVATE)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val c = requireContext()
        val u = LearningUi
        // The previous bank is kept when the asset can't be read.
        try {
            val a = JSONArray(c.assets.open("product/word_challenge.json").bufferedReader().use { it.readText() })
            bank = (0 until a.length()).map { a.getJSONObject(it) }
        } catch (_: Exception) { }
        // body sits inside a ScrollView that takes the remaining height; footer stays pinned below
        // it.
        body = u.column(c, 20)
        savedInstanceState?.let { b ->
            difficulty = b.getInt("difficulty", 1); index = b.getInt("index"); correct = b.getInt("correct")
            answered = b.getInt("answered"); streak = b.getInt("streak"); bestStreak = b.getInt("best")
            running = b.getBoolean("running"); remaining = b.getLong("remaining", 30_000L)
            startedStat = b.getBoolean("startedStat")
            val ids = b.getIntArray("ids")?.toSet().orEmpty()
            // Only question ids are saved, so they are matched back against the freshly loaded
            // bank, and ids no longer found are dropped.
            questions = b.getIntArray("ids")?.toList()?.mapNotNull { id -> bank.firstOrNull { it.optInt("id") == id } }.orEmpty()
            settled = b.getBoolean("settled")
            // Re-enter fail-safe: a restored settled question continues to the next.
            if (running && settled) { index++; settled = false; remaining = 30_000L; if (index >= questions.size) running = false }
        }
        val root = u.column(c, 0).apply { layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT); setBackgroundColor(0xFFF0F6F8.toInt()) }
        root.addView(ProductWorkbenchUi.section(c, if (BuildConfig.FLAVOR == "kor") "韩语词汇挑战" else "词汇挑战", (if (BuildConfig.FLAVOR == "kor") "看韩语，选中文" else "看英文，选释义") + " · 每题 30 秒"))
        root.addView(ScrollView(c).apply { isFillViewport = true; addView(body) }, LinearLayout.LayoutParams(MATCH_PARENT, 0, 1f))
        footer = u.column(c, 16)
        root.addView(footer)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        api = GatewayFeatures(viewLifecycleOwner)
        // A restored instance keeps its saved round instead of starting a new one.
        if (standalone && savedInstanceState == null) {
            difficulty = arguments?.getInt("difficulty", 1) ?: 1
            startRound()
        }
        render()
    }

    private fun render() {
        // body and footer exist only while a view does, so rebuilding is skipped otherwise.
        if (view == null) return
        body.removeAllViews(); footer.removeAllViews()
        // Only a running round with a valid question shows the play page.
        if (!running || index !in questions.indices) home() else play()
    }

    private fun home() {
        // Reaching the home page always ends the round and stops the countdown.
        running = false; handler.removeCallbacks(tick)
        val c = requireContext(); val u = LearningUi
        body.addView(u.card(c).apply {
            addView(u.text(c, "你的挑战记录", 13f, true))
            addView(u.text(c, "${prefs.getInt("games", 0)} 场挑战    ${prefs.getInt("bestScore", 0)} 最高分", 22f, true))
            addView(u.text(c, "累计答对 ${prefs.getInt("correct", 0)} 题 · 最佳连胜 ${prefs.getInt("streak", 0)}", 12f).apply { setTextColor(0xFF6B7280.toInt()) })
        })
        body.addView(u.text(c, "选择挑战难度", 22f, true))
        listOf("入门" to "从常用问候和基础词汇开始", "进阶" to "日常表达，练习理解与反应", "挑战" to "复杂表达，检验词汇掌握").forEachIndexed { index, item ->
            val level = index + 1; val count = bank.count { it.optInt("difficulty") == level }
            body.addView(u.card(c).apply {
                setPadding(u.dp(c, 18), u.dp(c, 12), u.dp(c, 18), u.dp(c, 12))
                // The selected level's card is tinted by blending the accent colour 90% toward
                // white.
                background = u.surface(c, if (difficulty == level) ColorUtils.blendARGB(0xFF087183.toInt(), 0xFFFFFFFF.toInt(), 0.90f) else 0xFFFFFFFF.toInt(), 20, true)
                addView(u.text(c, "0$level   ${item.first}${if (difficulty == level) "    ✓" else ""}", 18f, true))
                addView(u.text(c, "${item.second}\n$count 个不重复题目", 12f).apply { setTextColor(0xFF6B7280.toInt()) })
                isClickable = true; isFocusable = true; contentDescription = "选择${item.first}难度"
                setOnClickListener { difficulty = level; render() }
            })
        }
        footer.addView(u.primary(c, "开始挑战") {
            // The round itself is played in WordChallengeActivity, which receives the chosen
            // difficulty as an extra.
            startActivity(Intent(c, WordChallengeActivity::class.java).putExtra("difficulty", difficulty))
        })
        body.addView(u.button(c, "英语发音学习") { ProductStudyActivity.open(c, "phonetics") })
    }

    private fun play() {
        val c = requireContext(); val u = LearningUi; val q = questions[index]
        // Falls back to the "korean" field when an entry has no "english" one.
        val resource = q.optString("english", q.optString("korean")); val answer = q.optString("chinese")
        body.addView(LinearLayout(c).apply {
            gravity = Gravity.CENTER_VERTICAL
            addView(u.text(c, "第 ${answered + 1} 题 · 已答对 $correct 题", 13f, true), LinearLayout.LayoutParams(0, WRAP_CONTENT, 1f))
            timerLabel = u.text(c, "${(remaining + 999) / 1000} 秒", 18f, true).apply { setTextColor(0xFF123B54.toInt()) }
            addView(timerLabel)
        })
        timerBar = ProgressBar(c, null, android.R.attr.progressBarStyleHorizontal).apply {
            max = 100; progress = (remaining / 300L).toInt(); progressTintList = ColorStateList.valueOf(0xFF087183.toInt())
        }
        body.addView(timerBar, LinearLayout.LayoutParams(MATCH_PARENT, u.dp(c, 4)))
        body.addView(u.card(c).apply {
            addView(u.text(c, q.optString("category"), 12f).apply { setTextColor(0xFF6B7280.toInt()) })
            addView(u.text(c, resource, 32f, true))
            addView(u.button(c, "听单词发音") { api?.speak(c, resource, if (q.has("english")) "en" else "kor") })
        })
        val feedback = u.text(c, "", 15f, true).apply { visibility = View.GONE }
        // Shown only after answering; it resets the clock to the full 30 seconds for the next
        // question.
        val next = u.primary(c, "下一题") {
            index++; settled = false; remaining = 30_000L
            // The round is over — finish it (stats were flushed per answer).
            if (index >= questions.size) finishRound()
            else { render(); resumeClock() }
        }.apply { visibility = View.GONE }
        // Up to three distinct wrong meanings plus the answer, shuffled; a bank with fewer
        // distinct meanings yields fewer buttons.
        val choices = bank.map { it.optString("chinese") }.distinct().filter { it != answer }
            .shuffled().take(3).plus(answer).shuffled()
        val buttons = mutableListOf<Button>()
        choices.forEachIndexed { i, text ->
            val button = u.button(c, "${('A' + i)}   $text") { if (!settled) answer(text) }.apply {
                gravity = Gravity.START or Gravity.CENTER_VERTICAL; textSize = 16f
                setPadding(u.dp(c, 18), u.dp(c, 8), u.dp(c, 18), u.dp(c, 8)); tag = text
            }
            buttons.add(button)
            // The height grows with the font scale: at 1.5, 1.5 × 42 = 63 dp beats the 58 dp
            // minimum.
            body.addView(button, LinearLayout.LayoutParams(MATCH_PARENT, u.dp(c, maxOf(58, (resources.configuration.fontScale * 42).toInt())))
                .apply { topMargin = u.dp(c, 10) })
        }
        val hint = u.text(c, q.optString("hint"), 14f).apply { visibility = View.GONE; setTextColor(0xFF6B7280.toInt()) }
        // The hint view is always added but stays hidden; the toggle button appears only for a
        // non-blank hint.
        if (q.optString("hint").isNotBlank()) body.addView(u.button(c, "查看提示") { hint.visibility = if (hint.visibility == View.GONE) View.VISIBLE else View.GONE })
        body.addView(hint); footer.addView(feedback); footer.addView(next)
        footer.addView(u.button(c, "结束本轮") { finishRound() })
        // Captures this page's views so answer() can update them; it is cleared in onDestroyView
        // so no detached views are kept.
        answerUi = { chosen ->
            feedback.visibility = View.VISIBLE
            timerLabel?.text = "已作答"
            buttons.forEach { b -> b.isEnabled = false; b.alpha = if (b.tag == answer) 1f else 0.60f; if (b.tag == answer) { b.background = u.surface(c, 0xFFE1F1E9.toInt(), 22, true); b.setTextColor(0xFF196849.toInt()) } }
            feedback.text = when {
                // streak has already been updated by answer() before this runs.
                chosen == answer -> "回答正确 · 连续答对 $streak 题"
                chosen.isEmpty() -> "时间到，正确释义：$answer"
                else -> "正确释义：$answer"
            }
            feedback.setTextColor(if (chosen == answer) 0xFF196849.toInt() else 0xFFA13A31.toInt())
            next.visibility = View.VISIBLE
        }
        // Starts the countdown from remaining, which is less than 30 seconds after a pause or
        // restore.
        resumeClock()
    }

    private fun startRound() {
        // When no entry matches the difficulty, running stays false and render() falls back to the
        // home page.
        questions = bank.filter { it.optInt("difficulty") == difficulty }.shuffled()
        index = 0; correct = 0; answered = 0; streak = 0; bestStreak = 0; startedStat = false; settled = false; remaining = 30_000L; running = questions.isNotEmpty()
    }

    private fun answer(selected: String) {
        // Guards against a timer tick and a click both settling the same question.
        if (settled || !running || index !in questions.indices) return
        settled = true; handler.removeCallbacks(tick)
        answered++
        val isCorrect = selected == questions[index].optString("chinese")
        if (isCorrect) { correct++; streak++; bestStreak = maxOf(bestStreak, streak) } else streak = 0
        // Stats are saved right after every settled question, so an earned score survives
        // the round being left early.
        prefs.edit().apply {
            if (!startedStat) { putInt("games", prefs.getInt("games", 0) + 1); startedStat = true }
            // Compares this round's running correct count, so the best score can rise mid-round.
            putInt("bestScore", maxOf(prefs.getInt("bestScore", 0), correct))
            // The stored streak is the best ever seen, never the current one.
            putInt("streak", maxOf(prefs.getInt("streak", 0), bestStreak))
            if (isCorrect) putInt("correct", prefs.getInt("correct", 0) + 1)
        }.apply()
        answerUi?.invoke(selected)
        Log.i("WordChallenge", "answered=$answered correct=$correct difficulty=$difficulty timeout=${selected.isEmpty()}")
    }
    private fun finishRound() {
        // Builds the summary page directly rather than through render(), since running is now
        // false and render() would show the home page.
        handler.removeCallbacks(tick); running = false; api?.cancel()
        val c = requireContext(); val u = LearningUi
        body.removeAllViews(); footer.removeAllViews()
        body.addView(u.text(c, "本轮挑战完成", 26f, true))
        body.addView(u.text(c, "$correct / $answered", 42f, true))
        // Integer percentage: 7 correct of 9 answered gives 77%; zero answers shows 0% instead of
        // dividing by zero.
        body.addView(u.text(c, "正确率 ${if (answered == 0) 0 else correct * 100 / answered}%\n最高连胜 $bestStreak · 成绩已保存", 15f))
        // In the embedded case render() shows the home page, because running is false.
        footer.addView(u.primary(c, "返回挑战首页") { if (standalone) activity?.finish() else render() })
    }

    fun exitRound(): Boolean {
        // Asks before leaving a running round; returns false when no round is running.
        if (!running) return false
        // Only the positive button ends the round; the negative button just closes the dialog.
        LearningUi.showDialog(AlertDialog.Builder(requireContext()).setTitle("结束本轮挑战？")
            .setMessage("已回答的成绩已保存。返回后可重新选择难度。")
            .setNegativeButton("继续挑战", null)
            .setPositiveButton("结束") { _, _ -> finishRound() })
        return true
    }
    private fun pauseClock() {
        handler.removeCallbacks(tick)
        // deadline > 0 means the clock has run at least once; the left-over time is kept so
        // resumeClock() can continue from it.
        if (running && !settled && deadline > 0L) remaining = (deadline - SystemClock.elapsedRealtime()).coerceAtLeast(0L)
        api?.cancel()
    }
    private fun resumeClock() {
        handler.removeCallbacks(tick)
        if (running && !settled && isResumed && !isHidden) {
            // A new deadline is set so that time spent paused or hidden is not deducted.
            deadline = SystemClock.elapsedRealtime() + remaining
            handler.post(tick)
        }
    }
    override fun onHiddenChanged(hidden: Boolean) { super.onHiddenChanged(hidden); if (hidden) pauseClock() else resumeClock() }
    /**
     * The embedded home page is redrawn so the stats read from prefs are current.
     */
    override fun onResume() { super.onResume(); if (!standalone && !running) render(); resumeClock() }
    override fun onPause() { pauseClock(); super.onPause() }
    override fun onSaveInstanceState(outState: Bundle) {
        // Pausing first makes the saved remaining reflect the time left at this moment.
        pauseClock()
        outState.putInt("difficulty", difficulty); outState.putInt("index", index); outState.putInt("correct", correct)
        outState.putInt("answered", answered); outState.putInt("streak", streak); outState.putInt("best", bestStreak)
        outState.putBoolean("running", running); outState.putBoolean("settled", settled); outState.putBoolean("startedStat", startedStat)
        // Only ids are stored; onCreateView reloads the bank before mapping them back.
        outState.putLong("remaining", remaining); outState.putIntArray("ids", questions.map { it.optInt("id") }.toIntArray())
        super.onSaveInstanceState(outState)
    }
    /**
     * Drops every reference to the destroyed view's widgets and the gateway, after stopping the
     * countdown.
     */
    override fun onDestroyView() { pauseClock(); timerLabel = null; timerBar = null; answerUi = null; api = null; super.onDestroyView() }
}
