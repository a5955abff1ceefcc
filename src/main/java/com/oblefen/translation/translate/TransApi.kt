/*
 * Sends text to a remote translation service and hands the parsed reply back to the caller's
 * callbacks. getTransResult wraps request in an RxJava Single that runs on the io scheduler,
 * delivers to success or failure on the main thread, and ties the subscription to the
 * LifecycleOwner: an observer disposes it on ON_DESTROY, and doFinally removes that observer
 * again. request builds a signed form post and throws IOException for a bad HTTP status, a null
 * reply, an API error code or an empty result, so every one of these reaches failure.
 */
package com.oblefen.translation.translate

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.gson.Gson
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException
import java.security.MessageDigest
import java.util.concurrent.TimeUnit
import kotlin.random.Random

/** One translated segment. */
data class TransItem(val src: String?, val dst: String?)

/** The API's reply: the segments, or an error code and message. */
data class TransResult(
    val from: String? = null,
    val to: String? = null,
    val trans_result: List<TransItem> = emptyList(),
    val error_code: String? = null,
    val error_msg: String? = null,
)

/**
 * Client of the text translation API: the query, the pair, the app id and a salt, signed with
 * md5(appId + query + salt + key). Results arrive on the main thread; the request is disposed when
 * the owner is destroyed.
 */
class TransApi(private val owner: LifecycleOwner) {
    fun getTransResult(query: String, from: String, to: String, success: (TransResult) -> Unit, failure: (Throwable) -> Unit): Disposable {
        // lateinit lets the observer refer to the disposable before it exists; the observer is
        // registered only after the assignment, so it never reads it unset.
        lateinit var disposable: Disposable
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) disposable.dispose()
        }
        disposable = Single.fromCallable { request(query, from, to) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { owner.lifecycle.removeObserver(observer) }
            .subscribe(success, failure)
        // If the owner is destroyed before the reply, the observer disposes the subscription, and
        // neither success nor failure runs for a screen that is gone.
        owner.lifecycle.addObserver(observer)
        return disposable
    }

    private fun request(query: String, from: String, to: String): TransResult {
        // A fresh five-digit salt per request, 10000 to 99999, used both in the form and in the
        // signature.
        val salt = Random.nextInt(10_000, 100_000).toString()
        val body = FormBody.Builder()
            .add("q", query).add("from", from).add("to", to)
            .add("appid", APP_ID).add("salt", salt).add("sign", sign(query, salt))
            .build()
        // execute blocks, which is why request runs only inside fromCallable on the io scheduler;
        // the 15-second call timeout bounds it, and use closes the response on every path.
        http.newCall(Request.Builder().url(endpoint()).post(body).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("http_${response.code}")
            // Gson returns null for an empty body, which is reported as an empty reply.
            val result = Gson().fromJson(response.body!!.string(), TransResult::class.java)
                ?: throw IOException("empty reply")
            // A reply that passed the status check can still carry error_code, so it is checked
            // separately; the message joins the code and the text.
            if (result.error_code != null) throw IOException("${result.error_code} ${result.error_msg}")
            if (result.trans_result.isEmpty()) throw IOException("no result")
            return result
        }
    }

    companion object {
        const val APP_ID = "YOUR_TRANS_APP_ID"
        private const val SECURITY_KEY = "YOUR_TRANS_SECURITY_KEY"
        /**
         * A single client shared by every instance, so OkHttp pools connections across calls.
         */
        private val http = OkHttpClient.Builder().callTimeout(15, TimeUnit.SECONDS).build()

        /**
         * Lowercase hex of the MD5 digest of app id, query, salt and key joined without
         * separators; the query is signed as given, while FormBody encodes it for sending.
         */
        fun sign(query: String, salt: String): String =
            MessageDigest.getInstance("MD5").digest((APP_ID + query + salt + SECURITY_KEY).toByteArray())
                .joinToString("") { "%02x".format(it) }

        /** The API's address; the system property translation.api points it elsewhere. */
        fun endpoint(): String = System.getProperty("translation.api") ?: "https://translate.example/api/trans/vip/translate"
    }
}
