package com.oblefen.translation.features

import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject
import java.io.File
import java.io.IOException
import java.net.URLEncoder
import java.util.concurrent.TimeUnit

/**
 * The app's client of its speech and translation back end: voice translation, read aloud,
 * vocabulary and photo translation. Replies arrive on the main thread; every request of this
 * client is cancelled by cancel() and when the owner is destroyed.
 */
class GatewayFeatures(owner: LifecycleOwner) {
    private val calls = mutableListOf<Call>()
    private var player: MediaPlayer? = null
    private var cancelled = 0

    init {
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) cancel()
        })
    }

    /** 16 kHz mono 16-bit PCM in, the recognised text and its translation out. */
    fun voice(file: File, from: String, to: String, success: (Pair<String, String>) -> Unit, failure: (String) -> Unit) {
        val body = file.readBytes().toRequestBody("audio/L16;rate=16000;channels=1".toMediaType())
        post("voice?from=${enc(from)}&to=${enc(to)}", body, { reply ->
            val json = JSONObject(reply.string())
            val original = json.optString("original")
            val translation = json.optString("translation")
            later { if (original.isBlank() || translation.isBlank()) failure("empty") else success(original to translation) }
        }, failure)
    }

    /** Fetches the text's speech and plays it; done gets "done" after playback, "error" on failure. */
    fun speak(context: Context, text: String, lang: String, done: (String) -> Unit = {}) {
        if (text.isBlank()) { done("error"); return }
        val dir = File(context.cacheDir, "tts_cache").apply { mkdirs() }
        val file = File(dir, "${(lang + "\u0000" + text).hashCode().toUInt()}.wav")
        if (file.isFile) { play(file, done); return }
        val json = JSONObject().put("text", text).put("lang", lang).toString()
        post("tts", json.toRequestBody(JSON), { reply ->
            val bytes = reply.bytes()
            later { file.writeBytes(bytes); play(file, done) }
        }, { done("error") })
    }

    fun playFile(file: File) = play(file) {}

    fun stopAudio() {
        player?.release()
        player = null
    }

    fun cancel() {
        cancelled++
        synchronized(calls) { calls.forEach(Call::cancel); calls.clear() }
        stopAudio()
    }

    /** Vocabulary cards of a text: {"vocabulary": [{word, translation, phonetic, example, ...}]}. */
    fun vocabulary(text: String, from: String, to: String, ok: (JSONObject) -> Unit, fail: (String) -> Unit) {
        val json = JSONObject().put("text", text).put("from", from).put("to", to).toString()
        post("vocabulary", json.toRequestBody(JSON), { reply ->
            val result = JSONObject(reply.string())
            later { ok(result) }
        }, fail)
    }

    /** Recognises and translates a JPEG; word mode answers the word fields, text mode the text fields. */
    fun photo(bytes: ByteArray, from: String, to: String, word: Boolean, ok: (JSONObject) -> Unit, fail: (Throwable) -> Unit) {
        val mode = if (word) "word" else "text"
        post("photo?from=${enc(from)}&to=${enc(to)}&mode=$mode", bytes.toRequestBody("image/jpeg".toMediaType()), { reply ->
            val result = JSONObject(reply.string())
            later { ok(result) }
        }, { fail(IOException(it)) })
    }

    private fun play(file: File, done: (String) -> Unit) {
        stopAudio()
        try {
            player = MediaPlayer().apply {
                setDataSource(file.absolutePath)
                setOnCompletionListener { done("done") }
                setOnErrorListener { _, _, _ -> done("error"); true }
                prepare()
                start()
            }
        } catch (e: Exception) {
            stopAudio()
            done("error")
        }
    }

    private fun later(action: () -> Unit) = action

    /** parse runs off the main thread and returns what to run on it. */
    private fun post(path: String, body: RequestBody, parse: (okhttp3.ResponseBody) -> () -> Unit, failure: (String) -> Unit) {
        val round = cancelled
        val call = http.newCall(Request.Builder().url("${endpoint()}/$path").post(body).build())
        synchronized(calls) { calls += call }
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = deliver(call, round) { failure("network") }

            override fun onResponse(call: Call, response: Response) {
                val action = response.use {
                    if (!it.isSuccessful) return@use later { failure("http_${it.code}") }
                    try { parse(it.body!!) } catch (e: Exception) { later { failure("bad_reply") } }
                }
                deliver(call, round, action)
            }
        })
    }

    private fun deliver(call: Call, round: Int, action: () -> Unit) {
        main.post {
            synchronized(calls) { calls.remove(call) }
            if (round == cancelled && !call.isCanceled()) action()
        }
    }

    companion object {
        private val JSON = "application/json; charset=utf-8".toMediaType()
        private val main = Handler(Looper.getMainLooper())
        private val http = OkHttpClient.Builder().callTimeout(20, TimeUnit.SECONDS).build()

        /** Display name → code, as the back end takes them. */
        val languages: Map<String, String> = linkedMapOf(
            "中文" to "zh", "英语" to "en", "日语" to "jp", "韩语" to "kor", "俄语" to "ru", "法语" to "fra",
            "德语" to "de", "西班牙语" to "spa", "葡萄牙语" to "pt", "阿拉伯语" to "ara", "泰语" to "th",
        )

        fun language(code: String): String =
            if (code == "auto") "自动识别" else languages.entries.firstOrNull { it.value == code }?.key ?: code

        /** The back end's address; the system property translation.gateway points it elsewhere. */
        fun endpoint(): String = System.getProperty("translation.gateway") ?: "https://gateway.example/app/v1"

        private fun enc(value: String) = URLEncoder.encode(value, "UTF-8")
    }
}
