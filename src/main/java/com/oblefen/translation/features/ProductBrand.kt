/*
 * Holds fixed text and style values; the header built in ProductBrandUi reads the title size,
 * title font family and eyebrow line.
 */
package com.oblefen.translation.features

/** Product-specific copy and style values. */
object ProductBrand {
    const val initialTab = 1
    const val titleSize = 24f
    const val titleFamily = "sans-serif-medium"
    const val eyebrow = "双向沟通，让对话流动"
    const val studyTitle = "让沟通成为积累"
    const val pattern = 9
    const val artLeft = false
    const val rule = false
    const val buttonRadius = 22
    const val radius = 20
}
