/*
 * Shows one interstitial or full-screen ad per instance. show() asks AdNet for a main and a
 * fallback slot, then loadAd starts the TT or GDT SDK for that slot and shows the ad as soon as it
 * loads. Each slot load is guarded by an 8-second main-thread timeout, and every failure path goes
 * through failAndTryFallback, which retries once on the fallback slot and otherwise reports a
 * single "failed" event. The boolean flags form a one-way state shared by all SDK callbacks: once
 * failedReported is set, by failure, close or the host watch callback, every later callback is
 * ignored, and currentSlot lets callbacks from an abandoned slot be dropped.
 */
package com.oblefen.translation.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;
import com.oblefen.translation.ad.guard.AdCloseController;

public class AdNewInter {
    /**
     * GDT interstitial for the current slot; it is destroyed and cleared when that slot fails, so
     * a fallback starts without it.
     */
    UnifiedInterstitialAD iad;
    /**
     * Type code passed to AdNet.getAdPos; the default 1002 equals AdPosConst.TT_NEW_INTER, and the
     * second constructor can pass another, such as TT_FULL_SCREEN (1001).
     */
    private int requestedAdType = 1002;
    private final Activity activity;
    /** 广告主位 */
    AdNewConfig.AdPosId mainPosId;
    /** 广告获取错误次数 */
    int errCnt = 0;
    /** 广告备位 */
    AdNewConfig.AdPosId fallbackPosId;
    /**
     * Set at the first exposure; after that there are no further loads, no fallbacks and no
     * host-loss failure reports.
     */
    private boolean shownReported;
    /**
     * Final-state flag set on final failure, on close and by the host watch callback, after which
     * canRequestAd is false and SDK callbacks are ignored.
     */
    private boolean failedReported;
    private final Handler watchdog = new Handler(Looper.getMainLooper());
    /**
     * Slot whose load is in flight; callbacks and timeouts carrying any other slot compare unequal
     * and are dropped.
     */
    private AdNewConfig.AdPosId currentSlot;
    /**
     * Id taken from the AdNet response and sent with every reported event.
     */
    private String decisionId;
    private boolean requested;
    /**
     * Set just before the SDK is told to show, so canRequestAd stays true while the ad covers the
     * host even if AdHost.ready turns false.
     */
    private boolean showRequested;
    private boolean closedReported;
    private AdCloseController closeController;
    /**
     * Pending timeout for the current slot; it is replaced on each load and removed on fallback,
     * exposure or host loss.
     */
    private Runnable loadTimeout;

    public AdNewInter(Activity activity) {
        this.activity = activity;
        // Reports host_destroyed only if nothing was shown or failed yet, then marks the flow
        // finished and cancels the timeout so it cannot start a fallback afterwards.
        AdHost.watch(activity, () -> {
            if (!shownReported && !failedReported) {
                AdNet.reportEvent(decisionId, "failed", currentSlot, "host_destroyed");
            }
            failedReported = true;
            if (loadTimeout != null) {
                watchdog.removeCallbacks(loadTimeout);
            }
        });
    }

    public AdNewInter(Activity activity, int requestedAdType) {
        this(activity);
        // getAdPos reads this field inside show(), so the type has to be set before show() is
        // called.
        this.requestedAdType = requestedAdType;
    }

    /**
     * 展示广告
     * 适用于应用内的任意场景插屏广告，展示时，利用GDT的loadAD()与TT的loadFullScreenVideoAd()方法请求广告数据，
     * 分别在它们返回GDT与TT的回调方法中，分别最终执行广告展示指令
     */
    public void show() {
        // Makes show() one-shot: a second call on the same instance does nothing.
        if (requested) {
            return;
        }
        requested = true;
        AdNet.getAdPos(requestedAdType, resp -> {
            // A failure here is reported under the response's own decision id, because decisionId
            // has not been stored yet.
            if (failedReported || !AdHost.ready(activity)) {
                if (resp != null) {
                    AdNet.reportEvent(resp.decisionId, "failed", resp.mainPosId, "host_unavailable");
                }
                return;
            }
            // A null response, or one without a main slot, ends the flow with no load and no
            // event.
            if(resp != null && resp.mainPosId != null) {
                mainPosId = resp.mainPosId;
                fallbackPosId = resp.fallbackPosId;
                decisionId = resp.decisionId;
                loadAd(mainPosId);
            }
        });
    }

    private void loadAd(AdNewConfig.AdPosId slot) {
        try {
            // Nothing loads after a final failure or once an ad was shown; while nothing has been
            // shown yet, AdHost.ready must also hold.
            if (!canRequestAd() || shownReported) {
                return;
            }
            // Set before the timeout and the SDK calls so that their callbacks match this slot.
            currentSlot = slot;
            if (loadTimeout != null) watchdog.removeCallbacks(loadTimeout);
            loadTimeout = () -> failAndTryFallback(slot, "load_timeout");
            watchdog.postDelayed(loadTimeout, 8000);
            if (slot == null) {
                return;
            }
            // Platform 1 is the TT full-screen video path and 2 is the GDT interstitial; any other
            // value starts no SDK, and only the 8000 ms timeout ends the attempt, with
            // load_timeout.
            if (slot.platform == 1) {
                loadTTAd(slot);
            }
            if (slot.platform == 2) {
                loadQQAd(slot);
            }
        } catch (RuntimeException ignored) {
            // An exception thrown synchronously by an SDK call counts as a load failure of this
            // slot.
            failAndTryFallback(slot, "sdk_exception");
        }
    }

    private void failAndTryFallback(AdNewConfig.AdPosId slot, String reason) {
        // Drops late or duplicate failures. Example: the main slot times out and the fallback
        // becomes current, so the main slot's later onNoAD has slot != currentSlot and is ignored.
        if (failedReported || shownReported || slot != currentSlot) {
            return;
        }
        if (loadTimeout != null) watchdog.removeCallbacks(loadTimeout);
        // The failed slot's interstitial is released before the fallback or the end.
        if (iad != null) { iad.destroy(); iad = null; }
        // If the host is gone, no fallback is tried and the failure is reported once, with
        // host_unavailable.
        if (!AdHost.ready(activity)) {
            failedReported = true;
            AdNet.reportEvent(decisionId, "failed", currentSlot, "host_unavailable");
            return;
        }
        Log.d("AdV3", "slot failed: " + slot.posId + ", " + reason);
        // Only the first failure may fall back, and only to a different slot. Example: the main
        // slot fails with errCnt 0, which becomes 1, and the fallback loads; when the fallback
        // fails, errCnt is 1, so "failed" is reported for it. With no fallback, the first failure
        // is reported directly.
        if (errCnt++ == 0 && fallbackPosId != null && slot != fallbackPosId) {
            loadAd(fallbackPosId);
        } else if (!failedReported) {
            failedReported = true;
            AdNet.reportEvent(decisionId, "failed", slot, reason);
        }
    }

    private boolean canRequestAd() {
        // Once a show was requested or reported, host readiness is no longer needed; before that
        // the host must be ready.
        return !failedReported && (shownReported || showRequested || AdHost.ready(activity));
    }

    private void prepareClose(Object sdkAd, Runnable nativeCloser) {
        if (closeController != null) closeController.dispose();
        // The close callback reads currentSlot when the close fires, not when the controller is
        // created.
        closeController = AdCloseController.fullscreen(activity, sdkAd, nativeCloser, () -> reportClosed(currentSlot));
    }

    private void reportClosed(AdNewConfig.AdPosId slot) {
        // A close is handled once, whether it arrives from the SDK listener or from the close
        // controller.
        if (closedReported) return;
        if (closeController != null) closeController.dispose();
        if (!closedReported) {
            closedReported = true;
            // Setting failedReported after the closed event blocks later clicks and the host watch
            // callback from reporting anything.
            if (!failedReported && currentSlot == slot) AdNet.reportEvent(decisionId, "closed", slot);
            failedReported = true;
        }
    }

    private void reportShown(AdNewConfig.AdPosId slot) {
        if (shownReported) return;
        shownReported = true;
        // Cancelling the timeout here keeps a slow timer from starting the fallback after the ad
        // is already visible.
        if (loadTimeout != null) watchdog.removeCallbacks(loadTimeout);
        AdNet.reportEvent(decisionId, "shown", slot);
    }

    private void loadQQAd(AdNewConfig.AdPosId slot) {
        AdPrivacy.applyGdtPrivacy();
        GDTAdSdk.initWithoutStart(activity, slot.openAppId);
        GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
            @Override
            public void onStartSuccess() {
                if (!canRequestAd()) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again after the hop to the main thread, because the flow may
                        // have ended while the runnable waited.
                        if (!canRequestAd()) {
                            return;
                        }
                        iad = new UnifiedInterstitialAD(activity, slot.posId, new UnifiedInterstitialADListener() {
                            @Override
                            public void onADReceive() {
                                // A receive for an abandoned slot or a finished flow shows
                                // nothing.
                                if (!canRequestAd() || currentSlot != slot) {
                                    return;
                                }
                                AdNet.reportEvent(decisionId, "loaded", slot);
                                showRequested = true;
                                // The native closer reads iad when it runs, closing and destroying
                                // whichever interstitial is held at that time.
                                prepareClose(iad, () -> { iad.close(); iad.destroy(); });
                                iad.show(activity);
                            }

                            @Override
                            public void onVideoCached() {
                            }

                            @Override
                            public void onNoAD(AdError error) {
                                failAndTryFallback(slot, "load_failed");
                            }

                            @Override
                            public void onADOpened() {
                                if (!canRequestAd()) {
                                    return;
                                }
                            }

                            @Override
                            public void onADExposure() {
                                // For GDT, exposure, not receipt or opening, is what marks the ad
                                // as shown.
                                if (failedReported || currentSlot != slot) {
                                    return;
                                }
                                reportShown(slot);
                            }

                            @Override
                            public void onADClicked() {
                                if (failedReported || currentSlot != slot) {
                                    return;
                                }
                                AdNet.reportEvent(decisionId, "clicked", slot);
                            }

                            @Override
                            public void onADLeftApplication() {
                            }

                            @Override
                            public void onADClosed() {
                                reportClosed(slot);
                            }

                            @Override
                            public void onRenderSuccess() {
                                if (!canRequestAd()) {
                                    return;
                                }
                            }

                            @Override
                            public void onRenderFail() {
                                if (!canRequestAd() || currentSlot != slot) {
                                    return;
                                }
                                failAndTryFallback(slot, "render_failed");
                            }
                        });
                        iad.loadAD();
                    }
                });
            }

            @Override
            public void onStartFailed(Exception e) {
                // An SDK start failure is routed to the main thread, where the watchdog and the
                // other failure paths run.
                runOnUiThread(() -> failAndTryFallback(slot, "sdk_init_failed"));
            }
        });
    }

    /**
     * 加载穿山甲的广告
     */
    private void loadTTAd(AdNewConfig.AdPosId slot) {
        initTTSDK(slot.openAppId, new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                if (!canRequestAd()) {
                    return;
                }
                // 创建TTAdNative对象,用于调用广告请求接口
                TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
                //定义全屏视频广告加载监听器
                mTTAdNative.loadFullScreenVideoAd(new AdSlot.Builder()
                                .setCodeId(slot.posId) //穿山甲：全屏广告slotId
                                .setSupportDeepLink(true)
                                .setOrientation(1)  //期望视频的播放方向：竖屏
                                .build(),
                        new TTAdNative.FullScreenVideoAdListener() {
                            @Override
                            public void onError(int code, String message) {
                                // Every TT load error code becomes load_failed for this slot.
                                failAndTryFallback(slot, "load_failed");
                            }

                            @Override
                            public void onFullScreenVideoAdLoad(final TTFullScreenVideoAd ad) {
                                if (!canRequestAd() || currentSlot != slot) {
                                    return;
                                }
                                AdNet.reportEvent(decisionId, "loaded", slot);
                                // The listener is attached before showFullScreenVideoAd so that
                                // the show, click and close callbacks reach it.
                                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                                    @Override
                                    public void onAdShow() {
                                        if (failedReported || currentSlot != slot) {
                                            return;
                                        }
                                        reportShown(slot);
                                    }

                                    @Override
                                    public void onAdVideoBarClick() {
                                        if (failedReported || currentSlot != slot) {
                                            return;
                                        }
                                        AdNet.reportEvent(decisionId, "clicked", slot);
                                    }

                                    @Override
                                    public void onAdClose() {
                                        reportClosed(slot);
                                    }

                                    @Override
                                    public void onVideoComplete() {
                                    }

                                    @Override
                                    public void onSkippedVideo() {
                                    }
                                });
                                showRequested = true;
                                prepareClose(ad, null);
                                ad.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
                            }

                            @Override
                            public void onFullScreenVideoCached() {
                            }

                            @Override
                            public void onFullScreenVideoCached(final TTFullScreenVideoAd ad) {
                            }
                        }
                );
            }

            @Override
            public void fail(int code, String msg) {
                failAndTryFallback(slot, "sdk_init_failed");
            }
        });
    }

    /**
     * 初始化穿山甲sdk，主要在这里传入 AppId
     *
     * @param _ttAppId     穿山甲的 媒体id
     * @param initCallback 回调
     */
    private void initTTSDK(String _ttAppId, TTAdSdk.InitCallback initCallback) {
        // When the SDK is already ready, the callback runs synchronously on the caller's thread
        // and the config below is not applied again.
        if (TTAdSdk.isSdkReady()) {
            initCallback.success();
            return;
        }
        //TTAdConfig对象为必传参数
        TTAdSdk.init(activity, new TTAdConfig.Builder()
                .customController(AdPrivacy.pangleController())
                .appId(_ttAppId) //媒体id，穿山甲平台分配给具体某个app的唯一id
                .useMediation(false) //是否开启聚合
                .supportMultiProcess(true) //是否支持多进程
                .appName(activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString())  //媒体名称
                .build());
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                // A start that finishes after the flow ended does not go on to the load.
                if (!canRequestAd()) {
                    return;
                }
                initCallback.success();
            }

            @Override
            public void fail(int code, String msg) {
                initCallback.fail(code, msg);
            }
        });
    }

    private static void runOnUiThread(Runnable runnable) {
        // Runs inline on the main thread; from another thread it is posted, so it runs after this
        // method returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
