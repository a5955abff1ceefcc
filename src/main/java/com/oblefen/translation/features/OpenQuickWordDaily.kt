/*
 * A no-argument callback that opens QuickWordActivity with the "daily" argument when invoked.
 */
package com.oblefen.translation.features

import android.content.Context

internal class OpenQuickWordDaily(private val c: Context) : () -> Unit { override fun invoke() =
        QuickWordActivity.open(c, "daily") }
