/*
 * Applies the brand-icon tint rule to a plain ImageView. setImageResource records from the
 * resource entry name whether the image is a brand icon, and setImageTintList checks that flag on
 * every later tint change.
 */
package com.oblefen.translation.features

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.widget.ImageView

/**
 * Drops the image tint for brand icons (ry_* or brand_icon_*) unless the tint is white.
 * Other icons keep their tint.
 */
class BrandIconImage(
    context: Context
) : ImageView(context) {
    private var isBrandIcon = false
    override fun setImageResource(resId: Int) {
        isBrandIcon = try {
            resId != 0 && (
                resources.getResourceEntryName(resId).startsWith("ry_") || resources.getResourceEntryName(resId).startsWith("brand_icon_")
            )
        } catch (e: Throwable) { false }
        super.setImageResource(resId)
        if (isBrandIcon) {
            // A tint set before the new resource is kept only when its default colour is white;
            // with no tint, def is null and the tint is cleared.
            val def = imageTintList?.getDefaultColor()
            if (def == null || def != Color.WHITE) super.setImageTintList(null)
        }
    }
    override fun setImageTintList(tint: ColorStateList?) {
        // A null tint also ends up null here, because comparing null with white gives false.
        super.setImageTintList(if (isBrandIcon && !(tint?.getDefaultColor().let { it == Color.WHITE })) null else tint)
    }
}
