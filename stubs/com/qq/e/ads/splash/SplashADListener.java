// Stand-in for the GDT ad SDK (com.qq.e, not served here): called members only. Loads report a
// placeholder ad, a solid labelled view, through the same callbacks.
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADListener {
    void onADDismissed();

    void onNoAD(AdError error);

    void onADPresent();

    void onADClicked();

    void onADExposure();

    void onADTick(long millisLeft);

    void onADLoaded(long expireTimestamp);
}
