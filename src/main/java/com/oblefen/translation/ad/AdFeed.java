/*
 * Loads native express feed ads for one activity. It asks AdNet for a placement decision, loads
 * the main slot through the TTAdSdk or GDTAdSdk path, and after the first load, render, init or
 * timeout failure switches once to the fallback slot. Loaded, shown, clicked, closed and failed
 * events are reported against the decision id, and the two one-way flags shownReported and
 * failedReported make stale callbacks and further retries do nothing. Each delivered ad is held in
 * this feed's owned set and in two static maps, so the static mount and release methods can reach
 * the owning feed's handlers from the ad object alone. finish tears everything down, and it is
 * reached from host destruction, destroy(), release of a current ad or a final failure.
 */
package com.oblefen.translation.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;
import com.oblefen.translation.ad.guard.AdInlineClose;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class AdFeed {
    /**
     * Per-ad teardown actions registered by own, keyed by the ad object and shared by every feed,
     * so the static release can run the owning feed's action.
     */
    private static final Map<Object, Runnable> releases = new WeakHashMap<>();
    /**
     * Per-ad close actions that report the close, notify the listener and then release. Each is
     * removed before it runs, so one ad's close acts at most once.
     */
    private static final Map<Object, Runnable> closes = new WeakHashMap<>();
    private final Activity activity;
    /**
     * Compared by reference rather than equals: these are the ads this feed must destroy when it
     * finishes or switches slots.
     */
    private final Set<Object> owned = Collections.newSetFromMap(new IdentityHashMap<>());
    /**
     * A no-op until the constructor replaces it with the action that unregisters the host watch.
     */
    private Runnable unwatch = () -> {};
    AdNewConfig.AdPosId mainPosId;
    AdNewConfig.AdPosId fallbackPosId;
    private AdNewConfig.AdPosId currentSlot;
    OnAdListInterface adListInterface;
    /**
     * Counts slot failures, and only the first one may switch to the fallback slot.
     */
    int errCnt = 0;
    /**
     * Number of ads requested in each load, passed to both SDKs.
     */
    int loadCnt;
    /**
     * Bound to the main looper, so the load timeout runs on the main thread.
     */
    private final Handler watchdog = new Handler(Looper.getMainLooper());
    private Runnable loadTimeout;
    private String decisionId;
    /**
     * Set by the first exposure. After that, loadAd and failAndTryFallback return at once and
     * finish reports no failure.
     */
    private boolean shownReported;
    /**
     * Set by finish and never cleared, so every later callback of this feed is ignored.
     */
    private boolean failedReported;

    /**
     * The action is removed before it runs, so a second release of the same ad, or of an ad
     * already cleared by clearMaterials, does nothing.
     */
    public static void release(Object ad) {
        Runnable release = releases.remove(ad);
        if (release != null) release.run();
    }

    public AdFeed(Activity activity, int loadCnt, OnAdListInterface adListInterface) {
        // Destruction of the host activity ends the feed with reason host_destroyed.
        this.activity = activity; this.adListInterface = adListInterface; this.loadCnt = loadCnt; this.unwatch = AdHost.watch(activity, () -> finish("host_destroyed"));
    }

    /**
     * Takes off the inline close control for a plain view or a TT ad's express view, then destroys
     * the SDK object. Objects of other types are left alone.
     */
    private static void destroyMaterial(Object ad) {
        if (ad instanceof View) AdInlineClose.remove((View) ad);
        if (ad instanceof TTNativeExpressAd) AdInlineClose.remove(((TTNativeExpressAd) ad).getExpressAdView());
        if (ad instanceof TTNativeExpressAd) ((TTNativeExpressAd) ad).destroy();
        if (ad instanceof NativeExpressADView) ((NativeExpressADView) ad).destroy();
    }

    /**
     * Copies the set before clearing it and drops each ad's map entries, so a later release or
     * close of these ads finds no action.
     */
    private void clearMaterials() {
        List<Object> materials = new ArrayList<>(owned);
        owned.clear();
        for (Object ad : materials) {
            releases.remove(ad);
            closes.remove(ad);
            destroyMaterial(ad);
        }
    }

    public void destroy() { finish("view_destroyed"); }

    /**
     * Reports failed only if nothing was shown and no failure was reported yet. It cancels the
     * timeout, unhooks the host watch and destroys every owned ad.
     */
    private void finish(String reason) {
        if (!failedReported && !shownReported) AdNet.reportEvent(decisionId, "failed", currentSlot, reason);
        failedReported = true;
        if (loadTimeout != null) watchdog.removeCallbacks(loadTimeout);
        unwatch.run();
        clearMaterials();
    }

    /**
     * The close control prefers the feed's close action, which reports and notifies. Without one,
     * as for an ad never owned or already closed, it only releases the ad.
     */
    public static void mount(Activity activity, FrameLayout parent, Object ad, View materialView) {
        AdInlineClose.mount(activity, parent, materialView, () -> {
            Runnable close = closes.remove(ad);
            if (close != null) close.run();
            else release(ad);
        });
    }

    /**
     * Registers the ad's close and release actions. Releasing an ad of the current slot ends the
     * whole feed; an ad of a slot that is no longer current is just destroyed on its own.
     */
    private void own(Object ad, AdNewConfig.AdPosId slot) {
        owned.add(ad); closes.put(ad, (Runnable) () -> {
            if (!failedReported && currentSlot == slot) AdNet.reportEvent(decisionId, "closed", slot);
            if (adListInterface != null) adListInterface.onClosed(ad); release(ad);
        }); releases.put(ad, (Runnable) () -> { if (currentSlot == slot && !failedReported) finish("view_destroyed"); else { owned.remove(ad); destroyMaterial(ad); } });
    }

    /**
     * The decision arrives through a callback, so the feed may already be finished or its host
     * gone by then.
     */
    public void loadFeed() {
        AdNet.getAdPos(AdPosConst.FEED, decision -> {
            if (failedReported || !AdHost.ready(activity)) {
                // Uses the decision's own id and main slot because decisionId and currentSlot are
                // not set until the decision is accepted below.
                if (decision != null) AdNet.reportEvent(decision.decisionId, "failed", decision.mainPosId, "host_unavailable");
                finish("host_unavailable"); return;
            }
            if (decision == null || decision.mainPosId == null) { finish("no_placement"); return; }
            mainPosId = decision.mainPosId; fallbackPosId = decision.fallbackPosId; decisionId = decision.decisionId; loadAd(mainPosId);
        });
    }

    /**
     * Sets currentSlot before posting the timeout and starting the SDK, because every callback
     * checks currentSlot to tell whether it is stale.
     */
    private void loadAd(AdNewConfig.AdPosId slot) {
        // A RuntimeException thrown while starting a load counts as a failure of this slot and may
        // move to the fallback.
        try {
            // Returns if the feed is finished, an ad was already shown, or the host is not ready.
            if (failedReported || !shownReported && !AdHost.ready(activity) || shownReported) return;
            currentSlot = slot;
            // Cancelling the previous timeout leaves a single watchdog after a switch to the
            // fallback slot.
            if (loadTimeout != null) watchdog.removeCallbacks(loadTimeout);
            // Give up on this slot if nothing loads within 8 seconds. A delivered load cancels
            // it, as its ads may be shown only once they are scrolled to.
            loadTimeout = () -> failAndTryFallback(slot, "load_timeout"); watchdog.postDelayed(loadTimeout, 8000);
            if (slot == null) return;
            // A platform value matching neither branch starts no load, so only the timeout ends
            // that slot.
            if (slot.platform == 1) loadTTAd(slot);
            if (slot.platform == 2) loadQQAd(slot);
        } catch (RuntimeException e) { failAndTryFallback(slot, "sdk_exception"); }
    }

    /**
     * Worked case: the main slot fails while errCnt is 0, so with a distinct fallback errCnt
     * becomes 1 and the fallback loads. If the fallback then times out, errCnt is 1, so
     * finish("load_timeout") ends the feed.
     */
    private void failAndTryFallback(AdNewConfig.AdPosId slot, String reason) {
        // Callbacks from a slot that is no longer current, such as the main slot after the switch,
        // are ignored here.
        if (failedReported || shownReported || slot != currentSlot) return;
        if (loadTimeout != null) watchdog.removeCallbacks(loadTimeout);
        if (!AdHost.ready(activity)) { finish("host_unavailable"); return; }
        Log.d("AdV3", "slot failed: " + slot.posId + ", " + reason);
        if (errCnt++ != 0 || fallbackPosId == null || slot == fallbackPosId) { finish(reason); return; }
        // The failed slot's ads are destroyed before the fallback loads, so the feed owns only one
        // slot's materials at a time.
        currentSlot = fallbackPosId; clearMaterials(); loadAd(fallbackPosId);
    }

    /**
     * Only the first exposure is reported. Cancelling the timeout keeps it from failing the slot
     * after a successful show.
     */
    private void reportShown(AdNewConfig.AdPosId slot) {
        if (shownReported) return;
        shownReported = true;
        if (loadTimeout != null) watchdog.removeCallbacks(loadTimeout);
        AdNet.reportEvent(decisionId, "shown", slot);
    }

    /**
     * Applies the GDT privacy settings before the SDK is initialized with this slot's app id, then
     * starts it asynchronously.
     */
    private void loadQQAd(AdNewConfig.AdPosId slot) {
        AdPrivacy.applyGdtPrivacy();
        GDTAdSdk.initWithoutStart(activity, slot.openAppId);
        GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
            @Override public void onStartSuccess() {
                // SDK start may complete after the feed finished or switched slots, so the state
                // is checked before any load begins.
                if (failedReported || !shownReported && !AdHost.ready(activity) || failedReported || !shownReported && !AdHost.ready(activity) || currentSlot != slot) return;
                runOnUiThread(new Runnable() {
                    @Override public void run() {
                        // Checked again because the state can change between the start callback
                        // and this posted run.
                        if (failedReported || currentSlot != slot || !shownReported && !AdHost.ready(activity)) return;
                        // Requests ads sized to the full width, with the SDK choosing the height.
                        NativeExpressAD nativeExpressAD = new NativeExpressAD(activity, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), slot.posId, new NativeExpressAD.NativeExpressADListener() {
                            @Override public void onNoAD(AdError adError) { failAndTryFallback(slot, "load_failed"); }
                            @Override public void onADLoaded(List<NativeExpressADView> list) {
                                // Ads delivered to a finished or superseded feed are destroyed at
                                // once and never owned.
                                if (failedReported || !shownReported && !AdHost.ready(activity) || currentSlot != slot) { if (list != null) for (Object ad : list) destroyMaterial(ad); return; }
                                if (list == null || list.isEmpty()) { failAndTryFallback(slot, "empty_response"); return; }
                                AdNet.reportEvent(decisionId, "loaded", slot);
                                watchdog.removeCallbacks(loadTimeout);
                                for (Object ad : list) own(ad, slot);
                                // The listener gets the ads only after each one is owned, so their
                                // close and release actions already exist.
                                adListInterface.onQQAd(list);
                            }
                            // Failures after an ad was shown are ignored inside
                            // failAndTryFallback, so they never switch slots.
                            @Override public void onRenderFail(NativeExpressADView adView) { if (!failedReported && (shownReported || AdHost.ready(activity)) && currentSlot == slot) failAndTryFallback(slot, "render_failed"); }
                            @Override public void onRenderSuccess(NativeExpressADView adView) { if (failedReported || !shownReported && !AdHost.ready(activity)) return;
                                if (currentSlot != slot) { }
                            }
                            @Override public void onADExposure(NativeExpressADView adView) { if (!failedReported && currentSlot == slot) reportShown(slot); }
                            @Override public void onADClicked(NativeExpressADView adView) { if (!failedReported && currentSlot == slot) AdNet.reportEvent(decisionId, "clicked", slot); }
                            // For the current slot it reports, notifies and releases, which ends
                            // the feed. A stale ad is only destroyed.
                            @Override public void onADClosed(NativeExpressADView adView) {
                                if (!failedReported && currentSlot == slot) {
                                    if (!failedReported && currentSlot == slot) AdNet.reportEvent(decisionId, "closed", slot);
                                    if (adListInterface != null) adListInterface.onClosed(adView);
                                } else { destroyMaterial(adView); return; } release(adView);
                                // Removes every child of the ad's parent, not just the ad view.
                                try { ViewGroup parent = (ViewGroup) adView.getParent(); if (null != parent) parent.removeAllViews(); } catch (Exception e) { e.printStackTrace(); }
                            }
                            @Override public void onADLeftApplication(NativeExpressADView adView) { }
                        });
                        nativeExpressAD.loadAD(loadCnt);
                    }
                });
            }

            @Override
            public void onStartFailed(Exception e) {
                // Start failure is moved onto the main thread before the slot is failed.
                runOnUiThread(() -> failAndTryFallback(slot, "sdk_init_failed"));
            }
        });
    }

    /**
     * Initializes the TT SDK if needed, then loads express ads and attaches dislike and
     * interaction listeners to each one before handing the list to the listener.
     */
    private void loadTTAd(AdNewConfig.AdPosId slot) {
        initTTSDK(slot.openAppId, new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                // Initialization may complete late, so the feed state and current slot are checked
                // before a load.
                if (failedReported || !shownReported && !AdHost.ready(activity) || failedReported || !shownReported && !AdHost.ready(activity) || currentSlot != slot) return;
                TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
                AdSlot adSlot = new AdSlot.Builder().setCodeId(slot.posId).setExpressViewAcceptedSize(375, 0).setAdCount(loadCnt).build();
                mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        failAndTryFallback(slot, "load_failed");
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                        // Ads arriving after the feed ended or switched slots are destroyed
                        // instead of owned.
                        if (failedReported || !shownReported && !AdHost.ready(activity) || currentSlot != slot) {
                            if (list != null) for (Object ad : list) destroyMaterial(ad);
                            return;
                        }
                        if (list == null || list.isEmpty()) {
                            failAndTryFallback(slot, "empty_response");
                            return;
                        }
                        AdNet.reportEvent(decisionId, "loaded", slot);
                        watchdog.removeCallbacks(loadTimeout);
                        for (TTNativeExpressAd ad : list) {
                            own(ad, slot);
                            // Picking a dislike reason is handled as a close: it is reported, the
                            // listener is notified and the ad is released.
                            ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                                @Override
                                public void onShow() {}
                                @Override
                                public void onSelected(int position, String value, boolean enforce) {
                                    if (!failedReported && currentSlot == slot) AdNet.reportEvent(decisionId, "closed", slot);
                                    if (adListInterface != null) adListInterface.onClosed(ad);
                                    release(ad);
                                }

                                @Override
                                public void onCancel() {}
                            });
                            ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                                @Override
                                public void onAdDismiss() {
                                    if (!failedReported && currentSlot == slot) AdNet.reportEvent(decisionId, "closed", slot);
                                    if (adListInterface != null) adListInterface.onClosed(ad);
                                    release(ad);
                                }

                                @Override
                                public void onAdClicked(View view, int type) {
                                    if (!failedReported && currentSlot == slot) AdNet.reportEvent(decisionId, "clicked", slot);
                                }

                                @Override
                                public void onAdShow(View view, int type) {
                                    // Exposure of a current ad marks the feed as shown, which
                                    // stops any later fallback.
                                    if (!failedReported && currentSlot == slot) reportShown(slot);
                                }

                                @Override
                                public void onRenderFail(View view, String message, int code) {
                                    if (!failedReported && currentSlot == slot) failAndTryFallback(slot, "render_failed");
                                }

                                @Override
                                public void onRenderSuccess(View view, float width, float height) {
                                    if (failedReported || !shownReported && !AdHost.ready(activity)) return;
                                    if (currentSlot != slot) { }
                                }
                            });
                        }
                        adListInterface.onTTAd(list);
                    }
                });
            }

            @Override
            public void fail(int code, String message) {
                // Init failure counts as a failure of this slot and may move to the fallback.
                failAndTryFallback(slot, "sdk_init_failed");
            }
        });
    }

    /**
     * When the SDK is already ready, success runs at once and the given app id is not applied.
     */
    private void initTTSDK(String ttAppId, TTAdSdk.InitCallback callback) {
        if (TTAdSdk.isSdkReady()) {
            callback.success();
            return;
        }

        // Builds the SDK config with the privacy controller, the app id and the app's visible
        // label as its name.
        TTAdSdk.init(activity,
                new TTAdConfig.Builder()
                        .customController(AdPrivacy.pangleController())
                        .appId(ttAppId)
                        .useMediation(false)
                        .supportMultiProcess(true)
                        .appName(activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString())
                        .build());

        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                // The start callback may arrive after the feed ended, in which case no load
                // follows.
                if (failedReported || !shownReported && !AdHost.ready(activity)) return;
                callback.success();
            }

            @Override
            public void fail(int code, String message) {
                callback.fail(code, message);
            }
        });
    }

    /**
     * onTTAd must be implemented. The other callbacks default to doing nothing.
     */
    public interface OnAdListInterface {
        void onTTAd(List<TTNativeExpressAd> ttNativeExpressAds);
        default void onQQAd(List<NativeExpressADView> nativeExpressADViews){ }

        /**
         * Fans a close out to the object overload, the no-argument overload and, for TT ads only,
         * the typed overload, so implementers can override whichever fits.
         */
        default void onClosed(Object material) { onAdClosed(material); onAdClosed(); if (material instanceof TTNativeExpressAd) onAdClosed((TTNativeExpressAd) material); }
        default void onAdClosed(Object material) {}
        default void onAdClosed() {}
        default void onAdClosed(TTNativeExpressAd ad) {}
    }

    /**
     * Runs the action inline on the main thread; from any other thread it posts it to the main
     * looper.
     */
    private static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
