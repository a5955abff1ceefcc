/*
 * Builds a scrollable profile screen from the learning store's records, then lists feature entries
 * and support actions. The layout is created once in onCreateView. Each time the fragment becomes
 * both resumed and visible, render clears it and rebuilds it from fresh data. Three statistics are
 * computed from the store: total records, favourites, and a variant-dependent metric. They feed a
 * header card. Two cards of tappable rows follow, and these open other activities, switch the
 * host's tab, share the app or clear the speech cache.
 */
package com.oblefen.translation.features

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.oblefen.translation.R
import com.oblefen.translation.act.AboutActivity
import com.oblefen.translation.act.FeedbackActivity
import com.oblefen.translation.act.WebPage
import com.oblefen.translation.utils.UrlConst
import java.io.File

class ProductProfileFragment : Fragment() {
    /**
     * Set in onCreateView and reused by every render, so render must not run before the view
     * exists.
     */
    private lateinit var body: LinearLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val c = requireContext(); body = LearningUi.column(c, 20)
        // isFillViewport stretches the column to at least the viewport height when the content is
        // short.
        return ScrollView(c).apply { setBackgroundColor(0xFFF0F6F8.toInt()); addView(body); isFillViewport = true }
    }
    /**
     * Together with onHiddenChanged, this refreshes the screen whenever it becomes visible,
     * including show/hide transactions. Each entry point checks the other condition, so a hidden
     * but resumed fragment is not rendered.
     */
    override fun onResume() { super.onResume(); if (!isHidden) render() }
    override fun onHiddenChanged(hidden: Boolean) { super.onHiddenChanged(hidden); if (!hidden && isResumed) render() }

    private fun render() {
        // Guards against calls before onCreateView or after the view is destroyed, when body would
        // be stale or unset.
        if (view == null) return
        // Clearing first makes each render a full rebuild instead of appending duplicate cards.
        val c = requireContext(); with(LearningUi) { body.removeAllViews() }
        // Int.MAX_VALUE fetches every history entry, so total counts all records rather than a
        // page.
        val store = LearningStore(c); val stats = store.stats(); val history = store.history(Int.MAX_VALUE)
        // days counts distinct non-blank first-ten-character prefixes of entry times, so entries
        // with the same prefix count once, and null times are dropped. The store is closed only
        // after all reads.
        val total = history.size; val days = history.map { it.time.orEmpty().take(10) }.filter { it.isNotBlank() }.distinct().size; store.close()
        // The product variant checks below are fixed to the "sync" build.
        val metric = if ("sync" in listOf("cn", "en")) {
            // The progress store is closed right after reading the learned count.
            val progress = StudyProgress(c); val learned = progress.learned(); progress.close()
            learned.toString() to "已学词汇"
        } else if ("sync" in listOf("record", "ru", "sync")) {
            days.toString() to "记录天数"
        } else stats.optInt("days").toString() to "打卡天数"
        with(LearningUi) {
        body.addView(text(c, "同声传译", 24f, true))
        val intro = text(c, when ("sync") {
            "cn" -> "阅读积累，留下你的双语足迹"
            "en" -> "把遇见的表达，变成自己的词汇"
            "kor" -> "从第一句韩语到每一次进步"
            "de" -> "Dein Lernweg · 你的德语学习轨迹"
            "fr" -> "Mon carnet · 我的法语笔记"
            "es" -> "Mi español · 记录西语日常"
            "ru" -> "每一次表达，都有迹可循"
            "record" -> "录音、文件与文字，井井有条"
            "sync" -> "交流档案与常用表达"
            else -> "每一次开口，都是新的积累"
        }, 13f); intro.setTextColor(0xFF6B7280.toInt()); body.addView(intro)
        val hero = card(c); val stat = LinearLayout(c)
        // Each column gets width 0 and weight 1, so the three statistics split the row equally, in
        // order: total, favourites, metric.
        listOf(total.toString() to (if ("sync" == "record") "处理记录" else "翻译记录"), stats.optInt("favorites").toString() to "收藏表达", metric).forEach { (n, l) -> stat.addView(column(c, 4).apply { addView(text(c, n, 26f, true)); addView(text(c, l, 11f).apply { setTextColor(0xFF6B7280.toInt()) }) }, LinearLayout.LayoutParams(0, WRAP_CONTENT, 1f)) }
        hero.addView(stat); body.addView(hero)
        val section = card(c); body.addView(section)
        if ("sync" in listOf("cn", "en")) {
            item(c, section, "我的标记词汇", "只复习你标记不认识的单词", R.drawable.ry_favorite) { QuickWordActivity.open(c, "marked") }
            item(c, section, "快速背单词", "新词 / 复习 / 全部词库", function = { QuickWordActivity.open(c, "all") })
            if ("sync" == "en") {
                item(c, section, "待复习单词", "根据实际掌握记录安排复习", function = { QuickWordActivity.open(c, "review") })
                item(c, section, "拍照学习历史", "回看识物时积累的单词", R.drawable.ry_camera) { ProductContentActivity.open(c, "photo_history") }
            }
        } else if ("sync" in listOf("de", "fr")) {
            item(c, section, "每日 50 词", "当日固定词组，翻卡、发音与掌握记录", function = { QuickWordActivity.open(c, "daily") })
            item(c, section, "英语发音学习", "字母与发音专项训练", R.drawable.ry_sound) { ProductStudyActivity.open(c, "phonetics") }
            } else if ("sync" == "record") {
            item(c, section, "录音指南", "录音、导入、转写与结果保存", function = { ProductContentActivity.open(c, "record_guide") })
            item(c, section, "音频工具", "分贝检测与剪辑导出", R.drawable.ry_check) { (activity as? ProductHomeActivity)?.selectTab(2) }
            } else if ("sync" == "kor") {
            item(c, section, "韩语发音学习", "元音、辅音与示例单词", R.drawable.ry_sound) { ProductStudyActivity.open(c, "phonetics") }
        }
        // The activity class is resolved by name at tap time rather than by a class reference.
        if ("sync" == "sync") item(c, section, "拍照翻译", "图片翻译与识物学习", R.drawable.ry_camera) { startActivity(Intent(c, Class.forName("com.oblefen.translation.features.PhotoWorkbenchActivity"))) }
        item(c, section, "我的收藏", "收藏的词语、短句与翻译结果", R.drawable.ry_favorite) { open(c, "favorites") }
        item(c, section, "翻译历史", "搜索、回看、复制及管理", R.drawable.ry_history) {
            // If the host defines a history tab, the screen switches to it in place. If the host
            // is not ProductHomeActivity, the safe cast yields null and nothing happens. With no
            // such tab, the history page opens instead.
            val tab = ProductExperience.tabs.indexOfFirst { it.key == "history" }
            if (tab >= 0) (activity as? ProductHomeActivity)?.selectTab(tab) else open(c, "history")
        }
        if ("sync" !in listOf("record", "ru", "sync", "cn", "en")) item(c, section, "学习计划", "计划、打卡和真实进度", function = { open(c, "plan") })

        val support = card(c); body.addView(support)
        menuRow(c, support, "意见反馈", "查看提交记录与处理回复", R.drawable.ry_feedback) { startActivity(Intent(c, FeedbackActivity::class.java)) }
        menuRow(c, support, "关于应用", "版本与主体信息", R.drawable.ry_shield) { startActivity(Intent(c, AboutActivity::class.java)) }
        menuRow(c, support, "服务协议与隐私政策", "个人信息的使用与保护", R.drawable.ry_terms) {
            startActivity(Intent(c, WebPage::class.java)
                .putExtra("data:title", "服务协议与隐私政策").putExtra("data:link", UrlConst.appPrivacy))
        }
        menuRow(c, support, "推荐给朋友", "分享应用商店入口", R.drawable.ry_share) {
            // The chooser lets the user pick any app that accepts plain-text ACTION_SEND.
            startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"; putExtra(Intent.EXTRA_TEXT, "同声传译\nmarket://details?id=com.oblefen.translation")
            }, "分享应用"))
        }
        menuRow(c, support, "清理朗读缓存", "保留所有历史与学习进度", R.drawable.ry_trash) {
            // Only the tts_cache folder under cacheDir is deleted, so history and progress stored
            // elsewhere survive. Nothing is removed unless the user confirms.
            AlertDialog.Builder(c).setMessage("只清除可重新生成的朗读音频？").setNegativeButton("取消", null)
                .setPositiveButton("清理") { _, _ -> File(c.cacheDir, "tts_cache").deleteRecursively(); Toast.makeText(c, "缓存已清理", Toast.LENGTH_SHORT).show() }.let { showDialog(it) }
        }
        val version = text(c, "同声传译 · 7.0.7", 11f).apply { gravity = Gravity.CENTER; setTextColor(0xFF6B7280.toInt()) }
        body.addView(version)
        }
    }

    /**
     * Wraps LearningUi.menuRow with a default book icon. The action is the last parameter, so
     * callers can pass it as a trailing lambda.
     */
    private fun item(c: Context, root: LinearLayout, title: String, desc: String, iconRes: Int = R.drawable.ry_book, function: () -> Unit) = LearningUi.menuRow(c, root, title, desc, iconRes, function)
}
