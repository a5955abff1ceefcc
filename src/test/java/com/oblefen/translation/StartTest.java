/*
 * Robolectric tests of app start-up and of the demo screens. The first test checks three things:
 * the Application Robolectric created is the one App.getApp returns, the analytics SDK was
 * pre-initialised with the asserted key and channel, and the ad layer stays shut until
 * AdsTest.consent records consent. The second test reads every Activity the manifest declares and
 * keeps those in the listed subpackages. It builds each one through its full start lifecycle and
 * checks that each shows its own short class name.
 */
package com.oblefen.translation;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.oblefen.translation.act.App;
import com.oblefen.translation.ad.AdSdk;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /** J1: the manifest's Application pre-inits analytics and starts the ad layer, which opens once consent is saved. */
    @Test
    public void appStartsAnalyticsAndAds() {
        assertSame(RuntimeEnvironment.getApplication(), App.getApp());
        assertEquals("YOUR_UMENG_APP_KEY", UMConfigure.sAppkey);
        assertEquals("huawei同声传译", UMConfigure.sChannel);
        // The ad layer must still be closed here, so that the true result after consent shows that
        // saving consent is what opens it.
        assertFalse(AdSdk.getInstance().isAdOpen());
        AdsTest.consent();
        assertTrue(AdSdk.getInstance().isAdOpen());
    }

    /** J28: each Activity of the demo, probe, timing, clock, sample and diagnostics packages opens its layout. */
    @Test
    @SuppressWarnings("unchecked")
    public void demoActivitiesOpenTheirLayouts() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        ActivityInfo[] activities = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        int opened = 0;
        for (ActivityInfo info : activities) {
            // Drops the package prefix, so "com.oblefen.translation.demo.Main" becomes
            // "demo.Main", which the pattern below accepts because it starts with "demo.".
            String name = info.name.substring("com.oblefen.translation.".length());
            if (!name.matches("(clock|clockdemo|demo|demo2|demo4|diagnostics|probe|probes|probes2|sample|timedemo|timing|timing2|timing3)\\..*")) continue;
            Activity activity = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(info.name)).setup().get();
            // Expects the first child of the content frame to be a TextView, so a layout with
            // another root view fails the test with a ClassCastException.
            TextView content = (TextView) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals(name, content.getText().toString());
            opened++;
        }
        // Pins the number of matching activities, so adding or removing an Activity in these
        // packages changes this count.
        assertEquals(21, opened);
    }
}
