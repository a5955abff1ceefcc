/*
 * Binds Skill items to skill_view_layout cells, filling the time and title text and loading the
 * cover through Glide. A tap opens WebPage with the item's title and link as extras.
 */
package com.oblefen.translation.adapter

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.oblefen.translation.R
import com.oblefen.translation.act.WebPage
import com.oblefen.translation.model.Skill

class SkillAdapter(data: MutableList<Skill>) :
    BaseQuickAdapter<Skill, BaseViewHolder>(R.layout.skill_view_layout, data) {
    override fun convert(holder: BaseViewHolder, item: Skill) {
        holder.itemView.setOnClickListener {
            context.startActivity(Intent(context, WebPage::class.java).apply {
                // Unlike CommonAdapter and LearnGodAdapter, which pass an empty string, this
                // adapter passes the item's own title to WebPage.
                putExtra("data:title", item.title)
                putExtra("data:link", item.link)
            })
        }
        holder.getView<TextView>(R.id.time).text = item.time
        holder.getView<TextView>(R.id.title).text = item.title
        Glide.with(context).load(item.cover).into(holder.getView<ImageView>(R.id.cover))
    }
}
