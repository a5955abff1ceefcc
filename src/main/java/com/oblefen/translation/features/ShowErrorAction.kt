/*
 * Wraps another action and simply invokes it when called.
 */
package com.oblefen.translation.features

internal class ShowErrorAction(private val retry: () -> Unit) : () -> Unit { override fun invoke() = retry() }
