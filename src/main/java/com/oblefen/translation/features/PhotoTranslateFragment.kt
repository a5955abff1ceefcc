/*
 * Drives photo translation from either the live camera or a gallery picture in the crop view,
 * which replaces the camera until a result sheet over it is closed. The shutter turns the chosen
 * region into a JPEG and opens a fresh result sheet. It then sends the bytes through
 * TranslationFeatureGate toward GatewayFeatures.photo, while the sheet shows the picture and a
 * loading line. Each request carries a token taken from generation. generation grows on every
 * shot, every sheet dismissal and view teardown, so a late reply finds its token stale and is
 * dropped.
 */
package com.oblefen.translation.features

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Rect
import android.graphics.RectF
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import java.io.ByteArrayOutputStream

/**
 * Photo translation: the live camera with its selection frame, or a gallery picture in the crop
 * view; the chosen region goes through the feature gate to the back end, and the reply shows in
 * the result sheet. generation ties every reply to the request that is current.
 */
class PhotoTranslateFragment : Fragment() {
    internal var api: GatewayFeatures? = null
    internal var store: LearningStore? = null
    /**
     * Incremented before each request and whenever pending results must be ignored; the request
     * and reply paths compare their token against it.
     */
    internal var generation = 0
    internal var sheet: PhotoResultDialog? = null
    internal var sheetContent: LinearLayout? = null
    internal var resultAd: ProductAds.Native? = null
    internal var from = "auto"
    internal var to = "zh"
    private var wordMode = true
    /**
     * The JPEG of the region last sent, kept so the sheet can show it again on every loading or
     * error redraw.
     */
    private var image: ByteArray? = null
    private lateinit var camera: LiveCameraView
    private lateinit var crop: CropImageView
    private lateinit var hint: TextView
    private lateinit var sourceButton: TextView
    private lateinit var targetButton: TextView
    private lateinit var modeButton: TextView

    /**
     * On grant the camera starts only if the fragment is still resumed and the crop view is not in
     * use; a refusal just points to the gallery.
     */
    private val permission = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) { if (isResumed && crop.visibility != View.VISIBLE) camera.start() }
        else hint.text = "相机未开启，可从相册选择图片"
    }

    private val gallery = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        val bitmap = uri?.let { runCatching { requireContext().contentResolver.openInputStream(it)!!.use(BitmapFactory::decodeStream) }.getOrNull() }
        if (bitmap == null) { if (uri != null) hint.text = "无法读取这张图片，请换一张"; return@registerForActivityResult }
        // The camera is stopped and hidden while the crop view holds the picture; the sheet's
        // dismiss listener brings it back.
        camera.stop(); camera.visibility = View.GONE
        crop.image(bitmap); crop.visibility = View.VISIBLE
        hint.text = "拖动选框选择要翻译的区域，再点拍摄键"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View {
        val c = requireContext()
        val ui = LearningUi
        val root = LinearLayout(c).apply { orientation = LinearLayout.VERTICAL; setBackgroundColor(Color.BLACK) }
        val bar = LinearLayout(c).apply { gravity = Gravity.CENTER_VERTICAL; setPadding(ui.dp(c, 12), ui.dp(c, 8), ui.dp(c, 12), ui.dp(c, 8)) }
        // The source list offers auto plus every language except the current target, compared by
        // code.
        sourceButton = barButton { LearningUi.languageSheet(c, "选择识别语言", listOf("自动识别") + GatewayFeatures.languages.keys.filter { GatewayFeatures.languages[it] != to }, GatewayFeatures.language(from), false, ChooseLanguageCallback(true, this)) }
        // Likewise the target list leaves out the current source; while the source is auto, which
        // matches no code, no language is left out.
        targetButton = barButton { LearningUi.languageSheet(c, "选择翻译语言", GatewayFeatures.languages.keys.filter { GatewayFeatures.languages[it] != from }, GatewayFeatures.language(to), false, ChooseLanguageCallback(false, this)) }
        // Switching mode also redraws the camera's selection overlay in the new mode and relabels
        // the mode button.
        modeButton = barButton { wordMode = !wordMode; camera.selection.learnWord = wordMode; camera.selection.invalidate(); updateLanguages() }
        bar.addView(sourceButton, LinearLayout.LayoutParams(0, WRAP_CONTENT, 1f))
        bar.addView(TextView(c).apply { text = "→"; setTextColor(Color.WHITE); gravity = Gravity.CENTER }, LinearLayout.LayoutParams(ui.dp(c, 32), WRAP_CONTENT))
        bar.addView(targetButton, LinearLayout.LayoutParams(0, WRAP_CONTENT, 1f))
        bar.addView(modeButton, LinearLayout.LayoutParams(0, WRAP_CONTENT, 1f))
        root.addView(bar)
        val stage = FrameLayout(c)
        // The camera is built before hint is assigned, so the state callback checks that hint
        // exists; empty messages keep the current hint.
        camera = LiveCameraView(c).apply { onState = { message, _ -> if (::hint.isInitialized && message.isNotEmpty()) hint.text = message } }
        crop = CropImageView(c).apply { visibility = View.GONE }
        stage.addView(camera, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT, Gravity.CENTER))
        stage.addView(crop, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        root.addView(stage, LinearLayout.LayoutParams(MATCH_PARENT, 0, 1f))
        hint = TextView(c).apply { setTextColor(Color.WHITE); gravity = Gravity.CENTER; text = "对准文字或物体，点拍摄键识别" }
        root.addView(hint, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
        val controls = LinearLayout(c).apply { gravity = Gravity.CENTER_VERTICAL; setPadding(ui.dp(c, 24), ui.dp(c, 12), ui.dp(c, 24), ui.dp(c, 16)) }
        controls.addView(barButton { gallery.launch("image/*") }.apply { text = "相册" }, LinearLayout.LayoutParams(0, WRAP_CONTENT, 1f))
        controls.addView(View(c).apply {
            background = RingDrawable(c); contentDescription = "拍摄"; isClickable = true
            setOnClickListener { shoot() }
        }, LinearLayout.LayoutParams(ui.dp(c, 72), ui.dp(c, 72)))
        // An empty view with the same weight as the gallery button keeps the shutter centred.
        controls.addView(View(c), LinearLayout.LayoutParams(0, 1, 1f))
        root.addView(controls)
        return root
    }

    private fun barButton(action: () -> Unit) = TextView(requireContext()).apply {
        setTextColor(Color.WHITE); gravity = Gravity.CENTER; minHeight = LearningUi.dp(context, 44)
        setOnClickListener { action() }
    }

    override fun onViewCreated(view: View, state: Bundle?) {
        // Tied to the view's lifecycle, so every request it made is cancelled when the view is
        // destroyed.
        api = GatewayFeatures(viewLifecycleOwner)
        store = LearningStore(requireContext())
        updateLanguages()
    }

    override fun onResume() {
        super.onResume()
        // Also called by the sheet's dismiss listener; the camera stays off while a picture is
        // being cropped or a result is shown.
        if (crop.visibility == View.VISIBLE || sheet?.isShowing == true) return
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) camera.start()
        else permission.launch(Manifest.permission.CAMERA)
    }

    override fun onPause() {
        camera.stop()
        super.onPause()
    }

    override fun onDestroyView() {
        // Bumped first so replies still in flight are ignored. The dismiss listener is removed
        // before dismissing, so it doesn't restart the camera or touch views being torn down.
        generation++
        sheet?.setOnDismissListener(null); sheet?.dismiss(); sheet = null; sheetContent = null
        resultAd?.destroy(); resultAd = null
        store?.close(); store = null
        crop.clear()
        super.onDestroyView()
    }

    internal fun updateLanguages() {
        sourceButton.text = GatewayFeatures.language(from)
        targetButton.text = GatewayFeatures.language(to)
        modeButton.text = if (wordMode) "单词" else "文本"
    }

    private fun shoot() {
        if (sheet?.isShowing == true) return
        // A gallery picture is sent as the crop view's JPEG with a region of 0 to 1 on both axes,
        // that is, the whole of it.
        if (crop.visibility == View.VISIBLE) process(BytesProvider(crop.jpeg()), RectF(0f, 0f, 1f, 1f))
        else if (camera.isReady) camera.capture(RegionCallback(this))
        else hint.text = "相机尚未就绪，可从相册选择图片"
    }

    /** Cuts the normalised region out of the picture and sends it. */
    internal fun process(picture: () -> ByteArray, region: RectF) {
        if (view == null) return
        val bytes = region(picture(), region) ?: run { hint.text = "没有拍到清晰的画面，请重拍"; return }
        image = bytes
        // The new token makes every earlier reply stale. The sheet is opened first because
        // requestPhotoTranslation drops the request while no sheet is showing.
        val token = ++generation
        openSheet()
        requestPhotoTranslation(bytes, from, to, wordMode, token)
    }

    internal fun requestPhotoTranslation(bytes: ByteArray, source: String, target: String, mode: Boolean, token: Int) {
        // A stale token or a closed sheet ends the request before the gate is asked.
        if (token != generation || sheet?.isShowing != true) return
        loading()
        TranslationFeatureGate.run(this, "photo_translate",
            ErrorRetryAction(token, this, bytes, source, target, mode),
            TranslateRetryAction(token, this, bytes, source, target, mode))
    }

    internal fun translate(bytes: ByteArray, src: String, dst: String, mode: Boolean, token: Int) {
        // Checked again here as well; with api null nothing is sent and the loading text stays.
        if (token != generation) return
        loading()
        api?.photo(bytes, src, dst, mode, TranslateResultHandler(token, this, mode, src, dst),
            PhotoTranslateErrorHandler(token, this, bytes, src, dst, mode))
    }

    internal fun showError(message: String, retry: () -> Unit) {
        val c = context ?: return
        // The content is rebuilt from scratch: thumbnail, message, then the retry and
        // back-to-camera actions.
        sheetContent?.removeAllViews()
        thumbnail()
        sheetContent?.addView(LearningUi.text(c, message, 16f))
        sheetContent?.let { LearningUi.actions(c, it, "重试" to ShowErrorAction(retry), "返回拍摄" to ProcessDismissAction(this)) }
    }

    /** The picture being translated, at the top of the sheet. */
    internal fun thumbnail() {
        val bytes = image ?: return
        val c = context ?: return
        sheetContent?.addView(ImageView(c).apply {
            // The full JPEG is decoded on each redraw and fitted into a 120 dp strip.
            setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.size))
            scaleType = ImageView.ScaleType.FIT_CENTER
        }, LinearLayout.LayoutParams(MATCH_PARENT, LearningUi.dp(c, 120)))
    }

    private fun loading() {
        val c = context ?: return
        sheetContent?.removeAllViews()
        thumbnail()
        sheetContent?.addView(LearningUi.text(c, "正在识别并翻译…", 16f))
    }

    private fun openSheet() {
        val c = requireContext()
        val content = LearningUi.column(c)
        val handle = View(c).apply { background = LearningUi.surface(c, 0xFFD1D5DB.toInt(), 3) }
        val dialog = PhotoResultDialog(c)
        dialog.setContentView(LinearLayout(c).apply {
            orientation = LinearLayout.VERTICAL; gravity = Gravity.CENTER_HORIZONTAL
            background = LearningUi.surface(c, radius = 20)
            addView(handle, LinearLayout.LayoutParams(LearningUi.dp(c, 40), LearningUi.dp(c, 6)).apply { topMargin = LearningUi.dp(c, 10) })
            addView(LearningUi.button(c, "关闭", DismissResultDialogAction(dialog)))
            addView(ScrollView(c).apply { addView(content) }, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
        })
        dialog.dragHandle = handle
        // Closing the sheet by any route invalidates the token and cancels every call of api,
        // which also stops its audio. It then drops the ad, swaps the crop view back for the
        // camera, and restarts the camera if the fragment is resumed.
        dialog.setOnDismissListener {
            generation++; api?.cancel(); resultAd?.destroy(); resultAd = null
            sheet = null; sheetContent = null
            if (crop.visibility == View.VISIBLE) { crop.clear(); crop.visibility = View.GONE; camera.visibility = View.VISIBLE }
            if (isResumed) onResume()
        }
        // Both are set before show, so sheet?.isShowing is true by the time the request checks it.
        sheet = dialog; sheetContent = content
        dialog.show()
    }

    companion object {
        /** The region (fractions of the picture) as a JPEG, or null when the picture can't be read. */
        internal fun region(jpeg: ByteArray, region: RectF): ByteArray? {
            // Bytes that don't decode as an image give null.
            val picture = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.size) ?: return null
            // Fractions become pixels clamped into the picture. For a 1000 by 800 picture and
            // region 0.1, 0.25, 0.6, 0.75, the box runs from 100, 200 to 600, 600, a 500 by 400
            // cut. A region from 1.2 to 1.5 across clamps to 999 to 1000, one pixel wide.
            val box = Rect(
                (region.left * picture.width).toInt().coerceIn(0, picture.width - 1),
                (region.top * picture.height).toInt().coerceIn(0, picture.height - 1),
                (region.right * picture.width).toInt().coerceIn(1, picture.width),
                (region.bottom * picture.height).toInt().coerceIn(1, picture.height),
            )
            // An inverted region, such as left 0.5 and right 0.4 on a 1000-pixel width, gives a
            // width of -100 and so null.
            if (box.width() <= 0 || box.height() <= 0) return null
            val cut = Bitmap.createBitmap(picture, box.left, box.top, box.width(), box.height())
            return ByteArrayOutputStream().use { cut.compress(Bitmap.CompressFormat.JPEG, 90, it); it.toByteArray() }
        }
    }
}
