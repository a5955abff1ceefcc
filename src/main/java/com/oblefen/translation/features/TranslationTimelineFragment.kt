/*
 * Shows saved translation history as a searchable, filterable list of cards, each offering
 * full-text view with read-aloud, favoriting and deletion. onCreateView builds a fixed header with
 * a search field and type tabs. render() rebuilds only the scrolling content column from
 * LearningStore each time the filter or keyword changes, the fragment is resumed or shown, or an
 * item is deleted. filter and keyword survive recreation through the saved-state bundle.
 * GatewayFeatures lives only while the view exists, and its playback is cancelled on pause, hide
 * and view destruction.
 */
package com.oblefen.translation.features

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

class TranslationTimelineFragment : Fragment() {
    private lateinit var store: LearningStore
    private var api: GatewayFeatures? = null
    /**
     * Holds the label of the selected tab; "全部" turns off type filtering, and "收藏" matches items
     * whose source text is favorited rather than a type.
     */
    private var filter = "全部"
    private var keyword = ""
    private lateinit var content: LinearLayout
    /**
     * Set once per fragment instance and not saved to the bundle, so the history ad is requested
     * on the first visible resume only.
     */
    private var historyAdAsked = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val ui = LearningUi
        // Restores the tab and search text after recreation; a fresh start falls back to all
        // records and an empty keyword.
        filter = savedInstanceState?.getString(KEY_FILTER) ?: "全部"
        keyword = savedInstanceState?.getString(KEY_KEYWORD).orEmpty()
        store = LearningStore(context)
        val root = ui.column(context, 0).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundColor(0xFFF0F6F8.toInt())
        }
        // With PRODUCT_ID set to "sync", the subtitle here is the bilingual-exchange line and the
        // tabs below are 全部/文字/语音/图片/收藏.
        root.addView(ProductWorkbenchUi.section(context, "翻译记录", if (PRODUCT_ID == "sync") "回看每一次双语交流" else "文字、语音和图片，按时间整理"))
        val searchBox = ui.column(context, 16).apply { root.addView(this) }
        val search = EditText(context).apply {
            hint = "搜索原文或译文"
            textSize = 14f
            setTextColor(0xFF111827.toInt())
            setHintTextColor(0xFF6B7280.toInt())
            setSingleLine(true)
            setText(keyword)
            background = ui.surface(context, 0xFFFFFFFF.toInt(), 14, true)
            setPadding(ui.dp(context, 14), 0, ui.dp(context, 14), 0)
            minHeight = ui.dp(context, 48)
        }
        searchBox.addView(search)
        val types = if (PRODUCT_ID == "record") listOf("全部", "录音", "文件", "语音", "收藏") else listOf("全部", "文字", "语音", "图片", "收藏")
        val tabs = LinearLayout(context)
        for (type in types) {
            val button = ui.button(context, type) {
                filter = type
                render()
                // Focus is moved back to the tapped tab after the list below has been rebuilt.
                tabs.getChildAt(types.indexOf(type)).requestFocus()
            }.apply {
                textSize = 12f
                setPadding(ui.dp(context, 6), 0, ui.dp(context, 6), 0)
                layoutParams = LinearLayout.LayoutParams(0, ui.dp(context, 48), 1f).apply { setMargins(ui.dp(context, 2), ui.dp(context, 8), ui.dp(context, 2), 0) }
            }
            tabs.addView(button)
        }
        searchBox.addView(tabs)
        content = ui.column(context, 16)
        // Height 0 with weight 1 lets the scroll area take whatever space the header leaves.
        root.addView(ScrollView(context).apply { addView(content) }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        // The listener is attached after setText(keyword), so restoring the text does not fire it.
        // Any render it triggers during view creation returns early because view is still null.
        search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                keyword = s.toString()
                render()
            }
            override fun afterTextChanged(s: Editable?) = Unit
        })
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Created here, tied to the view lifecycle, so api stays null until the view exists, and
        // every use goes through api?.
        api = GatewayFeatures(viewLifecycleOwner)
        render()
    }

    private fun render() {
        // Guards calls made before the view is created or after it is gone, when there is no
        // content column to fill.
        if (!this::content.isInitialized || view == null) return
        val context = requireContext()
        val ui = LearningUi
        content.removeAllViews()
        // Loads the whole history and filters in memory. An empty keyword matches every item. Name
        // and result are joined before matching, so with name "ab" and result "cd", keyword "bc"
        // also matches.
        val visible = store.history(Int.MAX_VALUE).filter { item ->
            val metadata = store.metadata(item.id)
            // Maps the stored numeric type to a tab label. In this build, 1 is 语音, 2 is 图片 and
            // anything else is 文字.
            val typeName = if (PRODUCT_ID == "record") when (item.type) { 1 -> "录音"; 2, 5 -> "语音"; 3 -> "文件"; else -> "录音" }
            else when (item.type) { 1 -> "语音"; 2 -> "图片"; else -> "文字" }
            val typeOk = filter == "全部" || filter == typeName || (filter == "收藏" && store.isFavorite(item.name.orEmpty(), metadata.optString(" to ", "en")))
            typeOk && "${item.name.orEmpty()}${item.result.orEmpty()}".contains(keyword, ignoreCase = true)
        }
        // For example, the 全部 tab with 3 matches reads "全部记录 · 3 条", and the 语音 tab reads "语音 · 3
        // 条".
        content.addView(ui.text(context, "${if (filter == "全部") "全部记录" else filter} · ${visible.size} 条", 12f).apply { setTextColor(0xFF6B7280.toInt()) })
        if (visible.isEmpty()) {
            val empty = ui.card(context)
            empty.addView(ui.text(
                context,
                if (keyword.isBlank()) "还没有${if (filter == "全部") "翻译" else filter}记录" else "没有找到相关记录",
                22f,
                true
            ))
            empty.addView(ui.text(
                context,
                if (keyword.isBlank()) {
                    "完成一次翻译后，原文和结果会自动保存在这里。"
                } else {
                    "换个关键词，或切换记录类型。"
                },
                14f
            ).apply { setTextColor(0xFF6B7280.toInt()) })
            // The start button appears only when nothing is being searched. It switches to the
            // first tab of ProductHomeActivity and does nothing under another host activity.
            if (keyword.isBlank()) {
                empty.addView(
                    ui.primary(context, "开始${if (PRODUCT_ID == "sync") "语音翻译" else "翻译"}") {
                        (activity as? ProductHomeActivity)?.selectTab(0)
                    }
                )
            }
            content.addView(empty)
            return
        }
        visible.forEach { item ->
            val meta = store.metadata(item.id)
            val card = ui.card(context)
            content.addView(card)
            val from = meta.optString("from", "zh")
            val to = meta.optString(" to ", "en")
            // Chooses the card's badge from the item type. In this build, 0 is text translation, 1
            // is voice and any other value is image recognition.
            val badge = if (PRODUCT_ID == "record") when (item.type) { 1 -> "录音转写"; 3 -> "文件转写"; 2 -> "语音翻译"; else -> "语音翻译" }
            else when (item.type) { 0 -> "文字翻译"; 1 -> "语音翻译"; else -> "图片识别" }
            card.addView(ui.text(context, "$badge  ·  ${GatewayFeatures.language(from)} → ${GatewayFeatures.language(to)}", 11f, true).apply { setTextColor(0xFF087183.toInt()) })
            card.addView(ui.text(context, item.time.orEmpty(), 11f).apply { setTextColor(0xFF6B7280.toInt()) })
            card.addView(ui.text(context, item.name.orEmpty(), 16f, true).apply { maxLines = 3; ellipsize = TextUtils.TruncateAt.END })
            card.addView(ui.text(context, item.result.orEmpty(), 15f).apply { maxLines = 3; ellipsize = TextUtils.TruncateAt.END; setTextColor(0xFF6B7280.toInt()) })
            ui.actions(
                context, card,
                "查看全文" to {
                    val body = ui.column(context)
                    body.addView(ui.text(context, item.name.orEmpty(), 19f, true))
                    body.addView(ui.text(context, item.result.orEmpty(), 18f))
                    // Read-aloud uses the target language read from the item's metadata. Copy puts
                    // source and translation on two lines.
                    ui.actions(
                        context, body,
                        "朗读译文" to { api?.speak(context, item.result.orEmpty(), to) },
                        "复制" to { ui.copy("${item.name.orEmpty()}\n${item.result.orEmpty()}") },
                    )
                    val dialog = AlertDialog.Builder(context)
                        .setView(ScrollView(context).apply { addView(body) })
                        .setNegativeButton("关闭", null)
                        .create()
                    // Stop any playback once the full-text dialog goes away
                    dialog.setOnDismissListener { api?.cancel() }
                    dialog.show()
                    ui.fitDialog(dialog)
                },
                "收藏" to {
                    // toggleFavorite returns the new state, which picks the toast text. The list
                    // is not re-rendered here.
                    val favorite = store.toggleFavorite(item.name.orEmpty(), item.result.orEmpty(), from, to, meta.optString("detail"))
                    Toast.makeText(context, if (favorite) "已收藏" else "已取消收藏", Toast.LENGTH_SHORT).show()
                },
                "删除" to {
                    ui.showDialog(
                        AlertDialog.Builder(context).setMessage("删除这条记录？")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("删除") { _, _ -> store.deleteHistory(item); render() }
                    )
                },
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // onResume also runs while the fragment is hidden behind another tab, so nothing is
        // rebuilt or advertised then.
        if (!isHidden) {
            render()
            if (!historyAdAsked) {
                historyAdAsked = true
                ProductAds.history(requireActivity())
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Showing a resumed fragment refreshes the list, since history may have changed elsewhere.
        // Hiding it stops any playback.
        if (!hidden && isResumed) render() else if (hidden) api?.cancel()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(KEY_FILTER, filter)
        outState.putString(KEY_KEYWORD, keyword)
        super.onSaveInstanceState(outState)
    }

    override fun onPause() { api?.cancel(); super.onPause() }
    /**
     * The store is closed with the view and reopened in the next onCreateView, so render must
     * never run after this point. Its view check ensures that.
     */
    override fun onDestroyView() { api?.cancel(); api = null; store.close(); super.onDestroyView() }

    private companion object {
        const val KEY_FILTER = "filter"
        const val KEY_KEYWORD = "keyword"
        // Product variant this build is made for
        const val PRODUCT_ID = "sync"
    }
}
