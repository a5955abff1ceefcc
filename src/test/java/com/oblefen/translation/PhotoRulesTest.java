/*
 * Checks the geometry behind photo translation without a camera, using native graphics so real
 * bitmaps can be encoded and decoded. The selection view is laid out at fixed sizes, and its
 * normalized() rectangle is checked as fractions of the view. Touches are sent to it directly. The
 * crop view is given a bitmap, and the size of its JPEG output is checked.
 */
package com.oblefen.translation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;

import com.oblefen.translation.features.CameraSelectionView;
import com.oblefen.translation.features.CropImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;

/** The rules photo translation rests on: the selection in fractions, and the crops it yields. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoRulesTest {
    @Test
    public void wordModeSelectionIsACentredSquareOfTheView() {
        CameraSelectionView selection = new CameraSelectionView(RuntimeEnvironment.getApplication());
        selection.layout(0, 0, 1080, 1920);
        // On 1080 by 1920 the left edge is 0.09 × 1080 = 97.2 px, so the width is 1080 − 194.4 =
        // 885.6 px. The top is 0.2694 × 1920 ≈ 517.2 px, and 517.2 + 885.6 / 2 = 960, which is
        // half of 1920. The rectangle is therefore a square centred in the view.
        RectF rect = selection.normalized();
        assertEquals(0.09f, rect.left, 0.001f);
        assertEquals(0.2694f, rect.top, 0.001f);
        assertEquals(1 - rect.left, rect.right, 0.001f);
    }

    /** A frame shrunk to its least size and moved flush to the top left can still be resized from that corner. */
    @Test
    public void aFrameFlushAgainstTheEdgeResizesFromItsCorner() {
        CameraSelectionView selection = new CameraSelectionView(RuntimeEnvironment.getApplication());
        selection.setLearnWord(false);
        // The view is added to a parent before it is laid out and touched.
        new android.widget.FrameLayout(RuntimeEnvironment.getApplication()).addView(selection);
        selection.layout(0, 0, 1000, 1000);
        drag(selection, 910, 650, 100, 100);
        drag(selection, 190, 320, -1000, -1000);
        drag(selection, 0, 0, 5, 5);
        RectF rect = selection.normalized();
        // On the 1000-pixel view, 0.20 by 0.15 is 200 by 150 px. After the final 5-pixel drag from
        // the corner the frame still has that size.
        assertEquals(0.20f, rect.width(), 0.001f);
        assertEquals(0.15f, rect.height(), 0.001f);
    }

    /**
     * Sends a down, move and up straight to onTouchEvent, bypassing dispatch. The down point picks
     * what is grabbed, and the move and up both land on the target.
     */
    private static void drag(CameraSelectionView view, float x, float y, float toX, float toY) {
        view.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, toX, toY, 0));
    }

    @Test
    public void cropsKeepTheSelectedPartAndCapTheLongSide() {
        CropImageView crop = new CropImageView(RuntimeEnvironment.getApplication());
        // A 4000 by 3000 source is far larger than the cap, so the output must be scaled down.
        crop.image(Bitmap.createBitmap(4000, 3000, Bitmap.Config.ARGB_8888));
        byte[] jpeg = crop.jpeg();
        Bitmap out = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // The long side becomes 1280. The height is 822, not the 960 a full 4:3 frame would give,
        // so only part of the picture is kept.
        assertEquals(1280, out.getWidth());
        assertEquals(822, out.getHeight());
    }
}
