/*
 * Shows one category of news headlines in a pull-to-refresh list, optionally mixed with feed ads.
 * The category and title arrive as fragment arguments; each refresh resets the page and replaces
 * the list, and each load-more asks for the next page and appends it. Both first start an ad load
 * that replaces adList, and when ads are on the rows are added 1800 ms later, so insertAd uses
 * whatever adList holds at that moment.
 */
package com.oblefen.translation.news

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.widget.QMUITopBar
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.oblefen.translation.R
import com.oblefen.translation.ad.AdSdk
import com.oblefen.translation.ad.FeedAdWrap
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import rxhttp.wrapper.param.RxHttp

class NewsCellFragment : Fragment() {
    var type : String? = ""
    var title : String? = ""
    var adapter : NewsAdapter? = null
    /**
     * Replaced wholesale by each ad load; a load with no ads leaves it empty rather than null.
     */
    private var adList: MutableList<FeedAdWrap>? = ArrayList()
    /**
     * Page sent with the next request; loadData sets it to 0 and loadMore adds one before each
     * request.
     */
    var page = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        type = arguments?.getString("type")
        title = arguments?.getString("title")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_news_cell, container, false)
    }

    // Puts an ad item before every fourth news item while ads are available
    private fun insertAd(list: MutableList<News>) : MutableList<News> {
        // For 10 news and 2 ads: index 0 gets ad 0, index 4 gets ad 1, and index 8 gets none
        // because j equals the ad count, giving 12 rows. Ad rows use empty strings and itemType 3.
        val rows = ArrayList<News>()
        var j = 0
        for (item in list.withIndex()) {
            if (item.index % 4 == 0 && adList!!.size > j) {
                val news = News("","","","","","","","","", 3, adList!![j])
                rows.add(news)
                j++
            }
                rows.add(item.value)
        }
        return rows
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The top bar is hidden but still receives the title.
        requireView().findViewById<QMUITopBar>(R.id.top_bar).visibility = View.GONE
        requireView().findViewById<QMUITopBar>(R.id.top_bar).setTitle(title)
        requireView().findViewById<RecyclerView>(R.id.skill_list).layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.skill_list).adapter = adapter
        adapter = NewsAdapter(arrayListOf())
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            .setOnRefreshListener { refreshlayout ->
                loadData()
                // Ends the refresh animation after 2000 ms whether or not the request has
                // finished.
                refreshlayout.finishRefresh(2000)
            }
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            .setOnLoadMoreListener { refreshlayout ->
                loadMore()
                refreshlayout.finishLoadMore(2000)
            }
        loadData()
    }

    private fun loadData() {
        page = 0
        loadListAd()
        // The base URL can be overridden with the news.headlines system property; each page asks
        // for 12 items of this fragment's type.
        val url = (System.getProperty("news.headlines") ?: "https://v.juhe.cn/toutiao/index") + "?type=" + type + "&page="+page+"&page_size=12&is_filter=&key=YOUR_JUHE_API_KEY";
        RxHttp.get(url)
            .asClass(NewsData::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ data: NewsData ->
                // The page may have been left while the request ran.
                if (view == null) return@subscribe
                // A refresh swaps in a new adapter over the fetched rows, so earlier pages are
                // dropped; with ads on, the same rows with ads inserted replace them after 1800
                // ms.
                adapter = NewsAdapter(data.result.data)
                requireView().findViewById<RecyclerView>(R.id.skill_list).adapter = adapter
                if(AdSdk.getInstance().isAdOpen()) {
                    Handler().postDelayed({
                        adapter?.setList(
                            insertAd(data.result.data)
                        )
                    }, 1800)
                }
            }, {
                // A failed request leaves the list as it is.
            })
    }

    private fun loadMore() {
        page = page + 1
        loadListAd()
        val url = (System.getProperty("news.headlines") ?: "https://v.juhe.cn/toutiao/index") + "?type=" + type + "&page="+page+"&page_size=12&is_filter=&key=YOUR_JUHE_API_KEY";
        RxHttp.get(url)
            .asClass(NewsData::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ data: NewsData ->
                if(AdSdk.getInstance().isAdOpen()) {
                    // With ads on, the page is appended after 1800 ms, with ad rows only if adList
                    // is non-empty.
                    Handler().postDelayed({
                        if(adList != null) {
                            if(adList!!.size > 0) {
                                adapter?.addData(
                                    insertAd(data.result.data)
                                )
                            } else {
                                adapter?.addData(data.result.data)
                            }
                        }
                    }, 1800)
                } else {
                    // With ads off the page is appended at once, without ad rows.
                    adapter?.addData(
                        data.result.data
                    )
                }
            }, {
                // A failed request leaves the list as it is.
            })
    }

    private fun loadListAd() {
        // Each loaded ad is wrapped as FeedAdWrap(1, ad); a null result becomes an empty list, so
        // insertAd adds no ad rows.
        AdSdk.getInstance().loadFeed(activity, 3) { ads ->
            adList = ads?.map { FeedAdWrap(1, it) }?.toMutableList() ?: mutableListOf()
        }
    }
}
