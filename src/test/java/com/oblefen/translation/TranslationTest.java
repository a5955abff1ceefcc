package com.oblefen.translation;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.oblefen.translation.act.MainActivity;
import com.oblefen.translation.features.LearningStore;
import com.oblefen.translation.model.CacheFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TranslationTest {
    @Rule
    public final StandIn standIn = new StandIn();

    /**
     * index counts the children of product_nav from 0, and every test here passes 1 for the text
     * tab.
     */
    private MainActivity tab(int index) {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((LinearLayout) home.findViewById(R.id.product_nav)).getChildAt(index).performClick();
        // Runs what the click posted to the main looper, so the tab's content is in place before
        // product_content is searched.
        Ui.idle();
        return home;
    }

    /** J5: 中文→英语 text translation shows the card and saves a type-0 history row. */
    @Test
    public void textTabTranslatesAndSavesHistory() throws Exception {
        MainActivity home = tab(1);
        View content = home.findViewById(R.id.product_content);
        EditText input = Ui.find(content, EditText.class, null);
        input.setText("你好 世界");
        Ui.button(content, "翻译").performClick();
        // The translation arrives off the main thread, so this polls until the card text appears
        // or the wait times out.
        Ui.waitFor(() -> Ui.texts(content).contains("hello world"));
        assertTrue(Ui.texts(content).contains("你好 世界"));
        // history(10) asks for up to ten rows, so a size of exactly 1 shows that one translation
        // stored one row; type 0 marks a text row, against type 1 for voice in VoiceTest.
        List<CacheFile> history = new LearningStore(RuntimeEnvironment.getApplication()).history(10);
        assertEquals(1, history.size());
        assertEquals(0, history.get(0).getType());
        assertEquals("hello world", history.get(0).getResult());

        Ui.button(content, "收藏").performClick();
        // Read without waiting, so the 收藏 toast must already be shown when performClick returns.
        assertEquals("已收藏", ShadowToast.getTextOfLatestToast());
    }

    /** J5: an empty input can't be sent, and the draft survives a restart. */
    @Test
    public void emptyInputIsNotSentAndTheDraftIsKept() {
        // The controller is kept so that this same instance can be torn down below.
        org.robolectric.android.controller.ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ((LinearLayout) controller.get().findViewById(R.id.product_nav)).getChildAt(1).performClick();
        Ui.idle();
        View content = controller.get().findViewById(R.id.product_content);
        EditText input = Ui.find(content, EditText.class, null);
        input.setText("   ");
        // Input of only spaces must leave the 翻译 button disabled.
        assertTrue(!Ui.button(content, "翻译").isEnabled());
        input.setText("早上好");
        // A full pause, stop and destroy, so the draft has to be saved during teardown; tab(1)
        // then builds a new instance that must restore "早上好".
        controller.pause().stop().destroy();
        MainActivity again = tab(1);
        assertEquals("早上好", Ui.find(again.findViewById(R.id.product_content), EditText.class, null).getText().toString());
    }

    /** J10: 朗读 plays the back end's speech; 词汇与例句 shows the cards and caches them in history_meta. */
    @Test
    public void readAloudAndVocabulary() throws Exception {
        // Gives every media source a 500 ms duration and no preparation delay, so playback can
        // prepare under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        MainActivity home = tab(1);
        View content = home.findViewById(R.id.product_content);
        Ui.find(content, EditText.class, null).setText("谢谢 朋友");
        Ui.button(content, "翻译").performClick();
        Ui.waitFor(() -> Ui.texts(content).contains("thank you friend"));

        Ui.button(content, "朗读").performClick();
        java.io.File cache = new java.io.File(home.getCacheDir(), "tts_cache");
        // Exactly one file in tts_cache shows that the speech was fetched and stored once.
        Ui.waitFor(() -> cache.list() != null && cache.list().length == 1);
        assertTrue(standIn.backend.requests.contains("/app/v1/tts"));

        Ui.button(content, "词汇与例句").performClick();
        // The vocabulary cards live in a dialog window rather than the activity's content, so they
        // are searched from the dialog's decor view.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Ui.waitFor(() -> Ui.texts(dialog).contains("friend"));
        assertTrue(Ui.texts(dialog).contains("thank you"));
        LearningStore store = new LearningStore(home);
        // "detail" holds JSON as a string, so it is parsed a second time to count its vocabulary
        // array; 2 entries are expected.
        String detail = store.metadata(store.history(1).get(0).getId()).getString("detail");
        assertEquals(2, new org.json.JSONObject(detail).getJSONArray("vocabulary").length());
    }

    /** J5: a failing server keeps the input and says so. */
    @Test
    public void textTabReportsAFailingServer() throws Exception {
        // Set before the tab opens, so the translate request below is the first one to meet the
        // failure.
        standIn.backend.failWith = 503;
        MainActivity home = tab(1);
        View content = home.findViewById(R.id.product_content);
        EditText input = Ui.find(content, EditText.class, null);
        input.setText("你好");
        Ui.button(content, "翻译").performClick();
        // The failure is reported asynchronously, so this waits for any toast before checking its
        // wording.
        Ui.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("翻译失败，请检查网络后重试，输入内容已保留", ShadowToast.getTextOfLatestToast());
        assertEquals("你好", input.getText().toString());
    }
}
