/*
 * Final step of a voice translation: deletes the recording and clears it as pending only if it is
 * still this file.
 */
package com.oblefen.translation.features

import java.io.File

internal class TranslateCleanupAction(
    private val file: File,
    private val fragment: NativeVoiceFragment,
    private val attempt: Int,
) : () -> Unit {
    override fun invoke() {
        file.delete()
        if (fragment.pendingFile === file) fragment.pendingFile = null
        fragment.waitingForUnlock = false
        // A stale attempt or a destroyed view skips the reset, so a newer recording's controls
        // stay untouched.
        if (attempt == fragment.generation && fragment.view != null) {
            fragment.busy = false
            fragment.renderControls()
            fragment.hint.text = fragment.idleHint()
        }
    }
}
