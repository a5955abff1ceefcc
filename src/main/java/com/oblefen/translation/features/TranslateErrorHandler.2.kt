package com.oblefen.translation.features

internal class TranslateErrorHandler(
    private val token: Int,
    private val fragment: PhotoTranslateFragment,
    private val bytes: ByteArray,
    private val src: String,
    private val dst: String,
    private val mode: Boolean
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        // Only the current request, with the sheet still open, shows the error; the retry keeps
        // the same token and image bytes.
        if (token == fragment.generation && fragment.sheet?.isShowing == true) {
            fragment.showError("识别暂未完成，请检查网络后重试", RetryTranslationAction(fragment, bytes, src, dst, mode, token))
        }
    }
}
