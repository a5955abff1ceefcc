/*
 * Bottom-tab home screen. onCreate discards restored fragments without an "experience-" tag, then
 * builds a content frame above a navigation bar with one item per ProductExperience tab. owners
 * holds the fragments and items holds the nav views, both in tab order, so one index addresses
 * both. selectTab is the single switch path: it shows the chosen fragment resumed, hides the rest
 * capped at STARTED, restyles the nav items and closes the keyboard. The selected index survives
 * recreation through onSaveInstanceState, and a layout listener hides the navigation while the
 * keyboard is up.
 */
package com.oblefen.translation.features

import android.content.res.ColorStateList
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.oblefen.translation.R
import com.oblefen.translation.act.BaseActivity
import me.jessyan.autosize.internal.CancelAdapt

open class ProductHomeActivity : BaseActivity(), CancelAdapt {
    private lateinit var nav: LinearLayout
    private val owners = mutableListOf<Fragment>()
    private val items = mutableListOf<FrameLayout>()
    /**
     * current stays -1 until the first selectTab, so the call at the end of onCreate is never
     * skipped by the position == current check.
     */
    private var current = -1
    private var keyboardListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        // Drop restored fragments that are not tab pages.
        supportFragmentManager.fragments
            .filterNot { it.tag?.startsWith("experience-") == true }
            .takeIf { it.isNotEmpty() }
            ?.let { legacy ->
        supportFragmentManager.beginTransaction().apply {
            legacy.forEach(::remove)
        }.commitNowAllowingStateLoss()
    }
        // Lays content out edge to edge, so the window no longer insets it for the status and
        // navigation bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or
            android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = 0xFF123B54.toInt()
        window.navigationBarColor = 0xFFFFFFFF.toInt()
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR

        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(0xFFF0F6F8.toInt())
        }
        root.addView(FrameLayout(this).apply { id = R.id.product_content },
            LinearLayout.LayoutParams(MATCH_PARENT, 0, 1f))
        root.addView(View(this).apply { setBackgroundColor(0xFFE6E9EE.toInt()) },
            LinearLayout.LayoutParams(MATCH_PARENT, LearningUi.dp(this, 1)))
        nav = LinearLayout(this).apply {
            id = R.id.product_nav; setBackgroundColor(0xFFFFFFFF.toInt()); gravity = Gravity.CENTER
        }
        // A font scale above 1.3 gives the bar 76dp instead of 64dp.
        val labelScale = resources.configuration.fontScale > 1.3f
        root.addView(nav, LinearLayout.LayoutParams(MATCH_PARENT,
            LearningUi.dp(this, if (labelScale) 76 else 64)))
        setContentView(root)
        ProductSystemBars.install(this, root, findViewById(R.id.product_content)) {
            // Before any tab is selected current is -1, so the lambda falls back to the first
            // tab's key.
            ProductExperience.tabs.getOrNull(current)?.key ?: ProductExperience.tabs.first().key
        }

        // Reuses a fragment restored under the tag that selectTab gives on add; otherwise it
        // creates a fresh one that is added on first selection.
        ProductExperience.tabs.forEachIndexed { index, tab ->
            owners += supportFragmentManager.findFragmentByTag("experience-${tab.key}") ?: page(tab.key)
            val item = FrameLayout(this).apply {
                contentDescription = tab.title
                isClickable = true
                isFocusable = true
                minimumWidth = LearningUi.dp(this@ProductHomeActivity, 48)
                setOnClickListener { selectTab(index) }
            }
            val box = LinearLayout(this).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER
                setPadding(0, LearningUi.dp(this@ProductHomeActivity, 6),
                    0, LearningUi.dp(this@ProductHomeActivity, 6))
            }
            box.addView(BrandIconImage(this).apply {
                scaleType = ImageView.ScaleType.FIT_CENTER
                // Looks up the drawable named ry_ plus the tab icon, for example ry_mic for the
                // voice tab.
                setImageResource(resources.getIdentifier("ry_${tab.icon}", "drawable", packageName))
                importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            }, LinearLayout.LayoutParams(
                LearningUi.dp(this@ProductHomeActivity, 24),
                LearningUi.dp(this@ProductHomeActivity, 24)))
            box.addView(TextView(this).apply {
                text = tab.short
                gravity = Gravity.CENTER
                isSingleLine = true
                textSize = 11f
                includeFontPadding = false
                setPadding(0, LearningUi.dp(this@ProductHomeActivity, 5), 0, 0)
                importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            })
            item.addView(box, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
            items += item
            nav.addView(item, LinearLayout.LayoutParams(0, MATCH_PARENT, 1f))
        }
        // Hide the bottom navigation while the soft keyboard covers the window.
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            val visible = Rect()
            window.decorView.getWindowVisibleDisplayFrame(visible)
            // The gap between the root height and the visible frame's bottom is taken as the
            // keyboard height: on a 2400px screen with the bottom at 1500, the 900px gap exceeds
            // 140dp (420px at density 3), so the bar is hidden.
            nav.visibility = if (window.decorView.rootView.height - visible.bottom >
                LearningUi.dp(this, 140)) View.GONE else View.VISIBLE
        }
        keyboardListener = listener
        window.decorView.viewTreeObserver.addOnGlobalLayoutListener(listener)
        // A saved index is clamped to 0..3 for the four tabs, so a stale value still selects a
        // tab.
        selectTab((state?.getInt("experience_tab") ?: ProductExperience.initialTab)
            .coerceIn(0, owners.lastIndex))
    }

    /**
     * Keys beyond the four tabs still map here. "academy" picks its fragment by
     * ProductExperience.key, which is "sync", giving LanguageAcademyFragment. Any unmapped key
     * throws through extraPage.
     */
    private fun page(key: String): Fragment = when (key) {
        "voice" -> NativeVoiceFragment()
        "text" -> NativeTextFragment()
        "photo" -> PhotoTranslateFragment()
        "game" -> WordChallengeFragment()
        "history" -> TranslationTimelineFragment()
        "reading" -> ReadingLibraryFragment()
        "mine" -> ProductProfileFragment()
        "academy" -> if (ProductExperience.key == "es") SpanishMagazineFragment()
            else LanguageAcademyFragment()
        else -> ProductExperience.extraPage(key)
    }

    fun setPos(position: Int) = selectTab(position)

    fun selectTab(position: Int) {
        // Out-of-range positions and reselecting the open tab do nothing.
        if (position !in owners.indices || position == current) return
        val transaction = supportFragmentManager.beginTransaction()
        // Hidden pages are capped at STARTED, so only the visible tab is RESUMED.
        owners.filter { it.isAdded && it !== owners[position] }
            .forEach { hidden ->
                transaction.hide(hidden).setMaxLifecycle(hidden, Lifecycle.State.STARTED)
            }
        if (!owners[position].isAdded) {
            transaction.add(R.id.product_content, owners[position],
                "experience-${ProductExperience.tabs[position].key}")
        }
        // The transaction is committed immediately, so the add, show and hide take effect before
        // current and the nav styling change.
        transaction.show(owners[position])
            .setMaxLifecycle(owners[position], Lifecycle.State.RESUMED)
            .commitNowAllowingStateLoss()
        current = position
        items.forEachIndexed { index, item ->
            item.isSelected = index == position
            item.background = null
            // Relies on the child order built in onCreate: the box is the item's first child, with
            // the icon first and the label second inside it.
            val box = item.getChildAt(0) as LinearLayout
            (box.getChildAt(0) as ImageView).imageTintList = ColorStateList.valueOf(
                if (index == position) 0xFF087183.toInt() else 0xFF6B7280.toInt())
            (box.getChildAt(0) as ImageView).imageAlpha =
                if (index == position) 0xFF else 0x82
            (box.getChildAt(1) as TextView).apply {
                setTextColor(if (index == position) 0xFF123B54.toInt() else 0xFF6B7280.toInt())
                setTypeface(null, if (index == position) Typeface.BOLD else Typeface.NORMAL)
            }
        }
        ProductSystemBars.refresh(this)
        // Closes the soft keyboard on every tab switch.
        getSystemService(INPUT_METHOD_SERVICE).let {
            it as InputMethodManager
        }.hideSoftInputFromWindow(window.decorView.windowToken, 0)
        Log.i("ProductExperience", "tab=${ProductExperience.tabs[position].key}")
    }

    override fun onSaveInstanceState(out: Bundle) {
        // onCreate restores this index as the starting tab.
        out.putInt("experience_tab", current)
        super.onSaveInstanceState(out)
    }

    override fun onBackPressed() {
        // Back first goes to a WordChallengeFragment page's exitRound, and a true result consumes
        // it; otherwise back returns to the initial tab and leaves the screen only from there.
        val bingo = owners.getOrNull(current) as? WordChallengeFragment
        if (bingo?.exitRound() == true) return
        if (current != ProductExperience.initialTab) selectTab(ProductExperience.initialTab)
        else super.onBackPressed()
    }

    override fun onDestroy() {
        // Removing a listener from a dead observer throws IllegalStateException, so the listener
        // is removed only while the observer is alive.
        keyboardListener?.takeIf { window.decorView.viewTreeObserver.isAlive }?.let {
            window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(it)
        }
        super.onDestroy()
    }
}
