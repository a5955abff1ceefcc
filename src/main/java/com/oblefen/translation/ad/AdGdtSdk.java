/*
 * Starts the GDT SDK only after privacy consent, and only for the first app id it was started
 * with; calls are serialized on the class lock and the listener is called synchronously.
 */
package com.oblefen.translation.ad;

import android.content.Context;

import com.qq.e.comm.managers.GDTAdSdk;

public final class AdGdtSdk {
    private static String initializedAppId;

    public static synchronized void initialize(Context context, String appId, OnStartListener listener) {
        if (!AdNet.hasPrivacyConsent()) {
            listener.onStartFailed(new IllegalStateException("privacy_required"));
            return;
        }
        // Worked case: after a start with app id A, asking for A again succeeds without
        // re-initializing, while asking for B fails with sdk_app_id_mismatch.
        if (initializedAppId != null && !initializedAppId.equals(appId)) {
            listener.onStartFailed(new IllegalStateException("sdk_app_id_mismatch"));
            return;
        }
        try {
            if (initializedAppId == null) GDTAdSdk.init(context.getApplicationContext(), appId);
            // Recorded only after init returns, so a throwing init leaves the SDK free to be
            // started again.
            initializedAppId = appId;
        } catch (RuntimeException e) {
            listener.onStartFailed(e);
            return;
        }
        listener.onStartSuccess();
    }

    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }
}
