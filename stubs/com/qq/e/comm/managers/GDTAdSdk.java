// Stand-in for the GDT ad SDK (com.qq.e, not served here): called members only. Loads report a
// placeholder ad, a solid labelled view, through the same callbacks.
package com.qq.e.comm.managers;

import android.content.Context;

import adplaceholder.AdPlaceholder;

public class GDTAdSdk {
    private static String appId;

    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }

    public static void init(Context context, String id) {
        if (id == null || id.isEmpty()) throw new IllegalArgumentException("app id missing");
        appId = id;
    }

    public static void initWithoutStart(Context context, String id) {
        appId = id;
    }

    public static void start(OnStartListener listener) {
        AdPlaceholder.post(() -> {
            if (appId == null || appId.isEmpty()) {
                listener.onStartFailed(new IllegalStateException("app id missing"));
            } else {
                listener.onStartSuccess();
            }
        });
    }
}
