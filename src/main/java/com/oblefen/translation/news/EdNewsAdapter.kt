/*
 * Binds news and ad rows into a RecyclerView list. EdMultiTypeDelegate picks each row's layout
 * type, and convert fills that row's views by type. Article rows open WebPage with the item's
 * title and link when tapped, while ad rows host the ad SDK's prebuilt view inside a container.
 */
package com.oblefen.translation.news

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.media.R
import com.bumptech.glide.Glide
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qq.e.ads.nativ.NativeExpressADView
import com.oblefen.translation.act.WebPage
import com.oblefen.translation.ad.AdFeed
import com.oblefen.translation.model.EdFeedInfo
import java.text.SimpleDateFormat
import java.util.Date

class EdNewsAdapter(data: MutableList<EdFeedInfo>):
    BaseDelegateMultiAdapter<EdFeedInfo, BaseViewHolder>(data) {
    init {
        // The delegate is attached at construction so item types can be resolved before any row is
        // bound.
        setMultiTypeDelegate(EdMultiTypeDelegate())
    }

    fun getList(): List<EdFeedInfo> {
        return data
    }

    override fun convert(holder: BaseViewHolder, item: EdFeedInfo) {
        // Type 1 and type 4 rows bind the same fields and differ only in their title and cover
        // view ids.
        if (holder.itemViewType == 1) {
            holder.itemView.setOnClickListener(View.OnClickListener {
                // The listener is set again on every bind, so a recycled row opens its current
                // item, passing the title as "data:title" and the link as "data:link".
                val intent = Intent(context, WebPage::class.java)
                intent.putExtra("data:title", item.t)
                intent.putExtra("data:link", item.u)
                context.startActivity(intent)
            })

            holder.getView<TextView>(androidx.media.R.id.title).setText(
                item.t
            )

            Glide.with(context).load(item.i)
                .into(holder.getView<ImageView>(com.oblefen.translation.R.id.cover))

            // p is read as seconds and multiplied by 1000 for Date's milliseconds, so 90 becomes
            // 90000. A null or non-numeric p throws inside the try and is caught, and the time
            // text is then not set by this bind.
            try {
                val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm")
                holder.getView<TextView>(androidx.media.R.id.time).setText(
                    sdf.format(
                        Date(
                            item.p!!.toLong() * 1000
                        )
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (holder.itemViewType == 5) {
            //该类型无需绑定
        } else if (holder.itemViewType == 3) {
            val adContainer: FrameLayout = holder.getView(com.oblefen.translation.R.id.ad_container)
            // Clearing first stops a recycled container from still showing the ad bound to its
            // previous item.
            adContainer.removeAllViews()
            // The runtime type of the ad object selects the SDK branch, and any other type leaves
            // the container empty.
            val dynamicElement: Any? = item.adInfo?.data
            if (dynamicElement is TTNativeExpressAd) {
                val adView: View = dynamicElement.getExpressAdView()
                val parentView = adView.parent
                // An Android view can have only one parent, so the ad view is detached from its
                // earlier container before mounting, or adding it would throw.
                if (parentView is ViewGroup) {
                    parentView.removeView(adView)
                }
                AdFeed.mount(context as Activity, adContainer, dynamicElement, adView)
                // render runs after mounting, on every bind of this row.
                dynamicElement.render()
            } else if (dynamicElement is NativeExpressADView) {
                val container = dynamicElement.parent
                if (container is ViewGroup) {
                    container.removeView(dynamicElement as View?)
                }
                AdFeed.mount(context as Activity, adContainer, dynamicElement, dynamicElement)
                dynamicElement.render()
            }
        } else if (holder.itemViewType == 4) {
            holder.itemView.setOnClickListener(View.OnClickListener {
                val intent = Intent(context, WebPage::class.java)
                intent.putExtra("data:title", item.t)
                intent.putExtra("data:link", item.u)
                context.startActivity(intent)
            })
            holder.getView<TextView>(com.oblefen.translation.R.id.title4).setText(
                item.t
            )

            Glide.with(context).load(item.i)
                .into(holder.getView<ImageView>(com.oblefen.translation.R.id.cover4))

            // This uses the same seconds-to-time formatting as type 1 and the same shared time
            // view id.
            try {
                val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm")
                holder.getView<TextView>(androidx.media.R.id.time).setText(
                    sdf.format(
                        Date(
                            item.p!!.toLong() * 1000
                        )
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
