/*
 * Shows one native express ad in the given container: `show` asks `AdNet` for a placement
 * decision, `loadNativeAd` starts the ad SDK and requests one ad for the main slot, and
 * `failAndTryFallback` retries once with the fallback slot before reporting failure.
 * `failedReported` and `shownReported` are end states that every callback checks. `currentSlot`
 * marks which attempt callbacks belong to, so callbacks from a superseded attempt are ignored. An
 * 8-second watchdog per attempt turns a stall into a failure. `destroy` tears everything down and
 * runs when the host activity goes away through the `AdHost.watch` hook.
 */
package com.oblefen.translation.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;
import com.oblefen.translation.ad.guard.AdInlineClose;

import java.util.List;

public class AdNative {

    /**
     * Main-looper handler that runs the load timeout and moves SDK start failures back onto the
     * main thread.
     */
    private final Handler watchdog = new Handler(Looper.getMainLooper());
    private Activity activity;
    private FrameLayout adContainer;
    /**
     * A no-op until the constructor swaps in the `AdHost.watch` handle, so `destroy` can always
     * run it.
     */
    private Runnable unwatch = () -> {
    };
    /**
     * Once true, every load path and SDK callback returns early; `destroy` sets it itself, so a
     * second `destroy` does not report again.
     */
    private boolean failedReported;
    /**
     * Set on the first exposure; after that, timeouts and fallbacks stop acting.
     */
    private boolean shownReported;
    /**
     * Failure count; only the first failure can start the fallback slot.
     */
    private int errCnt;
    private NativeExpressADView activeView;

    /**
     * Slot of the attempt in flight; callbacks compare their captured `posId` to it by reference
     * to detect stale attempts.
     */
    private AdNewConfig.AdPosId currentSlot;
    private AdNewConfig.AdPosId fallbackPosId;
    private String decisionId;
    private Runnable loadTimeout;

    public AdNative(Activity activity, FrameLayout adContainer) {
        this.activity = activity;
        this.adContainer = adContainer;
        unwatch = AdHost.watch(activity, this::destroy);
    }

    /**
     * Reports a `view_destroyed` failure only when the ad has neither been shown nor failed;
     * AdNet's dedupe also stops repeats per decision, event and slot.
     */
    public void destroy() {
        if (!shownReported && !failedReported) {
            AdNet.reportEvent(decisionId, "failed", currentSlot, "view_destroyed");
        }
        // Set before teardown so any SDK callback that arrives during or after it bails out.
        failedReported = true;
        unwatch.run();
        if (activeView != null) {
            AdInlineClose.remove(activeView);
            activeView.destroy();
            activeView = null;
        }
        if (adContainer != null) {
            adContainer.removeAllViews();
            adContainer.setVisibility(View.GONE);
        }
        if (loadTimeout != null) watchdog.removeCallbacks(loadTimeout);
    }

    public void show() {
        // Hidden until the SDK reports a successful render.
        adContainer.setVisibility(View.GONE);
        AdNet.getAdPos(AdPosConst.QQ_NATIVE, id -> {
            // The decision can arrive after `destroy` or after the host is gone; if a decision
            // exists, the failure is charged to its main slot.
            if (failedReported || !AdHost.ready(activity)) {
                if (id != null) {
                    AdNet.reportEvent(id.decisionId, "failed", id.mainPosId, "host_unavailable");
                }
                destroy();
                return;
            }
            // A null decision covers no context, no consent, network failure and invalid
            // placement.
            if (id == null || id.mainPosId == null) {
                destroy();
                return;
            }
            fallbackPosId = id.fallbackPosId;
            decisionId = id.decisionId;
            loadNativeAd(id.mainPosId);
        });
    }

    /**
     * Each call is one attempt: it drops the previous view, arms a fresh timeout, starts the SDK
     * and requests one ad, routing every failure through `failAndTryFallback`.
     */
    private void loadNativeAd(AdNewConfig.AdPosId posId) {
        try {
            if (failedReported || (!shownReported && !AdHost.ready(activity))) return;
            if (shownReported) return;
            currentSlot = posId;
            if (activeView != null) {
                activeView.destroy();
                activeView = null;
            }
            if (loadTimeout != null) watchdog.removeCallbacks(loadTimeout);
            // The lambda captures this attempt's slot, so a timeout left over from a replaced
            // attempt fails the identity check in `failAndTryFallback`.
            loadTimeout = () -> failAndTryFallback(posId, "load_timeout");
            // Only exposure or a failure cancels it, so an ad that renders but is not exposed
            // within 8000 ms still counts as failed.
            watchdog.postDelayed(loadTimeout, 8000L);
            // Only platform 2 is handled; any other provider fails at once, and the timeout armed
            // above is cancelled by the failure path.
            if (posId.platform != 2) {
                failAndTryFallback(posId, "unsupported_provider");
                return;
            }
            // Privacy settings are applied before the SDK is initialised and started.
            AdPrivacy.applyGdtPrivacy();

            GDTAdSdk.initWithoutStart(activity, posId.openAppId);
            GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
                @Override
                public void onStartSuccess() {
                    // `currentSlot != posId` drops a start callback whose attempt was already
                    // replaced by the fallback.
                    if (failedReported || (!shownReported && !AdHost.ready(activity)) || failedReported || currentSlot != posId) return;
                    NativeExpressAD nativeExpressAD = new NativeExpressAD(activity,
                            new ADSize(
                                    ADSize.FULL_WIDTH,
                                    ADSize.AUTO_HEIGHT), posId.posId,
                            new NativeExpressAD.NativeExpressADListener() {
                                @Override
                                public void onADLoaded(List<NativeExpressADView> list) {
                                    // A result for a stale or dead attempt is still destroyed view
                                    // by view so the SDK views are released.
                                    if (failedReported || (!shownReported && !AdHost.ready(activity)) || currentSlot != posId) {
                                        if (list != null) {
                                            for (NativeExpressADView view : list) view.destroy();
                                        }
                                        return;
                                    }
                                    // Only the first view is used, which matches the single ad
                                    // requested by `loadAD(1)`.
                                    if (list != null && list.size() > 0) {
                                        AdNet.reportEvent(decisionId, "loaded", posId);
                                        adContainer.removeAllViews();
                                        NativeExpressADView view = list.get(0);
                                        activeView = view;
                                        // The close control reports `closed` after exposure and a
                                        // `user_cancelled` failure before it.
                                        AdInlineClose.mount(activity, adContainer, view, () -> {
                                            if (!failedReported && currentSlot == posId) {
                                                AdNet.reportEvent(decisionId, shownReported ? "closed" : "failed", posId, shownReported ? null : "user_cancelled");
                                                destroy();
                                            }
                                        });
                                        view.render();
                                    } else {
                                        failAndTryFallback(posId, "empty_response");
                                    }
                                }

                                @Override
                                public void onRenderFail(NativeExpressADView nativeExpressADView) {
                                    if (failedReported || (!shownReported && !AdHost.ready(activity)) || currentSlot != posId) return;
                                    failAndTryFallback(posId, "render_failed");
                                }

                                @Override
                                public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                                    // A render that finishes for a stale attempt destroys its view
                                    // instead of showing it.
                                    if (failedReported || (!shownReported && !AdHost.ready(activity)) || currentSlot != posId) {
                                        nativeExpressADView.destroy();
                                        return;
                                    }
                                    adContainer.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onADExposure(NativeExpressADView nativeExpressADView) {
                                    // Exposure is reported once and stops the watchdog, which ends
                                    // all fallback handling.
                                    if (failedReported || currentSlot != posId || shownReported) return;
                                    shownReported = true;
                                    if (loadTimeout != null) watchdog.removeCallbacks(loadTimeout);
                                    AdNet.reportEvent(decisionId, "shown", posId);
                                }

                                @Override
                                public void onADClicked(NativeExpressADView nativeExpressADView) {
                                    if (failedReported || currentSlot != posId) return;
                                    AdNet.reportEvent(decisionId, "clicked", posId);
                                }

                                @Override
                                public void onADClosed(NativeExpressADView nativeExpressADView) {
                                    if (failedReported || currentSlot != posId) {
                                        nativeExpressADView.destroy();
                                        return;
                                    }
                                    AdNet.reportEvent(decisionId, "closed", posId);
                                    // Set before `destroy` so a close before exposure is not also
                                    // reported as `view_destroyed`.
                                    failedReported = true;
                                    destroy();
                                }

                                @Override
                                public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                                }

                                @Override
                                public void onNoAD(AdError adError) {
                                    failAndTryFallback(posId, "load_failed");
                                }
                            });
                    nativeExpressAD.loadAD(1);
                }

                @Override
                public void onStartFailed(Exception e) {
                    // May arrive off the main thread; the failure empties the container.
                    watchdog.post(() -> failAndTryFallback(posId, "sdk_init_failed"));
                }
            });
        } catch (RuntimeException e) {
            // Runtime errors thrown while setting up the SDK are treated like any other slot
            // failure.
            failAndTryFallback(posId, "sdk_exception");
        }
    }

    /**
     * Trace: main fails with `load_failed` while `errCnt` is 0 and a different fallback exists, so
     * only a log line is written and the fallback loads. If the fallback fails too, `errCnt` is 1,
     * so `failed` is reported with its reason against the fallback slot and everything is
     * destroyed.
     */
    private void failAndTryFallback(AdNewConfig.AdPosId id, String reason) {
        // Drops late failures after an outcome, and failures from an attempt that is no longer
        // current.
        if (failedReported || shownReported || id != currentSlot) return;
        if (loadTimeout != null) watchdog.removeCallbacks(loadTimeout);
        // When the host is gone, the fallback is skipped and `host_unavailable` is reported.
        if (!AdHost.ready(activity)) {
            AdNet.reportEvent(decisionId, "failed", currentSlot, "host_unavailable");
            failedReported = true;
            destroy();
            return;
        }
        Log.d("AdV3", "slot failed: " + id.posId + ", " + reason);
        // The post-increment counts every failure, even when no fallback exists.
        if (errCnt++ == 0 && fallbackPosId != null && id != fallbackPosId) {
            loadNativeAd(fallbackPosId);
            return;
        }
        AdNet.reportEvent(decisionId, "failed", id, reason);
        failedReported = true;
        destroy();
    }
}
