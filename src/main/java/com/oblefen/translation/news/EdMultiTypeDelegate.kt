/*
 * Maps each feed item to a registered row layout type for the news adapter, checking ad data first
 * and then the item's position and image.
 */
package com.oblefen.translation.news

import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.oblefen.translation.R
import com.oblefen.translation.model.EdFeedInfo

class EdMultiTypeDelegate: BaseMultiTypeDelegate<EdFeedInfo>(){
    init {
        addItemType(1, R.layout.skill_view_layout)
        addItemType(2, R.layout.skill_view_layout2)
        addItemType(3, R.layout.skill_item_layout)
        addItemType(4, R.layout.skill_view_layout3)
       addItemType(5, R.layout.skill_item_layout5)
    }

    //根据数据和位置决定使用哪种布局
    override fun getItemType(
        data: List<EdFeedInfo>,
        position: Int
    ): Int {
       return getType(position,data.get(position))
    }
    private fun getType(pos:Int, news: EdFeedInfo): Int {
        if (news.adInfo!=null&&news.adInfo?.type==1){
            return 3
        }
        if (news.adInfo!=null&&news.adInfo?.type==2){
            return 3
        }
        // Rows 3, 7, 11 and so on get type 4 when i is non-blank, but a row at 7 carrying an ad
        // still gets 3 because the ad checks run first.
        if (pos!=0&&pos%4==3&&news.i!=null&&!news.i!!.isBlank()){
            return 4
        }
        return 1
    }
}
