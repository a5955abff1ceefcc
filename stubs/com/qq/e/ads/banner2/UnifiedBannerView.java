// Stand-in for the GDT ad SDK (com.qq.e, not served here): called members only. Loads report a
// placeholder ad, a solid labelled view, through the same callbacks.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

import adplaceholder.AdPlaceholder;

public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;
    private boolean destroyed;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void setRefresh(int seconds) {
    }

    /** Receives the placeholder, and reports exposure once it is on screen. */
    public void loadAD() {
        AdPlaceholder.post(() -> {
            if (destroyed) return;
            if (posId == null || posId.isEmpty()) {
                listener.onNoAD(new AdError(4001, "pos id missing"));
                return;
            }
            addView(AdPlaceholder.creative(getContext(), "GDT", posId), new LayoutParams(-1, -1));
            getChildAt(0).setOnClickListener(v -> listener.onADClicked());
            listener.onADReceive();
            if (isAttachedToWindow()) listener.onADExposure();
        });
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
