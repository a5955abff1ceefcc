// Stand-in for the CSJ/Pangle ad SDK (com.bytedance.sdk.openadsdk, not served here): called
// members only. Loads report a placeholder ad, a solid labelled view, through the same callbacks.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import adplaceholder.AdPlaceholder;

public class TTNativeExpressAd {
    private final TextView view;
    private AdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislike;
    private boolean destroyed;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String message, int code);

        void onRenderSuccess(View view, float width, float height);

        void onAdDismiss();
    }

    TTNativeExpressAd(Context context, String codeId) {
        view = AdPlaceholder.creative(context, "CSJ", codeId);
        view.setOnClickListener(v -> {
            if (listener != null) listener.onAdClicked(v, 2);
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null && !destroyed) listener.onAdShow(v, 2);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public View getExpressAdView() {
        return view;
    }

    public void setExpressInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislike = callback;
    }

    public TTAdDislike getDislikeDialog(Activity activity) {
        return new TTAdDislike(dislike);
    }

    /** Rendering the placeholder always succeeds, on the main thread. */
    public void render() {
        AdPlaceholder.post(() -> {
            // The size reported is always 375 by 187, whatever size the ad was requested at, while
            // the SDK reports the size it actually rendered.
            if (listener != null && !destroyed) listener.onRenderSuccess(view, 375, 187);
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
