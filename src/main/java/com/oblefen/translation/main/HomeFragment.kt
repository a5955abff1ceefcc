/*
 * Shows the home screen. It inflates fm_layout, puts a banner ad into its ad_container, and wires
 * image taps to one of two actions: starting the Text2SpeechAct or Speech2TxtAct activity, or
 * playing a bundled raw clip. All wiring happens in onViewCreated because every listener is found
 * through requireView(), which only works once the view exists. Each clip tap goes through play,
 * which builds a separate MediaPlayer, so a new tap starts alongside a clip that is still playing
 * rather than cutting it off.
 */
package com.oblefen.translation.main

import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.oblefen.translation.R
import com.oblefen.translation.act.Speech2TxtAct
import com.oblefen.translation.act.Text2SpeechAct
import com.oblefen.translation.ad.AdSdk

class HomeFragment : Fragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fm_layout, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // showBanner runs on every view creation, so a recreated view asks for a banner again in
        // its new container.
        AdSdk.getInstance().showBanner(activity,requireView().findViewById(R.id.ad_container))

        requireView().findViewById<ImageView>(R.id.func1).setOnClickListener {
            startActivity(Intent(activity, Text2SpeechAct::class.java))
        }
        requireView().findViewById<ImageView>(R.id.func2).setOnClickListener {
            startActivity(Intent(activity, Speech2TxtAct::class.java))
        }

        // The seven image views map one-to-one to raw clips r1 to r7, so adding a clip needs both
        // a view id in the layout and a listener here.
        requireView().findViewById<ImageView>(R.id.iv_t1).setOnClickListener {
            play(R.raw.r1)
        }
        requireView().findViewById<ImageView>(R.id.iv_t2).setOnClickListener {
            play(R.raw.r2)
        }
        requireView().findViewById<ImageView>(R.id.iv_t3).setOnClickListener {
            play(R.raw.r3)
        }
        requireView().findViewById<ImageView>(R.id.iv_t4).setOnClickListener {
            play(R.raw.r4)
        }
        requireView().findViewById<ImageView>(R.id.iv_t5).setOnClickListener {
            play(R.raw.r5)
        }
        requireView().findViewById<ImageView>(R.id.iv_t6).setOnClickListener {
            play(R.raw.r6)
        }
        requireView().findViewById<ImageView>(R.id.iv_t7).setOnClickListener {
            play(R.raw.r7)
        }

    }

    /** Plays one clip on a player of its own, released when the clip ends. */
    private fun play(clip: Int) {
        // The fragment keeps no reference to the player, so nothing here stops a clip early;
        // release happens only through the completion listener.
        MediaPlayer.create(activity, clip).apply { setOnCompletionListener { it.release() } }.start()
    }
}
