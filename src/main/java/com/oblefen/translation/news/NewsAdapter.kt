/*
 * Binds News rows into a list with several layouts: the delegate set at construction decides each
 * row's view type, and convert fills the matching layout. Types 1, 2 and 4 show article text and
 * thumbnails and open WebPage on tap; type 3 mounts the row's express ad into a container and
 * renders it.
 */
package com.oblefen.translation.news

import android.app.Activity
import android.content.Intent
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.oblefen.translation.R
import com.oblefen.translation.act.WebPage
import com.oblefen.translation.ad.AdFeed

class NewsAdapter(data : MutableList<News>) : BaseDelegateMultiAdapter<News, BaseViewHolder>(data) {
    init {
        setMultiTypeDelegate(MyMultiTypeDelegate() as BaseMultiTypeDelegate<News>)
    }

    /**
     * Branches on the holder's view type as the delegate assigned it; rows of any other type are
     * left unbound.
     */
    override fun convert(holder: BaseViewHolder, item: News) {
        if(holder.itemViewType == 1) {
            // The listener is set again on every bind so a recycled row opens the item it now
            // shows; WebPage gets the title under data:title and the URL under data:link.
            holder.itemView.setOnClickListener {
                val intent = Intent(context, WebPage::class.java)
                intent.putExtra("data:title", item.title)
                intent.putExtra("data:link", item.url)
                context.startActivity(intent)
            }
            // Author and date are joined by two spaces; a null field prints as the text null.
            holder.getView<TextView>(R.id.time).text = item.author_name + "  " + item.date
            holder.getView<TextView>(R.id.title).text = item.title
            Glide.with(context).load(item.thumbnail_pic_s).into(holder.getView<ImageView>(R.id.cover))
        } else if(holder.itemViewType == 2) {
            holder.itemView.setOnClickListener {
                val intent = Intent(context, WebPage::class.java)
                intent.putExtra("data:title", item.title)
                intent.putExtra("data:link", item.url)
                context.startActivity(intent)
            }
            holder.getView<TextView>(R.id.time2).text = item.author_name + "  " + item.date
            holder.getView<TextView>(R.id.title2).text = item.title
            // The three-image layout loads thumbnail_pic_s, _s02 and _s03 into iv1 to iv3 in that
            // order.
            Glide.with(context).load(item.thumbnail_pic_s).into(holder.getView<ImageView>(R.id.iv1))
            Glide.with(context).load(item.thumbnail_pic_s02).into(holder.getView<ImageView>(R.id.iv2))
            Glide.with(context).load(item.thumbnail_pic_s03).into(holder.getView<ImageView>(R.id.iv3))
        } else if(holder.itemViewType == 3) {
            val ad = item.adInfo?.data as TTNativeExpressAd
            val adContainer = holder.getView<FrameLayout>(R.id.ad_container)
            // Recycled holders may still contain an earlier ad's view, so the container is cleared
            // before mounting this one.
            adContainer.removeAllViews()
            AdFeed.mount(context as Activity, adContainer, ad, ad.expressAdView)

            // Rendering is requested only after the ad view sits in the container.
            ad.render()
        }else if(holder.itemViewType == 4) {
            holder.itemView.setOnClickListener {
                val intent = Intent(context, WebPage::class.java)
                intent.putExtra("data:title", item.title)
                intent.putExtra("data:link", item.url)
                context.startActivity(intent)
            }
            holder.getView<TextView>(R.id.title4).text = item.title
            Glide.with(context).load(item.thumbnail_pic_s).into(holder.getView<ImageView>(R.id.cover4))
            holder.getView<TextView>(R.id.tv_source4).text = item.author_name + "  " + item.date
        }
    }

    /**
     * Returns the adapter's current rows, including any ad rows.
     */
    fun getList() : List<News> {
        return data
    }
}
