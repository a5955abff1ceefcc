/*
 * Reads a bundled JSON array from assets and shows each element as one card under the screen that
 * LearningUi.screen builds with the title extra. Mode "daily" reads the daily file and shows each
 * item's en and zh fields. Any other mode, a missing extra included, reads the articles file and
 * shows titleEs, spanish and chinese.
 */
package com.oblefen.translation.features

import android.os.Bundle
import com.oblefen.translation.act.BaseActivity
import me.jessyan.autosize.internal.CancelAdapt
import org.json.JSONArray

/**
 * The bundled lessons of a mode, one card each: "daily" lists the daily sentences, "articles" the
 * Spanish articles with their translation.
 */
class ProductLessonsActivity : BaseActivity(), CancelAdapt {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val ui = LearningUi
        val body = ui.screen(this, intent.getStringExtra("title") ?: "")
        val daily = intent.getStringExtra("mode") == "daily"
        // A missing asset or unparsable JSON gives an empty array rather than failing onCreate,
        // and the empty check below turns that into a single notice.
        val items = runCatching {
            JSONArray(assets.open(if (daily) "product/daily.json" else "product/spanish_articles.json").bufferedReader().use { it.readText() })
        }.getOrDefault(JSONArray())
        if (items.length() == 0) body.addView(ui.text(this, "内容暂不可用", 20f, true))
        for (i in 0 until items.length()) {
            val item = items.getJSONObject(i)
            val card = ui.card(this)
            if (daily) {
                card.addView(ui.text(this, item.optString("en"), 20f, true))
                card.addView(ui.text(this, item.optString("zh"), 15f))
            } else {
                card.addView(ui.text(this, item.optString("titleEs"), 20f, true))
                card.addView(ui.text(this, item.optString("spanish"), 15f))
                card.addView(ui.text(this, item.optString("chinese"), 14f))
            }
            body.addView(card)
        }
    }
}
