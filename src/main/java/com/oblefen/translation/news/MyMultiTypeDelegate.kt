/*
 * Picks one of five row layouts for each News item in a multi-type adapter. Ad rows get a layout
 * by their ad type; other rows get one by position, and by whether all three thumbnails are
 * present.
 */
package com.oblefen.translation.news

import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.oblefen.translation.R

class MyMultiTypeDelegate : BaseMultiTypeDelegate<News>() {
    /**
     * Registers type ids 1 to 5; getType must return only these.
     */
    init {
        //多类型布局
        addItemType(
            1,
            R.layout.skill_view_layout
        )
        addItemType(
            2,
            R.layout.skill_view_layout2
        )
        addItemType(
            3,
            R.layout.skill_item_layout
        )
        addItemType(
            4,
            R.layout.skill_view_layout3
        )
        addItemType(
            5,
            R.layout.skill_item_layout5
        )
    }

    override fun getItemType(data: List<News>, position: Int): Int {
        val news: News = data.get(position)
        return getType(position, news)
    }

    //多类型布局
    private fun getType(pos: Int, news: News): Int {
        val thumbnail_pic_s: String? = news.thumbnail_pic_s
        val thumbnail_pic_s02: String? = news.thumbnail_pic_s02
        val thumbnail_pic_s03: String? = news.thumbnail_pic_s03
        var hasMore = false
        // True only when all three thumbnail strings are non-null and non-empty.
        if (thumbnail_pic_s != null && thumbnail_pic_s.isNotEmpty() && thumbnail_pic_s02 != null && thumbnail_pic_s02.isNotEmpty() && thumbnail_pic_s03 != null && thumbnail_pic_s03.isNotEmpty()) {
            hasMore = true
        }
        val ad = news.adInfo
        // Ad checks come before position, so an ad at position 0 still gets 3 or 5.
        if (ad?.type == 1) return 3
        if (ad?.type == 2) return 5
        // other items pick a layout by their position in groups of four
        if (pos == 0) return 1
        // Example: position 5 gives 5 % 4 = 1, so 2 with three thumbnails, else 1; position 7
        // gives 4; position 4 gives 1.
        if (pos % 4 == 1 && hasMore) return 2
        if (pos % 4 == 3) return 4
        return 1
    }
}
