/*
 * Pins a single app id: after privacy consent the first non-empty account wins, and later claims
 * succeed only when equal.
 */
package com.oblefen.translation.ad;

public final class AdCsjIdentity {
    private static String appId;

    private AdCsjIdentity() {}

    public static synchronized boolean claim(String account) {
        if (!AdNet.hasPrivacyConsent() || account == null || account.isEmpty()) return false;
        if (appId != null) return appId.equals(account);
        appId = account;
        return true;
    }
}
