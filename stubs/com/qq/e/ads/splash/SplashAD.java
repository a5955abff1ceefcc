// Stand-in for the GDT ad SDK (com.qq.e, not served here): called members only. Loads report a
// placeholder ad, a solid labelled view, through the same callbacks.
package com.qq.e.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

import adplaceholder.AdPlaceholder;

/** Presented in the container it is shown in; a tap is a click; dismissed after three seconds. */
public class SplashAD {
    private static final int SHOW_MILLIS = 3000;
    private final Context context;
    private final String posId;
    private final SplashADListener listener;

    public SplashAD(Context context, String posId, SplashADListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchFullScreenAdOnly() {
        AdPlaceholder.post(() -> {
            if (posId == null || posId.isEmpty()) listener.onNoAD(new AdError(4001, "pos id missing"));
            else listener.onADLoaded(System.currentTimeMillis() + 1_800_000);
        });
    }

    public void showFullScreenAd(ViewGroup container) {
        TextView view = AdPlaceholder.creative(context, "GDT", posId);
        view.setOnClickListener(v -> listener.onADClicked());
        container.addView(view, new ViewGroup.LayoutParams(-1, -1));
        listener.onADPresent();
        listener.onADExposure();
        new Handler(Looper.getMainLooper()).postDelayed(listener::onADDismissed, SHOW_MILLIS);
    }
}
