/*
 * Closes the given result dialog when invoked, with nothing else.
 */
package com.oblefen.translation.features

internal class DismissResultDialogAction(private val dialog: PhotoResultDialog) : () -> Unit {
    override fun invoke() = dialog.dismiss()
}
