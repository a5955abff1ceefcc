/*
 * Speaks the translated text through the fragment's api with the given code, and passes
 * ReadErrorToast so an error result shows a toast.
 */
package com.oblefen.translation.features

import android.content.Context

internal class ReadAloudAction(
    private val fragment: PhotoTranslateFragment,
    private val context: Context,
    private val translated: String,
    private val code: String
) : () -> Unit {
    override fun invoke() { fragment.api?.speak(context, translated, code, ReadErrorToast) }
}
