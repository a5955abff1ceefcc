/*
 * Single-method callback that receives an android.location.Address once a location is obtained.
 */
package com.oblefen.translation.ad;

import android.location.Address;

public interface AMapLocationListener {

    void onLocationChanged(Address address);

}
