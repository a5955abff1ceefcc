/*
 * Sets up edge-to-edge layout for an activity. install turns off decor fitting and makes the
 * status bar transparent. It then registers an insets listener on root that pads for the system
 * bars and keyboard, and it calls page() on every pass to choose per screen whether content sits
 * under the status bar and which icon tone the status bar uses. header pads one view by the status
 * bar height on top of its own padding. refresh requests insets again so the listener can
 * re-evaluate after the current page changes.
 */
package com.oblefen.translation.features

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import kotlin.math.max

object ProductSystemBars {
    fun header(view: View) {
        // The original padding is captured once, outside the listener, so repeated passes do not
        // pile up. With top 16 and a status bar of 24, each pass sets 40.
        val left = view.paddingLeft
        val top = view.paddingTop
        val right = view.paddingRight
        val bottom = view.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(view) { target, insets ->
            val status = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            target.setPadding(left, top + status, right, bottom)
            insets
        }
        // Asks for an insets pass now instead of waiting for the next dispatch.
        ViewCompat.requestApplyInsets(view)
    }

    fun install(host: Activity, root: View, content: View, page: () -> String) {
        WindowCompat.setDecorFitsSystemWindows(host.window, false)
        host.window.statusBarColor = Color.TRANSPARENT
        host.window.navigationBarColor = Color.WHITE
        host.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            host.window.isStatusBarContrastEnforced = false
            host.window.isNavigationBarContrastEnforced = false
        }
        ViewCompat.setOnApplyWindowInsetsListener(root) { host0, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val ime = insets.getInsets(WindowInsetsCompat.Type.ime())
            // The bottom padding takes the larger of the navigation bar and the keyboard. For
            // example, nav 48 and ime 300 give 300. The top is left at 0 because content handles
            // it.
            host0.setPadding(bars.left, 0, bars.right, max(bars.bottom, ime.bottom))
            val value = page()
            // These pages draw their own header under the status bar
            val immersive = value in setOf("text", "voice", "transcribe", "tools")
            // Non-immersive pages push content below the status bar, and immersive ones get 0.
            content.setPadding(0, if (immersive) 0 else bars.top, 0, 0)
            // Dark status icons are requested only on non-immersive pages other than "photo".
            // "photo" also gets a black background.
            val light = !immersive && value != "photo"
            host0.setBackgroundColor(if (value == "photo") 0xFF000000.toInt() else 0xFFF0F6F8.toInt())
            WindowInsetsControllerCompat(host.window, host.window.decorView).apply {
                isAppearanceLightStatusBars = light
                isAppearanceLightNavigationBars = true
            }
            insets
        }
        ViewCompat.requestApplyInsets(root)
    }

    fun refresh(host: Activity) {
        host.window.statusBarColor = Color.TRANSPARENT
        // The dispatch starts at the decor view, so install's listener runs again when root is
        // inside this window.
        ViewCompat.requestApplyInsets(host.window.decorView)
    }
}
