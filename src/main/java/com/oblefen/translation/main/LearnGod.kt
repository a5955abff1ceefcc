/*
 * Shows a learning screen made of three parts: a banner ad in ad_container, a DailyFragment nested
 * into the banner container, and a vertical list of fifteen Rank entries handed to
 * LearnGodAdapter. Everything is set up in onViewCreated. The list and its adapter are therefore
 * built again each time the view is recreated, while the nested fragment is kept by the child
 * fragment manager.
 */
package com.oblefen.translation.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.oblefen.translation.R
import com.oblefen.translation.ad.AdSdk
import com.oblefen.translation.adapter.LearnGodAdapter

class LearnGod : Fragment()  {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_learn_god, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AdSdk.getInstance().showBanner(activity,requireView().findViewById(R.id.ad_container))

        // childFragmentManager ties DailyFragment's lifecycle to this fragment rather than to the
        // hosting activity, and restores it with a recreated view, so it is added only once.
        val fragmentManager = childFragmentManager
        val transaction = fragmentManager.beginTransaction()
        // When a DailyFragment is already present, the transaction begun above is never committed
        // and is simply discarded, which has no effect.
        if (fragmentManager.findFragmentById(R.id.banner) == null) transaction.add(R.id.banner, DailyFragment()).commit()

        requireView().findViewById<RecyclerView>(R.id.record_list).layoutManager = LinearLayoutManager(context)
        // With nested scrolling off, the list takes no part in nested scroll handling with a
        // scrolling parent, which matters when the layout places it inside one.
        requireView().findViewById<RecyclerView>(R.id.record_list).isNestedScrollingEnabled = false
        // Each Rank pairs a drawable resource id with a link, and the order of the adds is the
        // order in which the adapter receives the entries, t1 first and t15 last.
        val list = mutableListOf<Rank>()
        list.add(Rank(R.drawable.t1,"https://docs.example/docs/doc01?from=from_copylink"))
        list.add(Rank(R.drawable.t2,"https://docs.example/docs/doc02?from=from_copylink"))
        list.add(Rank(R.drawable.t3,"https://docs.example/docs/doc03?from=from_copylink"))
        list.add(Rank(R.drawable.t4,"https://docs.example/docs/doc04?from=from_copylink"))
        list.add(Rank(R.drawable.t5,"https://docs.example/docs/doc05?from=from_copylink"))
        list.add(Rank(R.drawable.t6,"https://docs.example/docs/doc06?from=from_copylink"))
        list.add(Rank(R.drawable.t7,"https://docs.example/docs/doc07?from=from_copylink"))
        list.add(Rank(R.drawable.t8,"https://docs.example/docs/doc08?from=from_copylink"))
        list.add(Rank(R.drawable.t9,"https://docs.example/docs/doc09?from=from_copylink"))
        list.add(Rank(R.drawable.t10,"https://docs.example/docs/doc10?from=from_copylink"))
        list.add(Rank(R.drawable.t11,"https://docs.example/docs/doc11?from=from_copylink"))
        list.add(Rank(R.drawable.t12,"https://docs.example/docs/doc12?from=from_copylink"))
        list.add(Rank(R.drawable.t13,"https://docs.example/docs/doc13?from=from_copylink"))
        list.add(Rank(R.drawable.t14,"https://docs.example/docs/doc14?from=from_copylink"))
        list.add(Rank(R.drawable.t15,"https://docs.example/docs/doc15?from=from_copylink"))
        // The list is local and is created fresh on every call, so no entries carry over between
        // view recreations.
        requireView().findViewById<RecyclerView>(R.id.record_list).adapter = LearnGodAdapter(list)

    }
}
