package com.oblefen.translation.features

internal class TranslateRetryAction(
    private val generation: Int,
    private val fragment: PhotoTranslateFragment,
    private val bytes: ByteArray,
    private val source: String,
    private val target: String,
    private val dark: Boolean
) : () -> Unit {
    override fun invoke() {
        // Only continue if this request is still current and the sheet is open.
        if (generation == fragment.generation && fragment.sheet?.isShowing == true) fragment.translate(bytes, source, target, dark, generation)
    }
}
