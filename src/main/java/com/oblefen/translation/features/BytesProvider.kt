/*
 * Wraps a byte array in a function that returns that same array.
 */
package com.oblefen.translation.features

internal class BytesProvider(private val bytes: ByteArray) : () -> ByteArray { override fun invoke(): ByteArray = bytes }
