/*
 * Builds branded views: a header with an eyebrow line, title, subtitle and artwork, plus a helper
 * that shortens some language names when space is tight. The artwork bitmap is decoded on first
 * use and kept in the object, so later headers reuse it. Both helpers read the font scale, but
 * with different thresholds.
 */
package com.oblefen.translation.features

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.LinearLayout
import com.oblefen.translation.R

/** Brand artwork, header and compact language label helpers. */
object ProductBrandUi {
    private var artwork: Bitmap? = null

    /** Shortens long language names on narrow screens or at large font scales. */
    fun languageLabel(context: Context, label: String): String {
        // Compact mode starts above a 1.3 font scale or below 360dp width; a scale of exactly 1.3
        // on a 400dp screen keeps the full name.
        val compact = context.resources.configuration.fontScale > 1.3f ||
            context.resources.configuration.screenWidthDp < 360
        if (!compact) return label
        return when (label) {
            "葡萄牙语" -> "葡语"
            "西班牙语" -> "西语"
            "阿拉伯语" -> "阿语"
            else -> label
        }
    }

    fun image(context: Context): BrandIconImage {
        val view = BrandIconImage(context)
        if (artwork == null) {
            // An inSampleSize of 4 decodes at a quarter of the width and height, a sixteenth of
            // the pixels.
            artwork = BitmapFactory.decodeResource(context.resources,
                R.drawable.product_brand_hero, BitmapFactory.Options().apply { inSampleSize = 4 })
        }
        view.setImageBitmap(artwork)
        view.scaleType = ImageView.ScaleType.FIT_CENTER
        // The image is decorative and skipped by screen readers.
        view.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        return view
    }

    fun hero(context: Context, title: String, subtitle: String): LinearLayout {
        val ui = LearningUi
        // This threshold of 1.2 is lower than the 1.3 used for language labels, so the eyebrow and
        // artwork disappear before names are shortened.
        val accessibility = context.resources.configuration.fontScale > 1.2f
        return ui.column(context, 20).apply {
            background = ProductHeaderDrawable()
            addView(LinearLayout(context).apply {
                gravity = Gravity.CENTER_VERTICAL
                // The text column gets zero width and weight 1, so it takes whatever the fixed
                // 82dp artwork and its 12dp margin leave.
                addView(ui.column(context, 0).apply {
                    if (!accessibility) addView(ui.text(context, ProductBrand.eyebrow, 10f, true).apply {
                        setTextColor(0xffe9eef3.toInt()); letterSpacing = 0.1f
                        setPadding(0, 0, 0, ui.dp(context, 8))
                    })
                    addView(ui.text(context, title, ProductBrand.titleSize, true).apply {
                        setTextColor(0xffffffff.toInt())
                        typeface = Typeface.create(ProductBrand.titleFamily, Typeface.BOLD)
                        setPadding(0, 0, 0, ui.dp(context, 6))
                    })
                    addView(ui.text(context, subtitle, 12f).apply {
                        setTextColor(0xfff0f2f6.toInt()); setPadding(0, 0, 0, 0)
                    })
                }, LinearLayout.LayoutParams(0, WRAP_CONTENT, 1f))

                // Artwork is hidden at large font scales to leave room for the text.
                if (!accessibility) addView(image(context), LinearLayout.LayoutParams(ui.dp(context, 82), ui.dp(context, 88)).apply {
                    marginStart = ui.dp(context, 12)
                })
            })
        }
    }
}
