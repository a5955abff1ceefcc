/*
 * Runs a voice translation screen: holding a microphone button records 16 kHz mono PCM into a
 * cache file on a single worker thread, and on release the file passes through
 * TranslationFeatureGate to GatewayFeatures.voice, whose result is saved to LearningStore, shown
 * as a card and, in dialogue mode, spoken aloud. The integer generation is shared by the UI, the
 * recording loop and the network callbacks; starting a recording, cancelling one, changing a
 * language and leaving the screen all bump it, and any callback holding an older value drops its
 * work. The flags recording, busy, permissionPending and faceHistoryLoading decide, through
 * renderControls, which buttons are enabled. Microphone access is requested only after an
 * explanation dialog, and a full-screen FaceToFaceConversation mirrors the hint, the languages and
 * each new turn while dialogue mode is open.
 */
package com.oblefen.translation.features

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Rect
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Space
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment
import com.oblefen.translation.R
import org.json.JSONObject
import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import java.util.concurrent.Executors

class NativeVoiceFragment : Fragment() {
    private val main = Handler(Looper.getMainLooper())
    /**
     * Tasks run one at a time, so a history read queued while a recording loop is running waits
     * until that loop ends.
     */
    private val worker = Executors.newSingleThreadExecutor()
    internal var api: GatewayFeatures? = null
    internal var store: LearningStore? = null
    /**
     * Token for the current recording or translation; work started under an older value is
     * discarded when it returns.
     */
    internal var generation = 0
    /**
     * True from the release of a recording until its translation succeeds, fails or is cancelled.
     */
    internal var busy = false
    /**
     * Volatile because the worker's read loop polls it to know when to stop.
     */
    @Volatile private var recording = false
    private var source = "zh"
    private var target = "en"
    private var dialogueMode = true
    private var compactSpeakerControls = false
    private var recorder: AudioRecord? = null
    /**
     * Recording waiting on the feature gate, kept so that leave() can delete it if the screen goes
     * away first.
     */
    internal var pendingFile: File? = null
    /**
     * True between translate() handing off to the gate and either gate lambda running; onPause
     * uses it to keep that pending work alive.
     */
    internal var waitingForUnlock = false
    private var started = 0L
    private var banner: ProductAds.Banner? = null
    private lateinit var modeRow: LinearLayout
    internal lateinit var hint: TextView
    private lateinit var scroll: ScrollView
    private lateinit var conversation: LinearLayout
    private lateinit var sourceButton: TextView
    private lateinit var targetButton: TextView
    private lateinit var swapButton: ImageButton
    private lateinit var myPanel: LinearLayout
    private lateinit var myLabel: TextView
    private lateinit var opponentPanel: LinearLayout
    private lateinit var opponentLabel: TextView
    private lateinit var recordButton: ImageButton
    private lateinit var reverseButton: ImageButton
    private lateinit var singleModeButton: Button
    private lateinit var dialogueModeButton: Button
    private lateinit var empty: TextView
    /**
     * The button that started the current recording; renderControls keeps it enabled so the same
     * button can stop it.
     */
    private var activeButton: View? = null
    private var faceToFace: FaceToFaceConversation? = null
    private var faceHistoryLoading = false

    /**
     * Three cases: once any card exists the hint points to the newest translation, otherwise it
     * explains press-and-hold for dialogue or single mode.
     */
    internal fun idleHint() = if (latestTranslationText != null) "查看最新译文 ↓" else if (dialogueMode) "按住录音 · 松开翻译并播报" else "按住说话 · 松开翻译"

    /**
     * On large fonts or short screens the second-line speaking instruction is dropped from the
     * speaker labels.
     */
    private fun speakerInstruction() = if (compactSpeakerControls) "" else "\n按住说话"

    private fun setMode(dialogue: Boolean) {
        Log.i("TranslationConversation", "mode_requested dialogue=$dialogue fullscreen=${faceToFace?.showing == true}")
        // Mode changes are ignored while a recording or translation is in progress, and before a
        // view exists.
        if (recording || busy || view == null) return
        // Leaving dialogue mode only closes the full-screen panel; its close callback below does
        // the actual reset.
        if (!dialogue) {
            faceToFace?.close(true)
            return
        }
        if (faceToFace?.showing == true) return
        // Opening dialogue mode builds the full-screen panel with callbacks back into this
        // fragment. Its close callback bumps generation, stops any recording, cancels requests,
        // deletes the pending file, stores dialogueMode=false and re-renders. History is read on
        // the worker with its own LearningStore, keeping only type 1 entries in reverse order. The
        // result is applied only if the same panel and view are still current. A null history
        // means the read threw, and a status message offers a retry.
        api?.stopAudio(); dialogueMode=true; faceToFace=FaceToFaceConversation(requireActivity(),requireView(),::bindRecording,::choose,{swapButton.performClick()},{text,language -> if(!recording&&!busy)api?.speak(requireContext(),text,language)}){faceToFace=null;faceHistoryLoading=false;withdrawMicrophoneExplanation();generation+=1;waitingForUnlock=false;finishRecording(false);api?.cancel();pendingFile?.delete();pendingFile=null;busy=false;dialogueMode=false;context?.getSharedPreferences("translation_voice_languages",0)?.edit()?.putBoolean("dialogueMode",false)?.apply();if(view!=null){renderMode();renderControls()}};faceToFace!!.languages(source,target);faceHistoryLoading=true;renderControls();faceToFace!!.status("正在读取对话记录…");faceToFace!!.show();val conversationPanel=faceToFace!!;val appContext=requireContext().applicationContext;val owner=view;worker.execute{val history=try{LearningStore(appContext).use{store->store.history().filter{it.type==1}.asReversed().map{file->val meta=store.metadata(file.id);arrayOf(file.name.orEmpty(),file.result.orEmpty(),meta.optString("from","zh"),meta.optString("to","en"),file.id.toString())}}}catch(e:Exception){null};main.post{if(faceToFace===conversationPanel&&view===owner){faceHistoryLoading=false;if(history!=null){conversationPanel.history(history);Log.i("TranslationConversation","history_loaded rows=${history.size}")};renderControls();conversationPanel.status(if(history==null)"历史记录读取失败，退出后可重试" else idleHint())}}}}

    private fun renderMode() {
        // Called before onCreateView has built the views, this does nothing.
        if (!::hint.isInitialized) return
        val context = requireContext()
        listOf(singleModeButton to !dialogueMode, dialogueModeButton to dialogueMode).forEach { (button, selected) ->
            button.isSelected = selected
            button.setTextColor(if (selected) Color.WHITE else Color.rgb(107, 114, 128))
            // The selected mode button gets a filled teal background and white text; the other
            // stays transparent with grey text.
            button.background = LearningUi.surface(context, if (selected) Color.rgb(8, 113, 131) else Color.TRANSPARENT, 9)
        }
        // The rotated opposite-side panel exists only in dialogue mode.
        opponentPanel.visibility = if (dialogueMode) View.VISIBLE else View.GONE
        myLabel.text = (if (dialogueMode) "我 · ${GatewayFeatures.language(source)}" else "${GatewayFeatures.language(source)} → ${GatewayFeatures.language(target)}") + speakerInstruction()
        empty.text = if (dialogueMode) "把手机放在两人之间\n上方对方说，下方我来说\n松开后翻译并播报" else "从一句问候开始\n原文译文一起保存"
        hint.text = idleHint()
        renderControls()
    }

    internal fun renderControls() {
        if (!::reverseButton.isInitialized) return
        // Any of these four states locks language, swap and mode controls at half opacity.
        val disabled = recording || busy || permissionPending || faceHistoryLoading
        faceToFace?.controls(recording,busy,disabled,activeButton)
        listOf(sourceButton, targetButton, swapButton, singleModeButton, dialogueModeButton).forEach { it.isEnabled = !disabled; it.alpha = if (disabled) .5f else 1f }
        // Both microphones stay disabled while locked, except the one driving the current
        // recording, so it can still be tapped to stop; it is drawn at 0.65 alpha to mark it
        // active.
        listOf(recordButton, reverseButton).forEach { it.isEnabled = !disabled || (recording && it === activeButton); it.alpha = if (recording && it === activeButton) .65f else if (disabled) .45f else 1f }
    }

    /**
     * Wires press-and-hold recording; reverse=true means the opposite speaker talks in the target
     * language.
     */
    private fun bindRecording(button: View, reverse: Boolean) {
        var releasedFromTouch = false
        // A plain click, such as one from accessibility services, toggles recording. Clicks
        // generated by the touch listener are skipped through releasedFromTouch, so a release does
        // not start a second recording.
        button.setOnClickListener { if (!releasedFromTouch) { if (recording && activeButton === button) finishRecording(true) else startRecording(reverse,button) } }
        // Down starts, up stops and sends, cancel stops and discards. Returning true consumes
        // every event, so performClick is called by hand on release to keep click semantics.
        button.setOnTouchListener { touched,event -> when(event.actionMasked){MotionEvent.ACTION_DOWN->startRecording(reverse,touched); MotionEvent.ACTION_UP->{if(recording&&activeButton===touched) finishRecording(true); releasedFromTouch=true; touched.performClick(); releasedFromTouch=false}; MotionEvent.ACTION_CANCEL->{if(recording&&activeButton===touched) finishRecording(false)}}; true }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View {
        val context = requireContext()
        // Compact speaker controls apply above 1.3 font scale or below 640 dp screen height.
        compactSpeakerControls = resources.configuration.fontScale > 1.3f || resources.configuration.screenHeightDp < 640
        val prefs = context.getSharedPreferences("translation_voice_languages", Context.MODE_PRIVATE)
        // Saved instance state wins over the stored preference, which defaults to zh→en.
        source = state?.getString("source") ?: prefs.getString("source", "zh")!!
        target = state?.getString("target") ?: prefs.getString("target", "en")!!
        // The screen starts in single mode; dialogue mode opens only through setMode(true).
        dialogueMode = false
        val root = LearningUi.column(context, 0).apply { setBackgroundColor(Color.rgb(240, 246, 248)); layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT) }
        root.addView(LearningUi.column(context, 12).apply { background = ProductHeaderDrawable(); addView(LearningUi.text(context, "面对面交流", 20f, true).apply { setTextColor(Color.WHITE) }); ProductSystemBars.header(this) })
        modeRow = LinearLayout(context).apply {
            background = LearningUi.surface(context, Color.WHITE, 12); setPadding(LearningUi.dp(context, 4), LearningUi.dp(context, 4), LearningUi.dp(context, 4), LearningUi.dp(context, 4))
            singleModeButton = LearningUi.button(context, "单向翻译") { setMode(false) }
            dialogueModeButton = LearningUi.button(context, "双向对话") { setMode(true) }
            // Each mode button is at least 48 dp tall and grows with font scale, e.g. scale 2.0
            // gives 64 dp.
            listOf(singleModeButton, dialogueModeButton).forEach { addView(it, LinearLayout.LayoutParams(0, LearningUi.dp(context,maxOf(48,(resources.configuration.fontScale*32).toInt())), 1f)) }
        }
        root.addView(modeRow, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply { setMargins(LearningUi.dp(context, 16), LearningUi.dp(context, 12), LearningUi.dp(context, 16), 0) })
        root.addView(LearningUi.card(context).apply {
            setPadding(LearningUi.dp(context, 8), LearningUi.dp(context, 8), LearningUi.dp(context, 8), LearningUi.dp(context, 8)); val row=LinearLayout(context).apply{gravity=Gravity.CENTER_VERTICAL}; sourceButton=LearningUi.languageSelector(context); targetButton=LearningUi.languageSelector(context); row.addView(sourceButton, LinearLayout.LayoutParams(0, WRAP_CONTENT, 1f)); swapButton=BrandIconButton(context).apply{
                scaleType=ImageView.ScaleType.FIT_CENTER
                setImageResource(R.drawable.ry_swap); imageTintList=ColorStateList.valueOf(Color.rgb(8,113,131)); background=null; contentDescription="交换对话语言"
                setPadding(LearningUi.dp(context,12),LearningUi.dp(context,12),LearningUi.dp(context,12),LearningUi.dp(context,12))
                // The swap is ignored while recording or busy; an in-flight request is cancelled
                // before the two codes trade places.
                setOnClickListener{if(!recording&&!busy){api?.cancel();val s=source;source=target;target=s;updateLanguages();hint.text=idleHint()}}
            }; row.addView(swapButton, LinearLayout.LayoutParams(LearningUi.dp(context, 48), LearningUi.dp(context, 48))); row.addView(targetButton, LinearLayout.LayoutParams(0, WRAP_CONTENT, 1f)); addView(row)
        }, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply { setMargins(LearningUi.dp(context, 16), LearningUi.dp(context, 8), LearningUi.dp(context, 16), LearningUi.dp(context, 4)) })
        sourceButton.setOnClickListener { choose(true) }; targetButton.setOnClickListener { choose(false) }
        // The tag lets onResume find this host to attach the banner.
        val bannerHost=FrameLayout(context).apply { id=View.generateViewId(); tag="voice-banner" }
        // A shorter empty-state text is used above 1.2 font scale or below 360 dp width.
        conversation = LearningUi.column(context, 16); val compactEmpty=resources.configuration.fontScale > 1.2f || resources.configuration.screenWidthDp < 360
        empty = LearningUi.text(context,if(compactEmpty)"从一句问候开始\n可回听、可收藏" else "从一句问候开始\n原文译文一起保存\n支持回听与收藏",15f).apply{gravity=Gravity.CENTER;setTextColor(Color.rgb(107,114,128));setPadding(LearningUi.dp(context,16),LearningUi.dp(context,if(compactEmpty)12 else 36),LearningUi.dp(context,16),LearningUi.dp(context,if(compactEmpty)12 else 36))}
        // The banner host is inserted at index 0, so it sits above the empty text and every card.
        conversation.addView(empty); conversation.addView(bannerHost,0,LinearLayout.LayoutParams(MATCH_PARENT,WRAP_CONTENT)); scroll = ScrollView(context).apply { isFillViewport = true; addView(conversation) }
        root.addView(scroll, LinearLayout.LayoutParams(MATCH_PARENT, 0, 1f))
        val speakerControlSize=LearningUi.dp(context,if(compactSpeakerControls)48 else 56); val speakerVertical=LearningUi.dp(context,if(compactSpeakerControls)4 else 8)
        // Rotated 180 degrees so a person across the table reads it upright; it is inserted at the
        // scroll's index, putting it above the conversation.
        opponentPanel = LinearLayout(context).apply { rotation=180f; gravity=Gravity.CENTER_VERTICAL; setPadding(LearningUi.dp(context, 16), speakerVertical, LearningUi.dp(context, 16), LearningUi.dp(context, if(compactSpeakerControls)4 else 8)); background = LearningUi.surface(context, ColorUtils.blendARGB(Color.rgb(8,113,131), Color.WHITE, .91f), 0)
            opponentLabel = LearningUi.text(context, "", 13f, true).apply{if(compactSpeakerControls){setSingleLine();ellipsize=TextUtils.TruncateAt.END}}; addView(opponentLabel, LinearLayout.LayoutParams(0, WRAP_CONTENT, 1f))
            reverseButton = mic(context, false); addView(reverseButton, LinearLayout.LayoutParams(speakerControlSize, speakerControlSize)); root.addView(this, root.indexOfChild(scroll)) }
        myPanel = LinearLayout(context).apply { gravity=Gravity.CENTER_VERTICAL; setPadding(LearningUi.dp(context, 16), speakerVertical, LearningUi.dp(context, 16), LearningUi.dp(context, 4)); background=LearningUi.surface(context,Color.WHITE,0) }
        myLabel = LearningUi.text(context, "", 13f, true).apply{if(compactSpeakerControls){setSingleLine();ellipsize=TextUtils.TruncateAt.END}}; myPanel.addView(myLabel, LinearLayout.LayoutParams(0, WRAP_CONTENT, 1f))
        // The user's own panel is appended below the conversation, at the bottom edge.
        recordButton = mic(context, true); myPanel.addView(recordButton, LinearLayout.LayoutParams(speakerControlSize, speakerControlSize)); root.addView(myPanel)
        hint = LearningUi.text(context, "", 12f).apply { gravity=Gravity.CENTER; setTextColor(Color.rgb(107,114,128)); minHeight=LearningUi.dp(context,40); setPadding(LearningUi.dp(context, 16), LearningUi.dp(context, 4), LearningUi.dp(context, 16), LearningUi.dp(context, 4)) }
        // recordButton records the source language; reverseButton records the target language and
        // translates back.
        root.addView(hint); bindRecording(recordButton,false); bindRecording(reverseButton,true)
        // Raises the 40 dp minimum set above to a 48 dp touch target, since the hint is tappable.
        hint.minHeight=LearningUi.dp(context,48)
        hint.setOnClickListener { if(!recording&&!busy) jumpToLatestTranslation() }
        // Every hint change is copied to the full-screen panel's status line, so the two never
        // diverge.
        hint.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) { faceToFace?.status(text ?: "") }
            override fun afterTextChanged(text: Editable?) = Unit
        })
        updateLanguages(); renderMode()
        return root
    }

    /**
     * The primary mic is filled teal with a white icon; the secondary is white with a teal icon.
     */
    private fun mic(context: Context, primary: Boolean) = BrandIconButton(context).apply { scaleType = ImageView.ScaleType.FIT_CENTER; setImageResource(R.drawable.ry_mic); imageTintList = ColorStateList.valueOf(if (primary) Color.WHITE else Color.rgb(8,113,131)); background = LearningUi.surface(context, if(primary) Color.rgb(8,113,131) else Color.WHITE, 28); val pad=LearningUi.dp(context,if(compactSpeakerControls)12 else 16); setPadding(pad, pad, pad, pad) }

    /**
     * Rebuilds cards from up to 40 stored voice entries (type 1), in reverse of the order
     * history() returns. A speaker that is missing or unparsable in the detail JSON stays empty.
     */
    override fun onViewCreated(view: View, state: Bundle?) { api = GatewayFeatures(viewLifecycleOwner); store = LearningStore(requireContext()); store!!.history().filter { it.type == 1 }.take(40).asReversed().forEach { item -> val meta=store!!.metadata(item.id); var speaker=""; runCatching { speaker = JSONObject(meta.optString("detail")).optString("speaker") }; showMessage(item.name.orEmpty(), item.result.orEmpty(), meta.optString("from","zh"),meta.optString("to","en"),item.id,speaker) } }

    /**
     * Refreshes labels and accessibility descriptions on both panels, pushes the pair to the
     * full-screen panel, and saves it to preferences for the next onCreateView.
     */
    private fun updateLanguages() { faceToFace?.languages(source,target); sourceButton.text = ProductBrandUi.languageLabel(requireContext(),GatewayFeatures.language(source)); targetButton.text = ProductBrandUi.languageLabel(requireContext(),GatewayFeatures.language(target)); if (::reverseButton.isInitialized) { opponentLabel.text = "对方 · ${GatewayFeatures.language(target)}"+speakerInstruction(); myLabel.text = (if (dialogueMode) "我 · ${GatewayFeatures.language(source)}" else "${GatewayFeatures.language(source)} → ${GatewayFeatures.language(target)}") + speakerInstruction(); recordButton.contentDescription="${GatewayFeatures.language(source)}说话，翻译为${GatewayFeatures.language(target)}"; reverseButton.contentDescription="${GatewayFeatures.language(target)}说话，翻译为${GatewayFeatures.language(source)}" }; requireContext().getSharedPreferences("translation_voice_languages", Context.MODE_PRIVATE).edit().putString("source", source).putString("target", target).apply() }

    /**
     * Changes are refused while recording or busy.
     */
    private fun choose(first: Boolean) { if (recording || busy) return
        val values=GatewayFeatures.languages
        val title=if(faceToFace?.showing==true) if(first) "选择我方语言" else "选择对方语言" else if(first) "选择说话语言" else "选择翻译语言"
        // The opposite side's current language is filtered out, so source and target can never be
        // equal. Picking one bumps generation and cancels any request started with the old pair.
        LearningUi.languageSheet(requireContext(),title,values.filterValues{it!=if(first)target else source}.keys.toList(), GatewayFeatures.language(if(first) source else target), faceToFace?.showing==true && !first) { label -> generation+=1; api?.cancel(); if(first) source = values.getValue(label) else target=values.getValue(label); updateLanguages(); hint.text=idleHint() }
    }

    /**
     * Set while the explanation dialog or a system or settings permission request is open; it
     * blocks recording.
     */
    private var permissionPending = false
    /**
     * Token that lets a stale dismiss callback or posted task detect that its dialog was
     * withdrawn.
     */
    private var permissionGeneration = 0
    private var permissionExplanation: AlertDialog? = null
    private var permissionConfirmed = false
    /**
     * Keeps permissionPending set across withdrawMicrophoneExplanation while the system prompt is
     * still open.
     */
    private var permissionSystemInFlight = false
    /**
     * Records that the permission was asked and whether it was denied; permissionHint and the
     * blocked check in the explanation read these flags.
     */
    private val permission=registerForActivityResult(ActivityResultContracts.RequestPermission()){granted->
        permissionSystemInFlight = false
        permissionPending = false
        context?.getSharedPreferences("voice_permission", Context.MODE_PRIVATE)?.edit()
            ?.putBoolean("requested", true)?.putBoolean("denied", !granted)?.apply()
        Log.i("TranslationPermission","microphone result=$granted")
        if(view!=null&&!isHidden){renderControls();hint.text=permissionHint(granted)}
    }
    /**
     * Returning from app settings tells nothing, so the real grant state is checked again.
     */
    private val appSettings=registerForActivityResult(ActivityResultContracts.StartActivityForResult()){
        permissionPending = false
        if(view!=null&&!isHidden){
            renderControls()
            val granted = RuntimePermissionState.granted(requireContext(), Manifest.permission.RECORD_AUDIO, "voice_permission")
            hint.text = permissionHint(granted)
            Log.i("TranslationPermission","microphone settings_result granted=$granted")
        }
    }
    private fun permissionHint(granted: Boolean) = if(granted) "麦克风已开启，请再次按住说话" else {
        val prefs = requireContext().getSharedPreferences("voice_permission", Context.MODE_PRIVATE)
        // Denied before and the rationale is no longer offered means the system prompt will not
        // reappear, so the user is pointed to settings.
        if (prefs.getBoolean("denied", false) && !shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) "麦克风未开启，请点击录音前往设置授权；其他功能仍可使用" else "麦克风未开启，可再次点击录音授权，其他功能仍可使用"
    }
    private fun explainMicrophonePermission() {
        // Shown only once, and only on a visible, resumed screen.
        if (permissionPending || permissionExplanation != null || view == null || !isAdded || !isResumed || isHidden) return
        val context = requireContext()
        if (RuntimePermissionState.granted(context, Manifest.permission.RECORD_AUDIO, "voice_permission")) return
        // Example: denied earlier and rationale false gives blocked=true, so confirming opens app
        // settings instead of the system prompt.
        val blocked = context.getSharedPreferences("voice_permission", Context.MODE_PRIVATE).getBoolean("denied", false)
            && !shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)
        val source = view
        // Bumped here and in withdrawMicrophoneExplanation; callbacks compare against it.
        val generation = ++permissionGeneration
        permissionPending = true; permissionConfirmed = false; renderControls()
        val dialog = AlertDialog.Builder(context)
            .setTitle("使用麦克风进行语音翻译")
            .setMessage("用于录制您主动说出的内容，并发送到语音翻译服务进行识别和翻译。仅在您操作录音按钮时采集；不授权仍可使用其余功能。")
            .setNegativeButton("暂不开启") { _, _ -> permissionConfirmed = false }
            .setPositiveButton(if (blocked) "去设置" else "继续授权") { _, _ -> permissionConfirmed = true; Log.i("TranslationPermission","microphone explanation_confirmed") }
            .create()
        permissionExplanation = dialog
        // Both buttons and back-dismiss end here; permissionConfirmed tells which path was taken.
        dialog.setOnDismissListener {
            // A dialog already withdrawn must not launch a request.
            if (generation != permissionGeneration) return@setOnDismissListener
            if (permissionExplanation === dialog) permissionExplanation = null
            val confirmed = permissionConfirmed; permissionConfirmed = false
            // Declining or cancelling just unlocks the controls.
            if (!confirmed) { permissionPending = false; if (view != null) renderControls(); return@setOnDismissListener }
            // Deferred to a later main-loop pass, after the dialog has finished closing, and
            // checked again for view, lifecycle and grant state because these may change
            // meanwhile.
            main.post {
                if (generation != permissionGeneration) return@post
                // The view must be the same one that opened the dialog, not a recreated one.
                if (view !== source || !isAdded || !isResumed || isHidden) { permissionPending = false; if (view != null) renderControls(); return@post }
                if (RuntimePermissionState.granted(context, Manifest.permission.RECORD_AUDIO, "voice_permission")) { permissionPending = false; renderControls(); hint.text = "麦克风已开启，请再次按住说话"; return@post }
                // The settings path clears pending at once, and the appSettings callback clears it
                // again on return.
                try { if (blocked) {
                        permissionPending = false; renderControls(); Log.i("TranslationPermission","microphone settings_opened")
                        appSettings.launch(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:${context.packageName}")))
                } else { permissionSystemInFlight = true; Log.i("TranslationPermission","microphone system_requested"); permission.launch(Manifest.permission.RECORD_AUDIO) } } catch (e: RuntimeException) {
                    // Launching can throw a RuntimeException; the state is reset so the user can
                    // tap again.
                    permissionSystemInFlight = false; permissionPending = false; if (view != null) { renderControls(); hint.text = "暂时无法打开麦克风授权，请再次点击重试" }
                    Log.w("TranslationPermission","microphone request_unavailable")
                }
            }
        }
        // If showing the dialog throws, it is withdrawn so permissionPending does not stay stuck.
        try { dialog.show(); LearningUi.fitDialog(dialog); Log.i("TranslationPermission", "microphone explanation_shown") } catch (e: RuntimeException) { withdrawMicrophoneExplanation(); if (view != null) { renderControls(); hint.text = "暂时无法显示权限说明，请再次点击重试" }; Log.w("TranslationPermission", "microphone explanation_unavailable") }
    }
    /**
     * Bumping the token voids any pending dismiss work; pending is left set while the system
     * prompt is open so its result callback clears it.
     */
    private fun withdrawMicrophoneExplanation() { permissionConfirmed = false; permissionGeneration += 1; val dialog = permissionExplanation; permissionExplanation = null; if (!permissionSystemInFlight) permissionPending = false; dialog?.dismiss() }

    private fun startRecording(opponentSpeaks: Boolean,button: View) {
        // A new recording starts only on a resumed, visible screen with nothing else in progress.
        if(!isResumed||isHidden||recording||busy||permissionPending) return
        val context=requireContext()
        // Without the grant, the tap shows the explanation flow instead of recording.
        if(!RuntimePermissionState.granted(context,Manifest.permission.RECORD_AUDIO,"voice_permission")){explainMicrophonePermission();return}
        // The previous AudioRecord is released only when its worker loop posts back; until then a
        // new one is refused.
        if(recorder!=null){hint.text="正在结束上次录音，请稍候重试";return}
        // Bumping generation invalidates any earlier translation and deletes its pending file.
        // Direction is fixed here: the opponent button records target and translates to source.
        // speakResult freezes the current mode for this recording.
        generation+=1; api?.cancel(); waitingForUnlock=false; pendingFile?.delete(); pendingFile=null; started=SystemClock.elapsedRealtime(); val id=generation; val recordedLanguage = if (opponentSpeaks) target else source; val translateTo = if (opponentSpeaks) source else target; val speakResult=dialogueMode; val file=File(requireContext().cacheDir,"voice-${UUID.randomUUID()}.pcm")
        try {
            // The buffer is twice the platform minimum but at least 8192 bytes. A recorder that
            // fails to initialise is released and reported through the catch. Sixty seconds later,
            // maximum ends the recording if it is still running.
            val size=AudioRecord.getMinBufferSize(16000,AudioFormat.CHANNEL_IN_MONO,AudioFormat.ENCODING_PCM_16BIT); val created=AudioRecord(MediaRecorder.AudioSource.MIC,16000,AudioFormat.CHANNEL_IN_MONO,AudioFormat.ENCODING_PCM_16BIT,maxOf(size*2,8192)); if(created.state!=AudioRecord.STATE_INITIALIZED){created.release();throw IllegalStateException("microphone_unavailable")}; recorder=created; activeButton = button; recording=true; created.startRecording(); renderControls(); hint.text="正在聆听${GatewayFeatures.language(recordedLanguage)}，松开翻译 · 最长60秒"; main.postDelayed(maximum,60_000); worker.execute {
                // The loop stops when recording clears, generation moves on, or the file reaches
                // 1,920,000 bytes, which is 60 s at 16000 Hz × 2 bytes. The final write is trimmed
                // to the remaining room. A negative read marks failure. Back on the main thread,
                // files under 16,000 bytes (0.5 s) or stale ones are deleted; otherwise the file
                // goes to translate.
                var ok=true; try { FileOutputStream(file).use { output -> val buffer=ByteArray(4096); while(recording&&this.generation==id&&file.length()<1_920_000L){ val read=created.read(buffer,0,buffer.size); when{read>0->output.write(buffer,0,minOf(read,(1_920_000-file.length()).toInt())); read<0->{ok=false;break}} } } } catch(e:Exception){ ok=false } finally { runCatching{created.stop()}; created.release() }; main.post { if(recorder===created)recorder=null; if(id==generation){ recording=false; main.removeCallbacks(maximum); if(view!=null) renderControls() }; if(!ok||id!=generation||view==null||isHidden||!isResumed||file.length()<16_000)file.delete().also{if(id==generation&&view!=null){busy=false; renderControls(); hint.text="请说满半秒后松开重试"}} else translate(file,recordedLanguage,translateTo,id,speakResult,opponentSpeaks); }
            }; Log.i("TranslationVoice","record_started generation=$id direction=$recordedLanguage->$translateTo mode=${if(speakResult)"dialogue" else "single"}")
        } catch(e:Exception){ recording=false; runCatching{recorder?.release()}; recorder=null; file.delete(); renderControls(); hint.text="麦克风暂时不可用，请关闭其他录音后重试" }
    }
    /**
     * Safety stop that sends whatever was recorded once 60 seconds pass.
     */
    private val maximum=Runnable{ if(recording) finishRecording(true) }
    /**
     * Sending keeps generation, so the worker's post still matches and calls translate; discarding
     * bumps it so the worker drops the file. busy stays true after a send until translate
     * finishes.
     */
    private fun finishRecording(send:Boolean){ if(!send) generation+=1; recording=false; main.removeCallbacks(maximum); busy=send; if(view!=null){ renderControls(); hint.text=if(send) "正在识别与翻译…" else idleHint() }; Log.i("TranslationVoice","record_stopped send=$send generation=$generation") }

    private fun translate(file:File,from:String,to:String,id:Int,speakResult:Boolean,opponentSpeaks:Boolean){
        // The controls lock now because the gate may wait before either lambda runs.
        busy=true; renderControls(); pendingFile=file; waitingForUnlock=true
        // The first lambda deletes the file, unlocks the controls and puts the idle hint back. The
        // second continues only if the recording is still current and visible.
        TranslationFeatureGate.run(this,"voice_translate",{waitingForUnlock=false;file.delete();if(id==generation&&view!=null){busy=false;renderControls();hint.text=idleHint()}},{
            // Cleared first so onPause no longer treats the work as pending.
            waitingForUnlock=false
            // The screen may have changed while the gate waited; stale or hidden work is dropped
            // here.
            if(id!=generation||view==null||!isResumed||isHidden){file.delete();return@run}
            api?.voice(file,from,to,{ (original, translation) ->
                file.delete(); if(id!=generation||view==null)return@voice
                busy=false; renderControls()
                val speaker=if(speakResult)if(opponentSpeaks)"对方" else "我" else ""
                // With no store the card gets id -1. Otherwise the speaker tag is saved as detail
                // JSON, so onViewCreated can restore it.
                val savedId=store?.record(original,translation,from,to,1)?.id?.also{created->store?.updateDetail(created,JSONObject().put("speaker",speaker).toString())}?:-1
                showMessage(original,translation,from,to,savedId,speaker)
                // Only dialogue-mode recordings are read aloud, in the language translated to.
                if(speakResult) api?.speak(requireContext(),translation,to)
                Log.i("TranslationFeature","translate_delivered feature=voice_translate generation=$id elapsed=${SystemClock.elapsedRealtime()-started}")
            },{ code ->
                file.delete()
                Log.w("TranslationFeature","translate_failed feature=voice_translate code=$code")
                // Failures are logged even when stale, but the UI is only unlocked for the current
                // generation.
                if(id!=generation||view==null)return@voice
                busy=false; renderControls(); hint.text="翻译失败，请重试"
            })
        })
    }

    /**
     * The card's text rect is mapped into conversation coordinates, then shifted by
     * conversation.top to get a scroll offset, leaving an 8 dp margin and clamped at 0.
     */
    private fun jumpToLatestTranslation(){if(latestTranslationText==null||!::conversation.isInitialized||view==null)return;(locate(latestTranslationText!!,conversation)?:return).let{target->val rect=Rect();target.getDrawingRect(rect);conversation.offsetDescendantRectToMyCoords(target,rect);val top=conversation.top+rect.top;scroll.smoothScrollTo(0,maxOf(0,top-LearningUi.dp(requireContext(),8)))}}
    private var latestTranslationText: String? = null

    /**
     * Depth-first search from the last child, so with duplicate texts the most recently added
     * match is returned.
     */
    private fun locate(value:String,parent:View):TextView?{if(parent is ViewGroup)for(index in parent.childCount-1 downTo 0)locate(value,parent.getChildAt(index))?.let{return it};return(parent as? TextView)?.takeIf{it.text.toString()==value}}

    /**
     * Appends a result card and forwards the same turn to the full-screen panel.
     */
    internal fun showMessage(original: String, translation: String, from: String, to: String, id: Int, speaker: String) {
        faceToFace?.turn(original,translation,from,to,id)
        // The hint changes to the jump-to-latest text only when no recording or translation would
        // be overwriting it.
        latestTranslationText=translation; if(!recording&&!busy)hint.text=idleHint(); empty.visibility=View.GONE
        val context = requireContext()
        val card = LearningUi.card(context)
        card.addView(LearningUi.text(context, "${if (speaker.isBlank()) "" else "$speaker · "}${GatewayFeatures.language(from)} → ${GatewayFeatures.language(to)}", 12f, true).apply { setTextColor(Color.rgb(8, 113, 131)) })
        card.addView(LearningUi.text(context, original, 16f).apply { setTextIsSelectable(true) })
        card.addView(View(context).apply { setBackgroundColor(Color.rgb(225, 237, 239)) }, LinearLayout.LayoutParams(MATCH_PARENT, LearningUi.dp(context, 1)).apply { topMargin=LearningUi.dp(context,10); bottomMargin=LearningUi.dp(context,10) })
        card.addView(LearningUi.text(context, translation, 21f, true).apply { setTextIsSelectable(true) })
        // The count passed to chunked is buttons per row: 3 gives rows of 3 and 2 plus one Space
        // filler; above 1.3 font scale, 2 gives rows of 2, 2 and 1 plus one filler, keeping button
        // widths equal.
        val actions=listOf<Pair<String, () -> Unit>>(
            "回听原文" to { if (!recording&&!busy) api?.speak(context, original, from) },
            "回听译文" to { if (!recording&&!busy) api?.speak(context, translation, to) },
            "复制" to { LearningUi.copy("$original\n$translation") },
            "词汇" to { LearningUi.details(requireActivity(), viewLifecycleOwner, original, translation, from, to, id) },
            "收藏" to { val turn = store!!.toggleFavorite(original, translation, from, to); Toast.makeText(context, if (turn) "已收藏" else "已取消收藏", Toast.LENGTH_SHORT).show() }
        ); val rows=if(resources.configuration.fontScale>1.3f)2 else 3; actions.chunked(rows).forEach{rowActions->card.addView(LinearLayout(context).apply{rowActions.forEach{(label,onClick)->addView(LearningUi.button(context,label,onClick).apply{textSize=12f}, LinearLayout.LayoutParams(0, LearningUi.dp(context,maxOf(48,(resources.configuration.fontScale*34).toInt())), 1f).apply { setMargins(LearningUi.dp(context,2),LearningUi.dp(context,6),LearningUi.dp(context,2),0) })};repeat(rows-rowActions.size){addView(Space(context),LinearLayout.LayoutParams(0,1,1f))}})}
        conversation.addView(card)
        // Posted so the card has been laid out and card.top is valid; large fonts scroll to the
        // translation text instead of the card top.
        scroll.post{ if(view!=null)if(resources.configuration.fontScale>1.3f)jumpToLatestTranslation() else scroll.smoothScrollTo(0,card.top) }
    }

    /**
     * Cancels every in-flight path: the explanation dialog, the recording (via generation), the
     * gateway request, the pending file and the banner.
     */
    private fun leave(){withdrawMicrophoneExplanation();generation+=1;waitingForUnlock=false;finishRecording(false);api?.cancel();pendingFile?.delete();pendingFile=null;banner?.destroy();banner=null}
    /**
     * A translation waiting on the gate survives the pause, so only the banner and current request
     * are dropped; otherwise everything is torn down.
     */
    override fun onPause(){withdrawMicrophoneExplanation();if(waitingForUnlock&&!isHidden){banner?.destroy();banner=null;api?.cancel()}else leave();super.onPause()}
    /**
     * Hiding the fragment closes the full-screen panel and cancels all work.
     */
    override fun onHiddenChanged(hidden:Boolean){super.onHiddenChanged(hidden);if(hidden){faceToFace?.close();leave()}}
    /**
     * A fresh banner is attached on each visible resume; onPause and leave destroy it.
     */
    override fun onResume(){super.onResume();if(!isHidden)view?.findViewWithTag<FrameLayout>("voice-banner")?.let{banner=ProductAds.Banner(requireActivity(),it).also{ad->ad.show()}}}
    /**
     * source and target are read back in onCreateView.
     */
    override fun onSaveInstanceState(out:Bundle){out.putBoolean("dialogueMode",dialogueMode);out.putString("source",source);out.putString("target",target);super.onSaveInstanceState(out)}
    /**
     * The store opened in onViewCreated is closed with the view.
     */
    override fun onDestroyView(){faceToFace?.close();leave();latestTranslationText=null;api=null;store?.close();store=null;super.onDestroyView()}
    /**
     * The worker is shut down once the fragment itself is destroyed, as it outlives individual
     * views.
     */
    override fun onDestroy(){worker.shutdown();super.onDestroy()}
}
