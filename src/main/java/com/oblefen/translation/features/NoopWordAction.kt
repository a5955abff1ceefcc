/*
 * Another empty action that behaves the same as NoopTextAction.
 */
package com.oblefen.translation.features

internal object NoopWordAction : () -> Unit { override fun invoke() {} }
