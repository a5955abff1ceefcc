/*
 * Static helpers for Robolectric view tests. texts and find walk a view tree in pre-order, but
 * they treat hidden views differently: texts skips a hidden view together with all its children,
 * while find only refuses to match the hidden view itself. button and click build on find and fail
 * the test with the visible texts when nothing matches. waitFor and waitForQuietly alternate real
 * sleeps, which let background threads run, with advancing the paused main looper.
 */
package com.oblefen.translation;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test helpers: views by their text, and waiting while background work and the main looper run. */
final class Ui {
    private Ui() {
    }

    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // GONE and INVISIBLE both end the walk here, children included, so no text inside a hidden
        // container is collected.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /**
     * A null text matches the first visible view of the type; otherwise the view must also be a
     * TextView whose text equals the given text exactly.
     */
    static <T extends View> T find(View root, Class<T> type, String text) {
        if (root.getVisibility() == View.VISIBLE && type.isInstance(root)
                && (text == null || (root instanceof TextView && ((TextView) root).getText().toString().equals(text)))) {
            return type.cast(root);
        }
        // Recursion does not depend on the root being visible, so a visible view inside a hidden
        // parent can still be found, unlike in texts.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static TextView button(View root, String text) {
        TextView found = find(root, TextView.class, text);
        if (found == null) throw new AssertionError("no view " + text + " in " + texts(root));
        return found;
    }

    /** Clicks the view showing the text, or the nearest ancestor that handles clicks. */
    static void click(View root, String text) {
        View view = button(root, text);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
    }

    /**
     * Matches on the start of the content description, so "对方语言" finds "对方语言：英语"; visibility is
     * not checked.
     */
    static View described(View root, String prefix) {
        CharSequence description = root.getContentDescription();
        if (description != null && description.toString().startsWith(prefix)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = described(((ViewGroup) root).getChildAt(i), prefix);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 300 rounds, each a 10 ms real sleep followed by 50 ms of looper time: at most
        // about 3 s of real time and 15 s of scheduled main-thread time.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Checks once more after the loop, so a condition that became true in the last round still
        // passes.
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Waits like waitFor, without failing when the time runs out. */
    static void waitForQuietly(BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early without failing, and the thrown exception has
                // already cleared the thread's interrupt flag.
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    static void idle() {
        // Runs only tasks already due; it does not move the looper clock, so delayed posts stay
        // queued.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
