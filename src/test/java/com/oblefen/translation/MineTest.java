/*
 * Checks the two profile pages and the about screen: which activity or chooser each row opens,
 * what the about screen shows, and that the speech-cache row deletes the cache. The main-tab test
 * first writes LearningStore records so its counters have values. opened() turns each launch into
 * one comparable string, and cleansTheSpeechCache() covers the confirm-and-delete flow that both
 * profile pages share.
 */
package com.oblefen.translation;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.oblefen.translation.act.AboutActivity;
import com.oblefen.translation.act.FeedbackActivity;
import com.oblefen.translation.act.MainActivity;
import com.oblefen.translation.act.WebPage;
import com.oblefen.translation.features.LearningActivity;
import com.oblefen.translation.features.LearningStore;
import com.oblefen.translation.features.ProductMineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineTest {
    /**
     * Clicks the row with the given text and pops one started intent. A chooser becomes "chooser:"
     * plus the EXTRA_TEXT of the intent it wraps. Any other intent becomes the target class name,
     * followed by a space and the data:link extra when there is one.
     */
    private static String opened(android.app.Activity host, View root, String row) {
        Ui.click(root, row);
        Intent intent = shadowOf(host).getNextStartedActivity();
        if (Intent.ACTION_CHOOSER.equals(intent.getAction())) return "chooser:" + ((Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        return intent.getComponent().getClassName() + (intent.hasExtra("data:link") ? " " + intent.getStringExtra("data:link") : "");
    }

    /**
     * Creates tts_cache holding one file, clicks the row and confirms the dialog's positive
     * button. The directory itself must be gone afterwards, not just emptied.
     */
    private static void cleansTheSpeechCache(android.app.Activity host, View root, String row) throws Exception {
        File cache = new File(host.getCacheDir(), "tts_cache");
        cache.mkdirs();
        new File(cache, "a.wav").createNewFile();
        Ui.click(root, row);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.idle();
        assertFalse(cache.exists());
    }

    /** J12: the 我的 tab's stats and each of its rows. */
    @Test
    public void profileTabCountsAndOpensEachRow() throws Exception {
        // Two records and one favourite give counters of 2 and 1.
        LearningStore store = new LearningStore(RuntimeEnvironment.getApplication());
        store.record("你好", "hello", "zh", "en", 0, null, "");
        store.record("谢谢", "thank you", "zh", "en", 1, null, "");
        store.toggleFavorite("你好", "hello", "zh", "en", "");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout nav = home.findViewById(R.id.product_nav);
        // Child 3 of the bottom navigation opens this tab.
        nav.getChildAt(3).performClick();
        Ui.idle();
        View root = home.findViewById(R.id.product_content);
        java.util.List<String> texts = Ui.texts(root);
        // Each counter is the text just before its label. indexOf finds the first "2" or "1" on
        // the page, so an earlier text equal to either would break these checks.
        assertEquals("翻译记录", texts.get(texts.indexOf("2") + 1));
        assertEquals("收藏表达", texts.get(texts.indexOf("1") + 1));

        assertEquals(LearningActivity.class.getName(), opened(home, root, "我的收藏"));
        assertEquals(FeedbackActivity.class.getName(), opened(home, root, "意见反馈"));
        assertEquals(AboutActivity.class.getName(), opened(home, root, "关于应用"));
        assertEquals(WebPage.class.getName() + " https://docs.example/privacy", opened(home, root, "服务协议与隐私政策"));
        assertTrue(opened(home, root, "推荐给朋友").contains("market://details?id=com.oblefen.translation"));
        cleansTheSpeechCache(home, root, "清理朗读缓存");
        // This row switches the home screen to the tab at navigation child 2 instead of starting
        // an activity.
        Ui.click(root, "翻译历史");
        Ui.idle();
        assertTrue(nav.getChildAt(2).isSelected());
    }

    /** J14: the about screen shows the app's name and version. */
    @Test
    public void aboutShowsNameAndVersion() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        java.util.List<String> texts = Ui.texts(about.getWindow().getDecorView());
        assertTrue(texts.contains("同声传译"));
        assertTrue(texts.contains("版本 7.0.7"));
    }

    /** J15: the other mine page, hosted as the home hosts a tab, and its rows. */
    @Test
    public void mineFragmentRows() throws Exception {
        // A bare FragmentActivity hosts the fragment. commitNow attaches it synchronously, so its
        // views can be found straight away.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ProductMineFragment()).commitNow();
        View root = host.findViewById(android.R.id.content);
        assertEquals(LearningActivity.class.getName(), opened(host, root, "翻译历史"));
        assertEquals(FeedbackActivity.class.getName(), opened(host, root, "意见反馈"));
        assertEquals(AboutActivity.class.getName(), opened(host, root, "关于应用"));
        assertEquals(WebPage.class.getName() + " https://docs.example/privacy", opened(host, root, "服务协议与隐私政策"));
        assertTrue(opened(host, root, "分享应用").contains("market://details?id=com.oblefen.translation"));
        cleansTheSpeechCache(host, root, "清理朗读缓存");
        // The name and version are joined by two spaces.
        assertTrue(Ui.texts(root).contains("同声传译  7.0.7"));
    }
}
