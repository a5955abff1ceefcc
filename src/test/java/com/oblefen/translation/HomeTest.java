/*
 * Checks the path from SplashActivity into MainActivity and the home screen's bottom navigation.
 * The splash test relies on AdsTest's helpers for consent and for running the splash, then lets
 * five more seconds pass to make sure no second activity is started. The navigation test clicks
 * each of the four tabs, recreates the activity to see that the chosen tab survives, and presses
 * back twice: the first press returns to the first tab and only the second finishes.
 */
package com.oblefen.translation;

import android.content.Intent;
import android.os.Looper;

import com.oblefen.translation.act.MainActivity;
import com.oblefen.translation.act.SplashActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @Test
    public void splashOpensTheHomeOnce() throws Exception {
        AdsTest.consent();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.windowFocusChanged(true);
        Intent home = AdsTest.runSplash(splash);
        assertNotNull(home);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Five seconds of main-looper time give any delayed start a chance to fire; none may, so
        // MainActivity is opened only once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(null, shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void homeSwitchesTabsKeepsTheTabAcrossRecreationAndBackReturnsToTheFirst() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = controller.get();
        android.widget.LinearLayout nav = home.findViewById(R.id.product_nav);
        assertEquals(4, nav.getChildCount());
        String[] titles = {"语音", "文字", "记录", "我的"};
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], nav.getChildAt(i).getContentDescription());
            nav.getChildAt(i).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(true, nav.getChildAt(i).isSelected());
        }
        nav.getChildAt(2).performClick();
        // Tab 2 is selected just before recreate, and afterwards the same tab must be selected
        // with exactly one visible fragment, so the choice survives recreation instead of falling
        // back to the first tab.
        controller.recreate();
        home = controller.get();
        nav = home.findViewById(R.id.product_nav);
        assertEquals(true, nav.getChildAt(2).isSelected());
        assertEquals(1, home.getSupportFragmentManager().getFragments().stream().filter(f -> f.isVisible()).count());
        home.onBackPressed();
        assertEquals(true, nav.getChildAt(0).isSelected());
        assertEquals(false, home.isFinishing());
        home.onBackPressed();
        assertEquals(true, home.isFinishing());
    }
}
