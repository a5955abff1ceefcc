/*
 * Shows a single banner ad inside the given container. show() asks AdNet for a decision with a
 * main and a fallback slot, and loadAd() starts the main slot on the TT or GDT SDK according to
 * its platform. Any error, render failure, 8-second timeout or unsupported platform goes through
 * loadFallbackOrReport(), which tries the fallback once and otherwise reports failure. The failed,
 * shown and closed flags gate every SDK callback, and their guards make each report method send
 * its event at most once per show() cycle. Each attempt captures activePosId, so callbacks from a
 * superseded attempt are dropped, and destroyAd holds the release for the SDK object currently
 * owned.
 */
package com.oblefen.translation.ad;

import android.app.Activity;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;
import com.oblefen.translation.R;
import com.oblefen.translation.ad.guard.AdInlineClose;

import java.util.List;

public class AdBanner {
    private final Activity activity;
    private final ViewGroup mBannerContainer;
    /**
     * Number of fallback attempts in the current show() cycle; loadFallbackOrReport only switches
     * to the fallback while this is 0, so each cycle tries at most two slots.
     */
    int errCnt = 0;
    AdNewConfig.AdPosId mainPosId;
    AdNewConfig.AdPosId fallbackPosId;
    /**
     * Slot of the attempt in progress; every SDK callback compares it with the slot it captured at
     * start and ignores itself once a newer attempt has replaced it, and failure reports name this
     * slot.
     */
    AdNewConfig.AdPosId activePosId;
    String decisionId;
    /**
     * Release action for the SDK ad object now held (destroy of the banner view or express ad), or
     * null; whoever replaces or tears down the ad runs it and clears it so it runs once.
     */
    private Runnable destroyAd;
    /**
     * Once true, pending callbacks return early and no further failure is reported; destroy() and
     * the host callback also set it.
     */
    private boolean failedReported;
    private boolean shownReported;
    private boolean closedReported;
    /**
     * Per-attempt watchdog that treats a slot as failed after 8000 ms; it is removed when the ad
     * is shown, when failure is reported, or before the next attempt posts its own.
     */
    private Runnable loadTimeout;
    private final Handler watchdog = new Handler(Looper.getMainLooper());
    private Runnable complaint;

    public AdBanner(Activity activity, FrameLayout bannerContainer) {
        this.activity = activity;
        this.mBannerContainer = bannerContainer;
        // Registered with AdHost; it reports "host_destroyed" only if the ad was neither shown nor
        // already failed, then sets failedReported so every later callback bails out, releases the
        // ad, hides the container and cancels the watchdog.
        AdHost.watch(activity, () -> {
            if (!shownReported && !failedReported) {
                AdNet.reportEvent(decisionId, "failed", activePosId, "host_destroyed");
            }
            failedReported = true;
            if (destroyAd != null) {
                destroyAd.run();
                destroyAd = null;
            }
            mBannerContainer.removeAllViews();
            mBannerContainer.setVisibility(View.GONE);
            if (loadTimeout != null) watchdog.removeCallbacks(loadTimeout);
        });
    }

    public void show() {
        // Hidden until an SDK reports a received ad, and all flags reset so a banner can be shown
        // again after an earlier close or failure.
        mBannerContainer.setVisibility(View.GONE);
        errCnt = 0;
        shownReported = false;
        closedReported = false;
        failedReported = false;
        AdNet.getAdPos(AdPosConst.BANNER, adPosId -> {
            // The decision arrives asynchronously, possibly after destroy(), a close or while the
            // host is not ready; the report then uses the decision's own ids because the fields
            // below are not yet set. A null decision is dropped without any report.
            if (failedReported || closedReported || !AdHost.ready(activity)) {
                if (adPosId != null) {
                    AdNet.reportEvent(adPosId.decisionId, "failed", adPosId.mainPosId, "host_unavailable");
                }
                return;
            }
            if (adPosId != null) {
                mainPosId = adPosId.mainPosId;
                fallbackPosId = adPosId.fallbackPosId;
                decisionId = adPosId.decisionId;
                loadAd(mainPosId);
            }
        });
    }

    private void loadAd(AdNewConfig.AdPosId adPosId) {
        try {
            if (adPosId != null) {
                // Operator precedence makes this failed || closed || (not shown && host not
                // ready), so a stopped cycle or an unavailable host ends the attempt without
                // reporting.
                if (failedReported || closedReported || !shownReported && !AdHost.ready(activity)) return;
                if (shownReported) return;
                // Releases the previous attempt's ad before the fallback replaces it.
                if (destroyAd != null) {
                    destroyAd.run();
                    destroyAd = null;
                }
                complaint = null;
                // Set before the SDK call so the loader captures it as its attempt slot.
                activePosId = adPosId;
                if (loadTimeout != null) watchdog.removeCallbacks(loadTimeout);
                // Example: the main slot stays silent for 8000 ms, the timer calls
                // loadFallbackOrReport("load_timeout"), errCnt is 0 and a fallback exists, so the
                // fallback loads with a fresh timer; if that times out too, errCnt is 1 and
                // "load_timeout" is reported as the failure.
                loadTimeout = () -> loadFallbackOrReport("load_timeout");
                watchdog.postDelayed(loadTimeout, 8000);
                if (adPosId.platform == 1) {
                    loadTTAd(adPosId.openAppId, adPosId.posId);
                }
                if (adPosId.platform == 2) {
                    loadQQAd(adPosId.openAppId, adPosId.posId);
                }
                if (adPosId.platform != 1 && adPosId.platform != 2) {
                    loadFallbackOrReport("unsupported_platform");
                }
            } else {
                // A null slot goes straight to failure without trying the fallback.
                reportFailed("load_failed");
            }
        } catch (RuntimeException e) {
            loadFallbackOrReport("sdk_exception");
        }
    }

    private void loadFallbackOrReport(String reason) {
        // Ignored once the cycle has ended or the ad is visible, so late errors from a shown ad
        // cause no reload.
        if (failedReported || closedReported || shownReported) return;
        if (!AdHost.ready(activity)) {
            reportFailed("host_unavailable");
            return;
        }
        // Cancels the running timer so it cannot fire into the fallback attempt.
        if (loadTimeout != null) watchdog.removeCallbacks(loadTimeout);
        Log.d("AdV3", "slot failed: " + activePosId.posId + ", " + reason);
        if (errCnt == 0 && fallbackPosId != null) {
            errCnt++;
            loadAd(fallbackPosId);
            return;
        }
        reportFailed(reason);
    }

    private void reportFailed(String reason) {
        // The guard makes failures arriving from both the timer and the SDK report once; the
        // container and held ad are torn down before the event so a failed slot leaves nothing on
        // screen.
        if (failedReported) return;
        failedReported = true;
        if (loadTimeout != null) watchdog.removeCallbacks(loadTimeout);
        mBannerContainer.removeAllViews();
        mBannerContainer.setVisibility(View.GONE);
        if (destroyAd != null) {
            destroyAd.run();
            destroyAd = null;
        }
        AdNet.reportEvent(decisionId, "failed", activePosId, reason);
    }

    private void reportShown() {
        if (shownReported) return;
        shownReported = true;
        // Stops the watchdog so a displayed ad is not later counted as a timeout.
        if (loadTimeout != null) watchdog.removeCallbacks(loadTimeout);
        AdNet.reportEvent(decisionId, "shown", activePosId);
    }

    private void reportClosed() {
        if (closedReported) return;
        closedReported = true;
        AdNet.reportEvent(decisionId, "closed", activePosId);
    }

    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        Point screenSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screenSize);

        // 动态计算Banner尺寸
        int width = bannerWidthPx();
        // Fixed 6.4:1 aspect; for a 984 px wide banner the height is round(153.75) = 154 px.
        int height = Math.round(width / 6.4f);

        Log.d("AdBanner", "QQ Banner size: width=" + screenSize.x + ", height=" + height);

        return new FrameLayout.LayoutParams(
                width,
                height
        );
    }

    public void destroy() {
        // Marking the cycle failed makes every in-flight callback return and keeps reportFailed
        // from sending an event afterwards.
        failedReported = true;
        if (loadTimeout != null) watchdog.removeCallbacks(loadTimeout);
        try {
            if (destroyAd != null) {
                // Cleared before running so a release that throws is not attempted again; the
                // finally block empties the container whatever the SDK does.
                Runnable destroy = destroyAd;
                destroyAd = null;
                destroy.run();
            }
        } catch (RuntimeException | LinkageError e) {
            Log.w("AdBanner", "SDK cleanup failed", e);
        } finally {
            mBannerContainer.removeAllViews();
            mBannerContainer.setVisibility(View.GONE);
        }
    }

    private View createCloseButton() {
        ImageButton btn = new ImageButton(activity);
        btn.setImageResource(R.drawable.ic_ad_dismiss);
        btn.setBackgroundColor(0x00000000);
        btn.setContentDescription("关闭广告");
        btn.setPadding(dpToPx(12), dpToPx(8), dpToPx(12), dpToPx(8));
        // Transparent 44x36 dp button pinned to the top end; a click reports closed once, releases
        // the ad and hides the container.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dpToPx(44), dpToPx(36), Gravity.END | Gravity.TOP);
        btn.setLayoutParams(params);
        btn.setOnClickListener(v -> {
            reportClosed();
            if (destroyAd != null) {
                destroyAd.run();
                destroyAd = null;
            }
            mBannerContainer.removeAllViews();
            mBannerContainer.setVisibility(View.GONE);
        });
        return btn;
    }

    private int dpToPx(int dp) {
        // The result is truncated to int; at density 2.75, 12 dp gives 33 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, activity.getResources().getDisplayMetrics());
    }


    private void loadQQAd(String appId, final String posId) {
        // Captured so every callback of this attempt can tell whether it is still the active one.
        final AdNewConfig.AdPosId attemptSlot = activePosId;
        // Privacy settings are applied before the SDK is initialised and started.
        AdPrivacy.applyGdtPrivacy();
        GDTAdSdk.initWithoutStart(activity, appId);
        GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
            @Override
            public void onStartSuccess() {
                if (failedReported || closedReported || !shownReported && !AdHost.ready(activity)) return;
                if (failedReported || closedReported || !shownReported && !AdHost.ready(activity)) return;
                if (activePosId != attemptSlot) return;
                // SDK start may complete off the main thread; the view is built on the main
                // thread, and the guards are repeated there because state can change while the
                // task waits in the queue.
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (failedReported || closedReported || !shownReported && !AdHost.ready(activity)) return;
                        if (failedReported || closedReported || !shownReported && !AdHost.ready(activity)) return;
                        if (activePosId != attemptSlot) return;
                        UnifiedBannerView bv = new UnifiedBannerView(activity, posId, new UnifiedBannerADListener() {
                            public void onNoAD(AdError adError) {
                                if (failedReported || closedReported || !shownReported && !AdHost.ready(activity)) return;
                                if (activePosId != attemptSlot) return;
                                loadFallbackOrReport("load_failed");
                            }

                            // Only makes the container visible; "shown" is reported later, on
                            // exposure.
                            public void onADReceive() {
                                if (failedReported || closedReported || !shownReported && !AdHost.ready(activity)) return;
                                if (activePosId != attemptSlot) return;
                                AdNet.reportEvent(decisionId, "loaded", attemptSlot);
                                mBannerContainer.setVisibility(View.VISIBLE);
                            }

                            // Exposure is accepted even when the host is not ready, as long as the
                            // cycle is live and this attempt is current.
                            public void onADExposure() {
                                if (failedReported || closedReported || activePosId != attemptSlot) return;
                                reportShown();
                            }

                            public void onADClosed() {
                                if (failedReported || closedReported || !shownReported && !AdHost.ready(activity)) return;
                                if (activePosId != attemptSlot) return;
                                reportClosed();
                                if (destroyAd != null) {
                                    destroyAd.run();
                                    destroyAd = null;
                                }
                                mBannerContainer.removeAllViews();
                                mBannerContainer.setVisibility(View.GONE);
                            }

                            public void onADClicked() {
                                if (failedReported || closedReported || !shownReported && !AdHost.ready(activity)) return;
                                if (activePosId != attemptSlot) return;
                                AdNet.reportEvent(decisionId, "clicked", attemptSlot);
                            }

                            public void onADLeftApplication() {
                                if (failedReported || closedReported || !shownReported && !AdHost.ready(activity)) return;
                                AdNewConfig.AdPosId ignored = activePosId;
                            }
                        });
                        // Old views are cleared and the release stored before loadAD, so a timeout
                        // or failure frees this view even if no ad arrives.
                        mBannerContainer.removeAllViews();
                        destroyAd = bv::destroy;
                        bv.setLayoutParams(getUnifiedBannerLayoutParams());
                        // Mounts the view with an inline close control whose callback reports
                        // closed and tears down the same way as onADClosed.
                        AdInlineClose.mountBanner(activity, (FrameLayout) mBannerContainer, bv, () -> {
                            reportClosed();
                            if (destroyAd != null) {
                                destroyAd.run();
                                destroyAd = null;
                            }
                            mBannerContainer.removeAllViews();
                            mBannerContainer.setVisibility(View.GONE);
                        });
                        bv.setRefresh(0);
                        bv.loadAD();
                    }
                });
            }

            @Override
            public void onStartFailed(Exception e) {
                if (failedReported || closedReported || !shownReported && !AdHost.ready(activity)) return;
                if (activePosId != attemptSlot) return;
                // May arrive off the main thread; the fallback or failure touches the container.
                runOnUiThread(() -> loadFallbackOrReport("sdk_init_failed"));
            }
        });
    }

    /**
     * Picks the width in three steps: the container's own width; if not yet laid out, the parent's
     * width minus its padding and the container's horizontal margins; if still not positive, the
     * screen width minus 32 dp, at least 1 px. Example: a 1080 px screen at density 3 gives 1080 -
     * 96 = 984 px.
     */
    private int bannerWidthPx() {
        int width = mBannerContainer.getWidth();
        if (width <= 0 && mBannerContainer.getParent() instanceof View) {
            View parent = (View) mBannerContainer.getParent();
            width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            if (mBannerContainer.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) mBannerContainer.getLayoutParams();
                width -= margin.leftMargin + margin.rightMargin;
            }
        }
        if (width <= 0) {
            int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
            width = Math.max(1, screenWidth - dpToPx(32)); // fallback: minus 16dp margin * 2
        }
        return width;
    }

    private float bannerWidthDp() {
        // Converts the pixel width to dp; for example 984 px at density 3 is 328 dp.
        return bannerWidthPx() / activity.getResources().getDisplayMetrics().density;
    }

    private void loadTTAd(String appId, final String posId) {
        final AdNewConfig.AdPosId attemptSlot = activePosId;
        initTTSDK(appId, new TTAdSdk.InitCallback() {
            public void success() {
                if (failedReported || closedReported || !shownReported && !AdHost.ready(activity)) return;
                if (failedReported || closedReported || !shownReported && !AdHost.ready(activity)) return;
                if (activePosId != attemptSlot) return;
                // Requests one express ad sized to the banner width in dp, with a height of half
                // that, for example 328 x 164 dp.
                AdSlot adSlot = new AdSlot.Builder().setCodeId(posId).setSupportDeepLink(true).setAdCount(1).setExpressViewAcceptedSize(bannerWidthDp(), bannerWidthDp() / 2f).build();
                TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
                mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                    public void onError(int code, String message) {
                        if (failedReported || closedReported || !shownReported && !AdHost.ready(activity)) return;
                        if (activePosId != attemptSlot) return;
                        loadFallbackOrReport("load_failed");
                    }

                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                        if (failedReported || closedReported || !shownReported && !AdHost.ready(activity)) return;
                        if (activePosId != attemptSlot) return;
                        // A null or empty list is treated like a load error and may fall back.
                        if (list == null || list.size() == 0) {
                            loadFallbackOrReport("load_failed");
                            return;
                        }
                        AdNet.reportEvent(decisionId, "loaded", attemptSlot);
                        TTNativeExpressAd ad = list.get(0);
                        // Released by failure, timeout or the next attempt even before it renders.
                        destroyAd = ad::destroy;
                        // Opens this ad's dislike dialog; it is cleared at the start of each
                        // attempt.
                        complaint = () -> ad.getDislikeDialog(activity).showDislikeDialog();
                        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                            @Override
                            public void onShow() {
                                if (failedReported || closedReported || !shownReported && !AdHost.ready(activity)) return;
                                AdNewConfig.AdPosId ignored = activePosId;
                            }

                            // Choosing a dislike reason closes the banner the same way as a
                            // dismiss.
                            @Override
                            public void onSelected(int position, String value, boolean enforce) {
                                if (failedReported || closedReported || !shownReported && !AdHost.ready(activity)) return;
                                if (activePosId != attemptSlot) return;
                                reportClosed();
                                if (destroyAd != null) {
                                    destroyAd.run();
                                    destroyAd = null;
                                }
                                mBannerContainer.removeAllViews();
                                mBannerContainer.setVisibility(View.GONE);
                            }

                            @Override
                            public void onCancel() {
                                if (failedReported || closedReported || !shownReported && !AdHost.ready(activity)) return;
                                AdNewConfig.AdPosId ignored = activePosId;
                            }
                        });
                        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                            public void onAdDismiss() {
                                if (failedReported || closedReported || !shownReported && !AdHost.ready(activity)) return;
                                if (activePosId != attemptSlot) return;
                                reportClosed();
                                if (destroyAd != null) {
                                    destroyAd.run();
                                    destroyAd = null;
                                }
                                mBannerContainer.removeAllViews();
                                mBannerContainer.setVisibility(View.GONE);
                            }

                            public void onAdClicked(View view, int type) {
                                if (failedReported || closedReported || !shownReported && !AdHost.ready(activity)) return;
                                if (activePosId != attemptSlot) return;
                                AdNet.reportEvent(decisionId, "clicked", attemptSlot);
                            }

                            public void onAdShow(View view, int type) {
                                if (failedReported || closedReported || activePosId != attemptSlot) return;
                                reportShown();
                            }

                            public void onRenderFail(View view, String message, int code) {
                                if (failedReported || closedReported || !shownReported && !AdHost.ready(activity)) return;
                                if (activePosId != attemptSlot) return;
                                loadFallbackOrReport("render_failed");
                            }

                            // The view is added full width with wrapped height, centred at the
                            // top, and the container only becomes visible here, not on load.
                            public void onRenderSuccess(View view, float width, float height) {
                                if (failedReported || closedReported || !shownReported && !AdHost.ready(activity)) return;
                                if (activePosId != attemptSlot) return;
                                // The ad is only mounted after rendering succeeds. Rendering
                                // failure falls back instead.
                                mBannerContainer.removeAllViews();
                                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                                params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                                Log.i("AdBanner", "render widthDp=" + width + " heightDp=" + height + " requestedWidthDp=" + bannerWidthDp() + " requestedHeightDp=" + (bannerWidthDp() / 2f));
                                destroyAd = ad::destroy;
                                mBannerContainer.setVisibility(View.VISIBLE);
                                view.setLayoutParams(params);
                                AdInlineClose.mountBanner(activity, (FrameLayout) mBannerContainer, view, () -> {
                                    reportClosed();
                                    if (destroyAd != null) {
                                        destroyAd.run();
                                        destroyAd = null;
                                    }
                                    mBannerContainer.removeAllViews();
                                    mBannerContainer.setVisibility(View.GONE);
                                });
                            }
                        });
                        // Rendering is asynchronous; its outcome arrives in onRenderSuccess or
                        // onRenderFail above.
                        ad.render();
                    }
                });
            }

            // Needs its own guards because initTTSDK passes start failures through without
            // checking state.
            public void fail(int code, String message) {
                if (failedReported || closedReported || !shownReported && !AdHost.ready(activity)) return;
                if (activePosId != attemptSlot) return;
                loadFallbackOrReport("sdk_init_failed");
            }
        });
    }

    private void initTTSDK(String appId, final TTAdSdk.InitCallback initCallback) {
        // When the SDK is already ready, success runs synchronously on the caller's thread, still
        // inside loadAd.
        if (TTAdSdk.isSdkReady()) {
            initCallback.success();
        } else {
            TTAdConfig config = new TTAdConfig.Builder()
                    .customController(AdPrivacy.pangleController())
                    .appId(appId)
                    .useMediation(false)
                    .supportMultiProcess(true)
                    // 应用名称
                    .appName(activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString())
                    .build();
            TTAdSdk.init(activity, config);
            TTAdSdk.start(new TTAdSdk.Callback() {
                public void success() {
                    // Only success is gated here; failures go straight to loadTTAd's fail, which
                    // applies its own guards.
                    if (failedReported || closedReported || !shownReported && !AdHost.ready(activity)) return;
                    initCallback.success();
                }

                public void fail(int code, String message) {
                    initCallback.fail(code, message);
                }
            });
        }
    }

    private static void runOnUiThread(Runnable task) {
        // On the main thread the task runs inline, so callers there see its effects before
        // returning; elsewhere it is posted to the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }
}
