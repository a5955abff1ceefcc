/*
 * Shows a retryable error on the fragment, but only while its generation still equals the
 * fragment's current one and the sheet is showing.
 */
package com.oblefen.translation.features

internal class ErrorRetryAction(
    private val generation: Int,
    private val fragment: PhotoTranslateFragment,
    private val bytes: ByteArray,
    private val source: String,
    private val target: String,
    private val dark: Boolean
) : () -> Unit {
    override fun invoke() {
        // Ignore stale requests and closed sheets.
        if (generation != fragment.generation || fragment.sheet?.isShowing != true) return
        // The retry carries the same bytes, languages, dark flag and generation number, so
        // retrying reuses this request's generation.
        fragment.showError("本次未解锁，可以重试或返回拍摄", RetryRequestAction(fragment, bytes, source, target, dark, generation))
    }
}
