/*
 * Full-screen activity that shows one fragment under a white bar with a back button and a title.
 * open passes a key and a title as extras. onCreate lays out the bar above a weighted content
 * frame. On first creation it turns the key into a class name through
 * TranslationProduct.legacyClass, builds that fragment by reflection and adds it resumed, or shows
 * a fallback message if building fails.
 */
package com.oblefen.translation.features

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.oblefen.translation.R
import com.oblefen.translation.act.BaseActivity
import me.jessyan.autosize.internal.CancelAdapt

class ProductFragmentHost : BaseActivity(), CancelAdapt {
    companion object {
        /**
         * The extra names "key" and "title" must match what onCreate reads back.
         */
        fun open(c: Context, key: String, title: String) {
            c.startActivity(Intent(c, ProductFragmentHost::class.java)
                .putExtra("key", key).putExtra("title", title))
        }
    }

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        val ui = LearningUi
        window.statusBarColor = Color.WHITE
        window.navigationBarColor = Color.WHITE
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR

        val root = ui.column(this, 0)
        root.addView(LinearLayout(this).apply {
            gravity = Gravity.CENTER_VERTICAL
            setPadding(ui.dp(this@ProductFragmentHost, 12), 0, ui.dp(this@ProductFragmentHost, 16), 0)
            val back = BrandIconButton(this@ProductFragmentHost).apply {
                scaleType = ImageView.ScaleType.FIT_CENTER
                setImageResource(R.drawable.ry_back)
                imageTintList = ColorStateList.valueOf(0xFF087183.toInt())
                background = null
                contentDescription = "返回"
                setPadding(ui.dp(this@ProductFragmentHost, 12), ui.dp(this@ProductFragmentHost, 12),
                    ui.dp(this@ProductFragmentHost, 12), ui.dp(this@ProductFragmentHost, 12))
                setOnClickListener { finish() }
            }
            addView(back, LinearLayout.LayoutParams(ui.dp(this@ProductFragmentHost, 48),
                ui.dp(this@ProductFragmentHost, 56)))
            addView(ui.text(this@ProductFragmentHost, intent.getStringExtra("title") ?: "学习", 19f, true))
        })
        val content = FrameLayout(this).apply { id = R.id.product_legacy_content }
        root.addView(content, LinearLayout.LayoutParams(MATCH_PARENT, 0, 1f))
        setContentView(root)

        // This runs only on first creation: after recreation the fragment manager restores the
        // fragment already added to the content frame, so adding it again would stack a second
        // copy.
        if (state == null) {
            val className = TranslationProduct.legacyClass(intent.getStringExtra("key") ?: "")
            // A null class name leaves the content frame empty, with no message.
            if (className != null) {
                try {
                    // The class needs a public no-argument constructor; a missing class, a failing
                    // constructor or a non-Fragment class all throw and land in the catch below.
                    val fragment = Class.forName(className).getDeclaredConstructor().newInstance() as Fragment
                    supportFragmentManager.beginTransaction().add(content.id, fragment)
                        .setMaxLifecycle(fragment, Lifecycle.State.RESUMED).commit()
                } catch (e: Exception) {
                    content.addView(ui.text(this, "当前内容暂时无法打开，请返回重试"))
                }
            }
        }
    }
}
