/*
 * Passes bytes and a rectangle to fragment.process, with the bytes wrapped in a BytesProvider.
 */
package com.oblefen.translation.features

import android.graphics.RectF

internal class RegionCallback(private val fragment: PhotoTranslateFragment) : (ByteArray, RectF) -> Unit {
    override fun invoke(bytes: ByteArray, rect: RectF) = fragment.process(BytesProvider(bytes), rect)
}
