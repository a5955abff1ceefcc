/*
 * Mounts an ad view into a caller's FrameLayout with an app-owned close button, in one of two
 * styles, and undoes either one through remove. mountBanner puts the ad and a corner button
 * straight into the parent, while mount wraps the ad in a card whose labeled toolbar holds the
 * button. Both record the mount in static maps keyed by the ad view, which let remove find what to
 * take out, and both pass the mounted view to the input guard. A tap runs the caller's dismiss
 * action, logging any failure instead of throwing it, and then calls remove.
 */
package com.oblefen.translation.ad.guard;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.InsetDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblefen.translation.R;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/** Mounts ad views with an app-owned inline close button. */
public final class AdInlineClose {
    /**
     * Maps each ad to its card wrapper; weak keys and weak values let a dropped ad or wrapper be
     * garbage collected.
     */
    private static final WeakHashMap<View, WeakReference<FrameLayout>> wrappers =
        new WeakHashMap<>();
    /**
     * Maps each banner ad to its parent and button, for remove.
     */
    private static final WeakHashMap<View, BannerMount> banners = new WeakHashMap<>();

    private AdInlineClose() { }

    public static void mountBanner(
        Activity activity,
        FrameLayout parent,
        View ad,
        Runnable dismiss
    ) {
        // Clears any earlier mount, so mounting the same ad twice leaves no stale button or
        // wrapper. The parent keeps the visibility it had before that removal.
        int visibility = parent.getVisibility();
        remove(ad);
        // Copies the ad's FrameLayout params, or otherwise keeps its width and height; missing
        // params give match-parent width and wrap-content height.
        ViewGroup.LayoutParams original = ad.getLayoutParams();
        FrameLayout.LayoutParams adParams = original instanceof FrameLayout.LayoutParams
                ? new FrameLayout.LayoutParams((FrameLayout.LayoutParams) original)
                : new FrameLayout.LayoutParams(
                original == null ? ViewGroup.LayoutParams.MATCH_PARENT : original.width,
                original == null ? ViewGroup.LayoutParams.WRAP_CONTENT : original.height);
        // Detaches the ad from any current parent, since a view that has a parent cannot be added
        // elsewhere.
        if (ad.getParent() instanceof ViewGroup) {
            ((ViewGroup) ad.getParent()).removeView(ad);
        }
        // Clears the parent, so the ad and the button become its only children.
        parent.removeAllViews();
        parent.setVisibility(visibility);
        parent.addView(ad, adParams);
        ImageButton close = AdUi.close(activity);
        close.setTag("app_ad_banner_close");
        close.setImageResource(R.drawable.ic_banner_dismiss);
        close.setImageTintList(ColorStateList.valueOf(0xFF66717C));
        int padding = AdUi.dp(activity, 15);
        // The 44 dp button inset by 11 dp on each side leaves a 22 dp background, and its 11 dp
        // corners make that background round.
        close.setBackground(new InsetDrawable(
            AdUi.ripple(activity, 0xF5FFFFFF, 11, false), AdUi.dp(activity, 11)));
        close.setPadding(padding, padding, padding, padding);
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(
            AdUi.dp(activity, 44), AdUi.dp(activity, 44), Gravity.END | Gravity.TOP);
        parent.addView(close, closeParams);
        close.bringToFront();
        close.setOnClickListener(v -> {
            // Ignores taps after the first, and taps on a mount that has since been replaced,
            // where the ad or button no longer sits in this parent.
            if (!close.isEnabled() || ad.getParent() != parent
                    || close.getParent() != parent) return;
            close.setEnabled(false);
            try {
                dismiss.run();
            } catch (RuntimeException | LinkageError e) {
                Log.w("AdInlineClose", "Banner cleanup failed", e);
            } finally {
                // The finally block runs remove even when dismiss throws.
                remove(ad);
            }
        });
        banners.put(ad, new BannerMount(parent, close));
        AdWebViewInputGuard.watchAdRoot(ad);
    }

    /**
     * Card style: unlike mountBanner, it always makes the parent visible and places the ad inside
     * a card instead of directly in the parent.
     */
    public static void mount(Activity activity, FrameLayout parent, View ad, Runnable dismiss) {
        remove(ad);
        if (ad.getParent() instanceof ViewGroup) {
            ((ViewGroup) ad.getParent()).removeView(ad);
        }
        FrameLayout wrapper = new FrameLayout(activity);
        wrapper.setTag("app_ad_inline_close");
        wrapper.setPadding(0, AdUi.dp(activity, 12), 0, 0);
        LinearLayout card = new LinearLayout(activity);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackground(AdUi.surface(activity, Color.WHITE, 16, true));
        card.setPadding(0, 0, 0, AdUi.dp(activity, 8));
        // Clipping is turned off so children can draw beyond the card and wrapper bounds.
        wrapper.setClipChildren(false);
        card.setClipChildren(false);
        wrapper.addView(card, new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout toolbar = new LinearLayout(activity);
        toolbar.setGravity(Gravity.CENTER_VERTICAL);
        toolbar.setPadding(AdUi.dp(activity, 16), AdUi.dp(activity, 4),
            AdUi.dp(activity, 4), AdUi.dp(activity, 4));
        TextView label = new TextView(activity);
        label.setText("广告");
        label.setTextSize(11);
        label.setTextColor(AdUi.MUTED);
        label.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
            0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        toolbar.addView(label, labelParams);
        ImageButton close = AdUi.close(activity);
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(
            AdUi.dp(activity, 48), AdUi.dp(activity, 48));
        toolbar.addView(close, closeParams);
        card.addView(toolbar, new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A fixed positive ad height is kept, so 250 px stays 250 px; match-parent, wrap-content
        // or missing params become wrap-content.
        int height = ad.getLayoutParams() == null || ad.getLayoutParams().height <= 0
                ? ViewGroup.LayoutParams.WRAP_CONTENT
                : ad.getLayoutParams().height;
        card.addView(ad, new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, height));
        close.setOnClickListener(v -> {
            // After the first tap, remove detaches the wrapper, so later taps return here.
            if (ad.getParent() != card || wrapper.getParent() != parent) return;
            try {
                dismiss.run();
            } catch (RuntimeException | LinkageError e) {
                Log.w("AdInlineClose", "Ad cleanup failed", e);
            } finally {
                remove(ad);
            }
        });

        // The wrapper replaces everything already in the parent.
        parent.removeAllViews();
        parent.setVisibility(View.VISIBLE);
        parent.addView(wrapper, new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        wrappers.put(ad, new WeakReference<>(wrapper));
        AdWebViewInputGuard.watchAdRoot(wrapper);
    }

    /**
     * Undoes either mount style; an ad with no recorded mount is left as it is. A parent left with
     * no children is hidden.
     */
    public static void remove(View ad) {
        BannerMount banner = banners.remove(ad);
        if (banner != null) {
            FrameLayout parent = banner.parent.get();
            View close = banner.close.get();
            if (parent != null) {
                // Only views still inside the recorded parent are removed, so views that have
                // moved elsewhere are left alone.
                if (ad.getParent() == parent) parent.removeView(ad);
                if (close != null && close.getParent() == parent) parent.removeView(close);
                if (parent.getChildCount() == 0) parent.setVisibility(View.GONE);
            }
        }
        WeakReference<FrameLayout> reference = wrappers.remove(ad);
        FrameLayout wrapper = reference == null ? null : reference.get();
        if (wrapper == null) return;
        if (wrapper.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) wrapper.getParent();
            parent.removeView(wrapper);
            if (parent.getChildCount() == 0) parent.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the parent and button weakly, so a stored mount does not keep either alive.
     */
    private static final class BannerMount {
        final WeakReference<FrameLayout> parent;
        final WeakReference<View> close;

        BannerMount(FrameLayout parent, View close) {
            this.parent = new WeakReference<>(parent);
            this.close = new WeakReference<>(close);
        }
    }
}
