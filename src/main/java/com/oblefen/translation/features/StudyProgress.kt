package com.oblefen.translation.features

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import java.util.concurrent.TimeUnit

/**
 * Spaced review of studied words, kept on the device. A known word moves up one level and is due
 * again after 1, 2, 4, 7, 15 or 30 days; an unknown word drops to level 0 and is due again today.
 * From level 3 on a word counts as mastered.
 */
class StudyProgress(context: Context) : SQLiteOpenHelper(context.applicationContext, "study_progress.db", null, 1) {
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE progress(word TEXT PRIMARY KEY, level INTEGER NOT NULL, due_day INTEGER NOT NULL, last_day INTEGER NOT NULL)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit

    fun record(word: String, known: Boolean) {
        val today = today()
        val level = if (known) (level(word) ?: -1) + 1 else 0
        val due = if (known) today + INTERVALS[level.coerceAtMost(INTERVALS.lastIndex)] else today
        writableDatabase.execSQL("INSERT OR REPLACE INTO progress(word,level,due_day,last_day) VALUES(?,?,?,?)",
            arrayOf<Any>(word, level, due, today))
    }

    fun due(word: String): Boolean = readableDatabase.rawQuery(
        "SELECT 1 FROM progress WHERE word=? AND due_day<=?", arrayOf(word, today().toString())
    ).use { it.moveToFirst() }

    fun learned(): Int = count("SELECT COUNT(*) FROM progress")

    fun dueCount(): Int = count("SELECT COUNT(*) FROM progress WHERE due_day<=?", today())

    fun masteredCount(): Int = count("SELECT COUNT(*) FROM progress WHERE level>=?", MASTERED)

    fun todayCount(): Int = count("SELECT COUNT(*) FROM progress WHERE last_day=?", today())

    fun seenWords(): Set<String> = readableDatabase.rawQuery("SELECT word FROM progress", null)
        .use { buildSet { while (it.moveToNext()) add(it.getString(0)) } }

    private fun level(word: String): Int? = readableDatabase.rawQuery(
        "SELECT level FROM progress WHERE word=?", arrayOf(word)
    ).use { if (it.moveToFirst()) it.getInt(0) else null }

    private fun count(sql: String, vararg args: Any): Int =
        readableDatabase.rawQuery(sql, args.map(Any::toString).toTypedArray()).use { it.moveToFirst(); it.getInt(0) }

    companion object {
        private val INTERVALS = intArrayOf(1, 2, 4, 7, 15, 30)
        private const val MASTERED = 3

        /** Days since the epoch in the device's time zone. */
        fun today(): Long {
            val now = System.currentTimeMillis()
            return TimeUnit.MILLISECONDS.toDays(now + java.util.TimeZone.getDefault().getOffset(now))
        }
    }
}
