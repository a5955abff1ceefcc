/*
 * Tests LearningStore directly through the application context, with no screen involved: favourite
 * toggling, the link between a history row and its metadata, and the study plan's daily check-in.
 * Each test gets a fresh store field and a fresh Robolectric application, so no state carries over
 * between them.
 */
package com.oblefen.translation;

import com.oblefen.translation.features.LearningStore;
import com.oblefen.translation.model.CacheFile;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LearningStoreTest {
    private final LearningStore store = new LearningStore(RuntimeEnvironment.getApplication());

    @Test
    public void favouriteTogglesOffTheSecondTime() throws Exception {
        // toggleFavorite returns true when it adds the entry and false when it removes it.
        assertTrue(store.toggleFavorite("cat", "猫", "en", "zh", ""));
        assertFalse(store.toggleFavorite("cat", "猫", "en", "zh", ""));
        assertFalse(store.isFavorite("cat", "zh"));
        assertTrue(store.favorites("", "全部").isEmpty());
    }

    @Test
    public void historyRowsShareTheirIdWithMetadata() throws Exception {
        CacheFile row = store.record("你好", "hello", "zh", "en", 1, null, "{\"speaker\":\"我\"}");
        assertTrue(row.getId() > 0);
        JSONObject meta = store.metadata(row.getId());
        assertEquals("en", meta.getString("to"));
        assertEquals("我", new JSONObject(meta.getString("detail")).getString("speaker"));
        store.updateDetail(row.getId(), "{\"vocabulary\":[]}");
        assertEquals("{\"vocabulary\":[]}", store.metadata(row.getId()).getString("detail"));
        // Deleting the row clears both its history entry and its metadata, yet stats still counts
        // one translation.
        store.deleteHistory(row);
        assertTrue(store.history(10).isEmpty());
        assertEquals(0, store.metadata(row.getId()).length());
        assertEquals(1, store.stats().getInt("translations"));
    }

    @Test
    public void planCheckInNeedsAPlanAndIsOncePerDay() throws Exception {
        // checkIn returns false until createPlan has been called, and again for a second check-in
        // on the same day.
        assertFalse(store.checkIn(30, 5));
        store.createPlan(30, 30);
        assertTrue(store.checkIn(30, 5));
        assertFalse(store.checkIn(30, 5));
        assertEquals(1, store.stats().getInt("consecutive"));
        store.setPlanStatus("paused");
        // Pausing keeps the progress already made: one check-in still reads as 1.
        assertEquals(1, store.planProgress());
    }
}
