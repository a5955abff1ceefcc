/*
 * A no-argument callback that opens QuickWordActivity with the "all" argument when invoked.
 */
package com.oblefen.translation.features

import android.content.Context

internal class OpenQuickWordAll(private val c: Context) : () -> Unit { override fun invoke() =
        QuickWordActivity.open(c, "all") }
