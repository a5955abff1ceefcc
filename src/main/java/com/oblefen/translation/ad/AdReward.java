/*
 * Runs a single rewarded-video ad flow for a host Activity and reports its outcome as an integer
 * result code through an AdSdk.OnRewardBack callback, at most once. show() asks AdNet for a
 * placement, loadAd picks one of two provider SDKs by the placement's platform code, and a
 * successful load leads to a confirmation dialog and then the ad itself. Provider callbacks feed
 * handleReward, handleVideoComplete, handleClosed and the error paths, which record progress in
 * RewardOutcomeState and shared boolean flags. Timeouts posted on a main-thread Handler bound each
 * phase, and loadAttemptId lets stale callbacks be dropped. Every ending passes through
 * deliverResult, which clears timers, dismisses the dialog and unregisters the lifecycle listener.
 */
package com.oblefen.translation.ad;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;
import com.oblefen.translation.ad.guard.AdCloseController;
import com.oblefen.translation.ad.guard.AdConfirmationDialog;

import java.util.Map;

/**
 * Each instance is single-use: show() returns at once after its first call, and once
 * resultDelivered is set every later callback and timeout returns without effect.
 */
public class AdReward {
    private static final String TAG = "AdReward";
    /**
     * Measured from armLoadTimeout to the provider's load-success callback; on expiry loadTimeout
     * ends the flow through failAndContinue.
     */
    private static final long LOAD_TIMEOUT_MS = 8000L;
    /**
     * Measured from startRewardShow to the provider's first display callback;
     * markProviderDisplayed cancels it.
     */
    private static final long SHOW_START_TIMEOUT_MS = 8000L;
    /**
     * Caps playback from the first display callback; on expiry showTimeout goes through
     * endAfterError.
     */
    private static final long SHOW_TIMEOUT_MS = 90000L;
    /**
     * After a close with no reward yet, lateRewardTimeout waits this long for a reward callback
     * before ending the flow.
     */
    private static final long LATE_REWARD_GRACE_MS = 3000L;
    private final Activity activity;
    /**
     * Run at most once via notifyBusinessUnlocked: in COMPLETED mode when the reward is first
     * accepted, or from markProviderDisplayed when unlockMode.canUnlock allows it.
     */
    private final Runnable onBusinessUnlocked;
    private Dialog confirmationDialog;
    private RewardVideoAD qqRewardAd;
    private AdCloseController closeController;
    /**
     * The loaded provider ad object, handed to AdCloseController.fullscreen when the show starts.
     */
    private Object closeProvider;
    private AdSdk.OnRewardBack rewardBack;
    private String rewardContent;
    /**
     * Taken from the placement result and attached to the reported events; it is still null if the
     * flow ends before a placement arrives.
     */
    private String decisionId;
    private AdNewConfig.AdPosId activeSlot;
    private RewardUnlockMode unlockMode = RewardUnlockMode.COMPLETED;
    /**
     * Set by the first show() call so a second call cannot start a second request.
     */
    private boolean requested;
    private boolean confirmationShown;
    private boolean confirmationAccepted;
    private boolean showRequested;
    private boolean providerDisplayed;
    private boolean rewardedReported;
    private boolean shownReported;
    private boolean closedReported;
    private boolean businessUnlocked;
    private boolean businessResultDelivered;
    /**
     * Set by endAfterError when a reward was already earned, so finishRewardIfReady delivers
     * without waiting for a close event.
     */
    private boolean forceEarnedEnd;
    /**
     * Incremented by every loadAd call; provider callbacks capture the value they were created
     * with and isCurrentAttempt drops them once it no longer matches.
     */
    private int loadAttemptId;
    /**
     * The attempt that the pending loadTimeout belongs to, recorded when it is armed.
     */
    private int timeoutAttemptId;
    /**
     * Lets only the first load-success callback of the current attempt proceed; loadTimeout also
     * checks it.
     */
    private boolean loadedAccepted;
    /**
     * Set by finishWithoutReward before it delivers, so reward, close and attempt checks refuse
     * further work during the release.
     */
    private boolean releasePending;
    /**
     * Terminal flag, set under the instance lock in deliverResult only.
     */
    private boolean resultDelivered;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds the playback facts (rewarded, video completed, closed, verified reward) that the
     * unlock decisions read.
     */
    private final RewardOutcomeState outcome = new RewardOutcomeState();
    /**
     * Posted for 60 seconds when the dialog opens; releaseBeforeShow makes it a no-op once the
     * show has been requested.
     */
    private final Runnable confirmationTimeout = () -> releaseBeforeShow("confirmation_timeout", 0);
    /**
     * Posted for 3 seconds by show() and removed when the placement result arrives; with nothing
     * displayed or rewarded yet, endAfterError ends with result code 4.
     */
    private final Runnable decisionTimeout = () -> endAfterError(null, "decision_timeout");
    /**
     * Ends the flow if the host Activity is destroyed before a result; events for other activities
     * are ignored.
     */
    private final Application.ActivityLifecycleCallbacks lifecycle = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityDestroyed(Activity destroyed) {
            if (destroyed == activity && !resultDelivered) {
                // A failure is reported only when nothing was shown, or when COMPLETED mode was
                // shown without a reward, and only when finishWithoutReward has not already
                // reported one.
                if ((!shownReported
                        || (unlockMode == RewardUnlockMode.COMPLETED && !outcome.isRewarded()))
                        && !releasePending) {
                    AdNet.reportEvent(decisionId, "failed",
                            activeSlot, "host_unavailable");
                }
                deliverResult(0);
            }
        }
        @Override public void onActivityCreated(Activity ignored, Bundle state) {}
        @Override public void onActivityStarted(Activity ignored) {}
        @Override public void onActivityResumed(Activity ignored) {}
        @Override public void onActivityPaused(Activity ignored) {}
        @Override public void onActivityStopped(Activity ignored) {}
        @Override public void onActivitySaveInstanceState(Activity ignored, Bundle out) {}
    };
    /**
     * Passes the attempt recorded when armed, so failAndContinue ignores it if a newer attempt has
     * started.
     */
    private final Runnable loadTimeout = () -> {
        if (resultDelivered || loadedAccepted || releasePending) return;
        failAndContinue(activeSlot, "load_timeout", timeoutAttemptId);
    };
    /**
     * Fires only when a show was requested but the provider never reported a display.
     */
    private final Runnable showStartTimeout = () -> {
        if (resultDelivered || !showRequested || providerDisplayed) return;
        failAndContinue(activeSlot, "show_start_timeout", loadAttemptId);
    };
    /**
     * After the first display, endAfterError delivers code 5 in SHOWN mode, finishes as rewarded
     * if a reward arrived, and otherwise ends with code 4.
     */
    private final Runnable showTimeout = () -> {
        if (resultDelivered || !showRequested) return;
        endAfterError(activeSlot, "show_timeout");
    };
    /**
     * Runs LATE_REWARD_GRACE_MS after a close. In SHOWN mode it delivers code 5; in other modes it
     * does nothing if a reward arrived meanwhile, otherwise it ends with code 4 when the video
     * completed and code 0 when it did not, so closing halfway through yields 0.
     */
    private final Runnable lateRewardTimeout = () -> {
        if (resultDelivered) return;
        if (unlockMode == RewardUnlockMode.SHOWN && outcome.isClosed()) {
            deliverResult(5);
            return;
        }
        if (!outcome.isClosed() || outcome.isRewarded()) return;
        // reportClosed keeps its own flag, so this repeats no event that handleClosed already
        // sent.
        reportClosed(activeSlot);
        finishWithoutReward(outcome.hasVideoCompleted()
                        ? "reward_verification_unavailable" : "reward_not_earned",
                outcome.hasVideoCompleted() ? 4 : 0);
    };

    public AdReward(Activity activity) {
        this(activity, RewardUnlockMode.COMPLETED, null);
    }

    public AdReward(Activity activity, Runnable onBusinessUnlocked) {
        this(activity, RewardUnlockMode.COMPLETED, onBusinessUnlocked);
    }

    /**
     * The lifecycle listener is registered here, at construction, and deliverResult is the only
     * place that unregisters it.
     */
    public AdReward(Activity activity, RewardUnlockMode mode,
                    Runnable onBusinessUnlocked) {
        this.activity = activity;
        this.unlockMode = mode;
        this.onBusinessUnlocked = onBusinessUnlocked;
        activity.getApplication().registerActivityLifecycleCallbacks(lifecycle);
    }

    /**
     * Starts the flow with no result callback and a default prompt text for the dialog.
     */
    public void show() {
        show(null, "观看完整视频广告后即可继续操作");
    }

    /**
     * Content becomes the dialog message. The 3-second decision timer is armed before the request,
     * so a placement lookup that never answers still ends the flow.
     */
    public void show(AdSdk.OnRewardBack onRewardBack, String content) {
        if (requested) return;
        requested = true;
        rewardBack = onRewardBack;
        rewardContent = content;
        mainHandler.postDelayed(decisionTimeout, 3000L);
        try {
            requestReward();
        } catch (RuntimeException | LinkageError throwable) {
            endAfterError(null, "request_exception");
        }
    }

    /**
     * The placement query carries unlockMode.apiValue. A missing placement or main slot is treated
     * like onUnavailable and ends with code 4.
     */
    private void requestReward() {
        AdNet.getAdPos(AdPosConst.REWARD, "default", unlockMode.apiValue, new AdNet.OnAdPosResult() {
            @Override
            public void onResult(AdNewConfig.AdID ids) {
                mainHandler.removeCallbacks(decisionTimeout);
                if (ids == null || ids.mainPosId == null) {
                    onUnavailable("noPlacement");
                    return;
                }
                // The flow already ended, for example on the decision timeout, so the returned
                // decision is reported as failed and never loaded.
                if (resultDelivered) {
                    AdNet.reportEvent(ids.decisionId, "failed",
                            ids.mainPosId, "host_unavailable");
                    return;
                }
                decisionId = ids.decisionId;
                loadAd(ids.mainPosId);
            }

            @Override
            public void onUnavailable(String reason) {
                Log.i(TAG, "Continue business without ad: " + reason);
                deliverResult(4);
            }
        });
    }

    /**
     * Host and consent checks come first: a finishing or destroyed host or missing privacy consent
     * reports a failure and delivers code 2 without loading. Otherwise a new attempt id is taken
     * and the load timeout is armed before the provider call, so a provider that never calls back
     * still ends the flow.
     */
    private void loadAd(AdNewConfig.AdPosId slot) {
        if (slot == null || resultDelivered) return;
        if (activity.isFinishing() || activity.isDestroyed()
                || !AdNet.hasPrivacyConsent()) {
            AdNet.reportEvent(decisionId, "failed", slot, "host_unavailable");
            deliverResult(2);
            return;
        }
        activeSlot = slot;
        int attempt = ++loadAttemptId;
        loadedAccepted = false;
        armLoadTimeout(attempt);
        try {
            // 1 = Pangle, 2 = GDT
            if (slot.platform == 1) {
                loadTTReward(slot, attempt);
            } else if (slot.platform == 2) {
                loadQQReward(slot, attempt);
            } else {
                failAndContinue(slot, "unsupported_provider", attempt);
            }
        } catch (RuntimeException | LinkageError throwable) {
            failAndContinue(slot, "sdk_exception", attempt);
        }
    }

    /**
     * Applies the provider's privacy settings and starts its SDK, then builds and loads the ad on
     * the UI thread. Most listener callbacks check isCurrentAttempt first; onError relies on the
     * same check inside failAndContinue.
     */
    private void loadQQReward(AdNewConfig.AdPosId slot, int attemptId) {
        AdPrivacy.applyGdtPrivacy();
        GDTAdSdk.initWithoutStart(activity, slot.openAppId);
        GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
            @Override
            public void onStartSuccess() {
                try {
                    activity.runOnUiThread(() -> {
                        try {
                            // The SDK start may finish after the flow ended or a newer attempt
                            // began, so the ad is created only for the current attempt.
                            if (!isCurrentAttempt(attemptId)) return;
                            qqRewardAd = new RewardVideoAD(activity, slot.posId, new RewardVideoADListener() {
                                @Override
                                public void onADLoad() {
                                    // acceptLoadedAttempt lets only the first load of this attempt
                                    // through; the show itself is deferred until the user
                                    // confirms.
                                    if (!acceptLoadedAttempt(attemptId)) return;
                                    cancelLoadTimeout();
                                    AdNet.reportEvent(decisionId, "loaded", slot);
                                    closeProvider = qqRewardAd;
                                    showRewardConfirmation(() -> qqRewardAd.showAD(activity));
                                }
                                @Override
                                public void onVideoCached() {}
                                @Override
                                public void onADShow() {
                                    if (!isCurrentAttempt(attemptId)) return;
                                    markProviderDisplayed();
                                }
                                @Override
                                public void onADExpose() {
                                    if (!isCurrentAttempt(attemptId)) return;
                                    markProviderDisplayed();
                                }

                                @Override
                                public void onReward(Map<String, Object> payload) {
                                    if (!isCurrentAttempt(attemptId)) return;
                                    handleReward(slot);
                                }
                                @Override
                                public void onADClick() {
                                    if (!isCurrentAttempt(attemptId)) return;
                                    AdNet.reportEvent(decisionId, "clicked", slot);
                                }
                                @Override
                                public void onVideoComplete() {
                                    if (!isCurrentAttempt(attemptId)) return;
                                    handleVideoComplete(slot);
                                }
                                @Override
                                public void onADClose() {
                                    if (!isCurrentAttempt(attemptId)) return;
                                    handleClosed(slot);
                                }
                                @Override
                                public void onError(AdError error) {
                                    failAndContinue(slot, "load_failed", attemptId);
                                }
                            });
                            qqRewardAd.loadAD();
                        } catch (RuntimeException | LinkageError throwable) {
                            failAndContinue(slot, "sdk_exception", attemptId);
                        }
                    });
                } catch (RuntimeException | LinkageError throwable) {
                    failAndContinue(slot, "sdk_exception", attemptId);
                }
            }
            @Override
            public void onStartFailed(Exception e) {
                // Start failures are handed to the UI thread before ending the flow.
                activity.runOnUiThread(() -> failAndContinue(slot, "sdk_init_failed", attemptId));
            }
        });
    }

    /**
     * Initializes the SDK if needed and loads a reward video for the slot's code id. On load, the
     * interaction listener is attached before the confirmation dialog, so playback callbacks are
     * already routed when the show starts.
     */
    private void loadTTReward(AdNewConfig.AdPosId slot, int attemptId) {
        initTTSDK(slot.openAppId, new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                try {
                    if (!isCurrentAttempt(attemptId)) return;
                    TTAdSdk.getAdManager().createAdNative(activity)
                            .loadRewardVideoAd(new AdSlot.Builder()
                                    .setCodeId(slot.posId)
                                    .setOrientation(1)
                                    .build(), new TTAdNative.RewardVideoAdListener() {
                                @Override
                                public void onError(int code, String message) {
                                    failAndContinue(slot, "load_failed", attemptId);
                                }
                                @Override
                                public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                                    try {
                                        // Same first-load-only gate as the other provider's
                                        // onADLoad.
                                        if (!acceptLoadedAttempt(attemptId)) return;
                                        cancelLoadTimeout();
                                        AdNet.reportEvent(decisionId, "loaded", slot);
                                        ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                                            @Override
                                            public void onAdShow() {
                                                if (!isCurrentAttempt(attemptId)) return;
                                                markProviderDisplayed();
                                            }
                                            @Override
                                            public void onAdVideoBarClick() {
                                                if (!isCurrentAttempt(attemptId)) return;
                                                AdNet.reportEvent(decisionId, "clicked", slot);
                                            }
                                            @Override
                                            public void onAdClose() {
                                                if (!isCurrentAttempt(attemptId)) return;
                                                handleClosed(slot);
                                            }
                                            @Override
                                            public void onVideoComplete() {
                                                if (!isCurrentAttempt(attemptId)) return;
                                                handleVideoComplete(slot);
                                            }
                                            @Override
                                            public void onVideoError() {
                                                if (!isCurrentAttempt(attemptId)) return;
                                                handlePlaybackFailure(slot, "video_error");
                                            }
                                            @Override
                                            public void onRewardVerify(boolean verified, int amount, String name, int code, String message) {
                                                if (!isCurrentAttempt(attemptId)) return;
                                                if (verified) handleReward(slot);
                                            }
                                            @Override
                                            public void onRewardArrived(boolean verified, int type, Bundle data) {
                                                if (!isCurrentAttempt(attemptId)) return;
                                                if (verified) handleReward(slot);
                                            }
                                            @Override
                                            public void onSkippedVideo() {
                                                if (!isCurrentAttempt(attemptId)) return;
                                            }
                                        });
                                        closeProvider = ad;
                                        showRewardConfirmation(() -> ad.showRewardVideoAd(activity));
                                    } catch (RuntimeException | LinkageError throwable) {
                                        // Failures after the load was accepted go straight to
                                        // endAfterError instead of failAndContinue.
                                        endAfterError(slot, "sdk_exception");
                                    }
                                }
                                @Override
                                public void onRewardVideoCached() {}
                                @Override
                                public void onRewardVideoCached(TTRewardVideoAd ad) {}
                            });
                } catch (RuntimeException | LinkageError throwable) {
                    failAndContinue(slot, "sdk_exception", attemptId);
                }
            }
            @Override
            public void fail(int code, String message) {
                failAndContinue(slot, "sdk_init_failed", attemptId);
            }
        });
    }

    /**
     * Gate before showing. A host that is unavailable ends with code 2, a host not in the
     * foreground ends with code 0, a prior acceptance skips the dialog, and confirmationShown
     * keeps the dialog to one. Nothing happens once the show was requested or the flow is ending.
     */
    private void showRewardConfirmation(Runnable showRunnable) {
        if (resultDelivered || releasePending || showRequested) return;
        if (activity.isFinishing() || activity.isDestroyed()
                || !AdNet.hasPrivacyConsent()) {
            releaseBeforeShow("host_unavailable", 2);
            return;
        }
        if (!isHostResumed()) {
            releaseBeforeShow("host_background", 0);
            return;
        }
        if (confirmationAccepted) {
            startRewardShow(showRunnable);
            return;
        }
        if (confirmationShown) return;
        confirmationShown = true;
        // Armed before the dialog is built, so a dialog that never answers still releases the
        // reservation after 60 seconds.
        mainHandler.postDelayed(confirmationTimeout, 60000L);
        activity.runOnUiThread(() -> {
            if (resultDelivered || releasePending) return;
            try {
                Dialog dialog = AdConfirmationDialog.message(
                        activity,
                        null,
                        rewardContent,
                        "观看广告",
                        "取消",
                        () -> {
                            if (resultDelivered || releasePending) return;
                            mainHandler.removeCallbacks(confirmationTimeout);
                            // The host may have finished while the dialog was open, so it is
                            // checked again before showing.
                            if (activity.isFinishing() || activity.isDestroyed()
                                    || !AdNet.hasPrivacyConsent()) {
                                releaseBeforeShow("host_unavailable", 0);
                                return;
                            }
                            confirmationAccepted = true;
                            startRewardShow(showRunnable);
                        },
                        () -> releaseBeforeShow("user_cancelled", 0));
                // Dismissing by back or outside touch counts the same as the cancel button:
                // user_cancelled with code 0.
                dialog.setOnCancelListener(ignored -> releaseBeforeShow(
                        "user_cancelled", 0));
                confirmationDialog = dialog;
                dialog.show();
            } catch (RuntimeException | LinkageError throwable) {
                // Failing to build or show the dialog ends through endAfterError, which gives code
                // 4 here because nothing has been displayed.
                endAfterError(activeSlot, "confirmation_failed");
            }
        });
    }

    /**
     * The close controller routes its close signal into handleClosed. showRequested is set before
     * the provider's show call, so display callbacks that arrive during that call pass their
     * checks, and from here on releaseBeforeShow no longer applies.
     */
    private void startRewardShow(Runnable showRunnable) {
        closeController = AdCloseController.fullscreen(
                activity, closeProvider, null, () -> handleClosed(activeSlot));
        showRequested = true;
        mainHandler.removeCallbacks(showStartTimeout);
        mainHandler.postDelayed(showStartTimeout, SHOW_START_TIMEOUT_MS);
        try {
            showRunnable.run();
        } catch (RuntimeException | LinkageError throwable) {
            // A throwing show call is treated as a failure of the current attempt.
            failAndContinue(activeSlot, "show_failed", loadAttemptId);
        }
    }

    /**
     * Acts only on the first display after a show request: it swaps the 8-second start timer for
     * the 90-second playback cap, reports "shown", and may unlock business depending on
     * unlockMode.
     */
    private void markProviderDisplayed() {
        if (resultDelivered || !showRequested || providerDisplayed) return;
        providerDisplayed = true;
        mainHandler.removeCallbacks(showStartTimeout);
        armShowTimeout();
        reportRewardConsumed(activeSlot);
        if (unlockMode.canUnlock(providerDisplayed, outcome.isRewarded())) {
            notifyBusinessUnlocked();
        }
    }

    /**
     * Sends the "shown" event at most once per flow.
     */
    private void reportRewardConsumed(AdNewConfig.AdPosId slot) {
        if (resultDelivered || !showRequested || shownReported) return;
        shownReported = true;
        AdNet.reportEvent(decisionId, "shown", slot);
    }

    /**
     * Reward callbacks that arrive before the first display are ignored.
     */
    private void handleReward(AdNewConfig.AdPosId slot) {
        if (resultDelivered || releasePending || !providerDisplayed) return;
        outcome.markRewarded();
        finishRewardIfReady(slot);
    }

    /**
     * Records completion; finishRewardIfReady decides whether that is enough in the current mode.
     */
    private void handleVideoComplete(AdNewConfig.AdPosId slot) {
        if (resultDelivered || releasePending || !providerDisplayed) return;
        outcome.markVideoCompleted();
        finishRewardIfReady(slot);
    }

    /**
     * Guarantees the unlock runnable runs at most once, however many paths reach here.
     */
    private void notifyBusinessUnlocked() {
        if (businessUnlocked) return;
        businessUnlocked = true;
        if (onBusinessUnlocked != null) {
            onBusinessUnlocked.run();
        }
    }

    /**
     * SHOWN mode waits for a verified reward, the other modes for outcome.isRewarded(). The first
     * time it is ready it unlocks business in COMPLETED mode and reports "rewarded", whose
     * acknowledgement only affects logging. It delivers only after a close or a forced end: code 5
     * in SHOWN mode, 1 otherwise. For example, a reward at 30 s is held until the close at 35 s
     * delivers 1.
     */
    private void finishRewardIfReady(AdNewConfig.AdPosId slot) {
        boolean unlockReady = unlockMode == RewardUnlockMode.SHOWN
                ? outcome.hasVerifiedReward() : outcome.isRewarded();
        if (resultDelivered || releasePending || !unlockReady) return;
        if (!rewardedReported) {
            rewardedReported = true;
            if (unlockMode == RewardUnlockMode.COMPLETED) {
                notifyBusinessUnlocked();
            }
            AdNet.reportEventAndWait(decisionId, "rewarded", slot, null, accepted -> {
                if (!accepted) {
                    Log.w(TAG, "Verified reward acknowledgement failed");
                }
            });
        }
        if (outcome.isClosed() || forceEarnedEnd) {
            deliverResult(unlockMode == RewardUnlockMode.SHOWN ? 5 : 1);
        }
    }

    /**
     * In SHOWN mode the business callback receives code 5 200 ms after the close, while the flow
     * stays open for a late reward. businessResultDelivered then stops deliverResult from calling
     * the callback a second time.
     */
    private void releaseShownBusiness() {
        if (businessResultDelivered) return;
        AdSdk.OnRewardBack callback = rewardBack;
        if (callback == null) return;
        businessResultDelivered = true;
        mainHandler.postDelayed(() -> callback.onReward(5), 200L);
    }

    /**
     * The controller is disposed first on every close. Duplicate closes, from the provider and the
     * controller, stop at the isClosed check.
     */
    private void handleClosed(AdNewConfig.AdPosId slot) {
        if (closeController != null) closeController.dispose();
        if (resultDelivered || !showRequested || outcome.isClosed()) return;
        // A close before any display clears showRequested so that releaseBeforeShow may run,
        // ending with code 4.
        if (!providerDisplayed) {
            showRequested = false;
            releaseBeforeShow("closed_before_show", 4);
            return;
        }
        reportClosed(slot);
        outcome.markClosed();
        // In SHOWN mode the business is released right away; the flow ends now if a verified
        // reward is already known, otherwise after the grace period.
        if (unlockMode == RewardUnlockMode.SHOWN) {
            releaseShownBusiness();
            finishRewardIfReady(slot);
            if (!resultDelivered) {
                mainHandler.removeCallbacks(lateRewardTimeout);
                mainHandler.postDelayed(lateRewardTimeout, LATE_REWARD_GRACE_MS);
            }
            return;
        }
        if (outcome.isRewarded()) {
            finishRewardIfReady(slot);
            return;
        }
        // Wait briefly for a reward callback that may arrive after the close.
        mainHandler.removeCallbacks(lateRewardTimeout);
        mainHandler.postDelayed(lateRewardTimeout, LATE_REWARD_GRACE_MS);
    }

    /**
     * Sends the "closed" event at most once; both handleClosed and lateRewardTimeout call it.
     */
    private void reportClosed(AdNewConfig.AdPosId slot) {
        if (closedReported) return;
        closedReported = true;
        AdNet.reportEvent(decisionId, "closed", slot);
    }

    private void handlePlaybackFailure(AdNewConfig.AdPosId slot, String reason) {
        endAfterError(slot, reason);
    }

    /**
     * Checks in order: SHOWN mode after a display delivers 5; an earned reward forces a rewarded
     * finish without waiting for a close; anything else logs and finishes without reward with code
     * 4.
     */
    private void endAfterError(AdNewConfig.AdPosId slot, String reason) {
        if (resultDelivered || releasePending) return;
        if (unlockMode == RewardUnlockMode.SHOWN && providerDisplayed) {
            deliverResult(5);
            return;
        }
        if (outcome.isRewarded()) {
            forceEarnedEnd = true;
            finishRewardIfReady(slot);
            return;
        }
        Log.i(TAG, "Continue business after ad error: " + reason);
        finishWithoutReward(reason, 4);
    }

    /**
     * Callbacks from a stale attempt are dropped here; for the current one, both load and
     * show-start timers are cancelled before the shared error handling.
     */
    private void failAndContinue(AdNewConfig.AdPosId slot, String reason, int attemptId) {
        if (resultDelivered || !isCurrentAttempt(attemptId)) return;
        cancelLoadTimeout();
        mainHandler.removeCallbacks(showStartTimeout);
        endAfterError(slot, reason);
    }

    /**
     * Valid only before the show is requested; after that the close and error paths decide the
     * ending.
     */
    private void releaseBeforeShow(String reason, int reward) {
        if (resultDelivered || releasePending || showRequested) return;
        finishWithoutReward(reason, reward);
    }

    /**
     * releasePending is set first so that provider callbacks and isCurrentAttempt reject work
     * during the release. The "failed" report carries the reason, and the result is delivered
     * right after the report call; its acknowledgement callback only logs.
     */
    private void finishWithoutReward(String reason, int reward) {
        if (resultDelivered || releasePending) return;
        releasePending = true;
        if (closeController != null) {
            // Once the provider has closed, only the controller itself is released.
            if (outcome.isClosed()) closeController.dispose();
            else closeController.dismiss();
        }
        clearTimeouts();
        mainHandler.removeCallbacks(confirmationTimeout);
        AdNet.reportEventAndWait(decisionId, "failed",
                activeSlot, reason, accepted -> {
                    if (!accepted) {
                        Log.w(TAG,
                                "Reservation release was not acknowledged; server TTL will recover it");
                    }
                });
        deliverResult(reward);
    }

    /**
     * Off the main thread the call re-posts itself, so the rest runs on the main looper.
     */
    private void deliverResult(int reward) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(() -> deliverResult(reward));
            return;
        }
        AdSdk.OnRewardBack callback;
        // The check-and-set of resultDelivered and the hand-off of rewardBack happen under the
        // lock; nulling rewardBack also stops releaseShownBusiness from reaching the callback
        // afterwards.
        synchronized (this) {
            if (resultDelivered) return;
            resultDelivered = true;
            callback = rewardBack;
            rewardBack = null;
        }
        if (closeController != null) {
            if (outcome.isClosed()) closeController.dispose();
            else closeController.dismiss();
        }
        clearTimeouts();
        mainHandler.removeCallbacks(confirmationTimeout);
        // The dialog may already be gone with its window, so a failed dismiss is only logged.
        if (confirmationDialog != null) {
            try {
                confirmationDialog.dismiss();
            } catch (RuntimeException ignored) {
                Log.w(TAG, "Confirmation window already unavailable");
            }
            confirmationDialog = null;
        }
        activity.getApplication().unregisterActivityLifecycleCallbacks(lifecycle);
        Log.d(TAG, "result=" + reward
                + ", displayed=" + providerDisplayed
                + ", shown=" + shownReported
                + ", consumed=" + (unlockMode == RewardUnlockMode.SHOWN
                ? shownReported : outcome.isRewarded())
                + ", rewarded=" + outcome.isRewarded()
                + ", closed=" + outcome.isClosed());
        // No callback, or one already given code 5 by releaseShownBusiness, means only the cleanup
        // above runs.
        if (callback == null || businessResultDelivered) return;
        businessResultDelivered = true;
        if (providerDisplayed && outcome.isClosed()) {
            // Give the provider's window time to close before calling back.
            mainHandler.postDelayed(() -> callback.onReward(reward), 200L);
        } else if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.onReward(reward);
        } else {
            mainHandler.post(() -> callback.onReward(reward));
        }
    }

    /**
     * False once the flow ended or a release is pending, or when a newer loadAd call has replaced
     * this attempt.
     */
    private synchronized boolean isCurrentAttempt(int attemptId) {
        return !resultDelivered && !releasePending && attemptId == loadAttemptId;
    }

    /**
     * Synchronized test-and-set, so two load-success callbacks of one attempt cannot both pass.
     */
    private synchronized boolean acceptLoadedAttempt(int attemptId) {
        if (!isCurrentAttempt(attemptId) || loadedAccepted) return false;
        loadedAccepted = true;
        return true;
    }

    /**
     * Removing before posting keeps at most one pending load timeout, tied to the newest attempt.
     */
    private void armLoadTimeout(int attemptId) {
        timeoutAttemptId = attemptId;
        mainHandler.removeCallbacks(loadTimeout);
        mainHandler.postDelayed(loadTimeout, LOAD_TIMEOUT_MS);
    }

    private void cancelLoadTimeout() {
        mainHandler.removeCallbacks(loadTimeout);
    }

    /**
     * Replaces the show-start timer with the playback cap, measured from the first display.
     */
    private void armShowTimeout() {
        mainHandler.removeCallbacks(showTimeout);
        mainHandler.removeCallbacks(showStartTimeout);
        mainHandler.postDelayed(showTimeout, SHOW_TIMEOUT_MS);
    }

    /**
     * confirmationTimeout is not removed here; its callers remove it separately.
     */
    private void clearTimeouts() {
        mainHandler.removeCallbacks(decisionTimeout);
        mainHandler.removeCallbacks(showStartTimeout);
        mainHandler.removeCallbacks(loadTimeout);
        mainHandler.removeCallbacks(showTimeout);
        mainHandler.removeCallbacks(lateRewardTimeout);
    }

    /**
     * When the SDK is already ready, the callback runs synchronously inside this call. Otherwise
     * the SDK is initialized with the shared privacy controller, the slot's app id and the host
     * app's label as its name, and start results are forwarded to the callback.
     */
    private void initTTSDK(String appId, TTAdSdk.InitCallback callback) {
        if (TTAdSdk.isSdkReady()) {
            callback.success();
            return;
        }
        TTAdSdk.init(activity, new TTAdConfig.Builder()
                .customController(AdPrivacy.pangleController())
                .appId(appId)
                .useMediation(false)
                .supportMultiProcess(true)
                .appName(activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString())
                .build());
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                callback.success();
            }

            @Override
            public void fail(int code, String message) {
                callback.fail(code, message);
            }
        });
    }

    /**
     * Uses the lifecycle state when the host is a LifecycleOwner, otherwise window focus; a
     * finishing or destroyed host never counts as resumed.
     */
    private boolean isHostResumed() {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return false;
        if (activity instanceof LifecycleOwner) {
            return ((LifecycleOwner) activity)
                    .getLifecycle().getCurrentState()
                    .isAtLeast(Lifecycle.State.RESUMED);
        }
        return activity.hasWindowFocus();
    }
}
