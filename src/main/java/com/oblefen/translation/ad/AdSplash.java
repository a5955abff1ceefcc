/*
 * Shows one splash ad in a caller-supplied container and then hands control back through
 * SplashLister. showSplash asks AdNet for a server decision, and loadAd sends the main slot to the
 * TTAdSdk path (platform 1) or the GDTAdSdk path (platform 2). Each loader arms a 5-second
 * watchdog, and its SDK callbacks lead into failAndTryFallback, reportShown or reportClosed; the
 * fallback slot gets at most one try. The flags are shared by every callback. activeSlot says
 * which slot's callbacks still count, failedReported ends the attempt, and shownReported blocks
 * further loading or failure handling. Lifecycle events carry decisionId to AdNet.reportEvent.
 */
package com.oblefen.translation.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;
import com.oblefen.translation.ad.guard.AdCloseController;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 开屏广告：
 * - 广告展示时使用内嵌关闭按钮；
 * - 未命中/失败/超时继续进入主界面；
 * - 加载/展示/点击/关闭/失败事件上报。
 */
public class AdSplash {
    private static final String TAG = "AdSplash";
    /** the splash ad timeout, unit is millisecond. */
    private static final int SPLASH_AD_TIMEOUT_MS = 3000;

    /**
     * Host callbacks. enterMain is the exit used on no decision, failure, timeout, a null view and
     * close, while onADDismissed is only called from the GDT dismiss callback.
     */
    public interface SplashLister {
        void onADDismissed();   //广告关闭
        void enterMain();   //进入主界面

        /**
         * Called from reportShown after the embedded close control is installed; the default does
         * nothing.
         */
        default void onAdShown() {
        }
    }


    private Activity context;
    /**
     * Created in reportShown and disposed by reportClosed and destroy.
     */
    private AdCloseController closeController;
    private AdNewConfig.AdPosId mainPosId;  //主广告坑位
    private AdNewConfig.AdPosId fallbackPosId;    //兜底广告坑位
    private SplashLister splashLister;
    /**
     * getAndIncrement() == 0 is true only for the first failure, so the fallback slot can be tried
     * at most once.
     */
    private AtomicInteger errCnt = new AtomicInteger(0);  //加载失败次数
    /**
     * Set just before GDT showFullScreenAd. Once true, the AdHost.ready checks are skipped and
     * failAndTryFallback no longer tries the fallback.
     */
    private boolean showRequested;
    /**
     * Null until the decision arrives, so an event reported earlier (for example by destroy)
     * carries a null decision id.
     */
    private String decisionId;
    /**
     * Each loader sets this to the slot it starts. Callbacks compare against it, so late callbacks
     * from the main slot are dropped once the fallback has begun.
     */
    private AdNewConfig.AdPosId activeSlot;
    /**
     * Terminal flag, set by a reported failure, the embedded close, destroy or host teardown;
     * almost every path checks it first.
     */
    private boolean failedReported;
    private boolean shownReported;
    private boolean closedReported;
    /**
     * Makes showSplash work only once per instance.
     */
    private boolean requested;
    /**
     * Bound to the main looper, so timeout runnables run on the UI thread.
     */
    private final Handler watchdog = new Handler(Looper.getMainLooper());
    /**
     * Timeout runnable for the current slot. Each loader removes the previous one before posting a
     * new one, so only one timeout is pending at a time.
     */
    private Runnable loadTimeout;

    private ViewGroup adContainer;

    public AdSplash(Activity context, SplashLister splashLister, ViewGroup adContainer) {
        this.context = context;
        this.splashLister = splashLister;
        this.adContainer = adContainer;
        // On host teardown this reports "failed" once, unless the ad was already shown or failed,
        // and then ends the attempt and cancels the pending timeout.
        AdHost.watch(context, () -> {
            if (!shownReported && !failedReported) {
                AdNet.reportEvent(decisionId, "failed", activeSlot, "host_destroyed");
            }
            failedReported = true;
            if (loadTimeout != null) {
                watchdog.removeCallbacks(loadTimeout);
            }
        });
    }

    public void showSplash() {
        if (requested) return;
        requested = true;
        AdNet.getAdPos(AdPosConst.SPLASH, adPosId -> {
            // If the attempt ended or the host went away while the decision was in flight, it only
            // reports host_unavailable; enterMain is not called.
            if (failedReported || !AdHost.ready(context)) {
                if (adPosId != null) {
                    AdNet.reportEvent(adPosId.decisionId, "failed", adPosId.mainPosId, "host_unavailable");
                }
                return;
            }
            // When there is no usable main slot it goes straight to the main screen, and no failed
            // event is reported.
            if (adPosId == null || adPosId.mainPosId == null || adPosId.mainPosId.posId == null) {
                splashLister.enterMain();
                return;
            }
            mainPosId = adPosId.mainPosId;
            fallbackPosId = adPosId.fallbackPosId;
            decisionId = adPosId.decisionId;
            loadAd();
        });
    }

    /**
     * The platform value picks the SDK, 1 for TT and 2 for GDT.
     */
    private void loadAd() {
        try {
            if (mainPosId != null) {
                if (mainPosId.platform == 1)
                    loadTTAd(mainPosId, false);
                if (mainPosId.platform == 2)
                    loadQQAd(mainPosId, false);
            } else {
                splashLister.enterMain();
            }
        } catch (RuntimeException exception) {
            failAndTryFallback(mainPosId, "sdk_exception", false);
        }
    }

    /**
     * Passes true as the fallback flag, so a failure here ends the attempt instead of chaining
     * further.
     */
    private void loadAdFailBack() {
        if (fallbackPosId != null) {
            if (fallbackPosId.platform == 1)
                loadTTAd(fallbackPosId, true);
            if (fallbackPosId.platform == 2)
                loadQQAd(fallbackPosId, true);
        } else {
            splashLister.enterMain();
        }
    }

    private void failAndTryFallback(AdNewConfig.AdPosId failedSlot, String reason,
                                    boolean wasFallback) {
        // Ignores failures after the attempt ended, after the ad was shown, or from a slot that is
        // no longer active (for example a main callback arriving after the fallback started).
        if (failedReported || shownReported || activeSlot != failedSlot) return;
        // Cancels the timeout so it cannot raise a second failure for the same slot.
        if (loadTimeout != null) watchdog.removeCallbacks(loadTimeout);
        // When the host is gone it reports the failure but does not call enterMain.
        if (!AdHost.ready(context)) {
            failedReported = true;
            AdNet.reportEvent(decisionId, "failed", activeSlot, "host_unavailable");
            return;
        }
        Log.d("AdV3", "slot failed: " + failedSlot.posId + ", " + reason);
        // Example: main times out, errCnt goes 0→1 and the fallback loads. If the fallback then
        // fails, wasFallback is true, so "failed" is reported with the fallback slot and enterMain
        // runs.
        if (!showRequested && !wasFallback && errCnt.getAndIncrement() == 0 && fallbackPosId != null) {
            loadAdFailBack();
            return;
        }
        if (!failedReported) {
            failedReported = true;
            AdNet.reportEvent(decisionId, "failed", failedSlot, reason);
        }
        if (splashLister != null) splashLister.enterMain();
    }

    /**
     * Runs once, for the active slot only. It installs the embedded close control, tells the host,
     * stops the timeout and reports "shown".
     */
    private void reportShown(AdNewConfig.AdPosId posId) {
        if (failedReported || activeSlot != posId || shownReported) return;
        shownReported = true;
        closeController = AdCloseController.embedded(context, adContainer, () -> {
            if (failedReported || closedReported) return;
            SplashLister lister = this.splashLister;
            if (lister == null) return;
            // reportClosed must run before failedReported is set, because reportClosed does not
            // report once that flag is true.
            reportClosed(posId); failedReported = true;
            // Clears every pending watchdog callback, not only the current timeout.
            watchdog.removeCallbacksAndMessages(null);
            if (adContainer != null) adContainer.removeAllViews();
            lister.enterMain();
        });
        if (splashLister != null) {
            splashLister.onAdShown();
        }
        if (loadTimeout != null) watchdog.removeCallbacks(loadTimeout);
        AdNet.reportEvent(decisionId, "shown", posId);
    }

    /**
     * Disposes the close control before the guards, so disposal happens even when the "closed"
     * event is not reported.
     */
    private void reportClosed(AdNewConfig.AdPosId posId) {
        if (closeController != null) closeController.dispose();
        if (failedReported || activeSlot != posId || closedReported) return;
        closedReported = true;
        AdNet.reportEvent(decisionId, "closed", posId);
    }

    /**
     * 加载腾讯广点通广告
     *
     * @param adPosId        广告坑位
     * @param useFallbackPos 是否兜底
     */
    private void loadQQAd(AdNewConfig.AdPosId adPosId, boolean useFallbackPos) {
        // Skips when the attempt ended, or when nothing was shown or requested and the host is not
        // ready.
        if (failedReported || !shownReported && !showRequested && !AdHost.ready(context)) return;
        if (shownReported) return;
        activeSlot = adPosId;
        if (loadTimeout != null) watchdog.removeCallbacks(loadTimeout);
        loadTimeout = () -> failAndTryFallback(adPosId, "load_timeout", useFallbackPos);
        // 5-second watchdog; when it fires, the slot goes through failAndTryFallback as
        // load_timeout, which may start the fallback.
        watchdog.postDelayed(loadTimeout, 5_000);
        // 检查 Activity 和容器状态
        if (context == null || context.isFinishing()) {
            Log.e(TAG, "Context is null or finishing");
            splashLister.enterMain();
            return;
        }

        // 应用隐私设置并初始化 SDK
        AdPrivacy.applyGdtPrivacy();
        // Initializes with the slot's own app id before start, so main and fallback slots can use
        // different app ids.
        GDTAdSdk.initWithoutStart(context, adPosId.openAppId);

        // 启动 SDK
        GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
            @Override
            public void onStartSuccess() {
                // start completes asynchronously, so the state is checked again before any ad
                // work.
                if (failedReported || !shownReported && !showRequested && !AdHost.ready(context) || failedReported) return;
                // Drops the callback if another slot has become active since this load began.
                if ((!shownReported && !showRequested && !AdHost.ready(context)) || activeSlot != adPosId) return;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again on the UI thread, because the post may run after destroy
                        // or host teardown.
                        if (failedReported || !shownReported && !showRequested && !AdHost.ready(context)) return;
                        // 检查 Activity 和容器状态
                        if (context == null || context.isFinishing() || adContainer == null) {
                            Log.e(TAG, "Context or adContainer is null in QQ ad callback");
                            splashLister.enterMain();
                            return;
                        }

                        // The one-element array lets the listener's onADLoaded reach the SplashAD
                        // that is only assigned after the constructor returns.
                        // fetchFullScreenAdOnly below only loads, and showing happens in
                        // onADLoaded.
                        SplashAD[] splashAD = new SplashAD[1];
                        splashAD[0] = new SplashAD(context, adPosId.posId, new SplashADListener() {
                            @Override
                            public void onADDismissed() {
                                reportClosed(adPosId);
                                if (splashLister != null) splashLister.onADDismissed();
                            }

                            @Override
                            public void onNoAD(AdError adError) {
                                String event = adError != null ? adError.toString() : "unknown error";
                                Log.e(TAG, "QQ ad failed to load: " + event);
                                failAndTryFallback(adPosId, "load_failed", useFallbackPos);
                            }

                            @Override
                            public void onADPresent() {
                                // Only logs; the "shown" event waits for onADExposure.
                                if (!failedReported && (shownReported || showRequested || AdHost.ready(context)) && activeSlot == adPosId) Log.d(TAG, "QQ ad present");
                            }

                            @Override
                            public void onADClicked() {
                                // Reported on every click with no de-duplication.
                                AdNet.reportEvent(decisionId, "clicked", adPosId);
                                Log.d(TAG, "QQ ad clicked");
                            }

                            @Override
                            public void onADExposure() {
                                // Exposure is what counts as shown for GDT.
                                if (failedReported || activeSlot != adPosId) return;
                                reportShown(adPosId);
                                Log.d(TAG, "QQ ad exposure");
                            }

                            @Override
                            public void onADTick(long millisLeft) {}

                            @Override
                            public void onADLoaded(long expireTimestamp) {
                                // QQ 广告加载成功后在 UI 线程显示
                                if (context == null) return;
                                context.runOnUiThread(() -> {
                                    // The same liveness and active-slot checks as the other
                                    // callbacks, applied on the UI thread before "loaded" is
                                    // reported.
                                    if (failedReported || (!shownReported && !showRequested && !AdHost.ready(context))
                                            || activeSlot != adPosId) return;
                                    AdNet.reportEvent(decisionId, "loaded", adPosId);
                                    Log.d(TAG, "QQ ad loaded");
                                    // 再次检查状态
                                    if (context != null && !context.isFinishing()
                                            && !context.isDestroyed()
                                            && context.hasWindowFocus() && AdNet.hasPrivacyConsent()) {
                                        // Set before the show call, so any later failure ends the
                                        // attempt without trying the fallback. If the activity
                                        // lacks focus or privacy consent, nothing is shown and the
                                        // pending timeout ends the slot.
                                        showRequested = true;
                                        splashAD[0].showFullScreenAd(adContainer);
                                    }
                                });
                            }
                        });

                        // 加载广告
                        splashAD[0].fetchFullScreenAdOnly();
                    }
                });
            }

            @Override
            public void onStartFailed(Exception e) {
                Log.e(TAG, "QQ SDK initialization failed", e);
                // Moved to the UI thread before the failure is handled.
                runOnUiThread(() -> failAndTryFallback(adPosId, "sdk_init_failed", useFallbackPos));
            }
        });
    }

    /**
     * 加载穿山甲广告
     *
     * @param adPosId        广告坑位
     * @param useFallbackPos 是否兜底
     */
    private void loadTTAd(AdNewConfig.AdPosId adPosId, boolean useFallbackPos) {
        // Same entry guards as loadQQAd: it does nothing once the attempt ended or the ad was
        // shown.
        if (failedReported || !shownReported && !showRequested && !AdHost.ready(context)) return;
        if (shownReported) return;
        activeSlot = adPosId;
        if (loadTimeout != null) watchdog.removeCallbacks(loadTimeout);
        loadTimeout = () -> failAndTryFallback(adPosId, "load_timeout", useFallbackPos);
        watchdog.postDelayed(loadTimeout, 5_000);
        // 检查 Activity 状态
        if (context == null || context.isFinishing()) {
            Log.e(TAG, "Context is null or finishing");
            splashLister.enterMain();
            return;
        }

        // 获取屏幕尺寸
        final int width = UIUtils.getScreenWidthInPx(context);
        // Sizes in pixels are divided by density below to give dp; for example, 1080 px at density
        // 3.0 becomes 360.
        final int height = UIUtils.getScreenHeight(context);

        // 初始化 TT SDK
        initTTSDK(adPosId.openAppId, new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                // initTTSDK may call this synchronously or from the SDK, so the state is checked
                // here as well.
                if (failedReported || !shownReported && !showRequested && !AdHost.ready(context)) return;
                if (activeSlot != adPosId) return;
                // 在 UI 线程中创建和加载广告
                runOnUiThread(() -> {
                    // 检查 Activity 和容器状态
                    if (context == null || context.isFinishing() || adContainer == null) {
                        Log.e(TAG, "Context or adContainer is null in TT ad callback");
                        if (splashLister != null) {
                            splashLister.enterMain();
                        }
                        return;
                    }

                    // loadSplashAd receives the 3000 ms SPLASH_AD_TIMEOUT_MS, which is shorter
                    // than the 5-second watchdog, so the SDK's own timeout normally reports first.
                    TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
                    // 配置广告参数
                    AdSlot adSlot = new AdSlot.Builder()
                            .setCodeId(adPosId.posId)
                            .setExpressViewAcceptedSize(width / context.getResources().getDisplayMetrics().density,
                                    height / context.getResources().getDisplayMetrics().density)
                            .build();

                    // 加载开屏广告
                    mTTAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
                        @Override
                        public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
                            if (failedReported || (!shownReported && !showRequested && !AdHost.ready(context))
                                    || activeSlot != adPosId) return;
                            AdNet.reportEvent(decisionId, "loaded", adPosId);
                            Log.d(TAG, "TT splash ad load success");
                        }

                        @Override
                        public void onSplashLoadFail(CSJAdError csjAdError) {
                            String event = csjAdError != null ? csjAdError.toString() : "unknown error";
                            Log.e(TAG, "TT splash ad load fail: " + event);
                            // The reason carries the SDK error code, for example "load_failed_" +
                            // code, or "load_failed_unknown" when the error is null.
                            failAndTryFallback(adPosId, "load_failed_" + (csjAdError != null ? csjAdError.getCode() : "unknown"), useFallbackPos);
                        }

                        @Override
                        public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                            if (failedReported || (!shownReported && !showRequested && !AdHost.ready(context))
                                    || activeSlot != adPosId) return;
                            if (context == null || context.isFinishing() || adContainer == null) {
                                Log.e(TAG, "Context or adContainer is null in TT render success");
                                if (splashLister != null) {
                                    splashLister.enterMain();
                                }
                                return;
                            }
                            if (csjSplashAd != null) {
                                csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                                    @Override
                                    public void onSplashAdShow(CSJSplashAd splashAd) {
                                        // For TT, onSplashAdShow is what counts as shown.
                                        if (failedReported || activeSlot != adPosId) return;
                                        reportShown(adPosId);
                                        Log.d(TAG, "TT splash ad show");
                                    }

                                    @Override
                                    public void onSplashAdClick(CSJSplashAd splashAd) {
                                        AdNet.reportEvent(decisionId, "clicked", adPosId);
                                        Log.d(TAG, "TT splash ad click");
                                    }

                                    @Override
                                    public void onSplashAdClose(CSJSplashAd splashAd, int closeType) {
                                        reportClosed(adPosId);
                                        // 关闭时直接回调
                                        if (splashLister != null) splashLister.enterMain();
                                    }
                                });
                                View splashView = csjSplashAd.getSplashView();
                                if (splashView != null) {
                                    adContainer.removeAllViews();
                                    // A view that still has a parent cannot be added to another
                                    // ViewGroup, so it is detached first.
                                    UIUtils.removeFromParent(splashView);
                                    adContainer.addView(splashView);
                                } else {
                                    // A missing view exits without a failed event.
                                    Log.e(TAG, "TT splash view is null");
                                    if (splashLister != null) {
                                        splashLister.enterMain();
                                    }
                                }
                            } else {
                                Log.e(TAG, "TT splash ad is null");
                                if (splashLister != null) {
                                    splashLister.enterMain();
                                }
                            }
                        }

                        @Override
                        public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                            String event = csjAdError != null ? csjAdError.toString() : "unknown error";
                            Log.e(TAG, "TT splash render fail: " + event);
                            failAndTryFallback(adPosId, "render_failed", useFallbackPos);
                        }
                    }, SPLASH_AD_TIMEOUT_MS);
                });
            }

            @Override
            public void fail(int code, String error) {
                Log.e(TAG, "TT SDK initialization failed: " + error + " (code: " + code + ")");
                failAndTryFallback(adPosId, "sdk_init_failed", useFallbackPos);
            }
        });
    }

    /**
     * 初始化穿山甲SDK
     */
    private void initTTSDK(String appId, TTAdSdk.InitCallback callback) {
        // When the SDK is already ready, the callback runs synchronously on the calling thread.
        if (TTAdSdk.isSdkReady()) {
            callback.success();
        } else {
            // 初始化SDK
            TTAdSdk.init(context, new TTAdConfig.Builder()
                            .customController(AdPrivacy.pangleController())
                            .appId(appId)
                            .useMediation(false)
                            .supportMultiProcess(true)
                            .appName(context.getApplicationInfo().loadLabel(context.getPackageManager()).toString())
                            .build());

            TTAdSdk.start(new TTAdSdk.Callback() {
                @Override
                public void success() {
                    // A success that arrives after the attempt ended is dropped. A failure is
                    // forwarded, and failAndTryFallback applies its own guards.
                    if (failedReported || !shownReported && !showRequested && !AdHost.ready(context)) return;
                    callback.success();
                }

                @Override
                public void fail(int code, String error) {
                    Log.e(TAG, "TT SDK init failed: " + error + " (code: " + code + ")");
                    callback.fail(code, error);
                }
            });
        }
    }

    /**
     * Ends the attempt. It reports "failed" only if nothing was shown or failed, then cancels the
     * timeout, empties the container and drops the listener.
     */
    public void destroy() {
        if (closeController != null) closeController.dispose();
        if (!failedReported && !shownReported)
            AdNet.reportEvent(decisionId, "failed", activeSlot, "splash_timeout_or_cancelled");
        failedReported = true;
        if (loadTimeout != null) watchdog.removeCallbacks(loadTimeout);
        if (adContainer != null) adContainer.removeAllViews();
        // Callbacks that null-check splashLister stop calling the host after this.
        splashLister = null;
    }

    public void cancel() {
        destroy();
    }

    /**
     * Stopping before the ad shows abandons it; once shown, the ad is kept and its close path
     * finishes the flow.
     */
    public void onHostStopped() {
        if (!shownReported) destroy();
    }

    /**
     * 运行在ui线程。
     */
    private static void runOnUiThread(Runnable r) {
        // Runs inline on the main thread, otherwise posts to it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }

    public static void dismissLoadingDialogOnDetectionComplete() {
    }
}
