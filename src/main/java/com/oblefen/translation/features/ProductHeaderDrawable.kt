/*
 * Opaque header background that fills its bounds with a diagonal gradient, then strokes three
 * faint curves across the right side; alpha and color filter calls are ignored.
 */
package com.oblefen.translation.features

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Shader
import android.graphics.drawable.Drawable

class ProductHeaderDrawable : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun draw(canvas: Canvas) {
        val w = bounds.width().toFloat()
        val h = bounds.height().toFloat()
        val segments = 3

        paint.color = 0xFFFFFFFF.toInt()
        paint.style = Paint.Style.FILL
        paint.shader = LinearGradient(0f, 0f, w, h, 0xFF123B54.toInt(), 0xFF087183.toInt(), Shader.TileMode.CLAMP)
        canvas.drawRect(bounds, paint)

        paint.shader = null
        paint.color = 0x16FFFFFF
        // The stroke scales with width and never drops below 1px: 1080px wide gives 2.16px.
        paint.strokeWidth = maxOf(1f, w / 500f)
        paint.style = Paint.Style.STROKE
        repeat(segments) { i ->
            val path = Path()
            // Each curve starts at 60% of the width and ends on the right edge, one step of 20% of
            // the height lower than the last: i=0 runs from 0.3h to 0.25h, i=2 from 0.7h to 0.65h.
            path.moveTo(w * 0.6f, h * (0.3f + i * 0.2f))
            path.cubicTo(w * 0.75f, h * -0.2f, w * 0.8f, h * 1.2f, w, h * (0.25f + i * 0.2f))
            canvas.drawPath(path, paint)
        }
    }

    override fun setAlpha(alpha: Int) {}
    override fun setColorFilter(cf: ColorFilter?) {}
    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.OPAQUE
}
