/*
 * Shared sizes, colors and drawables for the app's ad controls: surface builds a rounded shape,
 * ripple wraps that shape in a faint PRIMARY press effect, and close builds the muted close
 * ImageButton on such a ripple.
 */
package com.oblefen.translation.ad.guard;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.core.graphics.ColorUtils;

import com.oblefen.translation.R;

/** Shared drawing helpers for app-owned ad controls. */
final class AdUi {
    static final int PRIMARY = 0xFF087183;
    static final int INK = 0xFF111827;
    static final int MUTED = 0xFF6B7280;

    private AdUi() { }

    /**
     * Rounds to the nearest pixel; for example, 15 dp at density 2.625 gives 39 px.
     */
    static int dp(Context context, int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }

    static GradientDrawable surface(Context context, int color, int radiusDp, boolean stroke) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(dp(context, radiusDp));
        if (stroke) drawable.setStroke(dp(context, 1), 0xFFE5E7EB);
        return drawable;
    }

    static RippleDrawable ripple(Context context, int color, int radiusDp, boolean stroke) {
        // An alpha of 24 out of 255 keeps the press highlight faint.
        ColorStateList states = ColorStateList.valueOf(
            ColorUtils.setAlphaComponent(PRIMARY, 24));
        // With a null mask, the ripple is clipped to the surface drawable passed as its content.
        return new RippleDrawable(
            states, surface(context, color, radiusDp, stroke), null);
    }

    static ImageButton close(Context context) {
        ImageButton button = new ImageButton(context);
        button.setContentDescription("关闭广告");
        button.setImageResource(R.drawable.ry_close);
        button.setImageTintList(ColorStateList.valueOf(MUTED));
        button.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int padding = dp(context, 14);
        button.setPadding(padding, padding, padding, padding);
        button.setBackground(ripple(context, 0xFFF0F6F8, 22, false));
        return button;
    }
}
