/*
 * Handles a finished voice translation. It deletes the recording, saves the result with mode and
 * speaker metadata to the store, shows the message, resets the controls and then speaks the
 * translation.
 */
package com.oblefen.translation.features

import android.util.Log

import java.io.File

import org.json.JSONObject

internal class TranslateSuccessHandler(
    private val file: File,
    private val attempt: Int,
    private val fragment: NativeVoiceFragment,
    private val reverse: Boolean,
    private val dialogue: Boolean,
    private val from: String,
    private val to: String,
) : (JSONObject) -> Unit {
    override fun invoke(data: JSONObject) {
        file.delete()
        // Results from an older attempt, or ones arriving while the fragment is hidden or not
        // resumed, are dropped without being saved.
        if (attempt != fragment.generation || fragment.view == null || fragment.isHidden || !fragment.isResumed) return
        val original = data.getString("source")
        val translated = data.getString("target")
        val speaker = if (reverse) "对方" else "我方"
        val metadata = org.json.JSONObject()
            .put("mode", if (dialogue) "dialogue" else "single")
            .put("speaker", speaker)
            .toString()
        // The returned record's id links the shown message to its history entry.
        val cache = fragment.store!!.record(original, translated, from, to, 1, data.optString("target_tts"), metadata)
        fragment.showMessage(original, translated, from, to, cache.id, speaker)
        fragment.pendingFile = null
        fragment.busy = false
        fragment.renderControls()
        fragment.hint.text = fragment.idleHint()
        Log.i("TranslationVoice", "translation_complete direction=$from->$to mode=${if (dialogue) "dialogue" else "single"} historyId=${cache.id}")
        fragment.api?.speak(fragment.requireContext(), translated, to) {
            // A speech error changes the hint only if no newer attempt has started; the saved
            // entry stays as it is.
            if (attempt == fragment.generation && fragment.view != null && it == "error") {
                fragment.hint.text = "翻译已保存，朗读暂时不可用"
            }
        }
    }
}
