/*
 * Draws a dimmed overlay with a highlighted frame and, when learnWord is false, lets the user move
 * and resize that frame by touch. The frame is kept in `selection` as fractions of the view size.
 * normalized() reports it in that form, and rectangle() scales it to pixels for drawing and
 * hit-testing. When learnWord is true the frame is a centered square derived from the view size
 * instead, and touches are ignored. Setting scanning starts or stops a repeating animator whose
 * progress drives a sweeping line; scanning also blocks touch and hides the hint, and detaching
 * stops it.
 */
package com.oblefen.translation.features

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class CameraSelectionView(context: Context) : View(context) {
    /**
     * Every assignment, even of the same value, resets selection to the default fractions, so
     * switching modes discards any earlier drag.
     */
    var learnWord: Boolean = true
        set(value) {
            field = value
            selection.set(.09f, .25f, .91f, .65f)
            invalidate()
        }

    var scanning: Boolean = false
        set(value) {
            // The guard keeps a repeated true from restarting the sweep; cancelling first ensures
            // at most one animator runs.
            if (field == value) return
            field = value
            scanAnimator?.cancel()
            scanAnimator = null
            if (value) {
                // Progress runs from 0 to 1 every 900 ms and repeats; onDraw maps it to a height
                // inside the frame.
                scanAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
                    duration = 900
                    repeatCount = ValueAnimator.INFINITE
                    interpolator = LinearInterpolator()
                    addUpdateListener {
                        scanProgress = it.animatedValue as Float
                        invalidate()
                    }
                    start()
                }
            }
            invalidate()
        }

    /**
     * Left, top, right and bottom as fractions of width and height; only read when learnWord is
     * false.
     */
    private val selection = RectF(.09f, .25f, .91f, .65f)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * -1 means no drag, 0 to 3 index the corners (top-left, top-right, bottom-left, bottom-right),
     * and 4 moves the whole frame.
     */
    private var drag = -1
    /**
     * The last touch position in pixels, so each move applies only the change since the previous
     * event.
     */
    private var x = 0f
    private var y = 0f
    private var scanProgress = 0f
    private var scanAnimator: ValueAnimator? = null

    override fun onDetachedFromWindow() {
        // Stops the animator so it no longer invalidates a detached view.
        scanning = false
        super.onDetachedFromWindow()
    }

    private val d get() = resources.displayMetrics.density

    /**
     * Free mode returns a copy, so callers cannot change selection. Otherwise side = min(82%
     * width, 72% height): a 1000x2000 view gives side 820 and fractions .09, .295, .91, .705.
     */
    fun normalized(): RectF = if (!learnWord) RectF(selection) else {
        val side = min(width * .82f, height * .72f)
        RectF((width - side) / 2f / width, (height - side) / 2f / height, (width + side) / 2f / width, (height + side) / 2f / height)
    }

    private fun rectangle(): RectF = normalized().run {
        RectF(left * width, top * height, right * width, bottom * height)
    }

    override fun onDraw(canvas: Canvas) {
        // Before layout the scaled frame would be empty, so nothing is drawn.
        if (width == 0 || height == 0) return
        val frame = rectangle()
        paint.color = 0x48000000
        paint.style = Paint.Style.FILL
        // These four bands cover everything outside the frame without overlapping it, leaving the
        // frame undimmed.
        canvas.drawRect(0f, 0f, width.toFloat(), frame.top, paint)
        canvas.drawRect(0f, frame.bottom, width.toFloat(), height.toFloat(), paint)
        canvas.drawRect(0f, frame.top, frame.left, frame.bottom, paint)
        canvas.drawRect(frame.right, frame.top, width.toFloat(), frame.bottom, paint)
        paint.color = 0xFF087183.toInt()
        paint.strokeWidth = (if (learnWord) 3f else 2f) * d
        paint.style = Paint.Style.STROKE
        if (learnWord) {
            val length = 28 * d
            // Even indices are left corners, so their arms point right; indices below 2 are top
            // corners, so their arms point down. Each bracket therefore faces inward.
            listOf(frame.left to frame.top, frame.right to frame.top, frame.left to frame.bottom, frame.right to frame.bottom).forEachIndexed { i, p ->
                val sx = if (i % 2 == 0) length else -length
                val sy = if (i < 2) length else -length
                canvas.drawLine(p.first, p.second, p.first + sx, p.second, paint)
                canvas.drawLine(p.first, p.second, p.first, p.second + sy, paint)
            }
        } else {
            canvas.drawRect(frame, paint)
            // Each handle is filled white and then outlined, and the stroke style and color are
            // restored on every pass.
            listOf(frame.left to frame.top, frame.right to frame.top, frame.left to frame.bottom, frame.right to frame.bottom).forEach { p ->
                paint.style = Paint.Style.FILL
                paint.color = Color.WHITE
                canvas.drawCircle(p.first, p.second, 6f * d, paint)
                paint.style = Paint.Style.STROKE
                paint.color = 0xFF087183.toInt()
                canvas.drawCircle(p.first, p.second, 6f * d, paint)
            }
        }

        if (scanning) {
            // The clip keeps the grid and gradient inside the frame.
            canvas.save()
            canvas.clipRect(frame)
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = .7f * d
            paint.color = 0x557CB342
            // Lines at one sixth through five sixths split the frame into a 6x6 grid.
            for (i in 1..5) {
                val sx = frame.left + frame.width() * i / 6f
                val sy = frame.top + frame.height() * i / 6f
                canvas.drawLine(sx, frame.top, sx, frame.bottom, paint)
                canvas.drawLine(frame.left, sy, frame.right, sy, paint)
            }
            val scanLine = frame.top + frame.height() * scanProgress
            paint.style = Paint.Style.FILL
            // The band fades from transparent 40dp above the line to translucent at the line; max
            // keeps it from rising above the frame top near the start of a sweep.
            paint.shader = LinearGradient(
                0f, scanLine - 40f * d, 0f, scanLine,
                intArrayOf(0x007CB342, 0x557CB342),
                null, Shader.TileMode.CLAMP
            )
            canvas.drawRect(frame.left, max(frame.top, scanLine - 40f * d), frame.right, scanLine, paint)
            paint.shader = null
            paint.color = 0xFFAED581.toInt()
            paint.strokeWidth = 2f * d
            canvas.drawLine(frame.left, scanLine, frame.right, scanLine, paint)
            canvas.restore()
            // Returning here hides the hint while scanning.
            return
        }

        val tip = if (learnWord) "拍照识物学单词" else "拖动选区移动 · 拖动四角缩放"
        paint.style = Paint.Style.FILL
        paint.textSize = 12f * resources.displayMetrics.scaledDensity
        val w = paint.measureText(tip) + 24 * d
        // The 30dp pill sits 16dp below the frame, but it is moved up so it ends at least 8dp
        // above the bottom edge.
        val y = min(frame.bottom + 16 * d, height - 38 * d)
        paint.color = 0x99000000.toInt()
        canvas.drawRoundRect((width - w) / 2f, y, (width + w) / 2f, y + 30 * d, 15 * d, 15 * d, paint)
        paint.color = Color.WHITE
        paint.textAlign = Paint.Align.CENTER
        canvas.drawText(tip, width / 2f, y + 20 * d, paint)
        // Alignment is reset because the paint is shared across draws.
        paint.textAlign = Paint.Align.LEFT
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false lets the touch reach views underneath.
        if (learnWord || scanning) return false
        val r = rectangle()
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val pts = listOf(r.left to r.top, r.right to r.top, r.left to r.bottom, r.right to r.bottom)
                // Each corner has a 24dp hit zone in each direction, and the first match in list
                // order wins.
                drag = pts.indexOfFirst { abs(it.first - event.x) < 24 * d && abs(it.second - event.y) < 24 * d }
                if (drag < 0 && !r.contains(event.x, event.y)) return false
                if (drag < 0) drag = 4
                x = event.x
                y = event.y
                // Stops the parent from taking over the gesture mid-drag.
                parent.requestDisallowInterceptTouchEvent(true)
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                // Converted to fractions: a 50px move on a 1000px-wide view gives .05.
                val dx = (event.x - x) / width
                val dy = (event.y - y) / height
                if (drag == 4) {
                    // The offset is clamped so the frame keeps its size and stays within 0 to 1.
                    selection.offset(dx.coerceIn(-selection.left, 1f - selection.right), dy.coerceIn(-selection.top, 1f - selection.bottom))
                } else {
                    // An even index is a left corner. The frame keeps at least 0.20 width and 0.15
                    // height, inside a 0.02 margin from each edge unless a move put it closer.
                    if (drag % 2 == 0) selection.left = (selection.left + dx).coerceIn(minOf(.02f, selection.right - .20f), selection.right - .20f) else selection.right = (selection.right + dx).coerceIn(selection.left + .20f, maxOf(.98f, selection.left + .20f))
                    // Indices 0 and 1 are top corners, so they move the top edge; the others move
                    // the bottom.
                    if (drag < 2) selection.top = (selection.top + dy).coerceIn(minOf(.02f, selection.bottom - .15f), selection.bottom - .15f) else selection.bottom = (selection.bottom + dy).coerceIn(selection.top + .15f, maxOf(.98f, selection.top + .15f))
                }
                x = event.x
                y = event.y
                invalidate()
                return true
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                drag = -1
                parent.requestDisallowInterceptTouchEvent(false)
                // Reports the end of each gesture as a click for accessibility.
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
}
