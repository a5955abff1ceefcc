/*
 * A no-argument callback that opens LearningUi.details for one photo translation, passing the
 * fragment's activity, its view lifecycle owner, both texts, both language codes and the history
 * row's id.
 */
package com.oblefen.translation.features

import com.oblefen.translation.model.CacheFile

internal class VocabularyExamplesAction(
    private val fragment: PhotoTranslateFragment,
    private val original: String,
    private val translated: String,
    private val source: String,
    private val target: String,
    private val cache: CacheFile
) : () -> Unit {
    /**
     * Throws if the fragment is detached or has no view.
     */
    override fun invoke() = LearningUi.details(fragment.requireActivity(), fragment.viewLifecycleOwner, original, translated, source, target, cache.id)
}
