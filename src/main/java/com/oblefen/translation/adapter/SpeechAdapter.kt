/*
 * Binds SpeechItem entries to item_speech rows, showing the name and copying the item's select
 * flag onto both the row and its text view.
 */
package com.oblefen.translation.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.oblefen.translation.R
import com.oblefen.translation.model.SpeechItem

class SpeechAdapter(data: MutableList<SpeechItem>) :
    BaseQuickAdapter<SpeechItem, BaseViewHolder>(R.layout.item_speech, data) {
    override fun convert(holder: BaseViewHolder, item: SpeechItem) {
        holder.itemView.findViewById<TextView>(R.id.tv_speech).text = item.name
        // The flag is read only at bind time, so changing select shows up only after the row is
        // rebound.
        holder.itemView.isSelected = item.select
        holder.itemView.findViewById<TextView>(R.id.tv_speech).isSelected = item.select
    }
}
