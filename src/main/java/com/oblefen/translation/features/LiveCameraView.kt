/*
 * Shows a live back-camera preview in a TextureView with a CameraSelectionView layered on top, and
 * drives the old android.hardware.Camera API through a small State machine that it reports through
 * onState. start opens the camera once the texture surface exists. stop and fail release the
 * camera on a background thread, and an epoch counter lets delayed or camera callbacks from a
 * released session ignore themselves. capture delivers a JPEG together with the overlay's
 * normalized rectangle. If the camera errors, times out or returns no data, capture falls back to
 * a scaled copy of the on-screen preview. onMeasure fits the preview's aspect inside the bounds it
 * is given.
 */
package com.oblefen.translation.features

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.RectF
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.os.SystemClock
import android.util.Log
import android.view.Gravity
import android.view.Surface
import android.view.TextureView
import android.view.WindowManager
import android.widget.FrameLayout
import java.io.ByteArrayOutputStream
import java.io.IOException
import kotlin.math.abs

@Suppress("DEPRECATION")
class LiveCameraView(context: Context) : FrameLayout(context), TextureView.SurfaceTextureListener {
    /**
     * CAPTURING is the one state that turns on the overlay's scanning flag (see setState).
     */
    enum class State { CLOSED, WAITING_SURFACE, OPENING, READY, CAPTURING, ERROR }

    private val texture = TextureView(context)
    val selection = CameraSelectionView(context)
    private var camera: Camera? = null
    /**
     * Whether the caller wants the camera; set by start, cleared by stop and fail, and checked by
     * most deferred callbacks before they act.
     */
    private var active = false
    /**
     * True from a capture request until its result is delivered or the session is released; it
     * keeps isReady false, so a second capture is refused.
     */
    private var capturePending = false
    // Bumped on every release; callbacks from an older camera session compare against it and bail out.
    private var epoch = 0
    /**
     * True while the release thread runs, so open waits instead of opening a camera that is still
     * held.
     */
    private var releasing = false
    /**
     * Counts open retries, at most 3; reset by a successful open, or by start after the view was
     * inactive.
     */
    private var openAttempts = 0
    /**
     * Scaled preview copy taken at capture time; it is recycled here unless the fallback takes it
     * over for encoding.
     */
    private var captureFrame: Bitmap? = null
    // Encodes the preview frame grabbed at capture time when the camera itself fails to deliver a photo.
    private var fallbackCapture: (() -> Boolean)? = null
    /**
     * Width over height of the displayed preview after rotation, read by onMeasure; portrait 3:4
     * until a camera is opened.
     */
    private var aspect = 3f / 4f
    private var rotation = 90
    var state = State.CLOSED
        private set
    /**
     * Receives a user-facing message, possibly empty, and the current isReady.
     */
    var onState: (String, Boolean) -> Unit = { _, _ -> }
    private val textureReady: Boolean get() = texture.isAvailable

    init {
        setBackgroundColor(Color.BLACK)
        addView(texture, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
        addView(selection, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
        texture.surfaceTextureListener = this
    }

    /**
     * Every call notifies onState with a fresh isReady, even when the state value does not change.
     */
    private fun setState(next: State, message: String = "") {
        state = next
        selection.scanning = next == State.CAPTURING
        Log.i("RYFYCamera", "state=$next epoch=$epoch wanted=$active surface=$textureReady capture=$capturePending")
        onState(message, isReady)
    }

    val isReady: Boolean get() = active && camera != null && state == State.READY && !capturePending

    /**
     * Retries are reset only when the view comes from inactive, so repeated start calls do not
     * grant fresh retries. Without a surface, onSurfaceTextureAvailable calls open later.
     */
    fun start() {
        if (!active) openAttempts = 0
        active = true
        when {
            camera != null -> setState(if (capturePending) State.CAPTURING else State.READY, if (capturePending) "正在拍摄…" else "")
            !textureReady -> setState(State.WAITING_SURFACE, "正在准备取景画面…")
            else -> open()
        }
    }

    private fun releaseCamera() {
        // Incremented first, so pending callbacks of the old session see a stale epoch.
        epoch++
        capturePending = false
        fallbackCapture = null
        captureFrame?.recycle(); captureFrame = null
        // With no camera open, only the capture bookkeeping is cleared and no thread starts.
        val oldCamera = camera ?: return
        camera = null
        releasing = true
        // Releasing can block, so it runs off the main thread; reopen once it is done if still wanted.
        Thread({
            try { oldCamera.setErrorCallback(null) } catch (_: Exception) {}
            try { oldCamera.stopPreview() } catch (_: Exception) {}
            try { oldCamera.release() } catch (_: Exception) {}
            post {
                releasing = false
                // The CAPTURING check stops a reopen while the preview fallback, which released
                // the camera itself, is still encoding.
                if (active && textureReady && camera == null && state != State.CAPTURING) open()
            }
        }, "translation-camera-release").start()
    }

    fun stop() {
        active = false
        releaseCamera()
        setState(State.CLOSED)
    }

    /**
     * Clearing active means no retry or reopen follows the error.
     */
    private fun fail(message: String) { active = false; releaseCamera(); setState(State.ERROR, message) }

    private fun open() {
        if (!active || camera != null || !textureReady) return
        // The release thread's post calls open again once the old camera is freed.
        if (releasing) {
            setState(State.WAITING_SURFACE, "正在恢复取景画面…")
            return
        }
        setState(State.OPENING, "正在启动相机…")
        try {
            // Takes the first back-facing camera; error() throws an IllegalStateException that
            // goes to the retry path below.
            val cameraId = (0 until Camera.getNumberOfCameras()).firstOrNull {
                val info = Camera.CameraInfo(); Camera.getCameraInfo(it, info)
                info.facing == Camera.CameraInfo.CAMERA_FACING_BACK
            } ?: error("no_back_camera")
            val info = Camera.CameraInfo()
            Camera.getCameraInfo(cameraId, info)
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val degrees = when (wm.defaultDisplay.rotation) { Surface.ROTATION_90 -> 90; Surface.ROTATION_180 -> 180; Surface.ROTATION_270 -> 270; else -> 0 }
            // Example: sensor orientation 90 with the display at ROTATION_0 gives 90; with the
            // display at ROTATION_90 it gives 0.
            rotation = (info.orientation - degrees + 360) % 360
            val openedCamera = Camera.open(cameraId)
            camera = openedCamera
            val p = openedCamera.parameters
            // Largest 4:3 photo size up to 2560 wide, else the size closest to 4:3.
            val fullPhoto = p.supportedPictureSizes.filter { abs(it.width.toFloat() / it.height - 4f / 3f) < 0.04f }
                .filter { it.width <= 2560 }.maxByOrNull { it.width * it.height }
                ?: p.supportedPictureSizes.minByOrNull { abs(it.width.toFloat() / it.height - 4f / 3f) }!!
            // This local shadows the field and holds the photo's aspect, for example 4:3 ≈ 1.333,
            // which the preview is matched against.
            val aspect = fullPhoto.width.toFloat() / fullPhoto.height
            // Preview with the photo's aspect and a width near 1280, else the closest aspect.
            val preview = p.supportedPreviewSizes.filter { abs(it.width.toFloat() / it.height - aspect) < 0.04f }
                .minByOrNull { abs(it.width - 1280) } ?: p.supportedPreviewSizes.minByOrNull { abs(it.width.toFloat() / it.height - aspect) }!!
            p.setPictureSize(fullPhoto.width, fullPhoto.height)
            p.setPreviewSize(preview.width, preview.height)
            p.setRotation(rotation)
            p.setJpegQuality(94)
            // A 0x0 thumbnail, where supported, leaves the JPEG without an embedded thumbnail.
            if (p.supportedJpegThumbnailSizes?.any { it.width == 0 && it.height == 0 } == true) p.setJpegThumbnailSize(0, 0)
            if (p.supportedFocusModes?.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE) == true) p.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
            openedCamera.parameters = p
            openedCamera.setDisplayOrientation(rotation)
            // Matching the buffer to the preview size keeps the texture from resampling frames.
            texture.surfaceTexture?.setDefaultBufferSize(preview.width, preview.height)
            // Example: a 1280x960 preview at rotation 90 is shown as 960x1280, so aspect becomes
            // 0.75.
            val (bufferW, bufferH) = if (rotation == 90 || rotation == 270) preview.height to preview.width else preview.width to preview.height
            this.aspect = bufferW.toFloat() / bufferH
            requestLayout()
            openedCamera.setPreviewTexture(texture.surfaceTexture)
            openedCamera.startPreview()
            val currentEpoch = epoch
            openedCamera.setErrorCallback { _, _ ->
                if (this.camera !== openedCamera || currentEpoch != epoch) return@setErrorCallback
                // During a pending capture the preview fallback may still deliver a photo;
                // otherwise the session fails.
                if (fallbackCapture?.invoke() != true) fail("相机暂不可用，请重新开启或从相册选图")
            }
            Log.i("RYFYCamera", "preview_ready preview=${preview.width}x${preview.height} photo=${fullPhoto.width}x${fullPhoto.height} rotation=$rotation")
            openAttempts = 0
            setState(State.READY)
        } catch (e: Exception) {
            Log.w("RYFYCamera", "open_failed ${e.javaClass.simpleName}")
            // Releasing a half-configured camera also bumps epoch before the retry records it.
            if (camera != null) releaseCamera()
            if (active && openAttempts < 3) {
                openAttempts++
                val currentEpoch = epoch
                setState(State.WAITING_SURFACE, "正在恢复取景画面…")
                // Retries wait 500, 1000 and 1500 ms. The epoch check drops a retry if a release
                // happened in the meantime.
                postDelayed({ if (active && currentEpoch == epoch) open() }, openAttempts * 500L)
                return
            }
            fail("无法打开相机，请检查权限后重试或从相册选图")
        }
    }

    fun capture(success: (ByteArray, RectF) -> Unit) {
        // Returns silently when there is no camera or it is not ready, so success is never called.
        val openedCamera = camera ?: return
        if (!isReady) return
        val captureEpoch = epoch
        val rect = selection.normalized()
        val requestedAt = SystemClock.uptimeMillis()
        captureFrame = try {
            // Example: a 1920x1440 view gives scale 0.667 and a 1280x960 bitmap; views up to 1280
            // keep full size.
            val scale = minOf(1f, 1280f / maxOf(texture.width, texture.height).coerceAtLeast(1))
            texture.getBitmap((texture.width * scale).toInt().coerceAtLeast(1), (texture.height * scale).toInt().coerceAtLeast(1))
        } catch (_: Exception) { null }
        capturePending = true
        setState(State.CAPTURING)
        // Returns true only when it takes over delivery: same session, still pending, and a frame
        // was grabbed.
        fallbackCapture = {
            val frame = captureFrame
            if (captureEpoch != epoch || !active || camera !== openedCamera || !capturePending || frame == null) false
            else {
                // captureFrame is cleared before releaseCamera so the release does not recycle the
                // frame about to be encoded.
                captureFrame = null; fallbackCapture = null; releaseCamera()
                // Read after the release, so a later stop or release during encoding drops the
                // result.
                val currentEpoch = epoch
                setState(State.CAPTURING, "正在处理拍摄画面…")
                Log.i("RYFYCamera", "capture_source=preview_fallback size=${frame.width}x${frame.height}")
                Thread({
                    try {
                        val bytes = ByteArrayOutputStream().use { out ->
                            if (!frame.compress(Bitmap.CompressFormat.JPEG, 94, out)) throw IOException("preview_encode_failed")
                            out.toByteArray()
                        }
                        post { if (epoch == currentEpoch && active) success(bytes, rect) }
                    } catch (_: Exception) {
                        post { if (epoch == currentEpoch && active) fail("拍摄失败，请重试或从相册选图") }
                    } finally { frame.recycle() }
                }, "translation-camera-frame").start()
                true
            }
        }
        // After 8 s without a delivery, it tries the preview fallback and fails if that is not
        // possible.
        postDelayed({ if (captureEpoch == epoch && capturePending) { if (fallbackCapture?.invoke() != true) fail("拍摄超时，请重新开启相机") } }, 8_000)
        try { openedCamera.cancelAutoFocus() } catch (_: Exception) {}
        try {
            Log.i("RYFYCamera", "capture_requested epoch=$captureEpoch")
            openedCamera.takePicture(null, null) { bytes, _ ->
                Log.i("RYFYCamera", "capture_callback epoch=$captureEpoch current=$epoch active=$active bytes=${bytes?.size ?: 0}")
                // A callback from a released or replaced session is ignored.
                if (captureEpoch != epoch || !active || camera !== openedCamera) return@takePicture
                if (bytes == null) { if (fallbackCapture?.invoke() != true) fail("拍摄失败，请重新开启相机") }
                else {
                    // The real JPEG wins, so the frame and the fallback are dropped and error
                    // paths cannot deliver a second result.
                    captureFrame?.recycle(); captureFrame = null; fallbackCapture = null
                    Log.i("RYFYCamera", "capture_source=jpeg bytes=${bytes.size} selection=$rect")
                    // Keep the scanning state visible for at least 450 ms after the request.
                    val settleDelay = (450L - (SystemClock.uptimeMillis() - requestedAt)).coerceAtLeast(0L)
                    // capturePending stays set until delivery, so isReady stays false during the
                    // settle delay. The picture stopped the preview, so it is started again for
                    // the next capture.
                    postDelayed({ if (captureEpoch == epoch && active && camera === openedCamera) { capturePending = false; try { openedCamera.startPreview() } catch (_: Exception) {}; setState(State.READY); success(bytes, rect) } }, settleDelay)
                }
            }
        } catch (e: Exception) {
            Log.w("RYFYCamera", "capture_failed ${e.javaClass.simpleName}")
            if (fallbackCapture?.invoke() != true) fail("拍摄失败，请重新开启相机")
        }
    }

    /**
     * The view takes all the space it is given. Children get the largest box with the preview
     * aspect, centered by their gravity. Example: 1080x1920 at 0.75 gives 1080x1440. With
     * 1080x1200 the height caps at 1200 and the width becomes 900.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val maxWidth = MeasureSpec.getSize(widthMeasureSpec)
        val maxHeight = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(maxWidth, maxHeight)
        var width = maxWidth
        var height = (width / aspect).toInt()
        if (height > maxHeight) { height = maxHeight; width = (height * aspect).toInt() }
        for (i in 0 until childCount) getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) { if (active) open() }
    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) = Unit
    /**
     * The camera is released before returning true, which lets the TextureView free the
     * SurfaceTexture. If still active, the next onSurfaceTextureAvailable reopens it.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean { releaseCamera(); setState(if (active) State.WAITING_SURFACE else State.CLOSED, if (active) "正在恢复取景画面…" else ""); return true }
    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) = Unit
}
