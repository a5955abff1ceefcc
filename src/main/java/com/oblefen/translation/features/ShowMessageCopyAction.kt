/*
 * Copies a message's original and translated text together as two lines through the learning UI.
 */
package com.oblefen.translation.features

internal class ShowMessageCopyAction(
    private val ui: LearningUi,
    private val original: String,
    private val translated: String,
) : () -> Unit {
    override fun invoke() {
        ui.copy(original + "\n" + translated)
    }
}
