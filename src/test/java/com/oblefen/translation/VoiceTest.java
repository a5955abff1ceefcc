/*
 * Robolectric tests of the voice features against the StandIn back end. The tests find the voice
 * fragment by its tag "experience-voice" and read its private record button by reflection. They
 * press it with raw touch events: a down event, a 700 ms real pause, then an up event. Results
 * come back through the main looper, so each test waits until LearningStore holds a row before
 * checking the screen. Without the RECORD_AUDIO grant, the same press must show the explanation
 * dialog and store nothing.
 */
package com.oblefen.translation;

import android.Manifest;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.oblefen.translation.act.MainActivity;
import com.oblefen.translation.features.LearningStore;
import com.oblefen.translation.features.NativeVoiceFragment;
import com.oblefen.translation.model.CacheFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VoiceTest {
    @Rule
    public final StandIn standIn = new StandIn();

    /**
     * getDeclaredField looks only at the runtime class itself, not its superclasses, so renaming
     * the field throws NoSuchFieldException.
     */
    static View field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (View) field.get(owner);
    }

    static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // One event at (1, 1) inside the view, with the same down time and event time and no meta
        // state.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
    }

    /** J6: hold to record, release: the card shows both texts and history gets a type-1 row. */
    @Test
    public void holdToRecordTranslatesTheTake() throws Exception {
        // Granted before the activity is built, so the permission check that runs on touch
        // succeeds.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        NativeVoiceFragment voice = (NativeVoiceFragment) home.getSupportFragmentManager().findFragmentByTag("experience-voice");
        View record = field(voice, "recordButton");
        touch(record, MotionEvent.ACTION_DOWN);
        // Holds the press for 700 ms of real time, then idle runs anything the press posted before
        // the release.
        Thread.sleep(700);
        Ui.idle();
        touch(record, MotionEvent.ACTION_UP);
        View content = home.findViewById(R.id.product_content);
        // Both conditions must hold in the same poll: a stored row and the 回听译文 control on the
        // card.
        Ui.waitFor(() -> !new LearningStore(home).history(1).isEmpty() && Ui.texts(content).contains("回听译文"));
        List<CacheFile> history = new LearningStore(RuntimeEnvironment.getApplication()).history(1);
        // Type 1 marks a voice row, where a text translation in TranslationTest stores type 0.
        assertEquals(1, history.get(0).getType());
        // The card must show exactly the recognised text and the translation that the row stores.
        assertTrue(Ui.texts(content).contains(history.get(0).getName()));
        assertTrue(Ui.texts(content).contains(history.get(0).getResult()));
    }

    /** J6: without the microphone permission the explanation dialog shows instead of a recording. */
    @Test
    public void withoutPermissionTheExplanationShows() throws Exception {
        // Robolectric grants no permissions by default, so RECORD_AUDIO is missing here.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        NativeVoiceFragment voice = (NativeVoiceFragment) home.getSupportFragmentManager().findFragmentByTag("experience-voice");
        touch(field(voice, "recordButton"), MotionEvent.ACTION_DOWN);
        Ui.idle();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(Ui.texts(dialog).contains("使用麦克风进行语音翻译"));
        // No recording was made, so history stays empty.
        assertTrue(new LearningStore(home).history(1).isEmpty());
    }

    /** J7: the face-to-face conversation: the other seat speaks its language, the turn shows, swap and exit. */
    @Test
    public void faceToFaceSeatsTakeTurns() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        View content = home.findViewById(R.id.product_content);
        Ui.button(content, "双向对话").performClick();
        // The conversation dialog may open asynchronously, so this waits until the newest dialog
        // is showing.
        Ui.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View conversation = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Seat controls are found by the start of their content description; the other seat starts
        // out on English.
        assertEquals("对方语言：英语", Ui.described(conversation, "对方语言").getContentDescription());
        View peer = Ui.described(conversation, "对方说话");
        touch(peer, MotionEvent.ACTION_DOWN);
        Thread.sleep(700);
        Ui.idle();
        touch(peer, MotionEvent.ACTION_UP);
        LearningStore store = new LearningStore(home);
        Ui.waitFor(() -> !store.history(1).isEmpty());
        Ui.idle();
        CacheFile turn = store.history(1).get(0);
        // The texts are joined and searched as one string, so the stored text also passes when it
        // sits inside a longer label.
        assertTrue(String.join("\n", Ui.texts(conversation)).contains(turn.getName()));
        assertTrue(String.join("\n", Ui.texts(conversation)).contains(turn.getResult()));
        assertTrue(turn.getName().startsWith("hello"));
        // A take from the other seat is stored with source language "en" in its metadata.
        assertEquals("en", store.metadata(turn.getId()).getString("from"));

        Ui.described(conversation, "交换双方语言").performClick();
        Ui.idle();
        // Swapping flips the other seat to Chinese.
        assertEquals("对方语言：中文", Ui.described(conversation, "对方语言").getContentDescription());
        Ui.described(conversation, "退出面对面对话").performClick();
        // Exiting dismisses the dialog, which may happen after a post, so the test waits for it.
        Ui.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }
}
