/*
 * Returns one card holding the day's sentence from the bundled daily list, with a label, the
 * English line and the Chinese line.
 */
package com.oblefen.translation.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.oblefen.translation.features.LearningUi
import org.json.JSONArray
import java.util.Calendar

/** Today's sentence from the bundled daily list, above the old learn page's documents. */
class DailyFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val c = requireContext()
        val card = LearningUi.card(c)
        // An unreadable or malformed asset gives an empty array, leaving the card empty instead of
        // failing view creation.
        val items = runCatching { JSONArray(c.assets.open("product/daily.json").bufferedReader().use { it.readText() }) }.getOrDefault(JSONArray())
        if (items.length() > 0) {
            // Day of year modulo list size walks through the list: with 40 items, day 45 picks
            // index 5 and day 40 picks index 0, and the walk starts over each new year at day 1.
            val item = items.getJSONObject(Calendar.getInstance().get(Calendar.DAY_OF_YEAR) % items.length())
            card.addView(LearningUi.text(c, "每日一句", 13f, true))
            card.addView(LearningUi.text(c, item.optString("en"), 18f, true))
            card.addView(LearningUi.text(c, item.optString("zh"), 14f))
        }
        return card
    }
}
