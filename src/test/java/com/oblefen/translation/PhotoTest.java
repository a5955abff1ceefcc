/*
 * Runs photo translation end to end, using gallery pictures it creates itself and the StandIn
 * rule's backend. A test opens the workbench, sends a picture back as the result of the gallery
 * request, then presses the shutter control and waits for the result sheet. The first test also
 * checks the saved history row, its metadata, and that an outdated result is dropped. The second
 * test makes the backend fail, then retries.
 */
package com.oblefen.translation;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import com.oblefen.translation.act.MainActivity;
import com.oblefen.translation.features.LearningStore;
import com.oblefen.translation.features.PhotoWorkbenchActivity;
import com.oblefen.translation.model.CacheFile;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoTest {
    @Rule
    public final StandIn standIn = new StandIn();

    /**
     * Writes a solid-colour JPEG of the given size to a temp file and returns its file Uri, as a
     * gallery would return it.
     */
    private static Uri picture(int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 120, 40));
        File file = File.createTempFile("picture", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file);
    }

    /** J9: 我的 → 拍照翻译, a gallery picture cropped and translated; the sheet shows the word, history gets a type-2 row. */
    @Test
    public void galleryPictureIsCroppedTranslatedAndSaved() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((LinearLayout) home.findViewById(R.id.product_nav)).getChildAt(3).performClick();
        Ui.idle();
        Ui.click(home.findViewById(R.id.product_content), "拍照翻译");
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(PhotoWorkbenchActivity.class.getName(), open.getComponent().getClassName());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The workbench is built from the intent the tab launched, after the camera permission has
        // been granted.
        PhotoWorkbenchActivity photo = Robolectric.buildActivity(PhotoWorkbenchActivity.class, open).setup().get();
        View screen = photo.findViewById(R.id.product_content);
        Ui.button(screen, "相册").performClick();
        Intent pick = shadowOf(photo).getNextStartedActivityForResult().intent;
        // The gallery request is answered with RESULT_OK and the generated picture as data.
        shadowOf(photo).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture(400, 300)));
        Ui.idle();
        Ui.described(screen, "拍摄").performClick();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Ui.waitFor(() -> Ui.texts(sheet).contains("朗读"));

        // history(1).get(0) takes one row, which must have type 2 and a result shown on the sheet.
        CacheFile row = new LearningStore(photo).history(1).get(0);
        assertEquals(2, row.getType());
        assertTrue(Ui.texts(sheet).contains(row.getResult()));
        // The stored metadata holds the reply under "detail" as JSON, and its target_word must
        // match the saved result.
        JSONObject reply = new JSONObject(new LearningStore(photo).metadata(row.getId()).getString("detail"));
        assertEquals(row.getResult(), reply.getString("target_word"));
        assertTrue(Ui.texts(sheet).contains("朗读例句"));

        com.oblefen.translation.features.PhotoTranslateFragment fragment = (com.oblefen.translation.features.PhotoTranslateFragment)
                photo.getSupportFragmentManager().findFragmentById(R.id.product_content);
        // A handler made with the generation before the current one receives a reply. History
        // still holding a single row shows that this outdated reply was not saved.
        new com.oblefen.translation.features.TranslateResultHandler(fragment.getGeneration$translation() - 1, fragment, true, "auto", "zh")
                .invoke(new JSONObject().put("source_word", "stale").put("target_word", "旧"));
        assertEquals(1, new LearningStore(photo).history(10).size());
    }

    /** J9: a failing server shows the retry error, and 重试 repeats the request. */
    @Test
    public void failingServerOffersRetry() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PhotoWorkbenchActivity photo = Robolectric.buildActivity(PhotoWorkbenchActivity.class).setup().get();
        View screen = photo.findViewById(R.id.product_content);
        Ui.button(screen, "相册").performClick();
        shadowOf(photo).receiveResult(shadowOf(photo).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(picture(320, 240)));
        Ui.idle();
        // The failure is switched on only after the picture is loaded, so it affects the
        // translation request and not the setup.
        standIn.backend.failWith = 502;
        Ui.described(screen, "拍摄").performClick();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Ui.waitFor(() -> Ui.texts(sheet).contains("识别暂未完成，请检查网络后重试"));
        standIn.backend.failWith = 0;
        Ui.button(sheet, "重试").performClick();
        Ui.waitFor(() -> Ui.texts(sheet).contains("朗读"));
        // Exactly two paths ending in /photo show that the retry sent one more request, after the
        // failed one.
        assertEquals(2, standIn.backend.requests.stream().filter(p -> p.endsWith("/photo")).count());
    }
}
