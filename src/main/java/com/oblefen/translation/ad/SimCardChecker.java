/*
 * Reports whether the device's SIM card is ready, reading its state from the telephony service;
 * any other state, such as absent or locked, gives false.
 */
package com.oblefen.translation.ad;

import android.content.Context;
import android.telephony.TelephonyManager;

public class SimCardChecker {
    public static boolean isSimCardInserted(Context context) {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        int simState = tm.getSimState();
        return simState == TelephonyManager.SIM_STATE_READY;
    }
}
