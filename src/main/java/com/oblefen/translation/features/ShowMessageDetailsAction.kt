/*
 * Opens the details view for a saved message, using the fragment's activity and view lifecycle
 * owner; requireActivity throws if the fragment is detached.
 */
package com.oblefen.translation.features

internal class ShowMessageDetailsAction(
    private val ui: LearningUi,
    private val fragment: NativeVoiceFragment,
    private val original: String,
    private val translated: String,
    private val from: String,
    private val to: String,
    private val id: Int,
) : () -> Unit {
    override fun invoke() {
        val context = fragment.requireActivity()
        ui.details(context, fragment.viewLifecycleOwner, original, translated, from, to, id)
    }
}
