/*
 * Error callbacks for voice and photo translation. The voice handler deletes the recording, then
 * resets the controls and shows a retry hint and network toast only if its attempt is still
 * current. The photo handler offers a retry with the same image, languages and mode only if its
 * token is current and the sheet is showing.
 */
package com.oblefen.translation.features

import android.widget.Toast

import java.io.File

internal class TranslateErrorHandler(
    private val file: File,
    private val attempt: Int,
    private val fragment: NativeVoiceFragment,
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        file.delete()
        // Deletion comes before this check, so stale attempts still remove their recording.
        if (attempt != fragment.generation || fragment.view == null) return
        fragment.pendingFile = null
        fragment.busy = false
        fragment.renderControls()
        fragment.hint.text = "翻译失败，按住说话重试"
        Toast.makeText(fragment.requireContext(), "请检查网络后重试，已保存的对话不受影响", Toast.LENGTH_SHORT).show()
    }
}

internal class PhotoTranslateErrorHandler(
    private val token: Int,
    private val fragment: PhotoTranslateFragment,
    private val bytes: ByteArray,
    private val src: String,
    private val dst: String,
    private val mode: Boolean
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        if (token == fragment.generation && fragment.sheet?.isShowing == true) {
            fragment.showError("识别暂未完成，请检查网络后重试", RetryTranslationAction(fragment, bytes, src, dst, mode, token))
        }
    }
}
