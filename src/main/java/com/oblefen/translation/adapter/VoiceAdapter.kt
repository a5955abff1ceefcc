/*
 * Binds VoiceItem entries to item_voice_record rows, putting src in tv_from and dist in tv_to;
 * this adapter attaches no click handling.
 */
package com.oblefen.translation.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.oblefen.translation.R
import com.oblefen.translation.model.VoiceItem

class VoiceAdapter(data: MutableList<VoiceItem>) :
    BaseQuickAdapter<VoiceItem, BaseViewHolder>(R.layout.item_voice_record, data) {
    override fun convert(holder: BaseViewHolder, item: VoiceItem) {
        holder.itemView.findViewById<TextView>(R.id.tv_from).text = item.src
        holder.itemView.findViewById<TextView>(R.id.tv_to).text = item.dist
    }
}
