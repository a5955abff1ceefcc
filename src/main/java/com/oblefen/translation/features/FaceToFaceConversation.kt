/*
 * Shows a full-screen, two-sided conversation dialog for two people facing each other: the far
 * half is upside down for the other speaker, the near half is for the user, and a middle bar holds
 * exit and language swap. The caller pushes state in through languages, history, turn, controls
 * and status; every data change first records both lists' scroll positions, changes the shared
 * turns list, then refreshes both seats. show flips the origin view edge-on, reveal shows the
 * dialog and turns the root in, and close reverses this. A transition counter lets late animation
 * callbacks see they are stale. Once dismissed, the instance stays disposed and show no longer
 * opens it.
 */
package com.oblefen.translation.features

import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.oblefen.translation.R

private const val TAG = "TranslationConversation"

/**
 * bindMicrophone gets each mic button with true for the opposite seat, chooseLanguage gets true
 * for the near seat's button and false for the far one, speak gets a text and its language code,
 * and onClosed runs at the end of either closing path in close or the dismiss listener.
 */
class FaceToFaceConversation(
    private val activity: FragmentActivity,
    private val origin: View,
    private val bindMicrophone: (View, Boolean) -> Unit,
    private val chooseLanguage: (Boolean) -> Unit,
    private val swapLanguages: () -> Unit,
    private val speak: (String, String) -> Unit,
    private val onClosed: () -> Unit
) {
    private val ui = LearningUi
    private val dialog = Dialog(activity, android.R.style.Theme_Material_Light_NoActionBar)
    private val root = LinearLayout(activity).apply {
        orientation = LinearLayout.VERTICAL
        setBackgroundColor(Color.WHITE)
        // A camera distance scaled by density keeps the rotationY flips from looking heavily
        // distorted on dense screens.
        cameraDistance = resources.displayMetrics.density * 10_000f
        // Keeps the white layout from being darkened automatically by the system's force-dark
        // mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) isForceDarkAllowed = false
    }
    /**
     * opening is true from show until the turn-in animation ends, and showing reads it so a second
     * show during the flip is seen.
     */
    private var opening = false
    /**
     * closing is set when close starts and is never cleared, so it also blocks any later show or
     * reveal.
     */
    private var closing = false
    private var disposed = false
    /**
     * Incremented by show, close and dismissal; each animation captures the value as a ticket and
     * acts only if it is still current.
     */
    private var transition = 0
    private var originAnimator: ObjectAnimator? = null
    private var rootAnimator: ObjectAnimator? = null
    /**
     * self is the upright bottom seat for the source language; peer is the rotated top seat for
     * the target language.
     */
    private val self: Seat
    private val peer: Seat
    /**
     * Shared by both seats' adapters, so one change must be announced to both lists.
     */
    private val turns = mutableListOf<Turn>()
    /**
     * source and target hold the current language pair and decide the speaker label on each row.
     */
    private var source = ""
    private var target = ""
    /**
     * When true, playback buttons and language buttons are disabled, and mic buttons too except
     * the one that is recording.
     */
    private var controlsLocked = false
    private val exit: BrandIconButton
    private val swap: BrandIconButton
    /**
     * The identity hash in hex tells instances apart in the log lines.
     */
    private val instanceId = Integer.toHexString(System.identityHashCode(this))

    /**
     * Counts as showing during the flip before the dialog window appears.
     */
    val showing: Boolean get() = opening || dialog.isShowing

    /**
     * id is the key turn() matches on to replace an entry instead of appending one.
     */
    private data class Turn(
        val original: String,
        val translated: String,
        val from: String,
        val to: String,
        val id: String
    )

    /**
     * bottom means the list could not scroll further down; anchorId and offset record the first
     * visible turn and how far its top sat from the list's top padding.
     */
    private data class ReadPosition(
        val bottom: Boolean,
        val anchorId: String?,
        val offset: Int
    )

    /**
     * Each row has a primary header and body, plus an extra header and body that are visible only
     * when the seat's language is neither side of the turn.
     */
    private class RowHolder(
        val bubble: LinearLayout,
        val caption: TextView,
        val body: TextView,
        val playback: ImageButton,
        val extraHeader: LinearLayout,
        val extraCaption: TextView,
        val extraBody: TextView,
        val extraPlayback: ImageButton
    ) : RecyclerView.ViewHolder(bubble)

    /**
     * One adapter per seat; both read the same turns list and differ only in the seat's code and
     * orientation.
     */
    private inner class TurnAdapter(private val seat: Seat) :
        RecyclerView.Adapter<RowHolder>() {
        override fun getItemCount() = turns.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
            val bubble = LinearLayout(activity).apply {
                orientation = LinearLayout.VERTICAL
                setPadding(dp(12), dp(8), dp(12), dp(12))
                background = ui.surface(activity, Color.WHITE, 16, true)
                layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply { setMargins(dp(2), dp(4), dp(2), dp(6)) }
            }
            fun header(): Triple<LinearLayout, TextView, ImageButton> {
                val row = LinearLayout(activity).apply { gravity = Gravity.CENTER_VERTICAL }
                val caption = ui.text(activity, "", 11f, true).apply { setTextColor(-9_735_552) }
                row.addView(caption, LinearLayout.LayoutParams(0, WRAP_CONTENT, 1f))
                // The empty click listener is replaced in bindPlayback each time the row is bound.
                val playback = action(R.drawable.ry_sound, "回听此条") { }
                row.addView(playback, LinearLayout.LayoutParams(dp(48), dp(48)))
                return Triple(row, caption, playback)
            }
            fun makeBody() = ui.text(activity, "", 20f, true).apply {
                setTextColor(-15_656_921); setLineSpacing(dp(3).toFloat(), 1.08f); setTextIsSelectable(true)
                setPadding(dp(4), dp(2), dp(4), dp(6))
            }
            val sourceHeader = header()
            bubble.addView(sourceHeader.first)
            val body = makeBody()
            bubble.addView(body, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
            val targetHeader = header()
            bubble.addView(targetHeader.first)
            val extraBody = makeBody()
            bubble.addView(extraBody, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
            return RowHolder(
                bubble,
                sourceHeader.second,
                body,
                sourceHeader.third,
                targetHeader.first,
                targetHeader.second,
                extraBody,
                targetHeader.third
            )
        }

        /**
         * The seat sees the translation when its code is the turn's target, otherwise the
         * original; if it matches neither, it sees both. Example: seat "en", turn from "zh" to
         * "en" gives the translation only; seat "fr" on that turn gives the original plus the
         * translation.
         */
        override fun onBindViewHolder(holder: RowHolder, position: Int) {
            val turn = turns[position]
            val sourceSide = seat.code == turn.from
            val targetSide = seat.code == turn.to
            val full = !sourceSide && !targetSide
            // If from equals to and the seat matches both, the target side wins and the
            // translation is shown.
            val primary = if (targetSide) turn.translated else turn.original
            val primaryCode = if (targetSide) turn.to else turn.from
            val primaryKind = if (targetSide) "译文" else "原文"
            // The speaker label compares with the current language pair, so rows are relabelled
            // whenever languages() changes it; a source equal to target always reads as our side.
            val speakerLabel = when (turn.from) {
                source -> "我方发言"
                target -> "对方发言"
                else -> "${GatewayFeatures.language(turn.from)}发言"
            }
            val route = "${GatewayFeatures.language(turn.from)} → ${GatewayFeatures.language(turn.to)}"
            holder.caption.text = "$speakerLabel · $primaryKind\n$route"
            holder.body.text = primary
            holder.body.contentDescription =
                "${if (seat.opposite) "对方对话内容：" else "我方对话内容："}$primary"
            bindPlayback(holder.playback, primary, primaryCode, "$primaryKind，${GatewayFeatures.language(primaryCode)}")
            // Rows are recycled, so the extra pair must be hidden again explicitly when the row
            // does not need it.
            holder.extraHeader.visibility = if (full) View.VISIBLE else View.GONE
            holder.extraBody.visibility = if (full) View.VISIBLE else View.GONE
            if (!full) return
            val translatedCode = turn.to
            holder.extraCaption.text = "译文 · ${GatewayFeatures.language(translatedCode)}"
            holder.extraBody.text = turn.translated
            holder.extraBody.contentDescription =
                "${if (!seat.opposite) "我方对话内容：" else "对方对话内容："}${turn.translated}"
            bindPlayback(holder.extraPlayback, turn.translated, translatedCode, "译文，${GatewayFeatures.language(translatedCode)}")
        }

        private fun bindPlayback(
            button: ImageButton,
            value: String,
            code: String,
            label: String
        ) {
            // The click handler checks the lock and text again because controlsLocked can change
            // after the row was bound.
            button.isEnabled = !controlsLocked && value.isNotBlank()
            button.alpha = if (button.isEnabled) 1f else 0.35f
            button.contentDescription = "${if (seat.opposite) "对方回听此条" else "我方回听此条"}：$label"
            button.setOnClickListener { if (!controlsLocked && value.isNotBlank()) speak(value, code) }
        }
    }

    /**
     * code is set by languages() and value by refreshSeat, which holds the latest turn's text in
     * the seat's language.
     */
    private data class Seat(
        val panel: LinearLayout,
        val language: Button,
        val list: RecyclerView,
        val empty: TextView,
        val latest: Button,
        val status: TextView,
        val mic: ImageButton,
        val playback: ImageButton,
        val opposite: Boolean,
        var value: String = "",
        var code: String = ""
    )

    private val dp = { value: Int -> ui.dp(activity, value) }

    /**
     * Builds the tinted icon buttons used for exit, swap and playback, forwarding a click to the
     * given lambda.
     */
    private fun action(icon: Int, label: String, click: () -> Unit): BrandIconButton {
        return BrandIconButton(activity).apply {
            setImageResource(icon)
            scaleType = ImageView.ScaleType.FIT_CENTER
            imageTintList = ColorStateList.valueOf(0xFF087183.toInt())
            background = ui.surface(activity, Color.TRANSPARENT, 24)
            setPadding(dp(12), dp(12), dp(12), dp(12))
            contentDescription = label
            setOnClickListener { click() }
        }
    }

    private fun seat(opposite: Boolean): Seat {
        // The far seat is blended less toward white (0.93 against 0.985), so its panel is a little
        // darker than the near one.
        val tint = ColorUtils.blendARGB(0xFF087183.toInt(), Color.WHITE, if (opposite) .93f else .985f)
        val panel = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(dp(20), dp(8), dp(20), dp(8))
            setBackgroundColor(tint)
        }
        val bar = LinearLayout(activity).apply { gravity = Gravity.CENTER_VERTICAL }
        val language = Button(activity).apply {
            isAllCaps = false
            textSize = 16f
            setTextColor(0xFF087183.toInt())
            typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
            gravity = Gravity.CENTER_VERTICAL or Gravity.START
            setPadding(dp(12), 0, dp(8), 0)
            minWidth = 0; minimumWidth = 0
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
            contentDescription = if (opposite) "对方语言" else "我方语言"
            background = ui.surface(activity, Color.TRANSPARENT, 12)
        }
        bar.addView(language, LinearLayout.LayoutParams(0, dp(48), 1f))
        val latest = Button(activity).apply {
            text = "最新"; isAllCaps = false
            textSize = 12f
            setTextColor(0xFF087183.toInt())
            setPadding(0, 0, 0, 0)
            minimumWidth = 0; minWidth = 0
            contentDescription = if (opposite) "对方回到最新" else "我方回到最新"
            background = ui.surface(activity, Color.TRANSPARENT, 12)
        }
        bar.addView(latest, LinearLayout.LayoutParams(dp(48), dp(48)))

        // The empty listener is a placeholder; it is replaced below and again in every
        // refreshSeat.
        val playback = action(
            R.drawable.ry_sound,
            if (opposite) "回听对方内容" else "回听我方内容",
        ) {}
        bar.addView(playback, LinearLayout.LayoutParams(dp(48), dp(48)))
        panel.addView(bar)

        val list = RecyclerView(activity).apply {
            // stackFromEnd keeps a short history next to the seat's controls instead of at the far
            // edge.
            layoutManager = LinearLayoutManager(activity).apply { stackFromEnd = true }
            isVerticalScrollBarEnabled = true
            clipToPadding = false
            setPadding(0, dp(4), 0, dp(4))
            // With no item animator, inserted and changed rows appear at once, so the scroll
            // restore happens without animation.
            itemAnimator = null
            contentDescription = if (opposite) "对方完整对话记录" else "我方完整对话记录"
        }
        val empty = ui.text(
            activity,
            if (opposite) "面对面交流，\n按住麦克风说话" else "轮到你时，\n按住麦克风说话",
            18f
        ).apply {
            setTextColor(0xFF6B7280.toInt())
            setPadding(dp(12), dp(12), dp(12), dp(12))
        }
        // The empty hint overlays the list in the same frame; refreshSeat toggles its visibility.
        panel.addView(FrameLayout(activity).apply {
            addView(list, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
            addView(empty, FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT, Gravity.CENTER))
        }, LinearLayout.LayoutParams(MATCH_PARENT, 0, 1f))

        val tools = LinearLayout(activity).apply {
            gravity = Gravity.CENTER_VERTICAL
            setPadding(dp(12), dp(4), dp(4), 0)
        }
        val status = ui.text(activity, "按住说话 · 松开翻译", 12f).apply {
            setTextColor(0xFF6B7280.toInt())
            maxLines = 2
            ellipsize = TextUtils.TruncateAt.END
        }
        tools.addView(status, LinearLayout.LayoutParams(0, WRAP_CONTENT, 1f).apply { marginEnd = dp(12) })
        val mic = BrandIconButton(activity).apply {
            setImageResource(R.drawable.ry_mic)
            scaleType = ImageView.ScaleType.FIT_CENTER
            imageTintList = ColorStateList.valueOf(Color.WHITE)
            background = ui.surface(activity, 0xFF087183.toInt(), 32)
            setPadding(dp(17), dp(17), dp(17), dp(17))
            contentDescription = if (opposite) "对方说话" else "我方说话"
        }
        tools.addView(mic, LinearLayout.LayoutParams(dp(60), dp(60)))
        panel.addView(tools, LinearLayout.LayoutParams(MATCH_PARENT, dp(68)))

        val seat = Seat(panel, language, list, empty, latest, status, mic, playback, opposite)
        // The adapter needs the finished seat for its code and orientation, so it is attached
        // after the Seat is built.
        list.adapter = TurnAdapter(seat)
        // Playback starts disabled because value is empty until the first refreshSeat.
        playback.isEnabled = false
        playback.alpha = .35f
        playback.setOnClickListener {
            if (!controlsLocked && seat.value.isNotBlank()) speak(seat.value, seat.code)
        }
        latest.setOnClickListener { scrollToLatest(seat) }
        return seat
    }

    /**
     * Builds the vertical stack: far seat, middle bar, near seat, with both seats sharing the
     * height left over equally.
     */
    init {
        self = seat(false)
        peer = seat(true)
        exit = action(R.drawable.ry_close, "退出面对面对话") { close(true) }
        swap = action(R.drawable.ry_swap, "交换双方语言") { swapLanguages() }
        // The opposite seat's panel is turned upside down to face the other speaker.
        peer.panel.rotation = 180f
        root.addView(peer.panel, LinearLayout.LayoutParams(MATCH_PARENT, 0, 1f))
        root.addView(LinearLayout(activity).apply {
            gravity = Gravity.CENTER_VERTICAL
            setPadding(dp(12), 0, dp(12), 0)
            setBackgroundColor(0xFFF0F6F8.toInt())
            addView(exit, LinearLayout.LayoutParams(dp(48), dp(48)))
            addView(ui.text(activity, "面对面对话", 12f, true).apply {
                gravity = Gravity.CENTER
                setTextColor(0xFF111827.toInt())
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
            }, LinearLayout.LayoutParams(0, dp(48), 1f))
            addView(swap, LinearLayout.LayoutParams(dp(48), dp(48)))
        }, LinearLayout.LayoutParams(MATCH_PARENT, dp(48)))
        root.addView(self.panel, LinearLayout.LayoutParams(MATCH_PARENT, 0, 1f))

        // The flag passed to the caller is true only for the rotated far seat.
        bindMicrophone(self.mic, false)
        bindMicrophone(peer.mic, true)
        self.language.setOnClickListener { chooseLanguage(true) }
        peer.language.setOnClickListener { chooseLanguage(false) }
        dialog.setContentView(root)
        dialog.setCanceledOnTouchOutside(false)
        // Back is consumed on both down and up, but close runs only on up, so one press closes
        // once.
        dialog.setOnKeyListener { _, key, event ->
            if (key == KeyEvent.KEYCODE_BACK) {
                if (event.action == KeyEvent.ACTION_UP) close(true)
                true
            } else false
        }
        // Every dismissal ends here: it marks the instance disposed, invalidates pending tickets,
        // stops animations and sets the origin view upright and opaque again.
        dialog.setOnDismissListener {
            disposed = true
            opening = false
            transition++
            cancelAnimations()
            origin.rotationY = 0f
            origin.alpha = 1f
            Log.i(TAG, "fullscreen_closed instance=$instanceId")
            onClosed()
        }
    }

    /**
     * Does nothing on an empty list, since lastIndex would be -1.
     */
    private fun scrollToLatest(seat: Seat) {
        if (turns.isNotEmpty()) {
            seat.list.scrollToPosition(turns.lastIndex)
        }
    }

    // Captures where a seat's list is scrolled so it can be restored after the data changes.
    private fun readPosition(seat: Seat): ReadPosition {
        // On an empty list the first position is -1, so the anchor is null and offset is 0; the
        // bottom flag alone decides the restore.
        val manager = seat.list.layoutManager as LinearLayoutManager
        val first = manager.findFirstVisibleItemPosition()
        // A list too short to scroll also counts as at the bottom.
        val bottom = !seat.list.canScrollVertically(1)
        val turnId = turns.getOrNull(first)?.id
        val view = manager.findViewByPosition(first)
        // Example: decorated top 40, top margin 8, top padding 8 gives an offset of 24, the value
        // later passed to scrollToPositionWithOffset.
        val offset = view?.let {
            manager.getDecoratedTop(it) -
                (it.layoutParams as RecyclerView.LayoutParams).topMargin -
                seat.list.paddingTop
        } ?: 0
        return ReadPosition(bottom, turnId, offset)
    }

    private fun refreshSeat(
        seat: Seat,
        position: ReadPosition,
        changedIndex: Int? = null,
        inserted: Boolean = false
    ) {
        // The hint shows only while there are no turns at all.
        seat.empty.visibility = if (turns.isEmpty()) View.VISIBLE else View.GONE
        val adapter = seat.list.adapter ?: return
        // No index means a full rebind (new languages or history); otherwise only the one inserted
        // or replaced row is announced.
        if (changedIndex == null) adapter.notifyDataSetChanged()
        else if (inserted) adapter.notifyItemInserted(changedIndex)
        else adapter.notifyItemChanged(changedIndex)
        val latest = turns.lastOrNull()
        // The seat's playback speaks the latest turn in its own language when it matches either
        // side, else the original.
        seat.value = when {
            latest == null -> ""
            seat.code == latest.from -> latest.original
            seat.code == latest.to -> latest.translated
            else -> latest.original
        }
        seat.playback.contentDescription = "${if (seat.opposite) "回听对方内容：" else "回听我方内容："}${seat.value}"
        seat.playback.isEnabled = !controlsLocked && seat.value.isNotBlank()
        seat.playback.alpha = if (seat.playback.isEnabled) 1f else .35f
        // The listener is rebuilt on each refresh to capture this latest turn; it speaks with the
        // target code only when the seat's code is that target, else with the source code.
        seat.playback.setOnClickListener {
            if (!controlsLocked && latest != null && seat.value.isNotBlank()) {
                speak(seat.value, if (seat.code == latest.to) latest.to else latest.from)
            }
        }
        // The scroll is posted so it runs after the list lays out the new data; the disposed check
        // stops it after dismissal.
        if (position.bottom) {
            seat.list.post { if (!disposed) scrollToLatest(seat) }
            return
        }
        // If the anchored turn is gone, for example after history replaced it, the list keeps
        // whatever position layout gives it.
        val anchor = position.anchorId ?: return
        val index = turns.indexOfFirst { it.id == anchor }
        if (index >= 0) {
            seat.list.post {
                if (!disposed) {
                    (seat.list.layoutManager as LinearLayoutManager)
                        .scrollToPositionWithOffset(index, position.offset)
                }
            }
        }
    }

    /**
     * Below Android O animation is always used; from O on, it is skipped when the system has
     * animators turned off.
     */
    private fun animateEnabled() =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.O || ValueAnimator.areAnimatorsEnabled()

    private fun cancelAnimations() {
        // Listeners are removed before cancel, because cancel still delivers onAnimationEnd, which
        // would otherwise reveal or dismiss.
        originAnimator?.run { removeAllListeners(); cancel() }
        originAnimator = null
        rootAnimator?.run { removeAllListeners(); cancel() }
        rootAnimator = null
        origin.animate().withEndAction(null).withStartAction(null).cancel()
        root.animate().withEndAction(null).withStartAction(null).cancel()
    }

    /**
     * Returns without effect if the instance was disposed or closed, is already opening or
     * showing, or the activity is ending.
     */
    fun show() {
        if (disposed || closing || opening || dialog.isShowing ||
            activity.isFinishing || activity.isDestroyed
        ) return
        cancelAnimations()
        opening = true
        // The ticket ties the later reveal to this call; any close or dismissal in between makes
        // it stale.
        val ticket = ++transition
        if (!animateEnabled()) {
            reveal(ticket)
            return
        }
        // The dialog window is shown only after the origin's rotation has ended.
        origin.cameraDistance = activity.resources.displayMetrics.density * 10_000f
        // The origin turns from its current angle to edge-on (-90) in 140 ms, and only then does
        // reveal show the dialog.
        originAnimator = ObjectAnimator.ofFloat(origin, View.ROTATION_Y, origin.rotationY, -90f).apply {
            duration = 140
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: android.animation.Animator) {
                    if (!disposed && !closing && opening && ticket == transition) reveal(ticket)
                }
            })
            start()
        }
    }

    /**
     * Example: a close during the flip raises transition, so reveal with the older ticket fails
     * the check and leaves all state to the close.
     */
    private fun reveal(ticket: Int) {
        if (disposed || closing || !opening || ticket != transition ||
            activity.isFinishing || activity.isDestroyed
        ) {
            // State is reset only for the current ticket, so a stale reveal cannot undo a newer
            // transition.
            if (ticket == transition) {
                opening = false
                origin.rotationY = 0f
            }
            return
        }
        // Before showing, the dialog window copies the activity's FLAG_SECURE setting and turns
        // off window animations so only the rotation plays.
        dialog.window?.let { window ->
            window.setWindowAnimations(0)
            if (activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0) {
                window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
        }
        dialog.show()
        // After show, the window fills the screen with a transparent background, no dim and
        // immersive system bars, extending into short-edge cutouts on P and later.
        dialog.window?.let { window ->
            window.setLayout(MATCH_PARENT, MATCH_PARENT)
            window.setBackgroundDrawableResource(android.R.color.transparent)
            window.setDimAmount(0f)
            window.setWindowAnimations(0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                window.attributes = window.attributes.apply {
                    layoutInDisplayCutoutMode =
                        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                }
            }
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
        // Each edge is padded by the larger of the system window inset and the cutout safe inset;
        // a top inset of 80 with a cutout of 96 pads 96.
        root.setOnApplyWindowInsetsListener { view, insets ->
            val cutout = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) insets.displayCutout else null
            view.setPadding(
                maxOf(insets.systemWindowInsetLeft, cutout?.safeInsetLeft ?: 0),
                maxOf(insets.systemWindowInsetTop, cutout?.safeInsetTop ?: 0),
                maxOf(insets.systemWindowInsetRight, cutout?.safeInsetRight ?: 0),
                maxOf(insets.systemWindowInsetBottom, cutout?.safeInsetBottom ?: 0)
            )
            insets
        }
        root.requestApplyInsets()
        // The origin is set back to 0 now that the full-screen dialog covers it; the root starts
        // edge-on at 90 and turns flat in 200 ms.
        origin.rotationY = 0f
        root.rotationY = if (animateEnabled()) 90f else 0f
        if (!animateEnabled()) {
            opening = false
        } else {
            rootAnimator = ObjectAnimator.ofFloat(root, View.ROTATION_Y, 90f, 0f).apply {
                duration = 200
                interpolator = AccelerateDecelerateInterpolator()
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: android.animation.Animator) {
                        // opening is cleared only if no close or newer transition has started
                        // since.
                        if (!disposed && !closing && ticket == transition) opening = false
                    }
                })
                start()
            }
        }
        Log.i(TAG, "fullscreen_opened instance=$instanceId opposite_rotation=180 transition=rotationY")
    }

    /**
     * animated is true from the back key and the exit button; other callers get an immediate
     * dismiss by default.
     */
    fun close(animated: Boolean = false) {
        if (disposed || closing) return
        closing = true
        opening = false
        val ticket = ++transition
        cancelAnimations()
        origin.rotationY = 0f
        origin.alpha = 1f
        // Closing during the flip, before the dialog was shown, finishes here directly because no
        // dismiss listener will run.
        if (!dialog.isShowing) {
            disposed = true
            Log.i(TAG, "fullscreen_closed instance=$instanceId before_reveal=true")
            onClosed()
            return
        }
        if (!animated || !animateEnabled()) {
            dialog.dismiss()
            return
        }
        // The root turns from its current angle to edge-on in 160 ms, and the dismiss listener
        // then does the final cleanup.
        rootAnimator = ObjectAnimator.ofFloat(root, View.ROTATION_Y, root.rotationY, 90f).apply {
            duration = 160
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: android.animation.Animator) {
                    if (!disposed && closing && ticket == transition) dialog.dismiss()
                }
            })
            start()
        }
    }

    /**
     * Positions are read before the codes change, because rebinding can change row heights and the
     * lists' scroll extent.
     */
    fun languages(from: String, to: String) {
        val positions = listOf(self, peer).map(::readPosition)
        source = from
        target = to
        self.code = from
        peer.code = to
        self.language.text = "${GatewayFeatures.language(from)}  ▾"
        peer.language.text = "${GatewayFeatures.language(to)}  ▾"
        self.language.contentDescription = "我方语言：${GatewayFeatures.language(from)}"
        peer.language.contentDescription = "对方语言：${GatewayFeatures.language(to)}"
        self.mic.contentDescription = "我方说话：${GatewayFeatures.language(from)}，按住说话，松开翻译"
        peer.mic.contentDescription = "对方说话：${GatewayFeatures.language(to)}，按住说话，松开翻译"
        listOf(self, peer).forEachIndexed { index, seat -> refreshSeat(seat, positions[index]) }
    }

    /**
     * Each row is original, translation, from, to and id; shorter rows are dropped. associateBy
     * keeps the last row for each id at that id's first position, so ids [a, b, a] yield the later
     * a first, then b.
     */
    fun history(values: List<Array<String>>) {
        val positions = listOf(self, peer).map(::readPosition)
        val ordered = values
            .filter { it.size >= 5 }
            .associateBy { it[4] }
            .map { (id, value) -> Turn(value[0], value[1], value[2], value[3], id) }
        turns.clear(); turns += ordered
        Log.i(TAG, "history_bulk count=${turns.size} instance=$instanceId")
        listOf(self, peer).forEachIndexed { index, seat -> refreshSeat(seat, positions[index]) }
    }

    /**
     * Replaces a turn with the same id in place or appends it. Example: with three turns and a new
     * id, changed is 3 and the row is announced as inserted.
     */
    fun turn(original: String, translated: String, from: String, to: String, id: Int) {
        val positions = listOf(self, peer).map(::readPosition)
        val turn = Turn(original, translated, from, to, id.toString())
        val found = turns.indexOfFirst { it.id == turn.id }
        val inserted = found < 0
        val changed = if (inserted) turns.size else found
        if (inserted) turns += turn else turns[changed] = turn
        Log.i(TAG, "history_upsert count=${turns.size} id=$id instance=$instanceId")
        listOf(self, peer).forEachIndexed { index, seat ->
            refreshSeat(seat, positions[index], changed, inserted)
        }
    }

    /**
     * A change of lock triggers a full rebind so row playback buttons pick up the new enabled
     * state.
     */
    fun controls(recording: Boolean, busy: Boolean, locked: Boolean, active: View?) {
        val lockChanged = controlsLocked != locked
        controlsLocked = locked
        listOf(self, peer).forEach { seat ->
            if (lockChanged) seat.list.adapter?.notifyDataSetChanged()
            // While locked, only the mic that is recording stays enabled, so that speaker can
            // still release it.
            seat.mic.isEnabled = !locked || (recording && active == seat.mic)
            seat.mic.alpha = when {
                recording && active == seat.mic -> .65f
                locked -> .35f
                else -> 1f
            }
            seat.language.isEnabled = !locked
            seat.playback.isEnabled = !locked && seat.value.isNotBlank()
            seat.playback.alpha = if (seat.playback.isEnabled) 1f else .35f
            seat.mic.background = ui.surface(
                activity,
                if (recording && active == seat.mic) 0xFFC43B42.toInt() else 0xFF087183.toInt(),
                32
            )
        }
        swap.isEnabled = !locked
        swap.alpha = if (locked) .35f else 1f
        // The status line changes only while recording or busy; otherwise it keeps its last text.
        when {
            recording -> status("正在聆听 · 松开翻译")
            busy -> status("正在识别与翻译…")
        }
    }

    /**
     * Both seats always show the same status; text starting with 查看最新 is replaced with the idle
     * hint.
     */
    fun status(value: CharSequence) {
        val shown = if (value.toString().startsWith("查看最新")) "按住说话 · 松开翻译" else value
        self.status.text = shown
        peer.status.text = shown
    }
}
