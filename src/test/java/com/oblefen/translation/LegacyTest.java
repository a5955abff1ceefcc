/*
 * Drives the older screens that ProductFragmentHost shows for a "key" extra, plus the
 * text-to-speech activity, and checks what each one starts, shows and saves. Every test first
 * builds its screen with legacy(), then clicks or touches views, and advances the main looper or
 * waits before asserting. The StandIn rule's backend answers the screens' requests, and tests
 * change its failWith, requests and placements to steer those answers. The news tests share
 * loadMore(), which triggers paging without a scroll gesture.
 */
package com.oblefen.translation;

import android.Manifest;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.oblefen.translation.act.AboutActivity;
import com.oblefen.translation.act.Speech2TxtAct;
import com.oblefen.translation.act.Text2SpeechAct;
import com.oblefen.translation.act.WebPage;
import com.oblefen.translation.features.ProductFragmentHost;
import com.oblefen.translation.model.CacheFile;
import com.oblefen.translation.model.CacheFileDao;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J24 and J26: the older screens, reached through the academy's legacy entries. */
@RunWith(RobolectricTestRunner.class)
public class LegacyTest {
    /**
     * JUnit gives each test a fresh rule instance, so backend settings changed in one test do not
     * carry into the next.
     */
    @Rule
    public final StandIn standIn = new StandIn();

    /**
     * Runs before every test, so each MediaPlayer the screens create reports this media.
     */
    @Before
    public void start() {
        // Each source reports a 500 ms duration and no preparation delay. A clip therefore starts
        // at once, and the one-second idle in oldHomeOpensItsToolsAndPlaysClips is enough for it
        // to finish.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    /**
     * The key picks which legacy screen the host shows, and the title reuses it. setup() runs the
     * activity through resume before the looper is idled.
     */
    private static ProductFragmentHost legacy(String key) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductFragmentHost.class)
                .putExtra("key", key).putExtra("title", key);
        ProductFragmentHost host = Robolectric.buildActivity(ProductFragmentHost.class, intent).setup().get();
        Ui.idle();
        return host;
    }

    /**
     * Pops the next started activity from the shadow, so each call consumes one launch. If nothing
     * was started, getNextStartedActivity returns null and the chained call throws.
     */
    private static String next(android.app.Activity host) {
        return shadowOf(host).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void oldHomeOpensItsToolsAndPlaysClips() {
        ProductFragmentHost host = legacy("home");
        host.findViewById(R.id.func1).performClick();
        assertEquals(Text2SpeechAct.class.getName(), next(host));
        host.findViewById(R.id.func2).performClick();
        assertEquals(Speech2TxtAct.class.getName(), next(host));
        // The create listener is set before the click, so the player made for iv_t3 is captured.
        java.util.List<ShadowMediaPlayer> players = new java.util.ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        host.findViewById(R.id.iv_t3).performClick();
        Ui.idle();
        assertEquals(1, players.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        // Advancing one second passes the 500 ms duration. END rather than PLAYBACK_COMPLETED
        // means the player was also released after finishing.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }

    @Test
    public void oldLearnPageListsItsDocuments() {
        ProductFragmentHost host = legacy("learn");
        RecyclerView list = host.findViewById(R.id.record_list);
        // measure(0, 0) followed by a 20000-pixel-tall layout lays out all 15 rows as children.
        // That lets getChildAt(13) reach the fourteenth row, whose link ends in doc14.
        assertEquals(15, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1000, 20000);
        list.getChildAt(13).performClick();
        Intent web = shadowOf(host).getNextStartedActivity();
        assertEquals(WebPage.class.getName(), web.getComponent().getClassName());
        assertEquals("https://docs.example/docs/doc14?from=from_copylink", web.getStringExtra("data:link"));
        // The second host gets only the "key" extra and is recreated after setup. Exactly one
        // child fragment afterwards shows that restoring state does not add a second copy of the
        // learn page.
        org.robolectric.android.controller.ActivityController<ProductFragmentHost> controller = Robolectric.buildActivity(ProductFragmentHost.class,
                new Intent(host, ProductFragmentHost.class).putExtra("key", "learn")).setup().recreate();
        androidx.fragment.app.Fragment learn = controller.get().getSupportFragmentManager().findFragmentById(R.id.product_legacy_content);
        assertEquals(1, learn.getChildFragmentManager().getFragments().size());
    }

    @Test
    public void oldMinePageCleansUpdatesAndOpensItsRows() {
        // A row is stored before the screen opens, so the clean action has something to remove
        // from the DAO's table.
        CacheFileDao dao = new CacheFileDao(RuntimeEnvironment.getApplication());
        CacheFile row = new CacheFile();
        row.setName("你好");
        dao.add(row);
        ProductFragmentHost host = legacy("more");
        host.findViewById(R.id.item_clean).performClick();
        // The toast and the empty table are checked only after one second of looper time.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals("清理成功", ShadowToast.getTextOfLatestToast());
        assertTrue(dao.queryForAll().isEmpty());
        host.findViewById(R.id.item_update).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals("当前为最新版本", ShadowToast.getTextOfLatestToast());
        host.findViewById(R.id.item_about).performClick();
        assertEquals(AboutActivity.class.getName(), next(host));
        host.findViewById(R.id.item_share).performClick();
        // Sharing goes through a chooser, so the test checks the intent's action instead of a
        // component.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(host).getNextStartedActivity().getAction());
    }

    @Test
    public void oldVoicePageRecognisesAndLists() throws Exception {
        // The permission is granted before the screen is built, so recording is allowed when the
        // button is pressed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ProductFragmentHost host = legacy("voice");
        View button = host.findViewById(R.id.btn_translate);
        long now = SystemClock.uptimeMillis();
        // Both events use the same down time, and the second is an ACTION_UP, which together form
        // a single press. Thread.sleep adds real waiting time that looper idling alone would not
        // give.
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Thread.sleep(600);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        Ui.idle();
        RecyclerView list = host.findViewById(R.id.voice_list);
        assertEquals(1, list.getAdapter().getItemCount());
        // A fresh DAO reads the stored rows, so the test confirms the result was saved as well as
        // listed. The name and result begin with "[zh]" and "[en]".
        java.util.List<CacheFile> rows = new CacheFileDao(host).queryForAll();
        assertEquals(1, rows.size());
        CacheFile saved = rows.get(0);
        assertTrue(saved.getName().startsWith("[zh]"));
        assertTrue(saved.getResult().startsWith("[en]"));
    }

    /** J26: 热点新闻 with ads on: a page of 12 with its three feed ads, the next page appended with its own. */
    @Test
    public void newsFeedLoadsMoreAndOpensItems() throws Exception {
        AdsTest.consent();
        ProductFragmentHost host = legacy("headlines");
        RecyclerView list = host.findViewById(R.id.skill_list);
        // Fifteen items are twelve news rows plus three feed ads. After loadMore the count reaches
        // 30, which is 24 rows plus six ads.
        Ui.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 15);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 20000);
        // The close control of an inline ad is found by its tag and must carry the given content
        // description.
        assertTrue(Ui.described(list.findViewWithTag("app_ad_inline_close"), "关闭广告") != null);
        loadMore(host);
        Ui.waitFor(() -> list.getAdapter().getItemCount() == 30);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 20000);
        // Clicking child 1 must start WebPage with the first news link in its data:link extra.
        list.getChildAt(1).performClick();
        Intent web = shadowOf(host).getNextStartedActivity();
        assertEquals("https://docs.example/news/01", web.getStringExtra("data:link"));
    }

    /**
     * Reads SmartRefreshLayout's private mLoadMoreListener field by reflection and calls it
     * directly, as a pull-up would. A NoSuchFieldException is thrown if the library renames the
     * field, and a NullPointerException if the screen registered no listener.
     */
    static void loadMore(android.app.Activity host) throws Exception {
        com.scwang.smart.refresh.layout.SmartRefreshLayout refresh = host.findViewById(R.id.refresh_layout);
        java.lang.reflect.Field listener = com.scwang.smart.refresh.layout.SmartRefreshLayout.class.getDeclaredField("mLoadMoreListener");
        listener.setAccessible(true);
        ((com.scwang.smart.refresh.layout.listener.OnLoadMoreListener) listener.get(refresh)).onLoadMore(refresh);
    }

    /** 热点新闻 with ads on but none delivered still appends the next page. */
    @Test
    public void newsFeedGrowsWhenNoAdLoads() throws Exception {
        AdsTest.consent();
        // Removing the FEED entry, keyed by its number as a string, from the backend's private
        // placements map means no feed ad is delivered. Pages then count 12 and 24 with no ads
        // mixed in.
        java.lang.reflect.Field placements = standin.StandInBackend.class.getDeclaredField("placements");
        placements.setAccessible(true);
        ((java.util.Map<?, ?>) placements.get(standIn.backend)).remove(String.valueOf(com.oblefen.translation.ad.AdPosConst.FEED));
        ProductFragmentHost host = legacy("headlines");
        RecyclerView list = host.findViewById(R.id.skill_list);
        Ui.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 12);
        loadMore(host);
        Ui.waitFor(() -> list.getAdapter().getItemCount() == 24);
    }

    /** Both feeds keep their list when a request fails, and a page left before its reply closes quietly. */
    @Test
    public void newsFeedsSurviveFailedRequestsAndALeftPage() throws Exception {
        java.util.List<Throwable> crashes = new java.util.ArrayList<>();
        // RxJava errors that no subscriber can take are collected instead of thrown, so a reply
        // that arrives after the page has closed shows up in crashes.
        io.reactivex.rxjava3.plugins.RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            // With status 500 the first request and the load-more request both fail. After real
            // and looper waiting, each feed must have either no adapter or an empty one.
            standIn.backend.failWith = 500;
            for (String key : new String[]{"headlines", "news"}) {
                ProductFragmentHost host = legacy(key);
                loadMore(host);
                Thread.sleep(500);
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
                RecyclerView.Adapter<?> adapter = ((RecyclerView) host.findViewById(R.id.skill_list)).getAdapter();
                assertTrue(adapter == null || adapter.getItemCount() == 0);
            }
            standIn.backend.failWith = 0;
            // Requests are cleared so the wait below matches only the request made by the
            // destroyed page.
            standIn.backend.requests.clear();
            // The stand-in waits on this lock, so the reply comes after the page is gone.
            synchronized (standIn.backend.requests) {
                // The activity is built and destroyed while the lock is held, so its request can
                // only finish after the page is gone.
                Robolectric.buildActivity(ProductFragmentHost.class, new Intent(RuntimeEnvironment.getApplication(), ProductFragmentHost.class)
                        .putExtra("key", "headlines")).setup().pause().stop().destroy();
            }
            // The test waits until the request is recorded, then waits further, and expects no
            // error to have reached the handler.
            Ui.waitFor(() -> standIn.backend.requests.contains("/toutiao/index"));
            Thread.sleep(500);
            Ui.idle();
            assertEquals(java.util.List.of(), crashes);
        } finally {
            // Resetting the plugins in finally keeps the collecting handler from affecting later
            // tests, even when an assertion fails.
            io.reactivex.rxjava3.plugins.RxJavaPlugins.reset();
        }
    }

    /** A synthesis that fails closes its loading dialog. */
    @Test
    public void failedSpeechSynthesisClosesTheLoadingDialog() throws Exception {
        Text2SpeechAct activity = Robolectric.buildActivity(Text2SpeechAct.class).setup().get();
        java.io.File cache = activity.getCacheDir();
        // Deletes the cache tree in reverse path order, so children go before their directories
        // and the cache directory itself goes last.
        try (java.util.stream.Stream<java.nio.file.Path> files = java.nio.file.Files.walk(cache.toPath())) {
            files.sorted(java.util.Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
        }
        // A plain file now sits where the cache directory was, so the synthesis fails when it
        // writes there. The test then waits for the loading dialog to close.
        assertTrue(cache.createNewFile());
        ((android.widget.EditText) activity.findViewById(R.id.et_content)).setText("你好");
        activity.findViewById(R.id.btn_transfer).performClick();
        android.app.Dialog loading = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        Ui.waitFor(() -> !loading.isShowing());
    }

    /** J25: text to speech: empty and too long texts refused, a good one converted and saved. */
    @Test
    public void textToSpeechConvertsAndSaves() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Text2SpeechAct activity = Robolectric.buildActivity(Text2SpeechAct.class).setup().get();
        android.widget.EditText text = activity.findViewById(R.id.et_content);
        // The first click has empty text. The 201-character text that follows is one over the
        // 200-character limit the toast names.
        activity.findViewById(R.id.btn_transfer).performClick();
        assertTrue(ShadowToast.showedCustomToast("内容为空", android.R.id.message));
        text.setText("a".repeat(201));
        activity.findViewById(R.id.btn_transfer).performClick();
        assertTrue(ShadowToast.showedCustomToast("最大一次转换200字", android.R.id.message));
        text.setText("你好，欢迎使用同声传译");
        activity.findViewById(R.id.btn_transfer).performClick();
        // The test waits until the audio path is set and the file there is longer than 44 bytes.
        Ui.waitFor(() -> activity.getMAudioPath() != null && new java.io.File(activity.getMAudioPath()).length() > 44);
        activity.findViewById(R.id.btn_save).performClick();
        Ui.idle();
        android.app.Dialog saved = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The save dialog's message puts the saved file's path right after the fixed prefix, and
        // the substring takes everything after it.
        String message = Ui.texts(saved.getWindow().getDecorView()).stream().filter(t -> t.startsWith("文件已经保存文件路径")).findFirst().get();
        assertTrue(new java.io.File(message.substring("文件已经保存文件路径".length())).length() > 44);
    }
}
