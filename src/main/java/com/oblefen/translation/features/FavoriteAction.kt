/*
 * Toggles a translation's favorite state in the fragment's store and shows a toast that says
 * whether it ended up saved or removed.
 */
package com.oblefen.translation.features

import com.blankj.utilcode.util.ToastUtils
import org.json.JSONObject

internal class FavoriteAction(
    private val fragment: PhotoTranslateFragment,
    private val original: String,
    private val translated: String,
    private val source: String,
    private val target: String,
    private val data: JSONObject
) : () -> Unit {
    override fun invoke() {
        // store must be set, or !! throws; data is saved as its JSON string, and the returned flag
        // picks the toast.
        val saved = fragment.store!!.toggleFavorite(original, translated, source, target, data.toString())
        ToastUtils.showShort(if (saved) "已收藏" else "已取消收藏")
    }
}
