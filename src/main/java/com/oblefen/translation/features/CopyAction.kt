/*
 * Copies the original and translated text, joined by one newline, through LearningUi.
 */
package com.oblefen.translation.features

internal class CopyAction(private val original: String, private val translated: String) : () -> Unit {
    override fun invoke() = LearningUi.copy("$original\n$translated")
}
