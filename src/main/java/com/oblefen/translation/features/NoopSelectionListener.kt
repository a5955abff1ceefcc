/*
 * A selection listener that ignores both the value and the side flag.
 */
package com.oblefen.translation.features

internal object NoopSelectionListener : (String, Boolean) -> Unit {
    override fun invoke(value: String, source: Boolean) = Unit
}
