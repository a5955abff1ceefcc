/*
 * Binds Rank items to learn_god_view_layout cells: each cell shows the image Glide loads from the
 * item's id, and a tap opens WebPage on the item's link with an empty title.
 */
package com.oblefen.translation.adapter

import android.content.Intent
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.oblefen.translation.R
import com.oblefen.translation.act.WebPage
import com.oblefen.translation.main.Rank

class LearnGodAdapter(data: MutableList<Rank>) :
    BaseQuickAdapter<Rank, BaseViewHolder>(R.layout.learn_god_view_layout, data) {
    override fun convert(holder: BaseViewHolder, item: Rank) {
        holder.itemView.setOnClickListener {
            context.startActivity(Intent(context, WebPage::class.java).apply {
                putExtra("data:title", "")
                putExtra("data:link", item.link)
            })
        }
        // Glide cancels any earlier request on this ImageView, so a recycled cell does not keep
        // showing the previous item's image.
        Glide.with(context).load(item.id).into(holder.getView<ImageView>(R.id.image_id))
    }
}
