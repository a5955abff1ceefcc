/*
 * Keeps a learner's translation data. History rows go through CacheFileDao, and each one gets a
 * history_meta row in this SQLite database keyed by the same id, holding the languages, the saved
 * audio path and the detail. Favorites and daily check-ins live in their own tables here, while
 * the current study plan and a running translation counter live in SharedPreferences. Check-ins
 * are tied to the plan's random id, so a new plan from createPlan starts planProgress at zero, but
 * stats still adds up check-ins from every plan.
 */
package com.oblefen.translation.features

import android.content.ContentValues
import android.content.Context
import android.content.SharedPreferences
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Base64
import com.oblefen.translation.model.CacheFile
import com.oblefen.translation.model.CacheFileDao
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.UUID
import org.json.JSONObject

class LearningStore(context: Context) : SQLiteOpenHelper(context.applicationContext, "translation_learning.db", null, 1) {
    private val app = context.applicationContext
    private val prefs = app.getSharedPreferences("translation_learning", Context.MODE_PRIVATE)
    override fun onCreate(db: SQLiteDatabase) {
        // id has no AUTOINCREMENT because it reuses the CacheFile id, which is why record writes
        // this table with INSERT OR REPLACE.
        db.execSQL("CREATE TABLE history_meta(id INTEGER PRIMARY KEY, from_lang TEXT, to_lang TEXT, audio TEXT, detail TEXT, created_at INTEGER)")
        // UNIQUE(source,to_lang) allows one favorite per source text and target language, whatever
        // the source language or translation.
        db.execSQL("CREATE TABLE favorites(id INTEGER PRIMARY KEY AUTOINCREMENT, source TEXT NOT NULL, target TEXT NOT NULL, from_lang TEXT, to_lang TEXT NOT NULL, category TEXT, detail TEXT, created_at INTEGER, UNIQUE(source,to_lang))")
        // The composite key allows at most one row per plan per day, which checkIn relies on to
        // detect a repeat check-in.
        db.execSQL("CREATE TABLE checkins(plan_id TEXT, day TEXT, minutes INTEGER, words INTEGER, PRIMARY KEY(plan_id,day))")
    }
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit

    /**
     * The history row is saved first and checked for an assigned id, so a metadata row or audio
     * file is never written for a row that failed to save.
     */
    fun record(source: String, target: String, from: String, to: String, type: Int, audio: String? = null, detail: String = ""): CacheFile {
        val file = CacheFile().apply {
            name = source; result = target; this.type = type
            time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(Date())
        }
        CacheFileDao(app).add(file)
        if (file.id <= 0) throw IllegalStateException("history_save_failed")
        // audio is Base64 text. If decoding or writing fails, the path stays empty, but the entry
        // and its metadata are still saved.
        val path = if (audio.isNullOrBlank()) "" else try {
            val dir = File(app.filesDir, "voice_history").apply { mkdirs() }
            File(dir, "${file.id}.mp3").apply { writeBytes(Base64.decode(audio, Base64.DEFAULT)) }.absolutePath
        } catch (e: Exception) {
            ""
        }
        writableDatabase.execSQL("INSERT OR REPLACE INTO history_meta VALUES(?,?,?,?,?,?)",
            arrayOf<Any>(file.id, from, to, path, detail, System.currentTimeMillis()))
        // This counter is never decremented when history is deleted, so stats reports the larger
        // of it and the current row count.
        prefs.edit().putInt("translations", prefs.getInt("translations", 0) + 1).apply()
        // Keep only the 100 most recently modified voice files
        File(app.filesDir, "voice_history").listFiles()?.sortedByDescending { it.lastModified() }
            ?.drop(100)?.forEach { it.delete() }
        return file
    }

    /**
     * Sorts by id descending, so the highest ids come first. The default limit returns every row.
     */
    fun history(limit: Int = Int.MAX_VALUE) =
        CacheFileDao(app).queryForAll().sortedByDescending { it.id }.take(limit)

    fun metadata(id: Int): JSONObject = readableDatabase.rawQuery(
        "SELECT from_lang,to_lang,audio,detail FROM history_meta WHERE id=?", arrayOf(id.toString())
    ).use { cursor ->
        if (!cursor.moveToFirst()) return JSONObject()
        // With no metadata row the result is an empty object, so optString on it yields an empty
        // string for every key.
        JSONObject().put("from", cursor.getString(0)).put(" to ", cursor.getString(1)).put("to", cursor.getString(1))
            .put("audio", cursor.getString(2)).put("detail", cursor.getString(3))
    }

    fun updateDetail(id: Int, detail: String) {
        writableDatabase.execSQL("UPDATE history_meta SET detail=? WHERE id=?", arrayOf<Any>(detail, id))
    }

    fun deleteHistory(row: CacheFile) {
        // The audio path is read before the history_meta row is deleted, because after that it can
        // no longer be looked up.
        metadata(row.id).optString("audio").takeIf { it.isNotBlank() }?.let { File(it).delete() }
        CacheFileDao(app).delete(row)
        writableDatabase.delete("history_meta", "id=?", arrayOf(row.id.toString()))
    }

    fun clearHistory() {
        // Each row goes through deleteHistory, so its audio file and metadata row are removed too.
        CacheFileDao(app).queryForAll().forEach(::deleteHistory)
    }

    fun isFavorite(source: String, to: String) = readableDatabase.rawQuery(
        "SELECT id FROM favorites WHERE source=? AND to_lang=?", arrayOf(source, to)
    ).use { it.moveToFirst() }

    /**
     * Returns the new state: false after removing, true after adding. Example: a 5-character
     * source gets the first label, a 12-character one the second, and a 21-character one the
     * third.
     */
    fun toggleFavorite(source: String, target: String, from: String, to: String, detail: String = ""): Boolean {
        if (isFavorite(source, to)) {
            writableDatabase.delete("favorites", "source=? AND to_lang=?", arrayOf(source, to))
            return false
        }
        // Category by text length: word, phrase or sentence
        val category = when { source.length <= 8 -> "单词"; source.length <= 20 -> "短语"; else -> "句子" }
        // OR IGNORE keeps the UNIQUE constraint from throwing if a matching row appears between
        // the check and the insert.
        writableDatabase.execSQL("INSERT OR IGNORE INTO favorites(source,target,from_lang,to_lang,category,detail,created_at) VALUES(?,?,?,?,?,?,?)",
            arrayOf<Any>(source, target, from, to, category, detail, System.currentTimeMillis()))
        return true
    }

    /**
     * The default category value turns the category filter off. Both filters run in Kotlin over
     * every row, newest first.
     */
    fun favorites(keyword: String = "", category: String = "全部"): List<JSONObject> =
        buildList {
            readableDatabase.rawQuery("SELECT id,source,target,from_lang,to_lang,category,detail FROM favorites ORDER BY created_at DESC", null)
                .use { while (it.moveToNext()) {
                    if (category != "全部" && category != it.getString(5)) continue
                    // The keyword is matched case-insensitively against source and target joined
                    // together, so source "ab" with target "cd" matches keyword "bc".
                    if (keyword.isNotBlank() && !(it.getString(1) + it.getString(2)).contains(keyword, true)) continue
                    add(JSONObject().put("id", it.getInt(0)).put("source", it.getString(1))
                        .put("target", it.getString(2)).put("from", it.getString(3)).put(" to ", it.getString(4))
                        .put("category", it.getString(5)).put("detail", it.getString(6)))
                } }
        }

    fun plan(): JSONObject? = prefs.getString("plan", null)?.let(::JSONObject)
    /**
     * Replaces any existing plan with a new id, active status and today as its start.
     */
    fun createPlan(days: Int, goal: Int) = prefs.edit().putString("plan", JSONObject()
        .put("id", UUID.randomUUID().toString()).put("days", days).put("goal", goal)
        .put("start", today()).put("status", "active").toString()).apply()
    fun setPlanStatus(status: String) {
        plan()?.also { it.put("status", status); prefs.edit().putString("plan", it.toString()).apply() }
    }

    /**
     * Returns false when there is no plan, the plan is not active, or today already has a
     * check-in. In that last case the ignored conflict makes the insert return -1.
     */
    fun checkIn(minutes: Int, words: Int): Boolean {
        val p = plan() ?: return false
        if (p.optString("status") != "active") return false
        return writableDatabase.insertWithOnConflict("checkins", null, ContentValues().apply {
            put("plan_id", p.getString("id")); put("day", today())
            // Values are clamped to a day's minutes and to 10000 words, so minutes = 2000 is
            // stored as 1440.
            put("minutes", minutes.coerceIn(0, 1440)); put("words", words.coerceIn(0, 10_000))
        }, SQLiteDatabase.CONFLICT_IGNORE) != -1L
    }

    fun checkedToday(): Boolean = plan()?.let { p -> readableDatabase.rawQuery(
        "SELECT day FROM checkins WHERE plan_id=? AND day=?", arrayOf(p.getString("id"), today())
    ).use { it.moveToFirst() } } == true

    fun stats(): JSONObject {
        val days = mutableListOf<String>(); var minutes = 0; var words = 0
        readableDatabase.rawQuery("SELECT day,SUM(minutes),SUM(words) FROM checkins GROUP BY day ORDER BY day DESC", null)
            .use { while (it.moveToNext()) { days += it.getString(0); minutes += it.getInt(1); words += it.getInt(2) } }
        // Streak counts back from today, or from yesterday if today has no check-in yet
        var streak = 0; val c = Calendar.getInstance(); val fmt = SimpleDateFormat("yyyy-MM-dd", Locale.ROOT)
        if (fmt.format(c.time) !in days) c.add(Calendar.DAY_OF_MONTH, -1)
        // Example: with check-ins yesterday and the day before but none today, counting starts at
        // yesterday and streak ends at 2.
        while (fmt.format(c.time) in days) { streak++; c.add(Calendar.DAY_OF_MONTH, -1) }
        // favorites() with its defaults applies no filter, so this counts every favorite.
        return JSONObject().put("translations", maxOf(prefs.getInt("translations", 0), CacheFileDao(app).queryForAll().size))
            .put("days", days.size).put("favorites", favorites().size).put("minutes", minutes).put("words", words).put("consecutive", streak)
    }

    /**
     * Counts the current plan's check-in days, one row per day, and returns 0 when there is no
     * plan.
     */
    fun planProgress(): Int = plan()?.let { p -> readableDatabase.rawQuery(
        "SELECT COUNT(*) FROM checkins WHERE plan_id=?", arrayOf(p.getString("id"))
    ).use { it.moveToFirst(); it.getInt(0) } } ?: 0

    /**
     * yyyy-MM-dd strings sort as text in date order, which stats' ORDER BY day depends on. They
     * use the device's default time zone.
     */
    companion object { fun today(): String = SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(Date()) }
}
