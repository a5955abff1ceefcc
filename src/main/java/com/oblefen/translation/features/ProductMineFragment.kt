/*
 * Builds the "mine" tab page in code with the LearningUi helpers. A tinted outer column holds a
 * hero header and a body column. The body holds two cards of menu rows and a version label, and
 * the whole page is wrapped in a scroll view. Each row either passes a page key to
 * LearningUi.open, opens the OCR screen through ProductFragmentHost, starts an activity or share
 * chooser, or, for cache clearing, asks for confirmation in a dialog before deleting anything.
 */
package com.oblefen.translation.features

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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

class ProductMineFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val ui = requireContext()
        val pageUi = LearningUi
        val page = pageUi.column(ui, 0)
        page.setBackgroundColor(0xFFF0F6F8.toInt())
        page.addView(pageUi.hero(ui, "同声传译", "翻译、记录与学习，都在这里"))
        val body = pageUi.column(ui)
        page.addView(body)

        val data = pageUi.card(ui)
        body.addView(data)
        pageUi.menuRow(ui, data, "翻译历史", "原文、译文与语音回听", R.drawable.ry_history) { pageUi.open(ui, "history") }
        pageUi.menuRow(ui, data, "我的收藏", "收藏表达，随时复习", R.drawable.ry_favorite) { pageUi.open(ui, "favorites") }
        pageUi.menuRow(ui, data, "学习计划", "每日目标、打卡与学习记录", R.drawable.ry_book) { pageUi.open(ui, "plan") }
        // The OCR row is added only when TranslationProduct.legacyClass("ocr") returns non-null,
        // so the first card has three or four rows.
        if (TranslationProduct.legacyClass("ocr") != null) {
            pageUi.menuRow(ui, data, "文字扫描", "使用文字识别引擎进行图片翻译", R.drawable.ry_camera) {
                ProductFragmentHost.open(ui, "ocr", "文字扫描")
            }
        }

        val service = pageUi.card(ui)
        body.addView(service)
        pageUi.menuRow(ui, service, "意见反馈", "真实提交进度与开发者回复", R.drawable.ry_feedback) {
            startActivity(Intent(ui, FeedbackActivity::class.java))
        }
        pageUi.menuRow(ui, service, "关于应用", "版本信息与隐私说明", R.drawable.ry_shield) {
            startActivity(Intent(ui, AboutActivity::class.java))
        }
        pageUi.menuRow(ui, service, "服务协议与隐私政策", "了解个人信息的使用和保护", R.drawable.ry_terms) {
            // WebPage gets its title and URL through the "data:title" and "data:link" extras.
            startActivity(Intent(ui, WebPage::class.java)
                .putExtra("data:title", "服务协议与隐私政策")
                .putExtra("data:link", UrlConst.getAppPrivacy()))
        }
        pageUi.menuRow(ui, service, "分享应用", "把好用的工具分享给朋友", R.drawable.ry_share) {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            // The shared text includes a market URI built from this package's id.
            shareIntent.putExtra(Intent.EXTRA_TEXT, "我在使用同声传译，可在应用商店搜索体验。\nmarket://details?id=com.oblefen.translation")
            startActivity(Intent.createChooser(shareIntent, "分享应用"))
        }
        pageUi.menuRow(ui, service, "清理朗读缓存", "保留翻译历史、收藏和学习记录", R.drawable.ry_trash) {
            pageUi.showDialog(AlertDialog.Builder(ui)
                .setTitle("清理朗读缓存？")
                .setMessage("只删除可重新生成的朗读音频，您的历史、收藏和学习进度会保留。")
                .setNegativeButton("取消", null)
                .setPositiveButton("清理") { _, _ ->
                    File(ui.cacheDir, "tts_cache").deleteRecursively()
                    // The toast is shown whatever boolean deleteRecursively returns.
                    Toast.makeText(ui, "朗读缓存已清理", Toast.LENGTH_SHORT).show()
                })
        }

        // The version label is a fixed literal.
        body.addView(pageUi.text(ui, "同声传译  7.0.7", 12f).apply {
            gravity = Gravity.CENTER
            setTextColor(0xFF6B7280.toInt())
        })
        return ScrollView(ui).apply {
            addView(page)
            // fillViewport stretches a short page to the screen height, so the tinted background
            // reaches the bottom.
            isFillViewport = true
        }
    }
}
