package com.oblefen.translation.features

internal class RetryCaptureAction(private val fragment: PhotoTranslateFragment) : () -> Unit {
    /**
     * Closes the result sheet, which returns the screen to the camera for a new picture.
     */
    override fun invoke() { fragment.sheet?.dismiss() }
}
