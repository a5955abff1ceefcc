/*
 * Fills LearningStore with two rows, opens MainActivity's history tab and checks the header count,
 * the type filter, the search field, deletion after confirmation and the empty state's button back
 * to the voice tab. The store created here and the one behind the activity share the application's
 * storage, so rows recorded before setup are listed and deletions made in the screen show up in
 * store.history.
 */
package com.oblefen.translation;

import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.oblefen.translation.act.MainActivity;
import com.oblefen.translation.features.LearningStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    /** J8: rows listed, filtered by type, searched, deleted after confirmation; the empty state leads to the voice tab. */
    @Test
    public void historyTabListsFiltersSearchesAndDeletes() {
        LearningStore store = new LearningStore(RuntimeEnvironment.getApplication());
        store.record("你好", "hello", "zh", "en", 0, null, "");
        // The row recorded with 1 as the fifth argument is the one the voice filter keeps.
        store.record("谢谢", "thank you", "zh", "en", 1, null, "");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout nav = home.findViewById(R.id.product_nav);
        nav.getChildAt(2).performClick();
        Ui.idle();
        View content = home.findViewById(R.id.product_content);
        assertTrue(Ui.texts(content).contains("全部记录 · 2 条"));

        Ui.button(content, "语音").performClick();
        assertTrue(Ui.texts(content).contains("语音 · 1 条"));
        assertTrue(Ui.texts(content).contains("谢谢"));
        assertFalse(Ui.texts(content).contains("你好"));

        Ui.button(content, "全部").performClick();
        // Searching for hello matches the first row by its translation, leaving one row.
        Ui.find(content, EditText.class, null).setText("hello");
        assertTrue(Ui.texts(content).contains("全部记录 · 1 条"));

        // With one row showing, the first delete button belongs to it, and nothing is removed
        // until the dialog's positive button is pressed.
        Ui.button(content, "删除").performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.idle();
        assertEquals(1, store.history(10).size());
        // Clearing the search brings the remaining row back so it can be deleted too.
        Ui.find(content, EditText.class, null).setText("");
        Ui.button(content, "删除").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.idle();
        assertTrue(Ui.texts(content).contains("还没有翻译记录"));

        Ui.button(content, "开始语音翻译").performClick();
        Ui.idle();
        assertTrue(nav.getChildAt(0).isSelected());
    }
}
