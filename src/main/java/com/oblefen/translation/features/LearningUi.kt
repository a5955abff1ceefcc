/*
 * Builds the learning feature's views in code. Color constants and dp conversion feed small
 * factories (surface, column, text, button, card), and the larger builders combine these into menu
 * rows, action grids, language pickers, dialogs and full screens. All sizes pass through dp, so
 * layouts scale with screen density, and several heights also grow with the system font scale.
 * details() runs a vocabulary dialog: it renders cached JSON from LearningStore when a history
 * record holds usable detail, and otherwise loadDetails fetches it through GatewayFeatures, stores
 * it and renders it. The store and gateway live only as long as that dialog; dismissing it cancels
 * the gateway and closes the store.
 */
package com.oblefen.translation.features

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Space
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner

import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.oblefen.translation.R

import org.json.JSONObject

/**
 * A stateless singleton, so every builder takes the Context (or Activity) it inflates into, and
 * nothing is cached between calls.
 */
object LearningUi {
    /**
     * Colors are written as ARGB hex Longs and converted with toInt(), which keeps the bit
     * pattern, so opaque colors become negative Ints as Android color APIs expect.
     */
    const val PRIMARY = 0xFF087183.toInt()
    /**
     * ORANGE holds the same value as PRIMARY, so code using either name gets the same color.
     */
    const val ORANGE = PRIMARY
    const val DARK = 0xFF123B54.toInt()
    const val BACKGROUND = 0xFFF0F6F8.toInt()
    const val INK = 0xFF111827.toInt()
    const val MUTED = 0xFF6B7280.toInt()

    /**
     * Converts dp to pixels by multiplying by the display density and truncating toward zero. For
     * example, 16 dp at density 2.75 gives 44.0 px, and 1 dp at density 1.5 gives 1 px.
     */
    fun dp(context: Context, value: Int): Int =
        (value * context.resources.displayMetrics.density).toInt()

    /**
     * Returns a new drawable on every call, so callers can assign it as a background without
     * sharing state. Radius and stroke width are in dp, and the optional border is a 1 dp light
     * stroke.
     */
    fun surface(
        context: Context,
        color: Int = Color.WHITE,
        radius: Int = 16,
        border: Boolean = false,
    ): GradientDrawable = GradientDrawable().apply {
        setColor(color)
        cornerRadius = dp(context, radius).toFloat()
        if (border) setStroke(dp(context, 1), 0xFFE5E7EB.toInt())
    }

    /**
     * Applies the same padding on all four sides. Callers that pass 0 get a bare vertical stack,
     * and the default layout params fill the parent's width and wrap the height.
     */
    fun column(context: Context, padding: Int = 16): LinearLayout =
        LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(dp(context, padding), dp(context, padding), dp(context, padding), dp(context, padding))
            layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        }

    /**
     * Body text in INK with 4 dp vertical padding. Several callers overwrite that padding, for
     * example menuRow sets it to zero for titles.
     */
    fun text(
        context: Context,
        value: String,
        size: Float = 14f,
        bold: Boolean = false,
    ): TextView = TextView(context).apply {
        text = value
        textSize = size
        includeFontPadding = false
        setTextColor(INK)
        setPadding(0, dp(context, 4), 0, dp(context, 4))
        // Bold text at 19sp or larger uses the medium sans family, and smaller bold text uses
        // plain sans-serif, both with the BOLD style.
        if (bold) {
            setTypeface(
                Typeface.create(
                    if (size >= 19f) "sans-serif-medium" else "sans-serif",
                    Typeface.BOLD,
                )
            )
        }
        // Adds 2 dp of extra leading on top of a 1.06 line-height multiplier.
        setLineSpacing(dp(context, 2).toFloat(), 1.06f)
    }

    /**
     * The base button used by primary, actions, menu sheets and dialogs. Its height is max(48, 34
     * × fontScale) dp: at fontScale 1.0 that is 48 dp, and at 1.5 it becomes 51 dp, so enlarged
     * text is not clipped.
     */
    fun button(context: Context, label: String, action: () -> Unit): AppCompatButton {
        val textScale = context.resources.configuration.fontScale
        return AppCompatButton(context).apply {
            text = label
            contentDescription = label
            isAllCaps = false
            textSize = 14f
            includeFontPadding = false
            gravity = Gravity.CENTER
            // Zeroing both the TextView and View minimum sizes leaves the explicit LayoutParams
            // height below in sole control of the size.
            minHeight = 0
            minimumHeight = 0
            minWidth = 0
            minimumWidth = 0
            setPadding(dp(context, 12), 0, dp(context, 12), 0)
            setTextColor(DARK)
            // Clearing both tint lists and the state list animator stops AppCompat from tinting
            // the custom ripple background or adding a press elevation animation.
            backgroundTintList = null
            supportBackgroundTintList = null
            stateListAnimator = null
            // The ripple has a null mask, so the ripple effect is limited to the rounded content
            // layer. The fill is PRIMARY blended 92% toward white.
            background = RippleDrawable(
                ColorStateList.valueOf(0x22315CCB),
                surface(
                    context,
                    ColorUtils.blendARGB(PRIMARY, Color.WHITE, 0.92f),
                    14,
                ),
                null,
            )
            layoutParams = LinearLayout.LayoutParams(
                MATCH_PARENT,
                dp(
                    context,
                    maxOf(48, (34 * textScale).toInt()),
                ),
            ).apply { topMargin = dp(context, 8) }
            setOnClickListener { action() }
        }
    }

    /**
     * Reuses button()'s click wiring and content description, then replaces the background, text
     * style and height. The height is max(52, 38 × fontScale) dp: at fontScale 1.3, 38 × 1.3 =
     * 49.4 truncates to 49, so it stays 52 dp.
     */
    fun primary(context: Context, label: String, action: () -> Unit): AppCompatButton =
        button(context, label, action).apply {
            val textScale = context.resources.configuration.fontScale
            background = RippleDrawable(
                ColorStateList.valueOf(0x33233F91),
                surface(context, PRIMARY, 14),
                null,
            )
            setTextColor(Color.WHITE)
            setTypeface(null, Typeface.BOLD)
            textSize = 16f
            layoutParams = LinearLayout.LayoutParams(
                MATCH_PARENT,
                dp(context, maxOf(52, (38 * textScale).toInt())),
            ).apply { topMargin = dp(context, 12) }
        }

    /**
     * A padded column with a bordered white rounded surface and a 12 dp bottom margin, so stacked
     * cards are separated.
     */
    fun card(context: Context): LinearLayout = column(context).apply {
        background = surface(context, border = true)
        layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
            bottomMargin = dp(context, 12)
        }
    }

    /**
     * Lays the labelled actions out in equal-width rows inside parent. With fontScale above 1.3 it
     * uses two per row. Otherwise everything goes on one row, and coerceAtLeast(1) keeps chunked()
     * valid when no items are passed, which then adds no rows.
     */
    fun actions(
        context: Context,
        parent: LinearLayout,
        vararg items: Pair<String, () -> Unit>,
    ) {
        val columns = if (context.resources.configuration.fontScale > 1.3f) {
            2
        } else {
            items.size.coerceAtLeast(1)
        }
        // Example: three actions at fontScale 1.5 become rows [a, b] and [c]. The loop below then
        // pads the second row with one Space so c keeps half the width instead of stretching
        // across the whole row.
        items.toList().chunked(columns).forEach { chunk ->
            parent.addView(LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                    topMargin = dp(context, 8)
                }
                chunk.forEach { (label, action) ->
                    addView(
                        button(context, label, action).apply {
                            textSize = 12f
                        },
                        LinearLayout.LayoutParams(
                            0,
                            dp(
                                context,
                                maxOf(48, (34 * context.resources.configuration.fontScale).toInt()),
                            ),
                            1f,
                        ).apply {
                            marginStart = dp(context, 2)
                            marginEnd = dp(context, 2)
                        },
                    )
                }
                // Adds one weighted placeholder per missing cell so a short last row keeps the
                // same column widths as the full rows above it.
                repeat(columns - chunk.size) {
                    addView(Space(context), LinearLayout.LayoutParams(0, 1, 1f))
                }
            })
        }
    }

    /**
     * Delegates entirely to ProductBrandUi.hero.
     */
    fun hero(context: Context, title: String, subtitle: String): LinearLayout =
        ProductBrandUi.hero(context, title, subtitle)

    /**
     * Appends one tappable row to parent: a tinted 40 dp icon tile, a title with an optional muted
     * subtitle, and a trailing arrow. The whole row runs the action.
     */
    fun menuRow(
        context: Context,
        parent: LinearLayout,
        title: String,
        subtitle: String,
        icon: Int,
        action: () -> Unit,
    ) {
        parent.addView(LinearLayout(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            setPadding(0, dp(context, 10), 0, dp(context, 10))
            isClickable = true
            background = RippleDrawable(
                ColorStateList.valueOf(0x14315CCB),
                null,
                null,
            )
            setOnClickListener { action() }
            addView(BrandIconImage(context).apply {
                scaleType = ImageView.ScaleType.FIT_CENTER
                imageTintList = ColorStateList.valueOf(PRIMARY)
                setImageResource(icon)
                imageTintList = ColorStateList.valueOf(PRIMARY)
                // The 10 dp padding on each side leaves a 20 dp area for the icon inside the 40 dp
                // tile.
                setPadding(
                    dp(context, 10),
                    dp(context, 10),
                    dp(context, 10),
                    dp(context, 10),
                )
                background = surface(
                    context,
                    ColorUtils.blendARGB(PRIMARY, Color.WHITE, 0.92f),
                    12,
                )
            }, LinearLayout.LayoutParams(dp(context, 40), dp(context, 40)))
            // The text column takes the remaining width with weight 1, so long titles wrap before
            // reaching the trailing arrow.
            addView(column(context, 0).apply {
                addView(text(context, title, 15f, true).apply { setPadding(0, 0, 0, 0) })
                // A blank subtitle adds no view at all, so the row shrinks to the title's height
                // instead of leaving an empty line.
                if (subtitle.isNotBlank()) {
                    addView(text(context, subtitle, 12f).apply {
                        setTextColor(MUTED)
                        setPadding(0, dp(context, 4), 0, 0)
                    })
                }
            }, LinearLayout.LayoutParams(0, WRAP_CONTENT, 1f).apply {
                marginStart = dp(context, 12)
            })
            addView(BrandIconImage(context).apply {
                setImageResource(R.drawable.ry_arrow)
                imageTintList = ColorStateList.valueOf(MUTED)
                alpha = 0.65f
            }, LinearLayout.LayoutParams(dp(context, 18), dp(context, 18)))
        })
    }

    /**
     * Returns a selector chip with empty text, so callers set the label. It is single-line and
     * end-ellipsized so long language names cannot grow it past one line.
     */
    fun languageSelector(context: Context): TextView =
        text(context, "", 15f, true).apply {
            gravity = Gravity.CENTER
            minHeight = dp(context, 48)
            setSingleLine()
            ellipsize = TextUtils.TruncateAt.END
            setPadding(dp(context, 8), dp(context, 8), dp(context, 8), dp(context, 8))
            // mutate() gives this chip its own drawable state, so tinting it does not recolor
            // other users of the same resource. Explicit bounds are needed because
            // setCompoundDrawablesRelative uses the drawable's current bounds rather than its
            // intrinsic size.
            val icon = ContextCompat.getDrawable(context, R.drawable.ry_dropdown)
                ?.mutate()
                ?.apply {
                    setTint(MUTED)
                    setBounds(0, 0, dp(context, 12), dp(context, 12))
                }
            setCompoundDrawablesRelative(null, null, icon, null)
            compoundDrawablePadding = dp(context, 4)
            background = surface(
                context,
                ColorUtils.blendARGB(PRIMARY, Color.WHITE, 0.96f),
                8,
            )
        }

    /**
     * Shows a bottom sheet with a grid of language buttons. Tapping one calls onSelect with that
     * name and then dismisses the sheet. When opposite is true, the sheet is turned upside down
     * for a person facing the device from the other side.
     */
    fun languageSheet(
        context: Context,
        title: String,
        names: List<String>,
        selected: String,
        opposite: Boolean = false,
        onSelect: (String) -> Unit,
    ) {
        val dialog = BottomSheetDialog(context).apply {
            setContentView(column(context, 20).apply {
                background = surface(context, radius = 24)
                addView(LinearLayout(context).apply {
                    gravity = Gravity.CENTER_VERTICAL
                    addView(text(context, title, 20f, true),
                        LinearLayout.LayoutParams(0, WRAP_CONTENT, 1f))
                    addView(BrandIconButton(context).apply {
                        scaleType = ImageView.ScaleType.FIT_CENTER
                        setImageResource(R.drawable.ry_close)
                        imageTintList = ColorStateList.valueOf(MUTED)
                        contentDescription = "关闭语言选择"
                        background = null
                        setPadding(dp(context, 12), dp(context, 12), dp(context, 12), dp(context, 12))
                        setOnClickListener { dismiss() }
                    }, LinearLayout.LayoutParams(dp(context, 48), dp(context, 48)))
                })
                addView(text(context, "选择后立即生效", 12f).apply { setTextColor(MUTED) })
                // The grid column is built first and then wrapped in a ScrollView by the let block
                // below, so long language lists scroll inside the sheet.
                column(context, 0).apply {
                    val compact = context.resources.configuration.fontScale > 1.2f
                    // Uses two columns when text is enlarged past 1.2 or the screen is narrower
                    // than 360 dp, and three otherwise. For example, seven names in three columns
                    // form rows of 3, 3 and 1, and the last row is padded with two Spaces.
                    val columns = if (compact ||
                        context.resources.configuration.screenWidthDp < 360
                    ) 2 else 3
                    val height = maxOf(
                        48,
                        (38 * context.resources.configuration.fontScale).toInt(),
                    )
                    names.chunked(columns).forEach { row ->
                        addView(LinearLayout(context).apply {
                            row.forEach { name ->
                                val current = name == selected
                                // onSelect runs before dismiss, so the caller sees the choice
                                // while the sheet is still open.
                                addView(button(context, if (current) "$name ✓" else name) {
                                    onSelect(name)
                                    dismiss()
                                }.apply {
                                    if (current) {
                                        // The highlighted button gets a plain PRIMARY surface in
                                        // place of button()'s ripple background, so it shows no
                                        // press ripple.
                                        background = surface(context, PRIMARY, 12)
                                        setTextColor(Color.WHITE)
                                    }
                                }, LinearLayout.LayoutParams(0, dp(context, height), 1f).apply {
                                    setMargins(
                                        dp(context, 3),
                                        dp(context, 5),
                                        dp(context, 3),
                                        dp(context, 5),
                                    )
                                })
                            }
                            repeat(columns - row.size) {
                                addView(Space(context), LinearLayout.LayoutParams(0, 1, 1f))
                            }
                        })
                    }
                }.let { grid ->
                    addView(ScrollView(context).apply { addView(grid) },
                        LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
                }
            })
        }
        // The lookups below run after show(), and every one uses a safe call, so a container id
        // that is not found just skips that adjustment.
        dialog.show()
        if (opposite) {
            // Rotating the coordinator swaps its top and bottom edges, which is why the insets
            // listener below pads both vertical edges by the larger of the top and bottom insets,
            // display cutout included.
            val screenCoordinator =
                dialog.findViewById<View>(R.id.coordinator)
            screenCoordinator?.rotation = 180f
            screenCoordinator?.setOnApplyWindowInsetsListener { view, insets ->
                val cutout = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    insets.displayCutout
                } else null
                val verticalInset = maxOf(
                    insets.systemWindowInsetTop,
                    insets.systemWindowInsetBottom,
                    cutout?.safeInsetTop ?: 0,
                    cutout?.safeInsetBottom ?: 0,
                )
                // Example: a 24 px status bar and a 48 px navigation bar give 48 px of padding at
                // both the top and bottom, so the rotated content clears the bars on either edge.
                view.setPadding(
                    maxOf(insets.systemWindowInsetLeft, cutout?.safeInsetLeft ?: 0),
                    verticalInset,
                    maxOf(insets.systemWindowInsetRight, cutout?.safeInsetRight ?: 0),
                    verticalInset,
                )
                // Consuming both the cutout and system window insets stops child views from
                // padding for them again.
                val remaining = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    insets.consumeDisplayCutout()
                } else insets
                remaining.consumeSystemWindowInsets()
            }
            // Requests a new insets pass so the listener installed after show() runs right away
            // instead of waiting for the next system change.
            screenCoordinator?.requestApplyInsets()
            Log.i("TranslationConversation", "language_picker opposite_rotation=180")
        }
        // The transparent container lets the column's 24 dp rounded surface show its corners.
        // Forcing STATE_EXPANDED opens the whole sheet at once instead of at a peek height.
        dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)?.let { sheet ->
            sheet.setBackgroundColor(Color.TRANSPARENT)
            BottomSheetBehavior.from(sheet).state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * A Spinner over names. The adapter builds a new TextView for every call and does not reuse
     * convertView, and positions index straight into names.
     */
    fun languagePicker(context: Context, names: List<String>): Spinner =
        Spinner(context).apply {
            background = surface(context, 0xFFF7F9F7.toInt(), 12, true)
            adapter = object : ArrayAdapter<String>(
                context,
                android.R.layout.simple_spinner_dropdown_item,
                names,
            ) {
                override fun getView(
                    position: Int,
                    convertView: View?,
                    parent: ViewGroup,
                ): View = TextView(context).apply {
                    // The collapsed view appends a down-arrow glyph to the name, while the
                    // dropdown rows show the bare name.
                    text = names[position] + "  ▾"
                    textSize = 14f
                    setTextColor(INK)
                    gravity = Gravity.CENTER
                    layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, dp(context, 46))
                }

                override fun getDropDownView(
                    position: Int,
                    convertView: View?,
                    parent: ViewGroup,
                ): View = TextView(context).apply {
                    text = names[position]
                    textSize = 15f
                    setTextColor(INK)
                    setPadding(dp(context, 16), 0, dp(context, 16), 0)
                    gravity = Gravity.CENTER_VERTICAL
                    minHeight = dp(context, 46)
                }
            }
        }

    /**
     * Restyles an already shown AlertDialog: title, message and button colors, a rounded window
     * background, and a width of 92% of the screen. It is called after show() because getButton
     * returns null and the views are not attached until the dialog is shown.
     */
    fun fitDialog(dialog: AlertDialog, tall: Boolean = false) {
        dialog.findViewById<TextView>(R.id.alertTitle)?.setTextColor(INK)
        dialog.findViewById<TextView>(android.R.id.message)?.setTextColor(INK)
        listOf(
            DialogInterface.BUTTON_POSITIVE,
            DialogInterface.BUTTON_NEGATIVE,
            DialogInterface.BUTTON_NEUTRAL,
        ).forEach { which ->
            dialog.getButton(which)?.setTextColor(PRIMARY)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Force dark is turned off on Android 10 and later so the system does not invert the
            // fixed light colors set here.
            dialog.window?.decorView?.isForceDarkAllowed = false
        }
        val density = dialog.context.resources.displayMetrics
        // The width and height cap come from the screen's pixel size. For example, a 1080 × 2000
        // px display gives a 993 px width and a 1640 px maximum height.
        val width = (density.widthPixels * 0.92f).toInt()
        val maxHeight = (density.heightPixels * 0.82f).toInt()
        dialog.window?.let { window ->
            window.setGravity(Gravity.CENTER)
            window.setBackgroundDrawable(surface(dialog.context, radius = 20))
            window.setDimAmount(0.32f)
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
            // The dialog starts wrapping its content and is capped only after a layout pass shows
            // it is taller than the maximum. The listener stays attached, so later growth is
            // capped too.
            window.decorView.addOnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
                if (view.height > maxHeight) {
                    window.setLayout(width, maxHeight)
                }
            }
        }
    }

    /**
     * Creates, shows and then styles the dialog in the order fitDialog requires, and returns it to
     * the caller.
     */
    fun showDialog(builder: AlertDialog.Builder): AlertDialog =
        builder.create().apply {
            show()
            fitDialog(this)
        }

    /**
     * Turns the host Activity into a white-barred screen with a 56 dp header and a scrolling body,
     * replaces its content view, and returns the inner column for callers to fill.
     */
    fun screen(host: Activity, title: String): LinearLayout {
        host.window.statusBarColor = Color.WHITE
        host.window.navigationBarColor = Color.WHITE
        // The light status and navigation bar flags make the system draw dark icons, so they stay
        // visible on the white bars set just above.
        host.window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        val root = column(host, 0).apply {
            layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            setBackgroundColor(LearningUi.BACKGROUND)
        }
        root.addView(LinearLayout(host).apply {
            gravity = Gravity.CENTER_VERTICAL
            setBackgroundColor(Color.WHITE)
            setPadding(dp(host, 12), 0, dp(host, 16), 0)
            addView(BrandIconButton(host).apply {
                scaleType = ImageView.ScaleType.FIT_CENTER
                setImageResource(R.drawable.ry_back)
                imageTintList = ColorStateList.valueOf(LearningUi.PRIMARY)
                background = null
                contentDescription = "返回"
                setPadding(dp(host, 12), dp(host, 12), dp(host, 12), dp(host, 12))
                // The back button finishes the host Activity directly.
                setOnClickListener { host.finish() }
            }, LinearLayout.LayoutParams(dp(host, 48), dp(host, 48)))
            addView(text(host, title, 19f, true))
        }, LinearLayout.LayoutParams(MATCH_PARENT, dp(host, 56)))
        val content = column(host)
        // A zero height with weight 1 makes the ScrollView fill all the space below the
        // fixed-height header.
        root.addView(ScrollView(host).apply { addView(content) },
            LinearLayout.LayoutParams(MATCH_PARENT, 0, 1f))
        host.setContentView(root)
        return content
    }

    /**
     * Routes "kana" to the study activity's "phonetics" section. Every other value opens
     * LearningActivity, which receives the screen string as the "screen" extra.
     */
    fun open(context: Context, screen: String) {
        if (screen == "kana") {
            ProductStudyActivity.open(context, "phonetics")
        } else {
            context.startActivity(Intent(context, LearningActivity::class.java)
                .putExtra("screen", screen))
        }
    }

    fun copy(text: String) {
        ClipboardUtils.copyText(text)
        ToastUtils.showShort("已复制")
    }

    /**
     * Opens the vocabulary and example dialog for one translation. A LearningStore and a
     * GatewayFeatures are created for this dialog alone. A historyId of 0 or below means there is
     * no stored record, so there is no cache to read or update.
     */
    fun details(
        host: FragmentActivity,
        owner: LifecycleOwner,
        source: String,
        target: String,
        from: String,
        to: String,
        historyId: Int = 0,
    ) {
        val store = LearningStore(host)
        val gateway = GatewayFeatures(owner)
        val root = column(host)
        root.addView(text(host, "$source\n$target", 17f, true))
        val detailsLayout = column(host, 0)
        root.addView(detailsLayout)
        val dialog = AlertDialog.Builder(host)
            .setTitle("词汇与例句")
            .setView(ScrollView(host).apply { addView(root) })
            .setNegativeButton("关闭", null)
            .create()
        // Dismissing the dialog cancels pending gateway work and closes the store. The callbacks
        // in loadDetails also check dialog.isShowing, so a late result is ignored.
        dialog.setOnDismissListener { gateway.cancel(); store.close() }
        dialog.show()
        fitDialog(dialog, tall = true)
        // Only a saved history record can hold cached detail. optString returns "" when the key is
        // missing, which leads to a fresh request.
        val stored = if (historyId > 0) {
            store.metadata(historyId).optString("detail")
        } else {
            ""
        }
        if (stored.isNotBlank()) {
            val cached = try {
                JSONObject(stored)
            } catch (e: Exception) {
                null
            }
            // A cached detail that can't be shown falls back to a fresh request below.
            when {
                // target_word is checked before vocabulary, so cached JSON that has both keys is
                // rendered as a single word by showPhoto. A successful render returns early and
                // skips the network request.
                cached != null && cached.has("target_word") ->
                    try {
                        showPhoto(detailsLayout, target, host, source, gateway, to,
                            store, from, cached)
                        return
                    } catch (e: Exception) {
                    }
                cached != null && cached.has("vocabulary") ->
                    try {
                        showVocabulary(detailsLayout, host, from, to, gateway, store, cached)
                        return
                    } catch (e: Exception) {
                    }
            }
        }
        // loadDetails clears the layout first, so anything a failed cached render left behind is
        // removed before the request starts.
        loadDetails(detailsLayout, host, gateway, source, from, to, dialog, historyId, store)
    }

    /**
     * Replaces the layout's content with one card per entry in the "vocabulary" array. A missing
     * or empty array shows a single hint line instead.
     */
    private fun showVocabulary(
        layout: LinearLayout,
        host: FragmentActivity,
        from: String,
        to: String,
        gateway: GatewayFeatures,
        store: LearningStore,
        result: JSONObject,
    ) {
        layout.removeAllViews()
        val items = result.optJSONArray("vocabulary")
        if (items == null || items.length() == 0) {
            layout.addView(text(host, "暂无可提取词汇，请尝试其他内容", 14f))
            return
        }
        for (index in 0 until items.length()) {
            val item = items.getJSONObject(index)
            val word = item.optString("word")
            val meaning = item.optString("translation")
            // When an item has no word_language, the spoken language is the non-Chinese side of
            // the pair. For example, from "zh" to "en" gives "en", and from "ja" gives "ja".
            val language = item.optString("word_language").ifBlank {
                if (from == "zh") to else from
            }
            val wordCard = card(host)
            layout.addView(wordCard)
            wordCard.addView(text(host, word, 19f, true))
            wordCard.addView(text(host, item.optString("phonetic"), 14f))
            wordCard.addView(text(host, meaning, 14f))
            val example = item.optString("example")
            // The example text and its read-aloud button are added only when the item has a
            // non-blank example.
            if (example.isNotBlank()) {
                wordCard.addView(text(host, "${item.optString("example")}\n${item.optString("exampleTranslation")}"))
                wordCard.addView(button(host, "朗读例句") {
                    // The speak callback receives a status string, and only "error" produces the
                    // failure toast.
                    gateway.speak(host, item.optString("example"), language) { if (it == "error") ToastUtils.showShort("朗读失败，请重试") }
                })
            }
            actions(
                host,
                wordCard,
                "朗读" to { gateway.speak(host, word, language) { if (it == "error") ToastUtils.showShort("朗读失败，请重试") } },
                "收藏" to { ToastUtils.showShort(if (store.toggleFavorite(word, meaning, language, "zh", item.toString())) "已收藏" else "已取消收藏") },
            )
        }
    }

    /**
     * Renders a single-word result: a headline card for the word and up to two example cards.
     * Values missing from the JSON fall back to the target and source passed in.
     */
    private fun showPhoto(
        layout: LinearLayout,
        target: String,
        host: FragmentActivity,
        source: String,
        gateway: GatewayFeatures,
        to: String,
        store: LearningStore,
        from: String,
        result: JSONObject,
    ) {
        layout.removeAllViews()
        val word = result.optString("target_word", target)
        val wordCard = card(host)
        layout.addView(wordCard)
        wordCard.addView(text(host, word, 24f, true))
        wordCard.addView(text(host, result.optString("source_word", source), 17f))
        // Blank parts are dropped before joining. Phonetic "/kæt/" with word type "n." gives
        // "/kæt/ · n.", and only "n." gives "n." with no separator.
        wordCard.addView(text(host, listOf(result.optString("phonetic"), result.optString("word_type")).filter(String::isNotBlank).joinToString(" · "), 14f))
        actions(
            host,
            wordCard,
            "单词发音" to { gateway.speak(host, word, to) },
            "收藏" to { ToastUtils.showShort(if (store.toggleFavorite(source, target, from, to, result.toString())) "已收藏" else "已取消收藏") },
        )
        // Reads the keys example1_original and example2_original. A blank sentence is skipped, so
        // there can be zero, one or two example cards.
        for (number in 1..2) {
            val sentence = result.optString("example${number}_original")
            if (sentence.isBlank()) continue
            val exampleCard = card(host)
            layout.addView(exampleCard)
            exampleCard.addView(text(host, "例句 $number", 12f, true))
            exampleCard.addView(text(host, sentence, 18f))
            exampleCard.addView(text(host, result.optString("example${number}_translation"), 15f).apply { setTextColor(MUTED) })
            actions(
                host,
                exampleCard,
                "朗读例句 $number" to { gateway.speak(host, sentence, to) },
                "复制例句" to { copy("$sentence\n${result.optString("example${number}_translation")}") },
            )
        }
    }

    /**
     * Shows a loading line, then asks the gateway for vocabulary. On success the JSON is saved to
     * the history record (when there is one), so the next details() call for that record renders
     * from the cache.
     */
    private fun loadDetails(
        layout: LinearLayout,
        host: FragmentActivity,
        gateway: GatewayFeatures,
        source: String,
        from: String,
        to: String,
        dialog: AlertDialog,
        historyId: Int,
        store: LearningStore,
    ) {
        layout.removeAllViews()
        layout.addView(text(host, "正在整理词汇与例句…", 14f))
        // Each callback acts only while the dialog is still showing, so no view is touched and
        // nothing is saved after dismissal.
        gateway.vocabulary(source, from, to, { result -> if (dialog.isShowing) {
            if (historyId > 0) store.updateDetail(historyId, result.toString())
            showVocabulary(layout, host, from, to, gateway, store, result)
        }
        }, { if (dialog.isShowing) {
            layout.removeAllViews()
            layout.addView(text(host, "暂时无法获取学习资料", 14f))
            // Retry calls loadDetails again with the same arguments, and it clears the error views
            // before showing the loading line.
            layout.addView(button(host, "重试") { loadDetails(layout, host, gateway, source, from, to, dialog, historyId, store) })
        } })
    }
}
