/*
 * Binds a list of TED items to film_view_layout cells. Each cell's image is loaded through Glide
 * from the item's id, and a click listener opens either a web page or the video player, depending
 * on the item's type.
 */
package com.oblefen.translation.adapter

import android.content.Intent
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.oblefen.translation.R
import com.oblefen.translation.act.VideoPlayer
import com.oblefen.translation.act.WebPage
import com.oblefen.translation.model.TED

class CommonAdapter(data: MutableList<TED>) :
    BaseQuickAdapter<TED, BaseViewHolder>(R.layout.film_view_layout, data) {
    override fun convert(holder: BaseViewHolder, item: TED) {
        holder.itemView.setOnClickListener {
            // Types 1 and 4 open WebPage with an empty title and the video field as the link; any
            // type outside 1–4 makes the click do nothing.
            if (item.type == 1 || item.type == 4) {
                context.startActivity(Intent(context, WebPage::class.java).apply {
                    putExtra("data:title", "")
                    putExtra("data:link", item.video)
                })
            }
            if (item.type == 2 || item.type == 3) {
                context.startActivity(Intent(context, VideoPlayer::class.java).apply {
                    putExtra(VideoPlayer.VIDEO_PATH, item.video)
                    putExtra(VideoPlayer.VIDEO_TYPE, item.type)
                })
            }
        }
        Glide.with(context).load(item.id).into(holder.getView<ImageView>(R.id.image_id))
    }
}
