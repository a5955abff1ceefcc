/*
 * Shows a thumbnail for each video File in adapter_thumbnail cells. Glide decodes one frame from
 * the video, and the frame's time grows with the cell's position.
 */
package com.oblefen.translation.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.VideoDecoder
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.oblefen.translation.R
import java.io.File
import java.util.concurrent.TimeUnit

class ThumbnailAdapter(data: MutableList<File>) :
    BaseQuickAdapter<File, BaseViewHolder>(R.layout.adapter_thumbnail, data) {

    private val FRAME_INTERVAL_TIME_S = 1
    override fun convert(holder: BaseViewHolder, item: File) {
        // The frame time is layoutPosition seconds, converted to the microseconds frameOf expects;
        // for example, position 5 gives 5 s, which is 5,000,000 µs.
        val option = RequestOptions
            .frameOf(
                TimeUnit.SECONDS.toMicros(
                    (holder.layoutPosition * FRAME_INTERVAL_TIME_S).toLong()
                )
            )
        option.set(VideoDecoder.FRAME_OPTION, 3)
        // RESOURCE caches the decoded frame, and dontTransform stops Glide from adding a
        // transformation based on the ImageView's scale type.
        option.diskCacheStrategy(DiskCacheStrategy.RESOURCE)
        option.dontTransform()
        Glide.with(context)
            .load(item)
            .apply(
                option
            )
            .into(holder.getView<ImageView>(R.id.video_thumb))
    }

}
