/*
 * A bottom-sheet dialog in which only gestures that begin inside the drag handle's on-screen
 * bounds can drag the sheet; any other gesture leaves it fixed.
 */
package com.oblefen.translation.features

import android.content.Context
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View

import com.google.android.material.bottomsheet.BottomSheetDialog

internal class PhotoResultDialog(context: Context) : BottomSheetDialog(context) {
    // Only a touch that starts on the drag handle may drag the sheet.
    var dragHandle: View? = null
    private val handleBounds = Rect()
    private val handleLocation = IntArray(2)

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            val handle = dragHandle
            // Bounds are rebuilt in screen coordinates and compared with the raw pointer position,
            // so an unset, hidden or zero-sized handle never enables dragging.
            val handleDrag = handle != null && handle.isShown && handle.width > 0 && handle.height > 0 &&
                handle.getLocationOnScreen(handleLocation).let {
                    handleBounds.set(
                        handleLocation[0],
                        handleLocation[1],
                        handleLocation[0] + handle.width,
                        handleLocation[1] + handle.height,
                    )
                    handleBounds.contains(event.rawX.toInt(), event.rawY.toInt())
                }
            // Decided only on ACTION_DOWN, so the choice holds for the whole gesture.
            behavior.isDraggable = handleDrag
        }
        return super.dispatchTouchEvent(event)
    }
}
