/*
 * Draws a white stroked ring and a filled white disk centered in the bounds. Both are sized from
 * the shorter side. dp turns dp units into pixels by display density.
 */
package com.oblefen.translation.features

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import kotlin.math.min

// Shutter button: white outer ring with a filled inner circle.
class RingDrawable(private val context: Context) : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    override fun draw(canvas: Canvas) {
        // r is half the shorter side; for example, bounds of 60x48 give r = 24.
        val cx = bounds.exactCenterX(); val cy = bounds.exactCenterY(); val r = min(bounds.width(), bounds.height()) / 2f
        paint.color = Color.WHITE; paint.style = Paint.Style.STROKE; paint.strokeWidth = dp(context, 3)
        // The stroke is centered on this radius, so a 3dp stroke runs from r-4.5dp to r-1.5dp.
        canvas.drawCircle(cx, cy, r - dp(context, 3), paint)
        // A disk radius of r-9dp leaves a 4.5dp gap inside the ring's inner edge.
        paint.style = Paint.Style.FILL; canvas.drawCircle(cx, cy, r - dp(context, 9), paint)
    }
    /**
     * Alpha and color filter requests are ignored, and the paint color is reset to white on every
     * draw.
     */
    override fun setAlpha(alpha: Int) {}
    override fun setColorFilter(colorFilter: ColorFilter?) {}
    /**
     * Translucent, because pixels outside the circles stay transparent.
     */
    @Suppress("OVERRIDE_DEPRECATION") override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
/**
 * At a density of 2.0, dp(context, 3) returns 6f.
 */
internal fun dp(context: Context, value: Int): Float = value * context.resources.displayMetrics.density
