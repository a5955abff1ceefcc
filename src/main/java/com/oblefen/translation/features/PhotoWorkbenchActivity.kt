/*
 * Hosts the photo translation screen. It lets the decor fit system windows, sets a black status
 * bar and a white navigation bar with dark navigation icons, and puts PhotoTranslateFragment into
 * a bare FrameLayout built in code.
 */
package com.oblefen.translation.features

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.WindowCompat
import com.oblefen.translation.R
import com.oblefen.translation.act.BaseActivity
import me.jessyan.autosize.internal.CancelAdapt

class PhotoWorkbenchActivity : BaseActivity(), CancelAdapt {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, true)
        window.statusBarColor = Color.BLACK
        window.navigationBarColor = Color.WHITE
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        // The container gets the product_content id so the fragment transaction below can target
        // it.
        setContentView(FrameLayout(this).apply { id = R.id.product_content })
        // On recreation the fragment manager restores the existing fragment, so replacing it again
        // would throw that state away.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.product_content, PhotoTranslateFragment()).commitNow()
        }
    }
}
