/*
 * Privacy settings applied before the ad SDKs start: a TT custom controller whose alist() returns
 * false, and GDT app-install-status collection turned off.
 */
package com.oblefen.translation.ad;

import com.bytedance.sdk.openadsdk.TTCustomController;
import com.qq.e.comm.managers.setting.GlobalSetting;

public final class AdPrivacy {
    private AdPrivacy() {
    }

    public static TTCustomController pangleController() {
        return new TTCustomController() {
            @Override
            public boolean alist() {
                return false;
            }
        };
    }

    public static void applyGdtPrivacy() {
        GlobalSetting.setEnableCollectAppInstallStatus(false);
    }
}
