/*
 * A no-argument callback that opens ProductStudyActivity with the "phonetics" argument when
 * invoked.
 */
package com.oblefen.translation.features

import android.content.Context

internal class OpenStudyPhonetics3(private val c: Context) : () -> Unit { override fun invoke() =
        ProductStudyActivity.open(c, "phonetics") }
