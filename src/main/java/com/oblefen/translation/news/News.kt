/*
 * One news-list row: article fields, up to three thumbnail URLs, an itemType choosing the layout,
 * and adInfo carrying the ad for ad rows.
 */
package com.oblefen.translation.news

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.oblefen.translation.ad.FeedAdWrap

data class News(
    var title: String?,
    var date: String?,
    var category: String?,
    var url: String?,
    var author_name: String?,
    var thumbnail_pic_s: String?,
    var thumbnail_pic_s02: String?,
    var thumbnail_pic_s03: String?,
    var is_content: String?,
    override val itemType: Int,
    var adInfo: FeedAdWrap?
) : MultiItemEntity {

}
