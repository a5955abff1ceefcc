/*
 * A no-argument callback that opens QuickWordActivity with the "marked" argument when invoked.
 */
package com.oblefen.translation.features

import android.content.Context

internal class OpenQuickWordMarked(private val c: Context) : () -> Unit { override fun invoke() =
        QuickWordActivity.open(c, "marked") }
