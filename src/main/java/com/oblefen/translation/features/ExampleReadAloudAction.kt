/*
 * Speaks an example through the fragment's api with the given code; nothing happens if api is
 * null, and no error callback is passed.
 */
package com.oblefen.translation.features

import android.content.Context

internal class ExampleReadAloudAction(
    private val fragment: PhotoTranslateFragment,
    private val context: Context,
    private val example: String,
    private val code: String
) : () -> Unit {
    override fun invoke() { fragment.api?.speak(context, example, code) }
}
