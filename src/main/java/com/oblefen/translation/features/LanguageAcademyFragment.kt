/*
 * Builds a scrollable study menu screen in code and manages a banner ad around its lifecycle. A
 * hero header sits above cards of menu rows, and each row opens a study screen by passing a mode
 * key such as "phonetics" or "quiz". The banner is created on resume only when the fragment is
 * visible and the view tree holds a FrameLayout tagged "study-banner". It is destroyed on pause,
 * on hide and on view destruction, and the field is reset to null each time.
 */
package com.oblefen.translation.features

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ScrollView
import androidx.fragment.app.Fragment
import com.oblefen.translation.R

class LanguageAcademyFragment : Fragment() {
    /**
     * The field is null whenever no banner is live, so onResume can tell when to build a fresh
     * one.
     */
    private var banner: ProductAds.Banner? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val ctx = requireContext()
        val ui = LearningUi
        val scroll = ScrollView(ctx)
        val root = ui.column(ctx, 0).apply {
            setBackgroundColor(0xFFF0F6F8.toInt())
        }
        root.addView(
            ui.hero(ctx, "学习天地", "听懂发音，记住单词，把翻译变成积累"),
        )
        // Calling also(root::addView) adds the body to root under the hero, so every card added
        // below stacks after the header.
        val body = ui.column(ctx).also(root::addView)
        body.addView(
            ui.card(ctx).apply {
                addView(ui.text(ctx, "让沟通成为积累", 22f, true))
                addView(
                    ui.text(
                        ctx,
                        "发音、词汇和复习，按自己的节奏开始。",
                        13f,
                    ).apply { setTextColor(0xFF6B7280.toInt()) },
                )
            },
        )
        body.addView(
            ui.card(ctx).also { card ->
                ui.menuRow(ctx, card, "英语发音学习", "听标准发音，查看例词与发音提示", R.drawable.ry_sound) {
                    ProductStudyActivity.open(ctx, "phonetics")
                }
                ui.menuRow(ctx, card, "词汇卡片", "释义、发音与收藏，一起记牢", R.drawable.ry_book) {
                    ProductStudyActivity.open(ctx, "cards")
                }
                ui.menuRow(ctx, card, "单词练习", "根据释义选单词，记录错题与进度", R.drawable.ry_check) {
                    ProductStudyActivity.open(ctx, "quiz")
                }
                ui.menuRow(ctx, card, "到期复习", "巩固所学，让记忆更持久", R.drawable.ry_history) {
                    ProductStudyActivity.open(ctx, "review")
                }
                // Each legacy entry is a (key, title) pair. The key "stories" opens the article
                // screen, and any other key opens the fragment host with that key and title.
                TranslationProduct.legacyEntries.forEach { (key, title) ->
                    ui.menuRow(ctx, card, title, "阅读、练习，按自己的节奏积累", R.drawable.ry_language) {
                        if (key == "stories") {
                            ProductArticleActivity.open(ctx)
                        } else {
                            ProductFragmentHost.open(ctx, key, title)
                        }
                    }
                }
            },
        )
        body.addView(
            ui.card(ctx).also { card ->
                ui.menuRow(ctx, card, "收藏词汇", "从翻译和拍照中积累的表达", R.drawable.ry_favorite) {
                    ui.open(ctx, "favorites")
                }
                ui.menuRow(ctx, card, "学习计划", "设定目标，记录每一次进步", R.drawable.ry_check) {
                    ui.open(ctx, "plan")
                }
            },
        )
        scroll.addView(root)
        // Stretches the root to at least the viewport height, so the background still fills the
        // screen when the content is short.
        scroll.isFillViewport = true
        return scroll
    }

    override fun onResume() {
        super.onResume()
        // The null check keeps repeated resumes from stacking a second banner. If no tagged slot
        // is found, no banner is created.
        if (!isHidden && banner == null) {
            view?.findViewWithTag<FrameLayout>("study-banner")?.let { slot ->
                banner = ProductAds.Banner(requireActivity(), slot).also(ProductAds.Banner::show)
            }
        }
    }

    override fun onPause() {
        banner?.destroy()
        banner = null
        super.onPause()
    }

    /**
     * Only hiding does anything here. Showing the fragment again does not rebuild the banner until
     * the next onResume.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            banner?.destroy()
            banner = null
        }
    }

    override fun onDestroyView() {
        banner?.destroy()
        banner = null
        super.onDestroyView()
    }
}
