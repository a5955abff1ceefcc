/*
 * Client for the ad decision service: `getAdPos` sends a GET with the decision parameters and
 * delivers the parsed placement on the main thread, while `reportEvent` and `reportEventAndWait`
 * POST lifecycle events as JSON. Every network path needs `initialize` to have set the application
 * context, and also needs privacy consent read from the `config` preferences. Shared static state
 * covers a lazily built HTTP client, a per-process session id, a persisted installation id, a set
 * of already-sent event keys and a process-wide disable flag that the service can trip.
 */
package com.oblefen.translation.ad;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.oblefen.translation.ad.guard.AdWebViewInputGuard;

import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class AdNet {
    /**
     * `onResult` gets null whenever there is no usable placement; `onUnavailable` maps to null
     * unless overridden.
     */
    public interface OnAdPosResult {
        void onResult(AdNewConfig.AdID id);

        default void onUnavailable(String reason) {
            onResult(null);
        }
    }
    
    private static final String TAG = "AdV3";
    private static final String PREFERENCES = "ad_v3_identity";
    private static final String INSTALLATION_ID = "installation_id";
    /**
     * Holds keys of the form `decisionId:eventType:posId` for the life of the process; it is
     * synchronized because events are reported from several threads.
     */
    private static final Set<String> SENT = Collections.synchronizedSet(new HashSet<>());
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Set on the main thread when the service answers code -1 with `no ad2`; after that,
     * `getAdPos` answers `ads_disabled` for the rest of the process.
     */
    private static volatile boolean adsDisabledForProcess;
    /**
     * Other methods use `HTTP` directly only after `httpClient()` has returned non-null.
     */
    private static volatile OkHttpClient HTTP;

    public static boolean isAdsDisabled() {
        return adsDisabledForProcess;
    }

    /**
     * Returns null without consent even if the client already exists; connect, read and whole-call
     * limits are 1500 ms each, with no retry. A build error leaves `HTTP` null, so the next call
     * tries again.
     */
    private static synchronized OkHttpClient httpClient() {
        if (!hasPrivacyConsent()) return null;
        if (HTTP != null) return HTTP;
        try {
            HTTP = new OkHttpClient.Builder()
                    .connectTimeout(1500, TimeUnit.MILLISECONDS)
                    .readTimeout(1500, TimeUnit.MILLISECONDS)
                    .callTimeout(1500, TimeUnit.MILLISECONDS)
                    .retryOnConnectionFailure(false)
                    .build();
        } catch (RuntimeException | LinkageError e) {
            return null;
        }
        return HTTP;
    }
    private static Context appContext;
    private static String sessionId;

    @Deprecated
    public static void updateLocInfo(GDInfo gdInfo) {
    }

    private AdNet() {
    }

    /** The ad decision service; the system property ad.decision points it elsewhere. */
    private static String decisionUrl() {
        return System.getProperty("ad.decision", "https://adpos.vendor.example/app/pos/v3");
    }

    public static void initialize(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void getAdPos(int adId, OnAdPosResult result) {
        getAdPos(adId, "default", result);
    }

    public static void getAdPos(int adId, String scene, OnAdPosResult result) {
        getAdPos(adId, scene, null, result);
    }

    /**
     * Checks run in order: context, consent, disable flag. These early answers are synchronous on
     * the caller's thread, while network answers are posted to the main thread.
     */
    public static void getAdPos(int adId, String scene, String rewardUnlockMode,
                                OnAdPosResult result) {
        if (appContext == null) {
            result.onResult(null);
            return;
        }
        if (!hasPrivacyConsent()) {
            result.onResult(null);
            return;
        }
        if (adsDisabledForProcess) {
            result.onUnavailable("ads_disabled");
            return;
        }
        requestAdPos(adId, scene, rewardUnlockMode, result);
    }

    private static void requestAdPos(int adId, String scene, String rewardUnlockMode,
                                     OnAdPosResult result) {
        if (httpClient() == null) {
            result.onUnavailable("http_init_failed");
            return;
        }
        // The reward unlock mode is added only when given.
        Map<String, Object> params = AdV3Payload.decisionRequest(
                "com.oblefen.translation", "huawei", 7007, adId,
                installationId(), sessionId(), AdV3Payload.newUuid(), scene);
        if (rewardUnlockMode != null) params.put("rewardUnlockMode", rewardUnlockMode);
        AdWebViewInputGuard.register((Application) appContext);
        // Every parameter is sent as a query value through `String.valueOf`, so a null value is
        // sent as the text `null`.
        HttpUrl.Builder url = HttpUrl.parse(decisionUrl()).newBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            url.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }

        Request request = new Request.Builder().url(url.build()).build();

        HTTP.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures reach the caller as a null result on the main thread.
                MAIN.post(() -> result.onResult(null));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Stays null for non-2xx replies, missing bodies or unparsable JSON.
                AdNewConfig adNewConfig = null;
                try (Response r = response) {
                    if (r.isSuccessful() && r.body() != null) {
                        adNewConfig = new Gson().fromJson(r.body().string(), AdNewConfig.class);
                    }
                } catch (Exception ignored) {
                }
                AdNewConfig config = adNewConfig;
                MAIN.post(() -> {
                    // The disable flag is set before the placement check, so the same reply also
                    // yields null.
                    if (config != null && config.code == -1 && "no ad2".equals(config.msg)) {
                        adsDisabledForProcess = true;
                    }
                    // Consent is checked again because it may have been withdrawn while the
                    // request was in flight.
                    if (!hasPrivacyConsent() || !AdV3Payload.hasPlacement(config)) {
                        // Only a code-0 reply that carries a decision id reports
                        // `invalid_placement`.
                        if (config != null && config.code == 0 && config.decisionId != null) {
                            reportEvent(config.decisionId, "failed", config.data == null ? null : config.data.mainPosId, "invalid_placement");
                        }
                        result.onResult(null);
                        return;
                    }
                    // An unusable fallback is cleared so AdNative will not try it.
                    if (!AdV3Payload.isUsableSlot(config.data.fallbackPosId)) {
                        config.data.fallbackPosId = null;
                    }
                    // Copies the top-level decision id into `data`, which is the only part passed
                    // on to callers.
                    config.data.decisionId = config.decisionId;
                    registerGuardAfterConsent();
                    result.onResult(config.data);
                });
            }
        });
    }

    public static void reportEvent(String decisionId, String eventType, AdNewConfig.AdPosId attemptedPosId) {
        reportEvent(decisionId, eventType, attemptedPosId, null);
    }

    /**
     * Fire and forget: it does nothing without a client, a decision id or consent. Non-click
     * events are sent once per key; for example a second `shown` for decision `d1` and slot `123`
     * hits `d1:shown:123` and is dropped, and a null slot gives `d1:failed:`. Clicks are sent
     * every time.
     */
    public static void reportEvent(String decisionId, String eventType, AdNewConfig.AdPosId attemptedPosId,
            String reason) {
        if (httpClient() == null) return;
        if (TextUtils.isEmpty(decisionId) || !hasPrivacyConsent()) return;
        if (!"clicked".equals(eventType)) {
            String dedupeKey = decisionId + ":" + eventType + ":" +
                    (attemptedPosId == null ? "" : attemptedPosId.posId);
            if (!SENT.add(dedupeKey)) return;
        }
        AdV3Payload.Event event = AdV3Payload.event(decisionId, eventType, attemptedPosId, reason,
                AdV3Payload.newUuid(), AdV3Payload.utcNow());
        String json = new Gson().toJson(event);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        Request request = new Request.Builder()
                .url(decisionUrl() + "/events")
                .post(body)
                .build();
        HTTP.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                debug("event failed: " + eventType);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The reply is only closed to free the connection; its body is ignored.
                response.close();
            }
        });
    }

    /**
     * Registers the WebView input guard once privacy consent has been accepted.
     */
    public static void registerGuardAfterConsent() {
        if (hasPrivacyConsent() && appContext instanceof Application) {
            AdWebViewInputGuard.register((Application) appContext);
        }
    }

    /** Reads the user's privacy consent from the "config" preferences. */
    public static boolean hasPrivacyConsent() {
        return appContext != null
                && appContext.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("isAccept44", false);
    }

    /**
     * The result always arrives on the main thread: no client or no consent gives false, and an
     * empty decision id gives true without sending. Otherwise the JSON goes to
     * `AcknowledgedAdEvent.send` with a sender, a scheduler that delays tasks 200 ms on the main
     * thread, and a completion posted to the main thread.
     */
    public static void reportEventAndWait(String decisionId, String eventType,
            AdNewConfig.AdPosId attemptedPosId, String reason,
            AcknowledgedAdEvent.Callback result) {
        if (httpClient() == null) {
            MAIN.post(() -> result.complete(false));
            return;
        }
        if (TextUtils.isEmpty(decisionId)) {
            MAIN.post(() -> result.complete(true));
            return;
        }
        if (!hasPrivacyConsent()) {
            MAIN.post(() -> result.complete(false));
            return;
        }

        try {
            String json = new Gson().toJson(AdV3Payload.event(decisionId, eventType, attemptedPosId,
                    reason, AdV3Payload.newUuid(), AdV3Payload.utcNow()));
            AcknowledgedAdEvent.send(json, (eventJson, reply) -> {
                try {
                    RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                            eventJson);
                    Request request = new Request.Builder()
                            .url(decisionUrl() + "/events")
                            .post(body)
                            .build();
                    HTTP.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            reply.complete(false);
                        }

                        @Override
                        public void onResponse(Call call, Response response) {
                            boolean accepted = false;
                            try (Response r = response) {
                                if (r.isSuccessful() && r.body() != null) {
                                    JsonObject root = new Gson().fromJson(r.body().string(), JsonObject.class);
                                    // Accepted only on a 2xx reply whose JSON has `accepted` set
                                    // to true; a missing field or any error counts as false.
                                    accepted = root != null && root.has("accepted")
                                            && root.get("accepted").getAsBoolean();
                                }
                            } catch (Exception ignored) {
                            }
                            reply.complete(accepted);
                        }
                    });
                } catch (RuntimeException e) {
                    reply.complete(false);
                }
            }, task -> MAIN.postDelayed(task, 200L), accepted -> MAIN.post(() -> result.complete(accepted)));
        } catch (RuntimeException e) {
            MAIN.post(() -> result.complete(false));
        }
    }

    /**
     * Created once per process on first use.
     */
    private static synchronized String sessionId() {
        if (sessionId == null) sessionId = AdV3Payload.newUuid();
        return sessionId;
    }

    /**
     * Kept in the `ad_v3_identity` preferences; a stored value is reused only if it passes
     * `isUuid`, otherwise a new id is stored with an asynchronous `apply`. It needs a non-null
     * `appContext`.
     */
    private static synchronized String installationId() {
        SharedPreferences prefs = appContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String existing = prefs.getString(INSTALLATION_ID, null);
        if (isUuid(existing)) return existing;
        String generated = AdV3Payload.newUuid();
        prefs.edit().putString(INSTALLATION_ID, generated).apply();
        return generated;
    }

    private static boolean isUuid(String value) {
        if (TextUtils.isEmpty(value)) return false;
        try {
            UUID parsed = UUID.fromString(value);
            // The text comparison rejects forms that `UUID.fromString` accepts but does not print
            // back the same way, such as fields without leading zeros.
            return parsed.version() == 4 && parsed.variant() == 2
                    && parsed.toString().equalsIgnoreCase(value);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private static String valueOrNone(String value) {
        return TextUtils.isEmpty(value) ? "none" : value;
    }
    private static void debug(String message) {
    }
}
