/*
 * Holds the arguments of one translation request so that invoking it calls fragment.translate
 * again with the same bytes, languages, mode and token.
 */
package com.oblefen.translation.features

internal class RetryTranslationAction(
    private val fragment: PhotoTranslateFragment,
    private val bytes: ByteArray,
    private val src: String,
    private val dst: String,
    private val mode: Boolean,
    private val token: Int
) : () -> Unit {
    override fun invoke() = fragment.translate(bytes, src, dst, mode, token)
}
