/*
 * Turns a translation response into content in the fragment's bottom sheet. The handler is built
 * with the request's token, mode and languages. When it is invoked with the response JSON, it
 * drops stale or detached results and reads either word-mode or text-mode fields. It then records
 * the entry through the fragment's store and rebuilds the sheet with a result card and actions.
 * Below that it adds example cards or a vocabulary button, and finally a native ad holder.
 */
package com.oblefen.translation.features

import android.util.Log
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import org.json.JSONObject

internal class TranslateResultHandler(
    private val token: Int,
    private val fragment: PhotoTranslateFragment,
    private val mode: Boolean,
    private val src: String,
    private val dst: String
) : (JSONObject) -> Unit {
    override fun invoke(data: JSONObject) {
        // The result is used only if its token still equals fragment.generation, the view exists
        // and the sheet is showing. For example, token 3 arriving after generation has moved to 4
        // is discarded silently.
        if (token != fragment.generation || fragment.view == null || fragment.sheet?.isShowing != true) return

        // When mode is true the word fields are read, and otherwise the text fields. optString
        // yields an empty string for a missing key, which the blank check below catches.
        val original = data.optString(if (mode) "source_word" else "original_text")
        val translated = data.optString(if (mode) "target_word" else "translated_text")
        // If either side is blank, the error offers RetryCaptureAction instead of resending the
        // same bytes.
        if (original.isBlank() || translated.isBlank()) {
            fragment.showError("没有识别到清晰的内容，请调整范围后重拍", RetryCaptureAction(fragment))
            return
        }

        val context = fragment.requireContext()
        // store is asserted non-null, and the whole response JSON is saved as detail. In text mode
        // the returned record feeds the vocabulary button.
        val record = fragment.store!!.record(
            original,
            translated,
            src,
            dst,
            2,
            detail = data.toString()
        )
        // The sheet is emptied first so that views from an earlier state do not stay above the new
        // result.
        fragment.sheetContent?.removeAllViews()
        fragment.thumbnail()

        val result = LearningUi.card(context).apply { background = LearningUi.surface(context, -0xf0908, 16) }
        fragment.sheetContent?.addView(result)
        result.addView(LearningUi.text(context, GatewayFeatures.language(src), 12f).apply { setTextColor(-0x948d80) })
        result.addView(LearningUi.text(context, original, 17f))
        result.addView(View(context).apply { setBackgroundColor(-0x1a1815) }, LinearLayout.LayoutParams(MATCH_PARENT, LearningUi.dp(context, 1)).apply { setMargins(0, LearningUi.dp(context, 14), 0, LearningUi.dp(context, 12)) })
        result.addView(LearningUi.text(context, GatewayFeatures.language(dst), 12f, true).apply { setTextColor(-0xedc4ac) })
        result.addView(LearningUi.text(context, translated, 25f, true))
        if (mode) {
            // Phonetic and word type are joined with two spaces after blanks are dropped. If both
            // are empty, this adds an empty text view.
            result.addView(LearningUi.text(context, listOf(data.optString("phonetic"), data.optString("word_type")).filter { it.isNotBlank() }.joinToString("  "), 14f).apply { setTextColor(-0x948d80) })
        }
        LearningUi.actions(
            context,
            result,
            "朗读" to ReadAloudAction(fragment, context, translated, dst),
            "复制" to CopyAction(original, translated),
            "收藏" to FavoriteAction(fragment, original, translated, src, dst, data)
        )

        if (mode) {
            // Reads example1_* and example2_* and skips an index whose original is blank. Each
            // example gets its own card after the result card.
            repeat(2) { index ->
                val sourceExample = data.optString("example${index + 1}_original")
                if (sourceExample.isNotBlank()) {
                    val card = LearningUi.card(context)
                    card.addView(LearningUi.text(context, "例句 ${index + 1}", 12f, true).apply { setTextColor(-0xedc4ac) })
                    card.addView(LearningUi.text(context, sourceExample, 16f))
                    card.addView(LearningUi.text(context, data.optString("example${index + 1}_translation"), 14f).apply { setTextColor(-0x948d80) })
                    card.addView(LearningUi.button(context, "朗读例句", ExampleReadAloudAction(fragment, context, sourceExample, dst)))
                    fragment.sheetContent?.addView(card)
                }
            }
        } else {
            // In text mode the result card offers vocabulary and examples for the saved record
            // instead.
            result.addView(LearningUi.button(context, "词汇与例句", VocabularyExamplesAction(fragment, original, translated, src, dst, record)))
        }
        val holder = FrameLayout(context)
        fragment.sheetContent?.addView(holder)
        // The ad goes into a fresh holder appended last, and the wrapper is kept on
        // fragment.resultAd.
        fragment.resultAd = ProductAds.Native(fragment.requireActivity(), holder).withScene("translation_result_native").also { it.show() }
        Log.i("RYFYCamera", "result_success mode=${if (mode) "word" else "text"} source=$src target=$dst")
    }
}
