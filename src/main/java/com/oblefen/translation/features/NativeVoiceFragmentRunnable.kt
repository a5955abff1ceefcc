/*
 * Bundles one voice translation request's arguments so that NativeVoiceFragment.runTranslation can
 * be posted as a Runnable and later run with exactly these values.
 */
package com.oblefen.translation.features

import android.media.AudioRecord

import java.io.File

internal class NativeVoiceFragmentRunnable(
    private val file: File,
    private val record: AudioRecord,
    private val fragment: NativeVoiceFragment,
    private val attempt: Int,
    private val from: String,
    private val to: String,
    private val reverse: Boolean,
    private val dialogue: Boolean,
) : Runnable {
    override fun run() {
        NativeVoiceFragment.runTranslation(file, record, fragment, attempt, from, to, reverse, dialogue)
    }
}
