/*
 * Builds a scrollable tools page entirely in code: a header above one card that holds two menu
 * rows. Each row's click handler passes a feature key and a title to ProductFragmentHost.open.
 * Nothing is kept between calls, so the view tree is rebuilt on every onCreateView.
 */
package com.oblefen.translation.features

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.fragment.app.Fragment
import com.oblefen.translation.R

class RecordingToolsFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val ui = LearningUi
        val page = ui.column(context, 0).apply { setBackgroundColor(0xFFF0F6F8.toInt()) }
        page.addView(ui.hero(context, "音频工具", "从录音到整理，把声音变成可用的信息"))
        val body = ui.column(context)
        page.addView(body)
        val card = ui.card(context)
        body.addView(card)
        ui.menuRow(context, card, "分贝检测", "查看环境声音大小与实时变化", R.drawable.ry_sound) { ProductFragmentHost.open(context, "decibel", "分贝检测") }
        ui.menuRow(context, card, "音频剪辑", "选择录音，裁剪后继续转写", R.drawable.ry_settings) { ProductFragmentHost.open(context, "cut", "音频剪辑") }
        // ScrollView accepts only a single child, so the whole page column is added as one view.
        return ScrollView(context).apply { addView(page) }
    }
}
