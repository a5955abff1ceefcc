package com.oblefen.translation;

import com.oblefen.translation.features.LearningStore;
import com.oblefen.translation.model.CacheFile;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LearningStoreTest {
    private final LearningStore store = new LearningStore(RuntimeEnvironment.getApplication());

    @Test
    public void favouritesToggleAndFallIntoCategoriesByLength() throws Exception {
        assertTrue(store.toggleFavorite("cat", "猫", "en", "zh", ""));
        assertTrue(store.toggleFavorite("good morning friend", "早上好朋友", "en", "zh", ""));
        assertTrue(store.toggleFavorite("where is the station, my friend?", "车站在哪里", "en", "zh", ""));
        assertEquals("cat", store.favorites("", "单词").get(0).getString("source"));
        assertEquals("good morning friend", store.favorites("", "短语").get(0).getString("source"));
        assertEquals(1, store.favorites("", "句子").size());
        assertEquals(1, store.favorites("车站", "全部").size());
        assertFalse(store.toggleFavorite("cat", "猫", "en", "zh", ""));
        assertFalse(store.isFavorite("cat", "zh"));
        assertEquals(2, store.favorites("", "全部").size());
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
        store.deleteHistory(row);
        assertTrue(store.history(10).isEmpty());
        assertEquals(0, store.metadata(row.getId()).length());
        assertEquals(1, store.stats().getInt("translations"));
    }

    @Test
    public void studyProgressSchedulesReviewsByLevel() {
        com.oblefen.translation.features.StudyProgress progress =
                new com.oblefen.translation.features.StudyProgress(RuntimeEnvironment.getApplication());
        progress.record("apple", false);
        assertTrue(progress.due("apple"));
        progress.record("apple", true);
        assertFalse(progress.due("apple"));
        for (int i = 0; i < 4; i++) progress.record("cat", true);
        assertEquals(1, progress.masteredCount());
        assertEquals(2, progress.learned());
        assertEquals(0, progress.dueCount());
        assertEquals(2, progress.todayCount());
        assertTrue(progress.seenWords().contains("cat"));
    }

    @Test
    public void planCheckInIsOncePerDayAndClamped() throws Exception {
        assertFalse(store.checkIn(30, 5));
        store.createPlan(30, 30);
        assertTrue(store.checkIn(-5, 20_000));
        assertFalse(store.checkIn(30, 5));
        JSONObject stats = store.stats();
        assertEquals(0, stats.getInt("minutes"));
        assertEquals(10_000, stats.getInt("words"));
        assertEquals(1, stats.getInt("consecutive"));
        store.setPlanStatus("paused");
        assertEquals(1, store.planProgress());
    }
}
