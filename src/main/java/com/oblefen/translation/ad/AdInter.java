/*
 * Shows a full-screen ad by building a new AdNewInter for the TT_FULL_SCREEN position on each
 * call.
 */
package com.oblefen.translation.ad;

import android.app.Activity;

public final class AdInter {
    private final Activity activity;

    public AdInter(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        new AdNewInter(activity, AdPosConst.TT_FULL_SCREEN).show();
    }
}
