/*
 * Shows a bitmap fitted into the view with a draggable, resizable crop box, or a placeholder when
 * none is set, and exports the boxed region as JPEG. The box is kept in `selection` as fractions
 * of the image. onDraw recomputes imageBounds for the letterboxed fit, and screenRect maps
 * selection through those bounds for both drawing and touch. Touch therefore works only after an
 * image has been drawn. jpeg() crops the bitmap by the same fractions, shrinks it so the longer
 * side is at most 1280px, and compresses it.
 */
package com.oblefen.translation.features

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.view.MotionEvent
import android.view.View
import com.oblefen.translation.R
import java.io.ByteArrayOutputStream
import kotlin.math.abs
import kotlin.math.min

class CropImageView(context: Context) : View(context) {
    /**
     * The view owns this bitmap: clearing it or setting another recycles it.
     */
    private var bitmap: Bitmap? = null
    private val imageBounds = RectF()
    private var selection = RectF(.15f, .20f, .85f, .80f)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Uses the same codes as the camera frame: 0 to 3 for the corners in top-left, top-right,
     * bottom-left, bottom-right order, and 4 for moving the box.
     */
    private var corner = -1
    private var lastX = 0f
    private var lastY = 0f

    fun clear() {
        bitmap?.recycle()
        bitmap = null
        invalidate()
    }

    fun image(value: Bitmap) {
        // The identity check avoids recycling a bitmap that is being set again.
        if (bitmap !== value) bitmap?.recycle()
        bitmap = value
        // Each new image starts with the default box.
        selection = RectF(.15f, .2f, .85f, .8f)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val source = bitmap ?: run {
            // Empty state: camera icon and hint text
            canvas.drawColor(0xffeef5e7.toInt())
            val scale = resources.displayMetrics.density
            val icon = context.getDrawable(R.drawable.ry_camera)
            // The icon is a 52dp square centered at 38% of the height.
            val size = (26f * scale).toInt()
            val cx = width / 2
            val cy = (height * .38f).toInt()
            icon?.setBounds(cx - size, cy - size, cx + size, cy + size)
            icon?.draw(canvas)

            val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
            textPaint.color = 0xff123b54.toInt()
            textPaint.textSize = 15f * resources.displayMetrics.scaledDensity
            textPaint.textAlign = Paint.Align.CENTER
            textPaint.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
            canvas.drawText("把世界变成你的日语词汇", width / 2f, height * .65f, textPaint)

            textPaint.color = 0xff6b7280.toInt()
            textPaint.textSize = 11f * resources.displayMetrics.scaledDensity
            canvas.drawText("拍一张照片，或从相册选择", width / 2f, height * .78f, textPaint)
            return
        }
        canvas.drawColor(0xff17212b.toInt())
        // Fit-inside scaling: a 1000x500 view showing a 4000x1000 bitmap gives ratio .25, so the
        // image is 1000x250 starting 125px from the top.
        val ratio = min(width.toFloat() / source.width, height.toFloat() / source.height)
        val imgW = source.width * ratio
        val imgH = source.height * ratio
        imageBounds.set((width - imgW) / 2f, (height - imgH) / 2f, (width + imgW) / 2f, (height + imgH) / 2f)
        paint.color = Color.WHITE
        canvas.drawBitmap(source, null, imageBounds, paint)
        val r = screenRect()
        paint.color = 0x88000000.toInt()
        // Only the image area outside the box is dimmed; the letterbox bars are left alone.
        canvas.drawRect(imageBounds.left, imageBounds.top, imageBounds.right, r.top, paint)
        canvas.drawRect(imageBounds.left, r.bottom, imageBounds.right, imageBounds.bottom, paint)
        canvas.drawRect(imageBounds.left, r.top, r.left, r.bottom, paint)
        canvas.drawRect(r.right, r.top, imageBounds.right, r.bottom, paint)
        paint.color = 0xffffb74d.toInt()
        paint.style = Paint.Style.STROKE
        // The stroke width and the 10f handle radius are raw pixels, not dp.
        paint.strokeWidth = 4f
        canvas.drawRect(r, paint)
        paint.style = Paint.Style.FILL
        listOf(r.left to r.top, r.right to r.top, r.left to r.bottom, r.right to r.bottom).forEach {
            canvas.drawCircle(it.first, it.second, 10f, paint)
        }
    }

    private fun screenRect() = RectF(
        imageBounds.left + selection.left * imageBounds.width(),
        imageBounds.top + selection.top * imageBounds.height(),
        imageBounds.left + selection.right * imageBounds.width(),
        imageBounds.top + selection.bottom * imageBounds.height(),
    )

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // imageBounds stays empty until an image has been drawn, so earlier touches pass through.
        if (bitmap == null || imageBounds.width() <= 0) return false
        val r = screenRect()
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                corner = listOf(r.left to r.top, r.right to r.top, r.left to r.bottom, r.right to r.bottom)
                    .indexOfFirst { abs(it.first - event.x) < 50f && abs(it.second - event.y) < 50f }
                if (corner < 0 && !r.contains(event.x, event.y)) return false
                if (corner < 0) corner = 4
                lastX = event.x
                lastY = event.y
                parent.requestDisallowInterceptTouchEvent(true)
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                // Deltas are fractions of the displayed image, not of the view.
                val dx = (event.x - lastX) / imageBounds.width()
                val dy = (event.y - lastY) / imageBounds.height()
                if (corner == 4) {
                    selection.offset(
                        dx.coerceIn(-selection.left, 1f - selection.right),
                        dy.coerceIn(-selection.top, 1f - selection.bottom),
                    )
                } else {
                    // Corners 0 and 2 move the left edge; every edge stays within 0 to 1 and keeps
                    // a minimum size of 0.12.
                    if (corner == 0 || corner == 2) selection.left = (selection.left + dx).coerceIn(0f, selection.right - .12f)
                    else selection.right = (selection.right + dx).coerceIn(selection.left + .12f, 1f)
                    if (corner == 0 || corner == 1) selection.top = (selection.top + dy).coerceIn(0f, selection.bottom - .12f)
                    else selection.bottom = (selection.bottom + dy).coerceIn(selection.top + .12f, 1f)
                }
                lastX = event.x
                lastY = event.y
                invalidate()
                return true
            }
            // corner is not reset here; the next down event overwrites it.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                parent.requestDisallowInterceptTouchEvent(false)
                performClick()
                return true
            }
        }
        return true
    }

    override fun performClick(): Boolean {
        super.performClick()
        return true
    }

    fun jpeg(): ByteArray {
        val source = bitmap ?: throw IllegalStateException("no_image")
        // Example: for a 4000x3000 source with the default box, left and top are 600 and the crop
        // is 2800x1800. Scaling by 1280/2800 then yields 1280x822.
        val left = (selection.left * source.width).toInt().coerceIn(0, source.width - 1)
        val top = (selection.top * source.height).toInt().coerceIn(0, source.height - 1)
        // The width is at least 1px and never runs past the source edge.
        val width = (selection.width() * source.width).toInt().coerceIn(1, source.width - left)
        val height = (selection.height() * source.height).toInt().coerceIn(1, source.height - top)
        val original = Bitmap.createBitmap(source, left, top, width, height)
        val scale = min(1f, 1280f / maxOf(original.width, original.height))
        val output = if (scale < 1f) {
            Bitmap.createScaledBitmap(original, (original.width * scale).toInt().coerceAtLeast(1), (original.height * scale).toInt().coerceAtLeast(1), true)
        } else original
        return ByteArrayOutputStream().use { stream ->
            output.compress(Bitmap.CompressFormat.JPEG, 90, stream)
            val data = stream.toByteArray()
            // The identity checks keep the caller's bitmap and a reused intermediate from being
            // recycled, since createBitmap can return its source and no scaling reuses the crop.
            if (output !== original) output.recycle()
            if (original !== source) original.recycle()
            data
        }
    }
}
