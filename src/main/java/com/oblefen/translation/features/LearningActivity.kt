/*
 * Shows one of four learning screens (translation history, favorites, a study plan or a kana
 * chart), chosen once from the "screen" intent extra. onCreate builds a fixed header and a
 * scrolling body column; the favorites screen also gets a search box and category filters. Every
 * later change, such as a keystroke, filter tap, toggle, deletion or check-in, calls render, which
 * empties the body and rebuilds it from LearningStore. GatewayFeatures handles speech and audio
 * playback. Calls on the store must come after onCreate assigns it and before onDestroy closes it.
 */
package com.oblefen.translation.features

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.AbsoluteSizeSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.Space

import androidx.appcompat.app.AlertDialog

import com.blankj.utilcode.util.ToastUtils
import com.oblefen.translation.R
import com.oblefen.translation.act.BaseActivity

import java.io.File

import me.jessyan.autosize.internal.CancelAdapt

import org.json.JSONObject

/**
 * Implements CancelAdapt so the AutoSize library skips its screen adaptation for this activity,
 * and sizes come straight from LearningUi.dp and scaledDensity.
 */
class LearningActivity : BaseActivity(), CancelAdapt {
    private lateinit var body: LinearLayout
    private lateinit var store: LearningStore
    internal lateinit var api: GatewayFeatures
    /**
     * Read once in onCreate. The title and render both treat any value other than favorites, plan
     * or kana as history.
     */
    private var screen = "history"
    /**
     * Passed to store.favorites as the search text on each favorites render; it is updated on
     * every keystroke in the search box.
     */
    private var keyword = ""
    /**
     * Must equal one of the filter button labels for styleFilters to highlight a button; the
     * initial value matches the first button.
     */
    private var category = "全部"
    /**
     * Limits the history ad request to one per activity instance, even though onPostResume runs on
     * every resume.
     */
    private var historyAdRequested = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = Color.WHITE
        window.navigationBarColor = Color.WHITE
        // Light bar flags draw the status and navigation icons dark so they stay visible on the
        // white bars set above.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        store = LearningStore(this)
        api = GatewayFeatures(this)
        // A missing extra falls back to history, which is also the else branch of both the title
        // and render.
        screen = intent.getStringExtra("screen") ?: "history"
        val root = LearningUi.column(this, 0).apply { setBackgroundColor(0xfff0f6f8.toInt()) }
        val title = when (screen) {
            "favorites" -> "我的收藏"
            "plan" -> "学习计划"
            "kana" -> "假名学习"
            else -> "翻译历史"
        }
        val header = LinearLayout(this).apply {
            gravity = Gravity.CENTER_VERTICAL
            setPadding(LearningUi.dp(context, 12), 0, LearningUi.dp(context, 16), 0); setBackgroundColor(Color.WHITE)
            addView(BrandIconButton(context).apply {
                scaleType = ImageView.ScaleType.FIT_CENTER
                setImageResource(R.drawable.ry_back)
                background = null
                contentDescription = "返回"
                setPadding(LearningUi.dp(context, 12), LearningUi.dp(context, 12), LearningUi.dp(context, 12), LearningUi.dp(context, 12))
                setOnClickListener { finish() }
            }, LinearLayout.LayoutParams(LearningUi.dp(context, 44), LearningUi.dp(context, 48)))
            addView(LearningUi.text(context, title, 19f, true), LinearLayout.LayoutParams(0, WRAP_CONTENT, 1f))
            // The clear action appears only on the history screen; after confirmation it clears
            // the stored history and rebuilds the now-empty list.
            if (screen == "history") addView(LearningUi.text(context, "清空", 13f).apply {
                setTextColor(0xff6b7280.toInt()); setOnClickListener {
                    LearningUi.showDialog(AlertDialog.Builder(this@LearningActivity)
                        .setTitle("清空翻译历史？").setMessage("收藏内容会保留，历史和保存的录音将删除。")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("清空") { _, _ ->
                            store.clearHistory()
                            render()
                        })
                }
            })
        }
        root.addView(header, LinearLayout.LayoutParams(MATCH_PARENT, LearningUi.dp(this, 56)))
        if (screen == "favorites") {
            root.addView(EditText(this).apply {
                hint = "搜索词汇或译文"; isSingleLine = true; textSize = 14f
                setTextColor(0xff111827.toInt()); setHintTextColor(0xff9ca3af.toInt())
                background = LearningUi.surface(context, border = true); setPadding(LearningUi.dp(context, 16), 0, LearningUi.dp(context, 16), 0)
                addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {}
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    // Each keystroke stores the whole text and rebuilds the list, so the search
                    // filters live without a submit step.
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        keyword = s.toString()
                        render()
                    }
                })
            }, LinearLayout.LayoutParams(MATCH_PARENT, LearningUi.dp(this, 48)).apply {
                setMargins(LearningUi.dp(this@LearningActivity, 16), LearningUi.dp(this@LearningActivity, 16),
                    LearningUi.dp(this@LearningActivity, 16), LearningUi.dp(this@LearningActivity, 8))
            })
            // Collected so that every click can restyle all four buttons, not just the tapped one.
            val filters = mutableListOf<Button>()
            root.addView(LinearLayout(this).apply {
                setPadding(LearningUi.dp(context, 14), 0, LearningUi.dp(context, 14), 0)
                listOf("全部", "单词", "短语", "句子").forEach { value ->
                    val button = LearningUi.button(this@LearningActivity, value) {
                        // The category is set before styleFilters so the tapped button is drawn as
                        // active, then the list is rebuilt with the new filter.
                        category = value
                        styleFilters(filters)
                        render()
                    }
                    filters += button
                    addView(button, LinearLayout.LayoutParams(0, LearningUi.dp(context, 44), 1f).apply {
                        marginStart = LearningUi.dp(this@LearningActivity, 3); marginEnd = LearningUi.dp(this@LearningActivity, 3)
                    })
                }
                // Runs once after all four buttons exist, so the default category's button starts
                // highlighted.
                styleFilters(filters)
            })
        }
        body = LearningUi.column(this)
        // Zero height with weight 1 makes the scroll view fill whatever space the header and
        // optional search and filter rows leave.
        root.addView(ScrollView(this).apply { addView(body) }, LinearLayout.LayoutParams(MATCH_PARENT, 0, 1f))
        // The first render happens only after body is assigned and the layout is attached.
        setContentView(root); render()
    }

    /**
     * Highlights the button whose label equals category with a teal fill and white text; every
     * other button gets white fill and gray text.
     */
    private fun styleFilters(filters: List<Button>) = filters.forEach { button ->
        val active = button.text.toString() == category
        button.background = LearningUi.surface(this, if (active) 0xff087183.toInt() else Color.WHITE, 18)
        button.setTextColor(if (active) Color.WHITE else 0xff6b7280.toInt())
    }

    override fun onPostResume() {
        super.onPostResume(); if (screen == "history" && !historyAdRequested) {
            historyAdRequested = true; ProductAds.history(this)
        }
    }

    private fun render() {
        // Returns quietly if called before body is assigned. Every screen builder only appends
        // views, so clearing first keeps repeated renders from stacking duplicates.
        if (!::body.isInitialized) return; body.removeAllViews()
        when (screen) { "favorites" -> favorites(); "plan" -> plan(); "kana" -> kana(); else -> history() }
    }

    private fun history() {
        // With no history, a single message is shown and no count line or cards are added.
        val rows = store.history(); if (rows.isEmpty()) { body.addView(LearningUi.text(this, "暂无翻译历史\n文字、语音和图片翻译成功后会自动保存")); return }
        body.addView(LearningUi.text(this, "最近 ${rows.size} 条翻译记录", 12f).apply { setTextColor(0xff6b7280.toInt()) })
        rows.forEach { item ->
            val detail = store.metadata(item.id)
            val from = detail.optString("from", "zh")
            val to = detail.optString(" to ", "jp")
            body.addView(LearningUi.card(this).apply {
                // Maps the item type to a label: 1 is voice, 2 is image, and any other value is
                // shown as text.
                addView(LearningUi.text(context, "${item.time.orEmpty()}  ${when (item.type) { 1 -> "语音"; 2 -> "图片"; else -> "文字" }}", 12f))
                // The language-pair line appears only when the metadata actually records a source
                // language.
                if (detail.has("from")) addView(LearningUi.text(context, "${GatewayFeatures.language(from)} → ${GatewayFeatures.language(to)}", 12f))
                addView(LearningUi.text(context, item.name.orEmpty(), 14f).apply { setTextColor(0xff6b7280.toInt()) })
                addView(LearningUi.text(context, item.result.orEmpty(), 20f, true))
                LearningUi.actions(this@LearningActivity, this, "复制" to { LearningUi.copy("${item.name}\n${item.result}") },
                    "朗读" to {
                        // Plays the saved recording when the metadata's audio path names an
                        // existing file; otherwise it speaks the result text through
                        // text-to-speech.
                        File(detail.optString("audio")).let {
                            if (it.isFile) api.playFile(it) else api.speak(this@LearningActivity, item.result.orEmpty(), to)
                        }
                    })
                // The label is decided from isFavorite at render time, so the render after
                // toggleFavorite flips it between 收藏 and 取消收藏.
                LearningUi.actions(this@LearningActivity, this, (if (store.isFavorite(item.name.orEmpty(), to)) "取消收藏" else "收藏") to {
                    store.toggleFavorite(item.name.orEmpty(), item.result.orEmpty(), from, to, detail.optString("detail")); render()
                }, "删除" to {
                    // Deletion waits for confirmation in a dialog, then removes the item and
                    // rebuilds the list.
                    LearningUi.showDialog(AlertDialog.Builder(this@LearningActivity).setMessage("删除这条记录？").setNegativeButton("取消", null)
                        .setPositiveButton("删除") { _, _ -> store.deleteHistory(item); render() })
                })
                // Opens the vocabulary and example view for this row, passing its text, languages
                // and id.
                addView(LearningUi.button(this@LearningActivity, "词汇与例句") {
                    LearningUi.details(this@LearningActivity, this@LearningActivity, item.name.orEmpty(), item.result.orEmpty(), from, to, item.id)
                })
            })
        }
    }

    private fun favorites() {
        // The store applies both filters, so this screen only draws what it returns.
        val rows = store.favorites(keyword, category)
        // No early return is needed because forEach over an empty list adds nothing. The message
        // tells "no favorites yet" apart from "no match" by whether a keyword is typed.
        if (rows.isEmpty()) body.addView(LearningUi.text(this, if (keyword.isBlank()) "暂无收藏，翻译后可点击收藏" else "没有找到匹配的收藏"))
        rows.forEach { favorite ->
            body.addView(LearningUi.card(this).apply {
                addView(LearningUi.text(context, favorite.optString("source"), 19f, true))
                addView(LearningUi.text(context, favorite.optString("target")))
                val detail = favorite.optString("detail")
                // Extra fields show only when detail is non-blank and parses as JSON; a parse
                // failure is swallowed, leaving a card with just source and target.
                if (detail.isNotBlank()) try {
                    val json = JSONObject(detail)
                    // Keys are read in this order, blanks are dropped, and no view is added when
                    // nothing remains. For example, with only pronunciation and example set, the
                    // card shows those two values on two gray lines.
                    listOf("pronunciation", "phonetic", "wordType", "word_type", "example", "exampleTranslation", "example1", "example1Cn", "example2", "example2Cn", "example1_original", "example1_translation", "example2_original", "example2_translation", "relatedWords")
                        .map(json::optString).filter(String::isNotBlank).takeIf { it.isNotEmpty() }?.let { addView(LearningUi.text(context, it.joinToString("\n"), 13f).apply { setTextColor(0xff6b7280.toInt()) }) }
                } catch (_: Exception) {}
                // Parsed again independently, so a failure here only drops the example buttons.
                try {
                    val json = JSONObject(detail)
                    // With target_word present, up to two buttons are added for example1_original
                    // and example2_original, each only if non-blank. Otherwise, at most one button
                    // speaks the "example" field in the favorite's source language.
                    if (json.has("target_word")) (1..2).forEach { index ->
                        json.optString("example${index}_original").takeIf(String::isNotBlank)
                            ?.let { addView(LearningUi.button(this@LearningActivity, "朗读例句 $index") { api.speak(this@LearningActivity, it, favorite.optString(" to ")) }) }
                    } else json.optString("example").takeIf(String::isNotBlank)
                        ?.let { addView(LearningUi.button(this@LearningActivity, "朗读例句") { api.speak(this@LearningActivity, it, favorite.optString("from")) }) }
                } catch (_: Exception) {}
                LearningUi.actions(this@LearningActivity, this, "朗读" to {
                    // Evaluated at tap time. It is true only when detail parses and has a "word"
                    // key; then the source text is spoken, otherwise the target text.
                    val word = try { JSONObject(favorite.optString("detail")).has("word") } catch (_: Exception) { false }
                    api.speak(this@LearningActivity, favorite.optString(if (word) "source" else "target"), favorite.optString(if (word) "from" else " to "))
                }, "复制" to { LearningUi.copy("${favorite.optString("source")}\n${favorite.optString("target")}") },
                    "取消收藏" to { store.toggleFavorite(favorite.optString("source"), favorite.optString("target"), favorite.optString("from"), favorite.optString(" to ")); render() })
            })
        }
    }

    private fun plan() {
        val plan = store.plan(); val stats = store.stats()
        // With no plan, or a completed one, the presets are offered instead of progress, so
        // finishing a plan leads straight back to choosing a new one.
        if (plan == null || plan.optString("status") == "completed") {
            body.addView(LearningUi.text(this, "每天一点，稳步进阶", 22f, true)); body.addView(LearningUi.text(this, "选择适合自己的节奏，坚持比速度更重要。", 12f).apply { setTextColor(0xff6b7280.toInt()) })
            // Each pair is total days to daily minutes; the first value is passed to createPlan as
            // days and the second as the daily goal.
            listOf(30 to 30, 60 to 45, 90 to 60).forEachIndexed { index, pair ->
                body.addView(LearningUi.card(this).apply {
                    addView(LearningUi.text(context, listOf("入门养成", "稳步提升", "持续进阶")[index], 12f).apply { setTextColor(0xff123b54.toInt()) })
                    addView(LearningUi.text(context, "${pair.first}天学习计划", 21f, true)); addView(LearningUi.text(context, "每天 ${pair.second} 分钟 · 建立自己的学习习惯", 12f).apply { setTextColor(0xff6b7280.toInt()) })
                    addView(LearningUi.button(this@LearningActivity, "选择这个计划") { store.createPlan(pair.first, pair.second); render() })
                })
            }
        } else {
            // Days becomes the ProgressBar maximum, so the bar is full once the check-in count
            // reaches the plan length.
            val progress = store.planProgress(); val days = plan.optInt("days")
            body.addView(LearningUi.card(this).apply {
                addView(LearningUi.text(context, "${days}天学习计划", 24f, true))
                addView(ProgressBar(this@LearningActivity, null, android.R.attr.progressBarStyleHorizontal).apply {
                    max = days; setProgress(progress); progressTintList = ColorStateList.valueOf(0xff087183.toInt())
                }, LinearLayout.LayoutParams(MATCH_PARENT, LearningUi.dp(context, 8)).apply {
                    topMargin = LearningUi.dp(this@LearningActivity, 12); bottomMargin = LearningUi.dp(this@LearningActivity, 12)
                })
                // The percentage uses integer division and is capped: 12 of 30 days gives 1200/30
                // = 40%, and 35 of 30 gives 116, shown as 100%. Any status other than active is
                // shown as paused.
                addView(LearningUi.text(context, "开始日期：${plan.optString("start")}\n每日目标：${plan.optInt("goal")}分钟\n已打卡：$progress 天 · 完成 ${minOf(progress * 100 / days, 100)}%\n状态：${if (plan.optString("status") == "active") "进行中" else "已暂停"}"))
                // The label reflects checkedToday at render time. The click checks again, then
                // refuses a second check-in or one on a non-active plan before opening the form.
                addView(LearningUi.primary(context, if (store.checkedToday()) "✓ 今日已打卡" else "记录今天的学习") {
                    if (store.checkedToday()) ToastUtils.showShort("今天已经打卡了")
                    else if (plan.optString("status") != "active") ToastUtils.showShort("请先恢复计划")
                    else {
                        // Local helper for a single-line numeric field, prefilled with the given
                        // value.
                        fun numberInput(label: String, value: String) = EditText(this@LearningActivity).apply {
                            hint = label; contentDescription = label
                            inputType = InputType.TYPE_CLASS_NUMBER; setSingleLine(); textSize = 16f
                            setTextColor(0xff111827.toInt()); setHintTextColor(0xff6b7280.toInt())
                            background = LearningUi.surface(context, Color.WHITE, 12, true)
                            minHeight = LearningUi.dp(context, 48)
                            setPadding(LearningUi.dp(context, 14), LearningUi.dp(context, 10), LearningUi.dp(context, 14), LearningUi.dp(context, 10))
                            setText(value)
                        }
                        // Minutes are prefilled with the plan's daily goal and words start at 0,
                        // so confirming straight away records exactly the goal.
                        val minutes = numberInput("今日学习分钟", plan.optInt("goal").toString())
                        val words = numberInput("今日学习词汇数", "0")
                        val form = LearningUi.column(this@LearningActivity).apply {
                            addView(LearningUi.text(context, "学习分钟数")); addView(minutes); addView(LearningUi.text(context, "学习词汇数")); addView(words)
                        }
                        // On confirm, both fields go through toIntOrNull, so empty or non-numeric
                        // input is recorded as 0; the check-in is saved and the screen rebuilt.
                        LearningUi.showDialog(AlertDialog.Builder(this@LearningActivity).setTitle("记录今日学习")
                            .setView(ScrollView(this@LearningActivity).apply { addView(form) })
                            .setNegativeButton("取消", null)
                            .setPositiveButton("打卡") { _, _ ->
                                store.checkIn(minutes.text.toString().toIntOrNull() ?: 0, words.text.toString().toIntOrNull() ?: 0)
                                render()
                            })
                    }
                })
                // Toggles between active and paused. A plan in any non-active status is set back
                // to active.
                addView(LearningUi.button(context, if (plan.optString("status") == "active") "暂停计划" else "恢复计划") {
                    store.setPlanStatus(if (plan.optString("status") == "active") "paused" else "active"); render()
                })
                // After confirmation the status becomes completed, which makes the next render
                // show the preset choices.
                addView(LearningUi.button(context, "完成计划") {
                    LearningUi.showDialog(AlertDialog.Builder(this@LearningActivity).setMessage("确认已完成本次学习计划？").setNegativeButton("取消", null)
                        .setPositiveButton("完成") { _, _ -> store.setPlanStatus("completed"); render() })
                })
            })
        }
        // The cumulative stats line is appended under both branches, so it shows even before any
        // plan exists.
        body.addView(LearningUi.text(this, "累计学习 ${stats.optInt("days")} 天 · 连续 ${stats.optInt("consecutive")} 天\n共 ${stats.optInt("minutes")} 分钟 · ${stats.optInt("words")} 个词汇", 17f, true))
    }

    private fun kana() {
        body.addView(LearningUi.text(this, "从五十音开始", 22f, true)); body.addView(LearningUi.text(this, "平假名 / 片假名 · 点击听发音", 12f).apply { setTextColor(0xff6b7280.toInt()) })
        // Each pair is a kana row and its space-separated romaji, matched by column. Spaces in the
        // kana mark empty cells, and "-" entries in the romaji keep later columns aligned, e.g. や
        // at 0, ゆ at 2, よ at 4.
        val rows = listOf("あいうえお" to "a i u e o", "かきくけこ" to "ka ki ku ke ko", "さしすせそ" to "sa shi su se so", "たちつてと" to "ta chi tsu te to", "なにぬねの" to "na ni nu ne no", "はひふへほ" to "ha hi fu he ho", "まみむめも" to "ma mi mu me mo", "や ゆ よ" to "ya - yu - yo", "らりるれろ" to "ra ri ru re ro", "わ   を" to "wa - - - wo", "ん" to "n", "がぎぐげご" to "ga gi gu ge go", "ざじずぜぞ" to "za ji zu ze zo", "だぢづでど" to "da ji zu de do", "ばびぶべぼ" to "ba bi bu be bo", "ぱぴぷぺぽ" to "pa pi pu pe po")
        // Section headings go before index 0 and index 11, the first voiced row (がぎぐげご).
        rows.forEachIndexed { index, (hira, rom) ->
            if (index == 0 || index == 11) body.addView(LearningUi.text(this, if (index == 0) "清音" else "浊音与半浊音", 15f, true))
            body.addView(LinearLayout(this).apply {
                val romans = rom.split(" ")
                // padEnd(5) gives every row five cells, so ん becomes one button plus four
                // equal-weight Spaces and the columns line up across rows.
                hira.padEnd(5).forEachIndexed { column, char ->
                    if (char == ' ') addView(Space(context), LinearLayout.LayoutParams(0, 1, 1f))
                    else {
                        // katakana sits 0x60 code points above the matching hiragana
                        val roman = if (char == 'ん') 'ン' else char + 0x60; val label = "$char$roman\n${romans.getOrElse(column) { "" }}"
                        // Tapping speaks only the hiragana character, with the language code "jp".
                        addView(LearningUi.button(context, label) { api.speak(this@LearningActivity, char.toString(), "jp") }.apply {
                            setPadding(0, 0, 0, 0); background = LearningUi.surface(context, border = true)
                            text = SpannableString(label).apply {
                                // The first span covers indices 0 to 2 (the kana pair) at 20
                                // scaled px. Index 2 is the newline, so the second span runs from
                                // 3 to the end over the romaji at 11. scaledDensity makes both
                                // follow the system font scale.
                                setSpan(AbsoluteSizeSpan((20 * resources.displayMetrics.scaledDensity).toInt()), 0, 2, 0)
                                setSpan(AbsoluteSizeSpan((11 * resources.displayMetrics.scaledDensity).toInt()), 3, length, 0)
                            }
                        }, LinearLayout.LayoutParams(0, LearningUi.dp(context, 66), 1f).apply {
                            setMargins(LearningUi.dp(this@LearningActivity, 3), LearningUi.dp(this@LearningActivity, 3),
                                LearningUi.dp(this@LearningActivity, 3), LearningUi.dp(this@LearningActivity, 3))
                        })
                    }
                }
            })
        }
        // Notes on small kana, the sokuon and the long-vowel mark, placed below the chart.
        body.addView(LearningUi.text(this, "小写「ゃゅょ」组成拗音；小写「っ」表示促音，停顿一拍；「ー」表示长音。"))
    }

    /**
     * Calls api.cancel whenever the activity stops, before the superclass handling.
     */
    override fun onStop() { api.cancel(); super.onStop() }
    /**
     * The store stays open across stop and restart because render reads it on every rebuild, and
     * it is closed only when the activity is destroyed.
     */
    override fun onDestroy() { store.close(); super.onDestroy() }
}
