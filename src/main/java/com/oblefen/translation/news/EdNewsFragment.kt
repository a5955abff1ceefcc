/*
 * Shows a refreshable, paged list of education news under a top bar, fetched with RxHttp and mixed
 * with feed ads. Each refresh or load-more first asks AdSdk for three feed ads, which arrive
 * through callbacks into adList, then requests the news. 1.8 seconds after the response, any ads
 * that arrived are interleaved by insertAd. feedGeneration is bumped on each ad load and when the
 * view is destroyed; every callback compares its captured value, so late results from an older
 * load or a destroyed view are dropped. adHandler holds the delayed insertions and is cleared
 * whenever a new load starts or the view goes away.
 */
package com.oblefen.translation.news

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.qmuiteam.qmui.widget.QMUITopBar
import com.qq.e.ads.nativ.NativeExpressADView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.oblefen.translation.R
import com.oblefen.translation.ad.AdFeed
import com.oblefen.translation.ad.AdSdk
import com.oblefen.translation.ad.FeedAdWrap
import com.oblefen.translation.model.EdFeedData
import com.oblefen.translation.model.EdFeedInfo

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import rxhttp.wrapper.param.RxHttp

class EdNewsFragment : Fragment() {

    var type:String?= ""
    var title:String?= ""
    var page:Int= 1
    var isSub = false
    /**
     * Ads waiting to be inserted; replaced by a fresh list on each ad load and cleared once
     * inserted, so no ad is placed twice.
     */
    var adList: MutableList<FeedAdWrap>? = mutableListOf()
    /**
     * Feed returned by AdSdk; destroyed on refresh and on view destruction, but kept on load-more.
     */
    private var activeFeed: AdFeed? = null
    var adapter: EdNewsAdapter? = null
    private val adHandler = Handler(Looper.getMainLooper())
    var feedGeneration = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        type = arguments?.getString("type")
        title = arguments?.getString("title")
        arguments?.let {
            isSub = it.getBoolean(IS_SUB, false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_news_cell, container, false)
    }

    override fun onDestroyView() {
        // Bumped first so every pending HTTP, ad or delayed callback from this view sees a
        // mismatch and returns.
        feedGeneration++
        adHandler.removeCallbacksAndMessages(null)
        adList?.clear()
        // Ad rows go with the feed destroyed below, so a recreated view never shows them.
        adapter?.data?.removeAll { it.adInfo != null }
        activeFeed?.destroy()
        activeFeed = null
        super.onDestroyView()
    }

    private fun loadListAd(refresh: Boolean = true) {
        // loadData and loadMore read feedGeneration right after this call, so they share this
        // value with the ad callbacks.
        val generation = ++feedGeneration
        adHandler.removeCallbacksAndMessages(null)
        // Removes ad rows left from the last load, so a refresh never shows them twice. Loading
        // more keeps the rows and ads already shown.
        if (refresh && adapter?.data?.removeAll { it.adInfo != null } == true) adapter?.notifyDataSetChanged()
        if (refresh) activeFeed?.destroy()
        // Stays empty until a callback fills it; if none arrives within 1.8 s, that load shows no
        // ads.
        adList = mutableListOf()
        activeFeed = AdSdk.getInstance().loadFeed(activity, 3, object : AdFeed.OnAdListInterface {
            override fun onTTAd(ads: MutableList<TTNativeExpressAd>?) {
                if (generation != feedGeneration || view == null) return
                // The tag 1 marks ads from this callback and onQQAd uses 2; a later callback
                // replaces the list rather than appending.
                adList = ads?.map { FeedAdWrap(1, it) }?.toMutableList() ?: mutableListOf()
            }

            override fun onQQAd(ads: MutableList<NativeExpressADView>?) {
                if (generation != feedGeneration || view == null) return
                adList = ads?.map { FeedAdWrap(2, it) }?.toMutableList() ?: mutableListOf()
            }

            // Has no generation check: the closed creative is removed by identity from both the
            // pending ads and the shown rows.
            override fun onClosed(creative: Any?) {
                adList?.removeAll { it.data === creative }
                adapter?.data?.let { items ->
                    val index = items.indexOfFirst { it.adInfo?.data === creative }
                    if (index >= 0) {
                        items.removeAt(index)
                        adapter?.notifyItemRemoved(index)
                    }
                }
            }
        })
    }

// puts one loaded ad in front of every third item
private fun insertAd(list: MutableList<EdFeedInfo>?): MutableList<EdFeedInfo>? {
    // Example: 7 items and 2 ads give ads before indices 0 and 3, none before 6 since adIndex 2 is
    // past the end, so 9 rows. A null adList returns the input unchanged; a null list returns an
    // empty list.
    var newData = mutableListOf<EdFeedInfo>()
    val ads = adList ?: return list
    var adIndex = 0
    if (list == null) return newData
    list.forEachIndexed { index, edInfo ->
        if (index % 3 == 0) {
            if (ads.size > adIndex) {
                val ad = ads[adIndex]
                // An ad row has empty text fields and the wrapper as adInfo, which is what
                // onClosed and onDestroyView look for.
                newData.add(EdFeedInfo("","","","","",ad))
            }
            adIndex++
        }
        newData.add(edInfo)
    }
    return newData
}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        var rightSecondButton =

            requireView().findViewById<QMUITopBar>(R.id.top_bar).addLeftBackImageButton();
        rightSecondButton.setImageResource(R.drawable.back);
        rightSecondButton.setOnClickListener { activity?.finish() }

        requireView().findViewById<QMUITopBar>(R.id.top_bar).setTitle("教育焦点")
        requireView().findViewById<RecyclerView>(R.id.skill_list).setNestedScrollingEnabled(false);
        requireView().findViewById<RecyclerView>(R.id.skill_list).setLayoutManager(LinearLayoutManager(context));
        requireView().findViewById<RecyclerView>(R.id.skill_list).setAdapter(adapter);
        // Empty adapter, replaced by loadData when its response arrives.
        adapter = EdNewsAdapter(ArrayList())

        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener { refreshlayout ->
            //刷新数据
            loadData()

            // Ends the spinner after 2000 ms whether or not the request has finished.
            refreshlayout.finishRefresh(2000)
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnLoadMoreListener { refreshlayout ->
            //加载更多
            loadMore()

            refreshlayout.finishLoadMore(2000)
        }
        loadData()
    }

    private fun loadData(){
        page = 0
        loadListAd()
        // Read after loadListAd, so it equals the generation the ad callbacks check.
        val generation = feedGeneration
        // Uses the host from the news.education system property when set, otherwise the default.
        RxHttp.get((System.getProperty("news.education") ?: "https://sdk.look.360.cn/sdkv2/list") + "?uid=YOUR_UID&sign=YOUR_SIGN&version=1.0.0.1001&sdkv=3&c=education&n=20")
            .asClass(EdFeedData::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list ->
                if (view == null || generation != feedGeneration) return@subscribe
                // Each refresh builds a new adapter and shows the items at once, without ads.
                adapter = EdNewsAdapter(list.data.res!!)
                requireView().findViewById<RecyclerView>(R.id.skill_list).setAdapter(adapter)
                // The 1800 ms delay gives the ad callbacks time to fill adList.
                adHandler.postDelayed({
                    if (view == null || generation != feedGeneration) return@postDelayed
                    if (adList!!.size > 0) {
                        adapter?.setList(insertAd(list.data.res))
                        adList?.clear()
                    }
                }, 1800L)
            }, {
                // A failed request leaves the list as it is.
            })
    }

    /**
     * Keeps the current feed and rows, then appends the next response.
     */
    private fun loadMore(){
        page++
        loadListAd(false)
        val generation = feedGeneration
        RxHttp.get((System.getProperty("news.education") ?: "https://sdk.look.360.cn/sdkv2/list") + "?uid=YOUR_UID&sign=YOUR_SIGN&version=1.0.0.1001&sdkv=3&c=education&n=20")
            .asClass(EdFeedData::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list ->
                adHandler.postDelayed({
                    if (view == null || generation != feedGeneration) return@postDelayed
                    if (adList != null && adList!!.size > 0) {
                        insertAd(list.data.res)?.let { adapter?.addData(it) }
                        adList?.clear()
                    }else{
                        // No ads arrived: the items are appended unchanged.
                        list?.data?.res?.let { adapter?.addData(it) }
                    }
                }, 1800L)
            }, {
                // A failed request leaves the list as it is.
            })
    }

    companion object {
        const val IS_SUB = "is_sub"
    }
}
