/*
 * Hosts a single WordChallengeFragment in a FrameLayout built in code, and lets that fragment take
 * the back press first.
 */
package com.oblefen.translation.features

import android.os.Bundle
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import com.oblefen.translation.R
import com.oblefen.translation.act.BaseActivity
import me.jessyan.autosize.internal.CancelAdapt

/** Plays one word challenge round at the difficulty of the intent's extra. */
class WordChallengeActivity : BaseActivity(), CancelAdapt {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.product_content })
        // Only on a fresh start: after recreation the fragment manager restores the fragment
        // itself, so adding it again would stack a second round.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.product_content, WordChallengeFragment().apply {
                // A missing difficulty extra means difficulty 1.
                arguments = bundleOf("play" to true, "difficulty" to intent.getIntExtra("difficulty", 1))
            }).commitNow()
        }
    }

    override fun onBackPressed() {
        val round = supportFragmentManager.findFragmentById(R.id.product_content) as? WordChallengeFragment
        // The screen closes unless the fragment is found and exitRound returns true; a null
        // fragment or a false result falls through to the default back handling.
        if (round?.exitRound() != true) super.onBackPressed()
    }
}
