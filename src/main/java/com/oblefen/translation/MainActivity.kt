/*
 * Connects a Flutter UI to the Baidu speech-recognition and translation client over the
 * "CommonMessage" method channel. Dart calls set the source and target languages, ask for runtime
 * permissions and build the client, start and stop recognition, and start Umeng analytics. Results
 * travel the other way: the client's listener sends each recognition result to Dart as
 * "onSpeechResult". The fields from, to, config and client are shared by these paths.
 * stopRecognize needs a client that initSdk or startRecognize has already built.
 */
package com.oblefen.translation

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.widget.Toast

import androidx.core.content.PermissionChecker

import com.baidu.translate.asr.TransAsrClient
import com.baidu.translate.asr.TransAsrConfig
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure

import io.flutter.embedding.android.FlutterActivity
import io.flutter.plugin.common.MethodChannel

class MainActivity: FlutterActivity() {
    private var mainChannel: MethodChannel? = null

    /**
     * Keeps the Dart reply from initSdk so that onRequestPermissionsResult can answer it once the
     * user has responded; it is only set on API 23 and above.
     */
    var initResult: MethodChannel.Result? = null
    private val BD_APP_ID = "YOUR_BAIDU_APP_ID"
    private val BD_SECRET_KEY = "YOUR_BAIDU_SECRET_KEY"
    /**
     * Lets onRequestPermissionsResult pick out the permission request that initSdk starts.
     */
    private val PERMISSION_REQUEST_CODE = 2014
    private var client: TransAsrClient? = null
    private var config: TransAsrConfig? = null
    /**
     * Set by initClient so that startRecognize does not build a second client.
     */
    var isInitClient = false
    
    /**
     * Language codes that startRecognize passes to the client; Dart replaces them through
     * updateFrom and updateTo.
     */
    var from = "zh" //默认源语言为中文
    var to = "en"  //默认目标语言为英文

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mainChannel = MethodChannel(flutterEngine?.dartExecutor, "CommonMessage")
        // Each method name is tested by its own if; updateFrom and updateTo only store the value
        // and send no reply.
        mainChannel?.setMethodCallHandler { call, result ->
            if(call.method == "getAppChannel") {
                result.success("huawei")
            }
            if(call.method == "initSpeechSDK") {
                initSdk(result)
            }
            if(call.method == "updateFrom") {
                // A null argument is stored as the text "null".
                from = call.arguments.toString()
            }
            if(call.method == "updateTo") {
                to = call.arguments.toString()
            }
            if(call.method == "startRecognize") {
                startRecognize(result)
            }
            if(call.method == "stopRecognize") {
                stopRecognize()
                // stopRecognize dereferences client with !!, so a stop that comes before any
                // client exists throws instead of replying.
                result.success("stopRecognize")
            }
            if (call.method == "initUM") {
                initUM()
                result.success("initUM")
            }
        }
    }

    private fun initUM() {
        // Completes the analytics setup that MainApp pre-initializes at process start.
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "huawei同声传译", 1, null)
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            PERMISSION_REQUEST_CODE    -> {
                // all is true for an empty array, so an empty grantResults also counts as success
                // and builds the client.
                val success = grantResults.all { code ->
                    code == PackageManager.PERMISSION_GRANTED
                }
                if (success) {
                    initClient()
                    initResult?.success(true)
                } else {
                    initResult?.success(false)
                    Toast.makeText(this, "未授予应用权限，请授予权限后再试", Toast.LENGTH_SHORT).show()
                }
            }
            else -> {}
        }
    }

    private fun initSdk(result: MethodChannel.Result?) {
        // Runtime permission prompts exist only from API 23; older devices grant at install, so
        // the client is built and the reply sent at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            initResult = result
            // The user's answer arrives asynchronously in onRequestPermissionsResult, which
            // replies through initResult.
            this.requestPermissions(arrayOf(
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            ), PERMISSION_REQUEST_CODE)
        } else {
            initClient()
            result?.success(true)
        }
    }

    private fun initClient() {
        // A new config is made on every call, and startRecognize sets its options afterwards.
        config = TransAsrConfig(BD_APP_ID, BD_SECRET_KEY)

        client = TransAsrClient(this, config!!)
        // Only code 0 sends anything to Dart: a map with keys code, asrResult and transResult.
        client?.setRecognizeListener { code, result ->
            if (code == 0) {
                if (code == 0) {
                    mainChannel?.invokeMethod("onSpeechResult", mutableMapOf(Pair("code", 0), Pair("asrResult", result?.getAsrResult()), Pair("transResult", result?.getTransResult())))
                } else {
                    mainChannel?.invokeMethod("onSpeechResult", mutableMapOf(Pair("code", -1), Pair("asrResult", result?.getAsrResult()), Pair("transResult", result?.getTransResult())))
                }
            }
        }
        isInitClient = true
    }
    private fun startRecognize(result: MethodChannel.Result?) {
        // Microphone, storage and phone-state permissions are checked in that order; the first one
        // missing makes the call reply false, show a dialog whose confirm button opens the app's
        // settings, and return.
        if (PermissionChecker.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            result?.success(false)
            AlertDialog.Builder(this)
                .setTitle("权限提示")
                .setMessage("请允许获取麦克风权限")
                .setPositiveButton("确定") { dialog, which ->
                    toSelfSetting(this)
                }.setNegativeButton("取消") { dialog, which ->
                    dialog?.dismiss()
                }.create().show()
            return
        }
        if (PermissionChecker.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            result?.success(false)
            AlertDialog.Builder(this)
                .setTitle("权限提示")
                .setMessage("请允许获取存储权限")
                .setPositiveButton("确定") { dialog, which ->
                    toSelfSetting(this)
                }.setNegativeButton("取消") { dialog, which ->
                    dialog?.dismiss()
                }.create().show()
            return
        }
        if (PermissionChecker.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            result?.success(false)
            AlertDialog.Builder(this)
                    .setTitle("权限提示")
                    .setMessage("请允许电话状态权限")
                    .setPositiveButton("确定") { dialog, which ->
                        toSelfSetting(this)
                    }.setNegativeButton("取消") { dialog, which ->
                        dialog?.dismiss()
                    }.create().show()
            return
        }
        // Every permission was checked above, so the client is built at once.
        if (!isInitClient) {
            initClient()
        }

        // These options are applied again on every start: partial callbacks off and automatic TTS
        // playback on.
        config!!.setPartialCallbackEnabled(false)
        config!!.setAutoPlayTts(true)
        config!!.setTtsEnglishType(0)

        // 指定开始录音时的提示音资源
        config!!.setRecognizeStartAudioRes(R.raw.bdspeech_recognition_start)
        // Passes the updated config to the client before recognition starts with the current from
        // and to.
        client!!.setConfig(config)
        client!!.startRecognize(from, to)
        // true only means recognition has started; text and translations arrive later through
        // onSpeechResult.
        result?.success(true)
    }

    private fun stopRecognize() {
        client!!.stopRecognize()
    }

    /**
     * Builds an intent that opens this app's details page in system settings.
     */
    fun toSelfSetting(context: Context) {
        val mIntent = Intent()
        // 设置Tag 请参考 Intent.FLAG_ACTIVITY_NEW_TASK
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            // API 9 and above has a standard action that takes a package: URI.
            mIntent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            mIntent.data = Uri.fromParts("package", context.packageName, null)
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            // On API 8 and below, the settings component is opened directly with the package name
            // as an extra.
            mIntent.action = Intent.ACTION_VIEW
            mIntent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails")
            mIntent.putExtra("com.android.settings.ApplicationPkgName", context.packageName)
        }
        context.startActivity(mIntent)
    }
}
