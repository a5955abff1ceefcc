/*
 * Decides whether a feature use runs at once or only after a rewarded ad, using a policy JSON that
 * is fetched once and then cached. run checks the fragment, registers lifecycle observers and asks
 * getPolicy, which queues callbacks until the single OkHttp request ends and finishPolicy delivers
 * the result on the main thread. A daily free-use counter and an unlocked-day flag in shared
 * preferences decide whether the ad is needed. The branches end in continueWhenResumed, which runs
 * the action once the fragment is resumed, or in cancel. home uses the same policy to schedule an
 * interstitial at most once per process.
 */
package com.oblefen.translation.features

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.blankj.utilcode.util.ToastUtils
import com.oblefen.translation.ad.AdHost
import com.oblefen.translation.ad.AdNet
import com.oblefen.translation.ad.AdNewInter
import com.oblefen.translation.ad.AdReward
import com.oblefen.translation.ad.RewardUnlockMode
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException
import java.util.concurrent.TimeUnit

object TranslationFeatureGate {
    /**
     * All three timeouts are 1.5 s and there are no retries, so a slow gate quickly falls back to
     * the disabled policy through onFailure.
     */
    private val http = OkHttpClient.Builder().connectTimeout(1500, TimeUnit.MILLISECONDS)
        .readTimeout(1500, TimeUnit.MILLISECONDS)
        .callTimeout(1500, TimeUnit.MILLISECONDS)
        .retryOnConnectionFailure(false).build()

    /**
     * Once set, this is never refetched; a failed fetch is cached as the disabled fallback too.
     */
    private var policy: JSONObject? = null
    private var loading = false
    /**
     * Only one run is active at a time; further calls are cancelled until clear resets this.
     */
    private var running = false
    private var homeAsked = false
    private val waiting = mutableListOf<(JSONObject) -> Unit>()
    private val main = Handler(Looper.getMainLooper())

    private fun getPolicy(callback: (JSONObject) -> Unit) {
        // A cached policy is delivered synchronously, before getPolicy returns.
        policy?.let { callback(it); return }
        waiting.add(callback)
        if (loading) return
        loading = true
        val url = (System.getProperty("translation.gate") ?: "https://gate.example/app/feature-gate/v1").toHttpUrl().newBuilder()
            .addQueryParameter("appId", "com.oblefen.translation")
            .addQueryParameter("ch", "huawei")
            .addQueryParameter("version", "7007")
            .build()
        http.newCall(Request.Builder().url(url).build()).enqueue(object : Callback {
            override fun onFailure(call: Call, error: IOException) {
                finishPolicy(JSONObject().put("enabled", false))
            }

            override fun onResponse(call: Call, response: Response) = response.use {
                // An empty or unparsable body becomes an empty object, so code reads as -1 and ok
                // is false.
                val root = try { JSONObject(it.body?.string() ?: "{}") } catch (e: Exception) { JSONObject() }
                val ok = it.isSuccessful && root.optInt("code", -1) == 0
                finishPolicy(if (ok) root.optJSONObject("data") ?: JSONObject().put("enabled", false) else JSONObject().put("enabled", false))
            }
        })
    }

    private fun finishPolicy(value: JSONObject) {
        // OkHttp callbacks arrive on background threads, so the state is changed on the main
        // thread. policy is set before callbacks run, and the queue is copied before clearing, so
        // a callback may call getPolicy again safely.
        main.post { policy = value; loading = false; waiting.toList().also { waiting.clear() }.forEach { it(value) } }
    }

    fun run(fragment: Fragment, feature: String, onCancelled: () -> Unit = {}, action: () -> Unit) {
        if (running) return onCancelled()
        val view = fragment.view ?: return onCancelled()
        if (!fragment.isAdded || !fragment.isResumed || fragment.isHidden) return onCancelled()

        running = true
        val owner = fragment.viewLifecycleOwner
        // This flag makes perform and cancel settle a run at most once, whichever event arrives
        // first.
        val settled = BooleanArray(1)
        var resumeObserver: LifecycleEventObserver? = null
        var destroyObserver: LifecycleEventObserver? = null
        var timeout: Runnable? = null

        // Releases the running lock and removes every observer and the timeout; it runs before
        // action or onCancelled.
        fun clear() {
            running = false
            resumeObserver?.let(owner.lifecycle::removeObserver); resumeObserver = null
            destroyObserver?.let(owner.lifecycle::removeObserver); destroyObserver = null
            timeout?.let(main::removeCallbacks); timeout = null
        }

        fun cancel() {
            if (settled[0]) return
            settled[0] = true
            clear()
            onCancelled()
        }

        // The view identity check catches a view recreated since run started.
        fun isValid(): Boolean = fragment.isAdded && fragment.view === view && !fragment.isHidden &&
            fragment.activity?.isFinishing == false && fragment.activity?.isDestroyed == false

        fun perform() {
            if (settled[0]) return
            if (!isValid()) return cancel()
            // If the fragment is not resumed, this returns without settling, so a later ON_RESUME
            // can still perform.
            if (!fragment.isResumed) return
            settled[0] = true
            clear()
            action()
        }

        fun continueWhenResumed() {
            if (settled[0]) return
            if (!isValid()) return cancel()
            if (fragment.isResumed) return perform()
            // Keeps repeated calls from registering a second observer and timeout.
            if (resumeObserver != null) return
            resumeObserver = LifecycleEventObserver { _, event ->
                when (event) {
                    Lifecycle.Event.ON_RESUME -> perform()
                    Lifecycle.Event.ON_DESTROY -> cancel()
                    else -> Unit
                }
            }
            timeout = Runnable { cancel() }
            // If ON_RESUME has not come within 10 s, the use is cancelled.
            main.postDelayed(timeout!!, 10_000)
            owner.lifecycle.addObserver(resumeObserver!!)
        }

        destroyObserver = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) cancel()
        }
        owner.lifecycle.addObserver(destroyObserver!!)

        // Without consent, the policy and ads are skipped and the action just waits for resume.
        if (!AdNet.hasPrivacyConsent()) return continueWhenResumed()

        getPolicy { data ->
            if (!isValid() || !fragment.isResumed) return@getPolicy cancel()
            val features = data.optJSONArray("features")
            // The feature is gated only when enabled is true and its name is listed; a missing
            // array means no gate.
            val enabled = data.optBoolean("enabled") && features != null &&
                (0 until features.length()).any { features.optString(it) == feature }
            if (!enabled) return@getPolicy continueWhenResumed()

            val activity = fragment.requireActivity()
            if (!AdHost.ready(activity)) return@getPolicy continueWhenResumed()

            val prefs = activity.getSharedPreferences("translation_feature_gate", 0)
            val today = LearningStore.today()
            // A stored day other than today resets the count to 0.
            val usedToday = if (prefs.getString("day", "") == today) prefs.getInt("count", 0) else 0
            if (prefs.getString("unlocked_day", "") == today) return@getPolicy continueWhenResumed()
            // The count is shared by all gated features. With the default of 3, uses with counts
            // 0, 1 and 2 pass and raise it to 3, and the fourth use shows the ad; 0 asks for an ad
            // every time.
            val freeTimes = data.optInt("sharedDailyFreeUses", 3).coerceIn(0, 100)
            if (usedToday < freeTimes) {
                prefs.edit().putString("day", today).putInt("count", usedToday + 1).apply()
                return@getPolicy continueWhenResumed()
            }
            try {
                AdReward(activity, RewardUnlockMode.COMPLETED, null).show({ result ->
                    // 1 unlocks the rest of the day; 2 and 4 let this use through without unlocking
                    when (result) {
                        1 -> {
                            prefs.edit().putString("unlocked_day", today).apply()
                            continueWhenResumed()
                        }
                        2, 4 -> continueWhenResumed()
                        else -> { ToastUtils.showShort("已取消，本次未解锁"); cancel() }
                    }
                }, "完整观看视频后，今日语音翻译和拍照翻译均可使用")
            } catch (e: RuntimeException) {
                continueWhenResumed()
            }
        }
    }

    fun home(host: FragmentActivity) {
        // homeAsked is set before the policy arrives, so later calls do nothing even when the
        // placement is disabled.
        if (homeAsked || !AdNet.hasPrivacyConsent()) return
        homeAsked = true
        getPolicy { data ->
            val placement = data.optJSONObject("homeInterstitial")
            if (!data.optBoolean("enabled") || placement == null || !placement.optBoolean("enabled")) return@getPolicy
            // The delay defaults to 900 ms and is clamped to 300 to 10,000 ms; readiness is
            // checked again when it fires.
            main.postDelayed({
                if (AdHost.ready(host)) AdNewInter(host).show()
            }, placement.optLong("delayMs", 900).coerceIn(300, 10_000))
        }
    }
}
