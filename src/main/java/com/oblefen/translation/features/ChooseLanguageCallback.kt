/*
 * Turns a chosen language name into a code on the fragment's source or target side, then asks the
 * fragment to refresh its language display.
 */
package com.oblefen.translation.features

internal class ChooseLanguageCallback(
    private val source: Boolean,
    private val fragment: PhotoTranslateFragment
) : (String) -> Unit {
    override fun invoke(name: String) {
        // On the source side one fixed label becomes auto; every other name, and any target name,
        // goes through getValue, which throws NoSuchElementException if the name is missing.
        if (source) fragment.from = (if (name == "自动识别") "auto" else GatewayFeatures.languages.getValue(name)) else fragment.to = GatewayFeatures.languages.getValue(name)
        fragment.updateLanguages()
    }
}
