/*
 * Robolectric tests of the app's ad flow and its daily-use gate, run against the recording backend
 * that the StandIn rule provides. Before each test, resetStatics clears process-wide fields in
 * AdNet and TranslationFeatureGate through reflection, so a disabled state or a cached policy from
 * one test cannot leak into the next. Tests write the consent preference, build screens with
 * Robolectric, then wait on what the UI shows and on the backend's recorded events, which events
 * filters by slot id. Several tests set backend fields such as policy or noAds before building a
 * screen, so the values are in place for the screen's first requests.
 */
package com.oblefen.translation;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.oblefen.translation.act.MainActivity;
import com.oblefen.translation.act.SplashActivity;
import com.oblefen.translation.ad.AdNet;
import com.oblefen.translation.features.ProductFragmentHost;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

import standin.StandInBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J23: ads placed by the decision stand-in, shown through the SDK stand-ins, events reported. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Rule
    public final StandIn standIn = new StandIn();
    private StandInBackend backend;

    /**
     * Package-private and static, so other test classes in this package can reset the same state.
     */
    static void resetStatics() throws Exception {
        Field disabled = AdNet.class.getDeclaredField("adsDisabledForProcess");
        disabled.setAccessible(true);
        // The field is static, so without this reset a disabled state from one test would last for
        // the rest of the run in that process.
        disabled.set(null, false);
        // Looked up by name and reached through reflection, so renaming this class or any of the
        // four fields makes every test here fail in start.
        Class<?> gate = Class.forName("com.oblefen.translation.features.TranslationFeatureGate");
        for (String name : new String[]{"policy", "homeAsked", "running", "loading"}) {
            Field field = gate.getDeclaredField(name);
            field.setAccessible(true);
            // policy goes back to null and the three flags to false; set throws if a field's type
            // cannot take that value.
            field.set(null, name.equals("policy") ? null : Boolean.FALSE);
        }
    }

    static void consent() {
        // commit returns only after the write, so the flag is stored before any screen is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE)
                .edit().putBoolean("isAccept44", true).commit();
    }

    @Before
    public void start() throws Exception {
        resetStatics();
        backend = standIn.backend;
    }

    private List<String> events(String slot) {
        // Synchronized on the list, the same lock the backend's writers must hold; the result
        // keeps recorded order, so a repeated event shows up as a repeated type.
        synchronized (backend.events) {
            return backend.events.stream().filter(e -> slot.equals(e.optString("slotId")))
                    .map(e -> e.optString("type")).collect(Collectors.toList());
        }
    }

    /** Waits for the splash to start its next screen, and returns that intent. */
    static Intent runSplash(ActivityController<SplashActivity> splash) throws Exception {
        // A one-element array, because the lambda can only capture effectively final locals.
        Intent[] home = {null};
        Ui.waitFor(() -> {
            Intent next = shadowOf(splash.get()).getNextStartedActivity();
            // Reading the next started activity takes it off Robolectric's queue, so the first
            // non-null intent is kept instead of being read again.
            if (next != null) home[0] = next;
            return home[0] != null;
        });
        return home[0];
    }

    @Test
    public void splashShowsThePlacedAdThenOpensTheHome() throws Exception {
        consent();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Focus is given by hand, because Robolectric's setup does not deliver a focus change.
        splash.windowFocusChanged(true);
        FrameLayout container = splash.get().findViewById(R.id.splash_container);
        // Waits until the container shows the label of slot 887000001 before checking where the
        // splash goes next.
        Ui.waitFor(() -> Ui.texts(container).contains("广告 · CSJ · 887000001"));
        assertEquals(MainActivity.class.getName(), runSplash(splash).getComponent().getClassName());
        // containsAll ignores order and repeats, so this only needs each of the three events at
        // least once.
        Ui.waitFor(() -> events("887000001").containsAll(List.of("loaded", "shown", "closed")));
    }

    @Test
    public void killSwitchKeepsAdsOffAndTheSplashGoesStraightOn() throws Exception {
        consent();
        // With noAds set, the splash must still move on, leave its container empty, and AdNet must
        // report ads disabled.
        backend.noAds = true;
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.windowFocusChanged(true);
        assertEquals(MainActivity.class.getName(), runSplash(splash).getComponent().getClassName());
        assertEquals(0, ((FrameLayout) splash.get().findViewById(R.id.splash_container)).getChildCount());
        assertTrue(AdNet.isAdsDisabled());
    }

    @Test
    public void voiceTabBannerClosesWithTheAppsButton() throws Exception {
        consent();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The banner is found by tag inside the main content; its close control shows up only
        // after loading, hence the wait.
        FrameLayout banner = home.findViewById(R.id.product_content).findViewWithTag("voice-banner");
        Ui.waitFor(() -> banner.findViewWithTag("app_ad_banner_close") != null);
        assertTrue(Ui.texts(banner).contains("广告 · CSJ · 947000004"));
        banner.findViewWithTag("app_ad_banner_close").performClick();
        Ui.idle();
        // After the click and an idle, the banner container is already empty; the closed event may
        // reach the backend later, so that part is waited for.
        assertEquals(0, banner.getChildCount());
        Ui.waitFor(() -> events("947000004").contains("closed"));
    }

    private static void speakOnce(MainActivity home) throws Exception {
        // Reads the voice fragment's private recordButton through VoiceTest.field, so renaming
        // that field breaks these tests.
        View record = VoiceTest.field(home.getSupportFragmentManager().findFragmentByTag("experience-voice"), "recordButton");
        VoiceTest.touch(record, android.view.MotionEvent.ACTION_DOWN);
        // The press lasts 600 ms of wall time between the down and up touches.
        Thread.sleep(600);
        Ui.idle();
        VoiceTest.touch(record, android.view.MotionEvent.ACTION_UP);
    }

    private static int saved(MainActivity home) {
        // history is asked for 10 rows, more than the five saved uses these tests wait for at
        // most.
        return new com.oblefen.translation.features.LearningStore(home).history(10).size();
    }

    /** J11: three free voice translations a day, then a rewarded video that unlocks the rest of the day. */
    @Test
    public void featureGateAsksForTheRewardedVideoAfterTheFreeUses() throws Exception {
        consent();
        // Record permission is granted up front, so the voice screen records without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.windowFocusChanged(true);
        MainActivity home = controller.get();
        // Each of the first three uses must add exactly one saved row; expected is copied into a
        // final local for the lambda.
        for (int use = 1; use <= 3; use++) {
            speakOnce(home);
            int expected = use;
            Ui.waitFor(() -> saved(home) == expected);
        }
        // The fourth use, past the free ones, must open the gate's dialog instead of saving.
        speakOnce(home);
        Ui.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && Ui.texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("观看广告"));
        Ui.button(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "观看广告").performClick();
        Ui.waitFor(() -> Ui.texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("已看完"));
        // Watching to the end and then closing unlocks the day: the held fourth use is saved (4
        // rows) and a fifth goes straight through (5 rows).
        Ui.button(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "关闭").performClick();
        Ui.waitFor(() -> saved(home) == 4);
        speakOnce(home);
        Ui.waitFor(() -> saved(home) == 5);
    }

    /** J11, J23: closing the video early with the app's close leaves the use locked. */
    @Test
    public void closingTheVideoEarlyDoesNotUnlock() throws Exception {
        consent();
        // A policy with zero shared free uses makes the very first use ask for the video.
        backend.policy = new JSONObject("{\"enabled\":true,\"features\":[\"voice_translate\"],\"sharedDailyFreeUses\":0}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.windowFocusChanged(true);
        MainActivity home = controller.get();
        speakOnce(home);
        Ui.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && Ui.texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("观看广告"));
        Ui.button(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "观看广告").performClick();
        View video = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Ui.waitFor(() -> video.findViewWithTag("app_ad_custom_close") != null);
        // Closing with the app's own control before the video ends must show the cancel toast,
        // detach the dialog, save nothing and keep the voice prompt on screen.
        video.findViewWithTag("app_ad_custom_close").performClick();
        Ui.waitFor(() -> org.robolectric.shadows.ShadowToast.showedCustomToast("已取消，本次未解锁", android.R.id.message));
        assertTrue(!video.isAttachedToWindow());
        assertEquals(0, saved(home));
        assertTrue(Ui.texts(home.findViewById(R.id.product_content)).contains("按住说话 · 松开翻译"));
    }

    /** J11: with the policy server down the gate lets the action through. */
    @Test
    public void policyServerDownLetsTheActionThrough() throws Exception {
        consent();
        // With no policy on the backend, four uses, one more than the three free ones above, must
        // all be saved, so an unreachable policy means no gate.
        backend.policy = null;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int use = 1; use <= 4; use++) {
            speakOnce(home);
            int expected = use;
            Ui.waitFor(() -> saved(home) == expected);
        }
    }

    /** J23: a text translation shows the native card; the history tab shows its interstitial once, closed by the app's button. */
    @Test
    public void translationNativeCardAndHistoryInterstitial() throws Exception {
        consent();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.windowFocusChanged(true);
        MainActivity home = controller.get();
        android.widget.LinearLayout nav = home.findViewById(R.id.product_nav);
        // Nav items are picked by child index (1 text translation, 2 history, 0 home), so
        // reordering the nav breaks this test.
        nav.getChildAt(1).performClick();
        Ui.idle();
        View content = home.findViewById(R.id.product_content);
        Ui.find(content, android.widget.EditText.class, null).setText("猫");
        Ui.button(content, "翻译").performClick();
        Ui.waitFor(() -> Ui.texts(content).contains("广告 · GDT · 900002001"));
        Ui.waitFor(() -> events("900002001").contains("shown"));

        nav.getChildAt(2).performClick();
        Ui.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && Ui.texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("广告 · GDT · 900001002"));
        Ui.waitFor(() -> events("900001002").contains("shown"));
        View interstitial = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Ui.waitFor(() -> interstitial.findViewWithTag("app_ad_custom_close") != null);
        interstitial.findViewWithTag("app_ad_custom_close").performClick();
        Ui.waitFor(() -> events("900001002").contains("closed") && !interstitial.isAttachedToWindow());
        // Leaving history and coming back must not show the interstitial again; the 200 ms sleep
        // and idle give a second showing time to happen before the count.
        nav.getChildAt(0).performClick();
        nav.getChildAt(2).performClick();
        Thread.sleep(200);
        Ui.idle();
        assertEquals(1, events("900001002").stream().filter("shown"::equals).count());
    }

    /** J23: a feed ad row of 教育资讯 carries the app's close; closing it removes the row and reports the close. */
    @Test
    public void feedRowClosesWithTheAppsButton() throws Exception {
        consent();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductFragmentHost.class).putExtra("key", "news");
        ProductFragmentHost host = Robolectric.buildActivity(ProductFragmentHost.class, intent).setup().get();
        RecyclerView list = host.findViewById(R.id.skill_list);
        // The first page gives 23 rows; the close removes one (22), and the next page adds another
        // 23, so 22 + 23 = 45.
        Ui.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 23);
        list.measure(0, 0);
        // A 20000-pixel-tall layout makes the RecyclerView bind enough rows for an ad row to be
        // found by tag.
        list.layout(0, 0, 1000, 20000);
        View row = list.findViewWithTag("app_ad_inline_close");
        assertTrue(Ui.texts(row).contains("广告 · CSJ · 947000005"));
        // The close control is found by its content description.
        Ui.described(row, "关闭广告").performClick();
        Ui.idle();
        assertEquals(22, list.getAdapter().getItemCount());
        Ui.waitFor(() -> events("947000005").contains("closed"));
        // Loading more keeps the two ads still shown and adds the new page's three.
        LegacyTest.loadMore(host);
        Ui.waitFor(() -> list.getAdapter().getItemCount() == 45);
    }

    /** Delivered feed ads wait to be scrolled to: the load timeout no longer ends the feed. */
    @Test
    public void loadedFeedAdsOutliveTheLoadTimeout() throws Exception {
        consent();
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        List<?>[] delivered = {null};
        // Asks for three feed ads and stores the list they arrive in.
        com.oblefen.translation.ad.AdSdk.getInstance().loadFeed(host, 3, ads -> delivered[0] = ads);
        Ui.waitFor(() -> delivered[0] != null && events("947000005").contains("loaded"));
        assertEquals(3, delivered[0].size());
        // Moves the main looper's clock nine seconds ahead; loaded must stay the slot's only
        // event, so the timeout reports nothing for ads already delivered.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(9));
        Thread.sleep(300);
        assertEquals(List.of("loaded"), events("947000005"));
    }

    /** A feed whose host is gone before its placement arrives reports one failure. */
    @Test
    public void feedLeftBeforeItsPlacementFailsOnce() throws Exception {
        consent();
        ActivityController<android.app.Activity> host = Robolectric.buildActivity(android.app.Activity.class).setup();
        // The stand-in waits on this lock, so the placement comes after the host is gone.
        synchronized (backend.requests) {
            com.oblefen.translation.ad.AdSdk.getInstance().loadFeed(host.get(), 3, ads -> { });
            host.pause().stop().destroy();
        }
        // Waits until the placement request reaches the backend, then sleeps and idles so the
        // reply and any failure report are handled before counting.
        Ui.waitFor(() -> backend.requests.contains("/app/pos/v3"));
        Thread.sleep(500);
        Ui.idle();
        Thread.sleep(300);
        synchronized (backend.events) {
            // Counts failed events over every slot, so a second failure report from any path makes
            // the test fail.
            assertEquals(1, backend.events.stream().filter(e -> "failed".equals(e.optString("type"))).count());
        }
    }

    /** A banner mounted again into its own container stays visible. */
    @Test
    public void remountedBannerStaysVisible() {
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(host);
        View ad = new View(host);
        com.oblefen.translation.ad.guard.AdInlineClose.mountBanner(host, parent, ad, () -> { });
        // The same ad view is mounted twice into the same parent; the parent must stay visible and
        // end up with two children.
        com.oblefen.translation.ad.guard.AdInlineClose.mountBanner(host, parent, ad, () -> { });
        assertEquals(View.VISIBLE, parent.getVisibility());
        assertEquals(2, parent.getChildCount());
    }

    /** The app's close on the landing page an embedded ad opened finishes that page. */
    @Test
    public void landingPageOfAnEmbeddedAdClosesWithTheAppsButton() throws Exception {
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        FrameLayout container = new FrameLayout(host);
        host.setContentView(container);
        boolean[] closed = {false};
        // Registers an embedded ad on the container with a close callback; the landing activity is
        // then started on its own.
        com.oblefen.translation.ad.guard.AdCloseController.embedded(host, container, () -> closed[0] = true);
        android.app.Activity landing = Robolectric.buildActivity(com.qq.e.ads.LandingActivity.class).setup().get();
        View page = landing.getWindow().getDecorView();
        Ui.waitFor(() -> page.findViewWithTag("app_ad_custom_close") != null);
        page.findViewWithTag("app_ad_custom_close").performClick();
        Ui.waitFor(() -> closed[0]);
        // The one click must both run the callback and finish the landing page.
        assertTrue(landing.isFinishing());
    }

    /** AdNet's rules: a reply without a usable slot is no placement and is reported; events are sent once, clicks each time. */
    @Test
    public void decisionRepliesAreCheckedAndEventsDeduplicated() throws Exception {
        consent();
        Object[] result = {"pending"};
        // Slot 999 must get no usable placement: the callback receives null and an
        // invalid_placement event is reported.
        AdNet.getAdPos(999, id -> result[0] = id);
        // Compared by reference with the sentinel, so any value the callback delivers, null
        // included, ends the wait.
        Ui.waitFor(() -> result[0] != "pending");
        assertNull(result[0]);
        Ui.waitFor(() -> backend.events.stream().anyMatch(e -> "invalid_placement".equals(e.optString("errorCode"))));

        com.oblefen.translation.ad.AdNewConfig.AdPosId slot = new com.oblefen.translation.ad.AdNewConfig.AdPosId();
        slot.platform = 1;
        slot.posId = "947999999";
        slot.openAppId = "5000001";
        // Two rounds of shown and clicked for one decision: shown is sent once and clicked each
        // time, so 3 events in all, 1 shown and 2 clicked.
        for (int i = 0; i < 2; i++) {
            AdNet.reportEvent("decision-1", "shown", slot);
            AdNet.reportEvent("decision-1", "clicked", slot);
        }
        Ui.waitFor(() -> events("947999999").size() == 3);
        Thread.sleep(200);
        assertEquals(List.of(1L, 2L), List.of(events("947999999").stream().filter("shown"::equals).count(),
                events("947999999").stream().filter("clicked"::equals).count()));
    }

    @Test
    public void withoutConsentNoAdIsRequested() throws Exception {
        // consent is not called, and Robolectric gives each test fresh preferences, so the home
        // screen runs without consent and must neither request a placement nor mount a banner
        // close.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Thread.sleep(300);
        Ui.idle();
        assertTrue(backend.requests.stream().noneMatch(p -> p.contains("/app/pos/v3")));
        assertNull(home.findViewById(R.id.product_content).findViewWithTag("app_ad_banner_close"));
    }
}
