package com.oblefen.translation.ad;

import androidx.fragment.app.FragmentActivity;

/**
 * Location helpers are disabled; listeners always receive a null location.
 */
public final class AdLoc {

    /**
     * Calls the listener right away on the caller's thread with null. The activity is never read.
     */
    public static void getLocLogic(FragmentActivity ignoredActivity, AMapLocationListener listener) {
        listener.onLocationChanged(null);
    }

    public static void getLocation(FragmentActivity ignoredActivity, AMapLocationListener listener) {
        listener.onLocationChanged(null);
    }
}
