/*
 * Asks the fragment for the photo translation again with the stored bytes, languages and dark
 * flag, and keeps the original generation number rather than a new one.
 */
package com.oblefen.translation.features

internal class RetryRequestAction(
    private val fragment: PhotoTranslateFragment,
    private val bytes: ByteArray,
    private val source: String,
    private val target: String,
    private val dark: Boolean,
    private val generation: Int
) : () -> Unit {
    override fun invoke() = fragment.requestPhotoTranslation(bytes, source, target, dark, generation)
}
