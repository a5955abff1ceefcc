/*
 * Exercises SplashPreActivity's first-launch consent panel under Robolectric. Accepting writes the
 * isAccept44 flag to the config preferences and starts SplashActivity, declining finishes with
 * nothing saved or started, and the privacy link opens WebPage. The accepted helper reads the same
 * flag the activity writes, and the second launch in the first test relies on that flag persisting
 * within one test method. findWebView walks the WebPage window's view tree to reach the WebView
 * whose last loaded URL is checked.
 */
package com.oblefen.translation;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.oblefen.translation.act.SplashActivity;
import com.oblefen.translation.act.SplashPreActivity;
import com.oblefen.translation.act.WebPage;
import com.oblefen.translation.utils.UrlConst;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J2: the consent panel of the first launch. */
@RunWith(RobolectricTestRunner.class)
public class ConsentTest {
    /**
     * The default of false means a missing key counts as not accepted.
     */
    private boolean accepted() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE)
                .getBoolean("isAccept44", false);
    }

    @Test
    public void agreeSavesConsentAndOpensSplashThenLaterLaunchesSkipThePanel() {
        SplashPreActivity first = Robolectric.buildActivity(SplashPreActivity.class).setup().get();
        // 0 is View.VISIBLE, so on a first launch the panel is shown.
        assertEquals(0, first.findViewById(R.id.fake_dialog).getVisibility());
        first.findViewById(R.id.btn_ok).performClick();
        // The main looper is idled after the click so that work the click posts has run before the
        // flag and the started activity are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(accepted());
        assertTrue(first.isFinishing());
        assertEquals(SplashActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        // The flag saved by the first activity is still set, so this launch finishes at once and
        // forwards to SplashActivity.
        SplashPreActivity second = Robolectric.buildActivity(SplashPreActivity.class).setup().get();
        assertTrue(second.isFinishing());
        assertEquals(SplashActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancelClosesWithoutSaving() {
        SplashPreActivity activity = Robolectric.buildActivity(SplashPreActivity.class).setup().get();
        activity.findViewById(R.id.btn_cancel).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(accepted());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void privacyLinkOpensTheWebPage() {
        SplashPreActivity activity = Robolectric.buildActivity(SplashPreActivity.class).setup().get();
        TextView content = activity.findViewById(R.id.tv_content);
        android.text.Spanned text = (android.text.Spanned) content.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        // Only the first ClickableSpan in the content text is clicked; the test expects it to be
        // the privacy link.
        spans[0].onClick(content);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebPage.class.getName(), web.getComponent().getClassName());
        assertEquals(UrlConst.getAppPrivacy(), web.getStringExtra("data:link"));
        assertEquals("服务协议与隐私政策", web.getStringExtra("data:title"));

        WebPage page = Robolectric.buildActivity(WebPage.class, web).setup().get();
        // The intent extra is compared with UrlConst.getAppPrivacy() and the loaded URL with the
        // UrlConst.appPrivacy field, so both are expected to give the same address.
        assertEquals(UrlConst.appPrivacy, shadowOf(findWebView(page.getWindow().getDecorView())).getLastLoadedUrl());
    }

    /**
     * Depth-first, pre-order search that returns the first WebView found, or null when the tree
     * has none.
     */
    private static android.webkit.WebView findWebView(android.view.View view) {
        if (view instanceof android.webkit.WebView) return (android.webkit.WebView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.webkit.WebView found = findWebView(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
