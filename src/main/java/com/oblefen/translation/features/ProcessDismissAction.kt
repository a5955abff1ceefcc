/*
 * Dismisses the fragment's sheet if one is set, otherwise does nothing.
 */
package com.oblefen.translation.features

internal class ProcessDismissAction(private val fragment: PhotoTranslateFragment) : () -> Unit {
    override fun invoke() { fragment.sheet?.dismiss() }
}
