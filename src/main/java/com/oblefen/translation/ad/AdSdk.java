/*
 * Lazily created singleton that serves as the entry point for each ad kind; each show method
 * builds a fresh ad object and calls show() on it. Rewarded ads go through showConfiguredReward,
 * which checks the host, allows one running reward flow per activity and translates the result
 * code. Whether ads are open depends on AdNet's consent and disabled flags.
 */
package com.oblefen.translation.ad;

import android.app.Activity;
import android.widget.FrameLayout;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class AdSdk {
    /**
     * Result codes passed to OnRewardBack; callers of showConfiguredReward never receive
     * REWARD_UNAVAILABLE, because it is turned into REWARD_NOT_REQUIRED.
     */
    public static final int REWARD_EARNED = 1;
    public static final int REWARD_NOT_EARNED = 0;
    public static final int REWARD_UNAVAILABLE = 2;
    public static final int REWARD_NOT_REQUIRED = 4;
    public static final int REWARD_UNLOCKED = 5;
    /**
     * Activities with a reward flow in progress; the weak keys let a finished activity be
     * collected even if its flow never calls back.
     */
    private final Set<Activity> rewardFlowHosts =
            Collections.newSetFromMap(new WeakHashMap<>());
    private static AdSdk adSdk;

    private AdSdk() {
    }

    public void initAdSdk() {
        AdNet.registerGuardAfterConsent();
    }

    public static AdSdk getInstance() {
        if (adSdk == null) {
            adSdk = new AdSdk();
        }
        return adSdk;
    }

    public boolean isAdOpenCached() {
        // Same check as isAdOpen: ads are on only with privacy consent and when they are not
        // disabled.
        return AdNet.hasPrivacyConsent() && !AdNet.isAdsDisabled();
    }

    public boolean isAdOpen() {
        return AdNet.hasPrivacyConsent() && !AdNet.isAdsDisabled();
    }

    public void showQQNative(Activity activity, FrameLayout holder) {
        new AdNative(activity, holder).show();
    }

    public AdFeed loadFeed(Activity activity, int adCount, AdFeed.OnAdListInterface adListInterface) {
        AdFeed adFeed = new AdFeed(activity, adCount, adListInterface);
        adFeed.loadFeed();
        return adFeed;
    }

    public void showFullscreen(Activity activity) {
        // Requests type TT_FULL_SCREEN (1001) instead of the default 1002 used by showNewInter.
        new AdNewInter(activity, AdPosConst.TT_FULL_SCREEN).show();
    }

    public void showNewInter(Activity activity) {
        new AdNewInter(activity).show();
    }

    public void showReward(Activity activity) {
        new AdReward(activity).show();
    }

    public void showReward(final Activity activity, final OnRewardBack onRewardBack, String adTitle) {
        showConfiguredReward(activity, adTitle, RewardUnlockMode.COMPLETED, onRewardBack);
    }

    public void showReward(final Activity activity, String adTitle, final OnRewardBack onRewardBack) {
        showConfiguredReward(activity, adTitle, RewardUnlockMode.COMPLETED, onRewardBack);
    }

    public void showReward(final Activity activity, String adTitle, long rewardThreshold,
                           final OnRewardBack onRewardBack) {
        showConfiguredReward(activity, adTitle, RewardUnlockMode.COMPLETED, onRewardBack);
    }

    public void showBanner(Activity activity, FrameLayout adContainer) {
        new AdBanner(activity, adContainer).show();
    }

    public void showInterAd(Activity context) {
        showNewInter(context);
    }

    public void isAdOpen(final AdOpenBack callback) {
        callback.onBack(isAdOpen());
    }

    /**
     * Rewarded playback entry using the given unlock policy.
     */
    public void showConfiguredReward(final Activity activity, String adTitle,
                                     RewardUnlockMode mode, final OnRewardBack callback) {
        // Without a usable host, the caller is told at once that no reward is required, and no ad
        // is requested.
        if (!AdHost.ready(activity)) {
            if (callback != null) {
                callback.onReward(REWARD_NOT_REQUIRED);
            }
            return;
        }
        // A second call for the same activity while a flow runs returns without ever calling its
        // callback.
        if (rewardFlowHosts.contains(activity)) {
            return;
        }
        rewardFlowHosts.add(activity);
        new AdReward(activity, mode, null).show(code -> {
            // The activity is removed before the callback, so the callback itself may start a new
            // reward flow.
            rewardFlowHosts.remove(activity);
            if (callback != null) {
                // Example: AdReward reports 2 (REWARD_UNAVAILABLE) and the caller gets 4
                // (REWARD_NOT_REQUIRED); every other code passes through unchanged.
                callback.onReward(code == REWARD_UNAVAILABLE ? REWARD_NOT_REQUIRED : code);
            }
        }, adTitle);
    }

    public interface OnRewardBack {
        void onReward(int code);
    }

    public interface AdOpenBack {
        void onBack(boolean isOpen);
    }
}
