/*
 * Builds the header and section blocks of the workbench screens as LinearLayout views made from
 * LearningUi helpers. header picks a compact or regular layout from the device configuration and
 * stacks an optional caption above a title row. In voice mode it then adds a hint line, and it
 * passes the finished view to ProductSystemBars.header. section builds a fixed two-line title
 * block on a light background. Both functions create new views on every call and keep no state
 * between calls.
 */
package com.oblefen.translation.features

import android.content.Context
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout

object ProductWorkbenchUi {
    /**
     * The voice flag chooses the title wording, and when it is true it also adds the hint line
     * below the title.
     */
    fun header(c: Context, voice: Boolean = false): LinearLayout {
        // Compact mode applies when the font scale is above 1.3 or the screen is under 360dp wide.
        // For example, a 340dp phone at scale 1.0 is compact, while a 400dp phone at scale 1.2 is
        // not.
        val compact = c.resources.configuration.fontScale > 1.3f ||
            c.resources.configuration.screenWidthDp < 360
        return LearningUi.column(c, if (compact) 16 else 20).apply {
            background = ProductHeaderDrawable()
            // Compact headers replace the padding with 16dp on the sides and 6dp on the top and
            // bottom.
            if (compact) setPadding(LearningUi.dp(c, 16), LearningUi.dp(c, 6), LearningUi.dp(c, 16), LearningUi.dp(c, 6))
            // The small caption line is left out in compact mode to keep the header short.
            if (!compact) {
                val meta = LearningUi.text(
                    c,
                    "双向交流 · 由你控制说话方向",
                    10f,
                    true,
                )
                meta.setTextColor(0xFFD6DFEB.toInt())
                meta.letterSpacing = 0.08f
                meta.setPadding(0, 0, 0, LearningUi.dp(c, 4))
                addView(meta)
            }
            val row = LinearLayout(c).apply { gravity = android.view.Gravity.CENTER_VERTICAL }
            // The title gets zero width with weight 1, so it fills the rest of the row, and its
            // size drops from 24 to 21 when the header is compact.
            row.addView(
                LearningUi.text(c, if (voice) "面对面交流" else "文字交流", if (compact) 21f else 24f, true).apply {
                    setTextColor(0xFFFFFFFF.toInt())
                    setPadding(0, 0, 0, 0)
                },
                LinearLayout.LayoutParams(0, WRAP_CONTENT, 1f),
            )
            if ("sync" == "kor" && !compact) {
                row.addView(
                    LearningUi.text(c, "한", 24f, true).apply {
                        setTextColor(0xFFE8EDF5.toInt())
                        setPadding(LearningUi.dp(c, 14), 0, 0, 0)
                    },
                )
            }
            if ("sync" == "de" && !compact) {
                row.addView(
                    LearningUi.text(c, "DE", 20f, true).apply {
                        setTextColor(0xFFE8EDF5.toInt())
                        typeface = android.graphics.Typeface.create("sans-serif-condensed", android.graphics.Typeface.BOLD)
                    },
                )
            }
            addView(row)
            val wordActions = emptyList<Pair<String, () -> Unit>>()
            if (!voice) {
                val actions = LinearLayout(c).apply { gravity = android.view.Gravity.CENTER_VERTICAL }
                wordActions.forEach { (label, handler) ->
                    actions.addView(
                        LearningUi.button(c, label, handler).apply {
                            textSize = 12f
                            background = null
                            setTextColor(0xFFFFFFFF.toInt())
                            setPadding(0, 0, LearningUi.dp(c, 12), 0)
                            gravity = android.view.Gravity.START or android.view.Gravity.CENTER_VERTICAL
                        },
                        LinearLayout.LayoutParams(0, LearningUi.dp(c, 48), 1f).apply { topMargin = LearningUi.dp(c, if (compact) 0 else 4); marginEnd = LearningUi.dp(c, 6) },
                    )
                }
                if (wordActions.isNotEmpty()) addView(actions)
            } else {
                // In voice mode a hint about holding a button to speak is added with 8dp above it,
                // and compact headers use the shorter wording.
                addView(
                    LearningUi.text(
                        c,
                        if (compact) "按住说话 · 松开翻译"
                        else if ("sync" == "sync") "按住对应按钮说话，松开后翻译并保留对话。" else "按住说话 · 松开翻译 · 原文和译文自动保存",
                        12f,
                    ).apply {
                        setTextColor(0xFFD6DFEB.toInt())
                        setPadding(0, LearningUi.dp(c, 8), 0, 0)
                    },
                )
            }
            // This call runs after every child has been added, so it receives the fully built
            // header.
            ProductSystemBars.header(this)
        }
    }


    /**
     * Unlike header, this layout stays the same at any font scale or screen width: a large bold
     * title above a small grey subtitle.
     */
    fun section(c: Context, title: String, subtitle: String): LinearLayout =
        LearningUi.column(c, 20).apply {
            setPadding(LearningUi.dp(c, 20), LearningUi.dp(c, 16), LearningUi.dp(c, 20), LearningUi.dp(c, 12))
            setBackgroundColor(0xFFF0F6F8.toInt())
            addView(LearningUi.text(c, title, 24f, true))
            addView(LearningUi.text(c, subtitle, 12f).apply { setTextColor(0xFF6B7280.toInt()) })
        }
}
