/*
 * An activity that turns up to 200 characters of typed text into speech through a long-text TTS
 * controller and lets the user copy the resulting audio into the public Music directory. onCreate
 * first builds the controller and takes audio focus, then fills a four-column voice grid from
 * voiceMap. Tapping a cell sets voiceType, which transferTxt passes to the controller. When the
 * controller reports a cached audio path, the file is copied into app-specific storage and its
 * path is kept in mAudioPath. The save button acts only once that path is set, and onDestroy stops
 * playback and releases audio focus.
 */
package com.oblefen.translation.act

import android.Manifest
import android.media.AudioManager
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.oblefen.translation.R
import com.oblefen.translation.adapter.SpeechAdapter
import com.oblefen.translation.model.SpeechItem
import com.tbruyelle.rxpermissions3.RxPermissions
import com.tencent.qcloudtts.LongTextTTS.LongTextTtsController
import com.tencent.qcloudtts.callback.QCloudPlayerCallback
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.io.File

class Text2SpeechAct : AppCompatActivity() {
    private val top_bar by lazy { findViewById<com.qmuiteam.qmui.widget.QMUITopBarLayout>(R.id.top_bar) }
    private val voice_list by lazy { findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.voice_list) }
    private val et_content by lazy { findViewById<android.widget.EditText>(R.id.et_content) }
    private val btn_transfer by lazy { findViewById<android.view.View>(R.id.btn_transfer) }
    private val btn_save by lazy { findViewById<android.view.View>(R.id.btn_save) }
    /**
     * Created once in initTxt2Audio, which onCreate calls before any click handler is set up, so
     * the non-null assertions in transferTxt hold.
     */
    private var mTtsController: LongTextTtsController? = null
    /**
     * Kept as a field so abandonAudioFocus passes the same listener instance that
     * requestAudioFocus registered.
     */
    private var listener: AudioManager.OnAudioFocusChangeListener? = null
    /**
     * Adapter position of the highlighted voice cell; it starts at 0 to match the item flagged as
     * selected when the list is built.
     */
    var selectIndex = 0
    /**
     * Stays null until the first conversion delivers a cached audio path, which keeps the save
     * button showing its prompt instead of saving.
     */
    var mAudioPath: String? = null
    /**
     * Starts at 0, the value of voiceMap's first entry, so the default voice matches the
     * pre-selected first cell.
     */
    private var voiceType = 0
    /**
     * Keys are the labels shown in the grid and values are the voice type codes handed to the
     * controller; mutableMapOf keeps insertion order, so the grid follows the order listed here.
     */
    var voiceMap: MutableMap<String, Int> = mutableMapOf(
        Pair("亲和女声", 0),
        Pair("亲和男声", 1),
        Pair("成熟男声", 2),
        Pair("活力男声", 3),
        Pair("温暖女声", 4),
        Pair("情感女声", 5),
        Pair("情感男声", 6),
        Pair("智瑜女声", 1001),
        Pair("通用女声", 1002),
        Pair("客服女声", 1003),
        Pair("英文男声", 1050),
        Pair("英文女声", 1051)
    )
    /**
     * The inverse of voiceMap, read only when building the saved file name from the current
     * voiceType.
     */
    var voiceReverseMap: MutableMap<Int, String> = mutableMapOf(
        Pair(0, "亲和女声"),
        Pair(1, "亲和男声"),
        Pair(2, "成熟男声"),
        Pair(3, "活力男声"),
        Pair(4, "温暖女声"),
        Pair(5, "情感女声"),
        Pair(6, "情感男声"),
        Pair(1001, "智瑜女声"),
        Pair(1002, "通用女声"),
        Pair(1003, "客服女声"),
        Pair(1050, "英文男声"),
        Pair(1051, "英文女声")
    )
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_text2speech_layout)
        initTxt2Audio()
        top_bar.setTitle("文字转语音")
        top_bar.addLeftBackImageButton().setOnClickListener { finish() }
        voice_list.layoutManager = GridLayoutManager(this, 4)
        // One SpeechItem per label in map order, with only index 0 marked selected.
        val speechList = voiceMap.keys.mapIndexed { index: Int, s: String -> SpeechItem(s, voiceMap[s]!!, index == 0) }.toMutableList()
        val adapter = SpeechAdapter(speechList)
        // The old cell is cleared before the new one is flagged, so exactly one item stays
        // selected; tapping position 3 clears index 0, flags 3 and sets voiceType to 3.
        adapter.setOnItemClickListener { _, _, position ->
            speechList[selectIndex].isSelect = false
            selectIndex = position
            speechList[position].isSelect = true
            voiceType = speechList[position].type
            adapter.notifyDataSetChanged()
        }
        voice_list.adapter = adapter
        btn_transfer.setOnClickListener {
            // The trimmed text is checked twice: empty input and input longer than 200 characters
            // each only show a toast, and anything else is converted.
            if (TextUtils.isEmpty(et_content.text.toString().trim())) {
                ToastUtils.showShort("内容为空")
            } else {
                if (et_content.text.toString().trim().length > 200) {
                    ToastUtils.showShort("最大一次转换200字")
                } else {
                    transferTxt(et_content.text.toString().trim())
                }
            }
        }
        btn_save.setOnClickListener {
            if (TextUtils.isEmpty(mAudioPath)) {
                ToastUtils.showShort("请先输入文字进行转换")
            } else {
                // The subscriber receives true only when every requested permission is granted.
                val rxPermissions = RxPermissions(this)
                rxPermissions
                    .request(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { granted ->
                        if (granted) {
                            // The name joins the voice label, the current millis and a
                            // "_voice.mp3" suffix, so repeated saves do not collide.
                            val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).path,"${voiceReverseMap[voiceType]}_${System.currentTimeMillis()}_voice.mp3")
                            val newPath = file.path
                            // The confirmation appears only when the source still exists and the
                            // copy succeeds; otherwise nothing is shown.
                            if (File(mAudioPath).exists() && FileUtils.copy(mAudioPath, newPath)) {
                                QMUIDialog.MessageDialogBuilder(this)
                                    .setMessage("文件已经保存文件路径$newPath")
                                    .addAction("确定") { dialog, _ ->
                                        dialog.dismiss()
                                    }.create().show()
                            }
                        } else {
                            QMUIDialog.MessageDialogBuilder(this)
                                .setMessage("请允许获取文件读写权限或者无法保存文件")
                                .addAction("取消") { dialog, _ ->
                                    dialog.dismiss()
                                }
                                .addAction("允许") { dialog, _ ->
                                    dialog.dismiss()
                                    // Opens this app's system settings page so the user can grant
                                    // storage access by hand.
                                    AppUtils.launchAppDetailsSettings()
                                }.create().show()
                        }
                    }

            }
        }
    }


    /**
     * Requests lasting focus on the music stream; the listener reacts only to permanent loss, so
     * transient losses leave playback running.
     */
    private fun requestAudioFocus(ttsController: LongTextTtsController) {
        listener =
            AudioManager.OnAudioFocusChangeListener { focusChange: Int ->
                when (focusChange) {
                    AudioManager.AUDIOFOCUS_LOSS ->
                        // Lost focus for an unbounded amount of time: stop playback
                        mTtsController!!.stop()
                }
            }
        val audioManager =
            getSystemService(AUDIO_SERVICE) as AudioManager
        audioManager.requestAudioFocus(
            listener, AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN
        )
    }

    private fun abandonAudioFocus() {
        val audioManager =
            getSystemService(AUDIO_SERVICE) as AudioManager
        audioManager.abandonAudioFocus(listener)
    }

    /**
     * Playback is stopped before focus is released, so nothing keeps playing without focus after
     * the screen closes.
     */
    override fun onDestroy() {
        super.onDestroy()
        mTtsController?.stop()
        abandonAudioFocus()
    }


    /**
     * Shows a loading dialog, applies the selected voiceType and fixed settings to the controller,
     * then starts synthesis; either callback dismisses the dialog on the UI thread.
     */
    private fun transferTxt(txt: String) {
        val loadingDialog = QMUITipDialog.Builder(this)
            .setTipWord("转换中...")
            .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
            .create()
        loadingDialog.show()
        mTtsController!!.setVoiceSpeed(0)
        mTtsController!!.setVoiceType(voiceType)
        mTtsController!!.setVoiceLanguage(1)
        mTtsController!!.setProjectId(0)
        mTtsController?.startTts(
            txt,
            { ThreadUtils.runOnUiThread { loadingDialog.dismiss() } },
            object : QCloudPlayerCallback {
                override fun onTTSPlayStart() {}
                override fun onTTSPlayNext() {}
                override fun onTTSPlayEnd() {}
                override fun onTTSPlayResume() {}
                override fun onTTSPlayStop() {}
                override fun onTTSPlayWait() {}
                // Each cached path is copied to a new timestamped file under the app's external
                // files directory, and mAudioPath is replaced, so saving uses the most recent
                // conversion.
                override fun onTTSPlayAudioCachePath(path: String?) {
                    mAudioPath =
                        getExternalFilesDir(null)!!.path +
                            "/" +(System.currentTimeMillis()).toString() + "_voice.mp3"
                    FileUtils.copy(path, mAudioPath)
                    // The loading dialog is dismissed here or on a failed request, posted to the
                    // UI thread.
                    ThreadUtils.runOnUiThread { loadingDialog.dismiss() }
                }

                override fun onTTSPlayProgress(text: String?, index: Int) {}
            })
    }

    /**
     * The controller is built only when none exists, so repeated calls reuse it, while audio focus
     * is requested on every call.
     */
    private fun initTxt2Audio() {
        if (mTtsController == null) {
            mTtsController = LongTextTtsController()
            // Tencent Cloud TTS credentials (placeholders)
            mTtsController?.init(
                this,
                0L,
                "YOUR_SECRET_ID",
                "YOUR_SECRET_KEY"
            )
        }
        requestAudioFocus(mTtsController!!)
    }
}
