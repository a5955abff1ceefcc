/*
 * Runs push-to-talk speech translation. Pressing the translate button checks the microphone
 * permission, raises media volume to at least half and starts a recognizer for the chosen language
 * pair; releasing the button stops it. The recognizer client and its config are built once in
 * onCreate. The client's listener stores each result that has both recognized and translated text
 * in the cache DAO and appends it to the list adapter. src and dist hold display names that the
 * two pickers, the swap icon and startRecognize all share, and startRecognize maps them to codes
 * through lngDataMap.
 */
package com.oblefen.translation.main

import android.Manifest
import android.app.AlertDialog
import android.media.AudioManager
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baidu.translate.asr.TransAsrClient
import com.baidu.translate.asr.TransAsrConfig
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.VolumeUtils
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.oblefen.translation.R
import com.oblefen.translation.ad.AdSdk
import com.oblefen.translation.adapter.VoiceAdapter
import com.oblefen.translation.model.CacheFile
import com.oblefen.translation.model.CacheFileDao
import com.oblefen.translation.model.LnInfo
import com.oblefen.translation.model.VoiceItem
import com.tbruyelle.rxpermissions3.RxPermissions
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class VoiceFragment : Fragment() {

    val PERMISSION_REQUEST_CODE = 100

    private val BD_APP_ID = "YOUR_BD_APP_ID"
    private val BD_SECRET_KEY = "YOUR_BD_SECRET_KEY"

    /**
     * Built in initClient from config. It stays null until onCreate has run, and startRecognize
     * and stopRecognize dereference it with !!, so they depend on that order.
     */
    private var client: TransAsrClient? = null
    private var config: TransAsrConfig? = null

    var cnt = 0
    var adapter: VoiceAdapter? = null
    private var cacheFileDao: CacheFileDao? = null
    /**
     * Set to true at the end of initClient; startRecognize calls initSdk only while this is false.
     */
    var isInitClient = false

    /**
     * Entries for both language pickers. The name is what the user sees and what src and dist
     * store.
     */
    val lngData = mutableListOf(
        LnInfo("中文", "zh"),
        LnInfo("英语", "en"),
        LnInfo("日语", "jp"),
        LnInfo("韩语", "kor"),
        LnInfo("俄语", "ru"),
        LnInfo("法语", "fra"),
        LnInfo("德语", "de"),
        LnInfo("西班牙语", "spa"),
        LnInfo("葡萄牙语", "pt"),
        LnInfo("阿拉伯语", "ara"),
        LnInfo("泰语", "th"),
    )
    /**
     * Looked up by display name in startRecognize, so its keys must match the names in lngData; a
     * name missing here would give a null code.
     */
    private val lngDataMap = mutableMapOf(
        "中文" to "zh",
        "俄语" to "ru",
        "英语" to "en",
        "日语" to "jp",
        "韩语" to "kor",
        "法语" to "fra",
        "德语" to "de",
        "西班牙语" to "spa",
        "葡萄牙语" to "pt",
        "阿拉伯语" to "ara",
        "泰语" to "th",
    )
    /**
     * These hold display names, not codes; the defaults form a Chinese-to-English pair.
     */
    var src: String = "中文"
    var dist: String = "英语"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The DAO is created before initClient because the listener installed there writes results
        // into it.
        cacheFileDao = CacheFileDao(context)
        initClient()

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fm_translate_voice_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AdSdk.getInstance().showBanner(this.activity, requireView().findViewById<FrameLayout>(R.id.ad_container))

        val list = requireView().findViewById<RecyclerView>(R.id.voice_list)
        val tv_src = requireView().findViewById<TextView>(R.id.tv_src)
        val tv_dist = requireView().findViewById<TextView>(R.id.tv_dist)
        val btn_translate = requireView().findViewById<QMUIAlphaImageButton>(R.id.btn_translate)
        val switch_lng = requireView().findViewById<ImageView>(R.id.switch_lng)

        list.isNestedScrollingEnabled = false
        list.setLayoutManager(LinearLayoutManager(context))
        // The adapter starts empty each time the view is created; only results delivered by the
        // recognizer listener are appended to it.
        adapter =
            VoiceAdapter(arrayListOf<VoiceItem>())
        list.setAdapter(adapter)
        tv_src.setText(src)
        tv_dist.setText(dist)
        // Press timestamp shared by the DOWN and UP branches. It is updated only when alert() lets
        // recording start.
        var t = 0L;
        btn_translate.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // 手指按住按钮时触发的操作
                    if (!alert()) {
                        t = System.currentTimeMillis()
                        changeVolume()
                        startRecognize()
                    }
                }
                MotionEvent.ACTION_UP -> {
                    // 手指松开按钮时触发的操作
                    val nowtime = System.currentTimeMillis()
                    // A press shorter than 500 ms only adds a toast, and recognition is still
                    // stopped. For example, down at 1000 and up at 1300 gives 300, which is below
                    // 500.
                    if (nowtime - t < 500) {
                        ToastUtils.showShort("录音时间太短")
                    }
                    stopRecognize()
                }
                MotionEvent.ACTION_CANCEL -> {
                    // A cancelled gesture discards the session through cancelRecognize instead of
                    // ending it with stopRecognize.
                    client?.cancelRecognize()
                }
            }
            // Returning false leaves the event unconsumed, so the button's own touch handling
            // still runs.
            false
        }
        tv_src.setOnClickListener {
            val simpleBottomSheetList =
                QMUIBottomSheet.BottomListSheetBuilder(activity)
            for (info in lngData) {
                // The current target is left out so the same language cannot be chosen for both
                // sides; the target picker mirrors this rule with src.
                if (!TextUtils.equals(info.name, dist)) {
                    simpleBottomSheetList.addItem(info.name)
                }
            }
            simpleBottomSheetList
                .setOnSheetItemClickListener { dialog, itemView, position, tag ->
                    dialog.dismiss()
                    // The tag is stored straight into src, so the picker's tag must be the display
                    // name that lngDataMap is keyed by.
                    tv_src.setText(tag)
                    src = tag
                }
                .build().show()
        }
        tv_dist.setOnClickListener {
            val simpleBottomSheetList =
                QMUIBottomSheet.BottomListSheetBuilder(activity)
            for (info in lngData) {
                if (!TextUtils.equals(info.name, src)) {
                    simpleBottomSheetList.addItem(info.name)
                }
            }
            simpleBottomSheetList
                .setOnSheetItemClickListener { dialog, itemView, position, tag ->
                    dialog.dismiss()
                    tv_dist.setText(tag)
                    dist = tag
                }
                .build().show()
        }
        switch_lng.setOnClickListener {
            // Swaps the display names and refreshes both labels. The new pair takes effect at the
            // next startRecognize.
            val t = src
            src = dist
            dist = t
            tv_src.setText(src)
            tv_dist.setText(dist)
        }
    }

    /**
     * Returns false when RECORD_AUDIO is granted. Otherwise it shows one of two dialogs and
     * returns true. While the is_first preference is still true, it clears that flag and offers a
     * runtime request; after that, each call offers to open the app's settings page instead.
     */
    private fun alert(): Boolean {
        if (!PermissionUtils.isGranted(Manifest.permission.RECORD_AUDIO)) {
            if (SPUtils.getInstance().getBoolean("is_first", true)) {
                SPUtils.getInstance().put("is_first", false)
                QMUIDialog.MessageDialogBuilder(activity)
                    .setMessage("语音翻译功能需要获麦克风权限或者功能无法正常使用 是否获允许取相关权限？")
                    .addAction(
                        QMUIDialogAction(
                            "不允许"
                        ) { dialog, index ->
                            dialog.dismiss()
                        })
                    .addAction(
                        QMUIDialogAction(
                            "允许"
                        ) { dialog, index ->
                            dialog.dismiss()
                            applyPermission()
                        }).create().show()
            } else {
                AlertDialog.Builder(requireContext())
                    .setTitle("重要提示")
                    .setMessage("此功能依赖麦克风权限 ，存储权限 ，电话状态权限 否则翻译能无法正常使用")
                    .setPositiveButton(
                        "确定"
                    ) { _, _ ->
                        AppUtils.launchAppDetailsSettings()
                    }.setNegativeButton(
                        "取消"
                    ) { dialog, _ ->
                        dialog?.dismiss()
                    }.create().show()
            }
            // The result tells the touch handler not to start recording while a dialog is showing.
            return true
        } else {
            return false
        }
    }

    // 修改系统音量为最大音量的一半
    private fun changeVolume() {
        val volume: Int = VolumeUtils.getVolume(AudioManager.STREAM_MUSIC)
        val maxVolume: Int = VolumeUtils.getMaxVolume(AudioManager.STREAM_MUSIC)
        // With a maximum of 15, maxVolume / 2 is 7 by integer division, so a volume of 3 is raised
        // to 7 and a volume of 7 or more is left unchanged.
        if (volume < maxVolume / 2)
            VolumeUtils.setVolume(
                AudioManager.STREAM_MUSIC,
                maxVolume / 2, AudioManager.FLAG_PLAY_SOUND
            )
    }

    /**
     * Requests RECORD_AUDIO at runtime and observes the result on the main thread, because a
     * denial shows a dialog built from the fragment's context.
     */
    private fun applyPermission() {
        RxPermissions(this)
            .request(Manifest.permission.RECORD_AUDIO)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (!it) {
                    AlertDialog.Builder(requireContext())
                        .setTitle("权限提示")
                        .setMessage("请允许获取麦克风权限 ， 否则翻译能无法正常使用")
                        .setPositiveButton(
                            "确定"
                        ) { _, _ ->
                            AppUtils.launchAppDetailsSettings()
                        }.setNegativeButton(
                            "取消"
                        ) { dialog, _ ->
                            dialog?.dismiss()
                        }.create().show()
                }
            }
    }

    /**
     * Pairs the client with a single config object. startRecognize later changes that object and
     * hands it back through setConfig before each session.
     */
    private fun initClient() {
        config = TransAsrConfig(BD_APP_ID, BD_SECRET_KEY)
        client = TransAsrClient(this.activity, config)
        // Only status 0 is handled. A result is kept only when both the recognized text and the
        // translation are non-empty. Each kept result is saved with an empty file path and the
        // current time formatted by TimeUtils, and then shown in the list.
        client?.setRecognizeListener { status, result ->
            if (status == 0) {
                if (status == 0 && result != null &&
                    !TextUtils.isEmpty(result.asrResult) && !TextUtils.isEmpty(result.transResult)
                ) {
                    cacheFileDao?.add(
                        CacheFile().apply {
                            setName(result.asrResult)
                            setResult(result.transResult)
                            setFilePath("")
                            setTime(TimeUtils.millis2String(System.currentTimeMillis()))
                        }
                    )
                    adapter?.addData(VoiceItem(result.asrResult, result.transResult))
                }
            }
        }
        isInitClient = true
    }

    /**
     * Without the permission, this runs the same runtime request as applyPermission and starts
     * nothing. With it, the config is reapplied before every start: partial callbacks are turned
     * off so the listener receives only final results, automatic speech playback is turned on, and
     * a start sound is set.
     */
    private fun startRecognize() {
        if (PermissionUtils.isGranted(Manifest.permission.RECORD_AUDIO)) {
            if (!isInitClient)
                initSdk()
            config!!.setPartialCallbackEnabled(false)
            config!!.setAutoPlayTts(true)
            config!!.setTtsEnglishType(0)
            config!!.setRecognizeStartAudioRes(R.raw.bdspeech_recognition_start)
            client!!.setConfig(config)
            // Codes come from lngDataMap; for example, the default pair gives zh and en.
            client!!.startRecognize(lngDataMap[src], lngDataMap[dist])
        } else {
            RxPermissions(this)
                .request(Manifest.permission.RECORD_AUDIO)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (!it) {
                        AlertDialog.Builder(requireContext())
                            .setTitle("权限提示")
                            .setMessage("请允许获取麦克风权限 ，否则该功能无法正常使用")
                            .setPositiveButton(
                                "确定"
                            ) { _, _ ->
                                AppUtils.launchAppDetailsSettings()
                            }.setNegativeButton(
                                "取消"
                            ) { dialog, _ ->
                                dialog?.dismiss()
                            }.create().show()
                    }
                }
        }
    }

    /**
     * Runs on every release of the translate button.
     */
    private fun stopRecognize() {
        client!!.stopRecognize()
    }

    /**
     * Requests RECORD_AUDIO through the fragment's own permission API with
     * PERMISSION_REQUEST_CODE; it is reached only while isInitClient is false.
     */
    private fun initSdk() {
        requestPermissions(
            arrayOf(Manifest.permission.RECORD_AUDIO), PERMISSION_REQUEST_CODE
        );
    }
}
