/*
 * An empty action for any place that needs a () -> Unit.
 */
package com.oblefen.translation.features

internal object NoopTextAction : () -> Unit { override fun invoke() {} }
