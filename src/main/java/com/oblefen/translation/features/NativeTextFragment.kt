/*
 * Runs a text translation screen: it restores a draft and language pair, sends the trimmed input
 * to TransApi, and renders the returned segments as a result card with speech, copy, favorite and
 * detail actions, plus an ad under the card. A generation counter ties each request to the moment
 * it was sent, so that language changes, pausing, hiding or destroying the view invalidate pending
 * callbacks. The busy flag and updateSubmit keep the submit button in step with the input and with
 * any request in flight. The draft and language pair are saved to shared preferences on pause,
 * hide and view destruction, and to the instance bundle on save.
 */
package com.oblefen.translation.features

import android.content.ClipboardManager
import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.oblefen.translation.R
import com.oblefen.translation.translate.TransApi
import io.reactivex.rxjava3.disposables.Disposable

/** Native text translation screen. */
class NativeTextFragment : Fragment() {
    /**
     * Both api and store are created in onViewCreated, after the view exists. onDestroyView closes
     * store and sets it to null.
     */
    private var api: GatewayFeatures? = null
    private var store: LearningStore? = null
    private lateinit var input: EditText
    private lateinit var submit: Button
    private lateinit var counter: TextView
    private lateinit var sourceButton: TextView
    private lateinit var targetButton: TextView
    private lateinit var result: LinearLayout
    private lateinit var scroll: ScrollView
    private var banner: ProductAds.Banner? = null
    private var resultAd: ProductAds.Native? = null
    private var request: Disposable? = null
    /**
     * Each translate call and each cancelWork call increments this counter. A callback whose
     * captured token no longer equals it is ignored.
     */
    private var generation = 0
    /**
     * True from submission until a callback handles the request or cancelWork runs. While true,
     * submission is blocked.
     */
    private var busy = false
    /**
     * These hold language codes, not display labels, and are passed straight to TransApi and
     * LearningStore.
     */
    private var source = "zh"
    private var target = "en"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View? {
        val context = requireContext(); val ui = LearningUi; val preferences = context.getSharedPreferences(PREFERENCES, 0)
        // The saved instance state takes priority over the persisted draft, which takes priority
        // over the "zh"/"en" defaults.
        source = state?.getString(STATE_SOURCE) ?: preferences.getString(PREFERENCE_SOURCE, "zh")!!
        target = state?.getString(STATE_TARGET) ?: preferences.getString(PREFERENCE_TARGET, "en")!!
        val root = ui.column(context, 0).apply { setBackgroundColor(0xFFF0F6F8.toInt()); layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT) }
        root.addView(ProductWorkbenchUi.header(context))
        val contentView = ui.column(context)
        scroll = ScrollView(context).apply { isFillViewport = true; addView(contentView) }
        // A weight of 1 with zero height lets the scroll area take all space between the header
        // and the footer, so the submit button stays visible.
        root.addView(scroll, LinearLayout.LayoutParams(MATCH_PARENT, 0, 1f))
        val content = contentView
        val languageCard = ui.card(context).apply { setPadding(ui.dp(context, 8), ui.dp(context, 8), ui.dp(context, 8), ui.dp(context, 8)) }
        val languageRow = LinearLayout(context).apply { gravity = Gravity.CENTER_VERTICAL }
        sourceButton = ui.languageSelector(context)
        targetButton = ui.languageSelector(context)
        languageRow.addView(sourceButton, LinearLayout.LayoutParams(0, WRAP_CONTENT, 1f))
        languageRow.addView(BrandIconButton(context).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER; setImageResource(R.drawable.ry_swap); scaleType = ImageView.ScaleType.FIT_CENTER
            imageTintList = ColorStateList.valueOf(0xFF087183.toInt()); background = null
            setContentDescription("交换翻译语言"); setPadding(ui.dp(context, 12), ui.dp(context, 12), ui.dp(context, 12), ui.dp(context, 12))
            // Swapping changes the pair, so the displayed result is stale; invalidateResult
            // cancels the request and clears the result.
            setOnClickListener { val previous = source; source = target; target = previous; invalidateResult(); updateLanguages() }
        }, LinearLayout.LayoutParams(ui.dp(context, 48), ui.dp(context, 48)))
        languageRow.addView(targetButton, LinearLayout.LayoutParams(0, WRAP_CONTENT, 1f))
        languageCard.addView(languageRow)
        content.addView(languageCard)
        sourceButton.setOnClickListener { choose(true) }
        targetButton.setOnClickListener { choose(false) }
        updateLanguages()
        val inputCard = ui.card(context)
        content.addView(inputCard)
        inputCard.addView(ui.text(context, "输入原文", 12f).apply { setTextColor(0xFF6B7280.toInt()) })
        input = EditText(context).apply {
            hint = "输入或粘贴需要翻译的内容…"; textSize = 18f; setTextColor(0xFF111827.toInt()); setHintTextColor(0xFF9AA4B4.toInt())
            // Large font scales get fewer minimum lines. At a fontScale of 1.4 the minimum is 3
            // lines, and at 1.0 it is 5.
            background = null; gravity = Gravity.TOP; minLines = if (resources.configuration.fontScale > 1.3f) 3 else 5
            maxLines = 10; isVerticalScrollBarEnabled = true
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            // The 1000-character cap matches the denominator shown by the counter.
            filters = arrayOf<InputFilter>(InputFilter.LengthFilter(1000)); setPadding(0, ui.dp(context, 10), 0, ui.dp(context, 10))
            setText(state?.getString(STATE_INPUT) ?: preferences.getString(PREFERENCE_INPUT, ""))
        }
        inputCard.addView(input, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
        val controls = LinearLayout(context).apply { gravity = Gravity.CENTER_VERTICAL }
        counter = ui.text(context, "${input.length()} / 1000", 12f).apply { setTextColor(0xFF6B7280.toInt()) }
        controls.addView(counter, LinearLayout.LayoutParams(0, WRAP_CONTENT, 1f))
        controls.addView(ui.button(context, "粘贴") {
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = clipboard.primaryClip
            // Only the first clip item is used, converted to text. An empty or missing clip shows
            // a toast and leaves the input as it is.
            if (clip != null && clip.itemCount > 0) input.setText(clip.getItemAt(0).coerceToText(context)) else Toast.makeText(context, "剪贴板没有文字", Toast.LENGTH_SHORT).show()
        }.apply { textSize = 13f; background = null; isSingleLine = true; setPadding(ui.dp(context, 8), 0, ui.dp(context, 8), 0) }, LinearLayout.LayoutParams(ui.dp(context, 64), ui.dp(context, 48)).apply { marginEnd = ui.dp(context, 8) })
        controls.addView(ui.button(context, "清空") { input.text.clear(); input.requestFocus() }.apply { textSize = 13f; background = null; isSingleLine = true; setPadding(ui.dp(context, 8), 0, ui.dp(context, 8), 0) }, LinearLayout.LayoutParams(ui.dp(context, 64), ui.dp(context, 48)))
        inputCard.addView(controls)
        result = ui.column(context, 0)
        content.addView(result)

        val textBanner = FrameLayout(context).apply { tag = "text-banner" }
        // Inserting at index 0 puts the banner host above the language card. onResume finds it
        // again by its tag.
        content.addView(textBanner, 0, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
        val footer = ui.column(context, Gravity.CENTER_VERTICAL).apply { setPadding(ui.dp(context, 16), ui.dp(context, 4), ui.dp(context, 16), ui.dp(context, 12)) }
        submit = ui.primary(context, "翻译") { translate() }
        footer.addView(submit)
        root.addView(footer)

        // Each edit refreshes the character count and the submit state, so clearing or pasting
        // text enables or disables translation at once.
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(value: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(value: CharSequence?, start: Int, before: Int, count: Int) {
                counter.text = "${value?.length ?: 0} / 1000"; updateSubmit()
            }
            override fun afterTextChanged(value: Editable?) = Unit
        })
        // This sets the initial enabled state for restored input, since setText ran before the
        // watcher was attached.
        updateSubmit()
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        api = GatewayFeatures(viewLifecycleOwner)
        val context = requireContext()
        store = LearningStore(context)
    }

    /**
     * The button is enabled only for non-blank input while no request is running. Whitespace-only
     * input therefore stays disabled, matching the trim in translate.
     */
    private fun updateSubmit() {
        submit.isEnabled = input.text.toString().isNotBlank() && !busy
        submit.alpha = if (submit.isEnabled) 1f else .5f
        submit.text = if (busy) "正在翻译…" else "翻译"
    }

    private fun updateLanguages() {
        sourceButton.text = ProductBrandUi.languageLabel(requireContext(), GatewayFeatures.language(source))
        targetButton.text = ProductBrandUi.languageLabel(requireContext(), GatewayFeatures.language(target))
    }

    private fun choose(sourceSide: Boolean) {
        // The sheet lists only languages whose code differs from the other side's code, so this
        // picker cannot make source and target equal. The chosen key is mapped back to its code.
        LearningUi.languageSheet(requireContext(), if (sourceSide) "选择原文语言" else "选择译文语言", GatewayFeatures.languages.filterValues { it != if (sourceSide) target else source }.keys.toList(), GatewayFeatures.language(if (sourceSide) source else target)) {
            if (sourceSide) source = GatewayFeatures.languages.getValue(it) else target = GatewayFeatures.languages.getValue(it); invalidateResult(); updateLanguages()
        }
    }

    private fun cancelWork() {
        // Incrementing generation before disposing makes any callback already queued return early.
        // It also clears busy, which a dropped callback would not clear.
        generation++; request?.dispose(); api?.cancel(); resultAd?.destroy(); resultAd = null; busy = false
        // The guard covers calls that happen before onCreateView has assigned submit.
        if (::submit.isInitialized) updateSubmit()
    }
    /**
     * The result container is cleared only once it exists. Any running request is cancelled first.
     */
    private fun invalidateResult() { cancelWork(); if (::result.isInitialized) result.removeAllViews() }

    private fun translate() {
        val value = input.text.toString().trim(); if (value.isEmpty() || busy) return
        // The languages are captured now, so a later swap does not change how this result is
        // labeled or recorded.
        val token = ++generation; val from = source; val to = target
        busy = true; updateSubmit()
        val manager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard is hidden so that the result, which appears below the input, is not
        // covered.
        manager.hideSoftInputFromWindow(input.windowToken, 0); input.clearFocus()
        request = TransApi(viewLifecycleOwner).getTransResult(value, from, to, { parsed ->
            if (token != generation || view == null || isHidden || !isResumed) return@getTransResult
            busy = false; updateSubmit()
            // Segments are joined line by line, with null text read as empty. For example,
            // segments (src "a", dst "x") and (src "b", dst "y") give "a\nb" and "x\ny".
            val original = parsed.trans_result.joinToString("\n") { it.src.orEmpty() }
            val translation = parsed.trans_result.joinToString("\n") { it.dst.orEmpty() }
            // The translation is recorded before it is rendered, because the details button needs
            // the returned id.
            val saved = store!!.record(original, translation, from, to, 0)
            val context = requireContext(); val ui = LearningUi
            result.removeAllViews()
            val card = ui.card(context); result.addView(card)
            card.addView(ui.text(context, "原文 · ${GatewayFeatures.language(from)}", 12f).apply { setTextColor(0xFF6B7280.toInt()) })
            card.addView(ui.text(context, original, 16f).apply { setTextIsSelectable(true) })
            card.addView(View(context).apply { setBackgroundColor(0xFFE4E8F0.toInt()) }, LinearLayout.LayoutParams(MATCH_PARENT, ui.dp(context, 1)).apply { topMargin = ui.dp(context, 12); bottomMargin = ui.dp(context, 12) })
            card.addView(ui.text(context, "译文 · ${GatewayFeatures.language(to)}", 12f).apply { setTextColor(0xFF123B54.toInt()) })
            card.addView(ui.text(context, translation, 23f, true).apply { setTextIsSelectable(true) })
            ui.actions(
                context, card,
                "朗读" to { api?.speak(context, translation, to) { error -> if (error == "error") Toast.makeText(context, "翻译已保存，朗读暂时不可用", Toast.LENGTH_SHORT).show() } },
                "复制" to { ui.copy(translation) },
                "收藏" to { val favorited = store!!.toggleFavorite(original, translation, from, to); Toast.makeText(context, if (favorited) "已收藏" else "已取消收藏", Toast.LENGTH_SHORT).show() },
            )
            card.addView(ui.button(context, "词汇与例句") { ui.details(requireActivity(), viewLifecycleOwner, original, translation, from, to, saved.id) })
            val adHost = FrameLayout(context); result.addView(adHost, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
            // The previous native ad is destroyed before it is replaced, so only one is held in
            // resultAd.
            resultAd?.destroy()
            resultAd = ProductAds.Native(requireActivity(), adHost).withScene("translation_result_native").also { it.show() }
            // The scroll is posted so that it runs after layout, when result.top reflects the
            // newly added card.
            scroll.post { scroll.smoothScrollTo(0, result.top) }
        }, { _ ->
            if (token != generation || view == null || isHidden) return@getTransResult
            busy = false; updateSubmit()
            Toast.makeText(requireContext(), "翻译失败，请检查网络后重试，输入内容已保留", Toast.LENGTH_LONG).show()
        })
    }

    private fun persistDraft() {
        // This skips when the view or input is gone, for example after the view is destroyed.
        if (view == null || !::input.isInitialized) return
        requireContext().getSharedPreferences(PREFERENCES, 0).edit()
            .putString(PREFERENCE_INPUT, input.text.toString()).putString(PREFERENCE_SOURCE, source)
            .putString(PREFERENCE_TARGET, target).apply()
    }

    /**
     * Pausing saves the draft, abandons in-flight work and the result ad, and releases the banner,
     * which onResume recreates.
     */
    override fun onPause() { persistDraft(); cancelWork(); banner?.destroy(); banner = null; super.onPause() }
    /**
     * Becoming hidden is handled like a pause. Showing again does not restore the banner here.
     */
    override fun onHiddenChanged(hidden: Boolean) { super.onHiddenChanged(hidden); if (hidden) { persistDraft(); cancelWork(); banner?.destroy(); banner = null } }
    override fun onResume() {
        super.onResume()
        // The banner is created only while the fragment is visible and none exists yet, so
        // repeated resumes do not stack banners.
        if (!isHidden) {
            val host = view?.findViewWithTag<FrameLayout>("text-banner")
            if (host != null && banner == null) banner = ProductAds.Banner(requireActivity(), host).also { it.show() }
        }
    }
    override fun onSaveInstanceState(state: Bundle) {
        // The bundle copy lets a recreated fragment restore the exact text and pair before it
        // falls back to preferences.
        state.putString(STATE_SOURCE, source); state.putString(STATE_TARGET, target); state.putString(STATE_INPUT, input.text.toString()); super.onSaveInstanceState(state)
    }
    /**
     * This mirrors cancelWork's invalidation but leaves busy alone, since the view and button are
     * going away. It also closes the store, so later callbacks cannot use it.
     */
    override fun onDestroyView() { persistDraft(); generation++; request?.dispose(); api?.cancel(); banner?.destroy(); banner = null; store?.close(); store = null; super.onDestroyView() }

    /**
     * State keys reuse the preference key strings, but they are written to different stores, the
     * bundle and the shared preferences file, so they do not collide.
     */
    private companion object {
        const val PREFERENCES = "translation_text_draft"
        const val PREFERENCE_INPUT = "draft"
        const val PREFERENCE_SOURCE = "source"
        const val PREFERENCE_TARGET = "target"
        const val STATE_INPUT = PREFERENCE_INPUT
        const val STATE_SOURCE = PREFERENCE_SOURCE
        const val STATE_TARGET = PREFERENCE_TARGET
    }
}
