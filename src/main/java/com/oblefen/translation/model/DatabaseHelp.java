/*
 * Opens translation_history.db at version 1 through ORMLite and creates the CacheFile table when
 * the database file is first created; getHelp hands out one cached helper.
 */
package com.oblefen.translation.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/** The history database; one helper per process. */
public class DatabaseHelp extends OrmLiteSqliteOpenHelper {
    private static DatabaseHelp help;
    private final Context context;

    private DatabaseHelp(Context context) {
        super(context, "translation_history.db", null, 1);
        this.context = context;
    }

    public static synchronized DatabaseHelp getHelp(Context context) {
        // The cached helper holds the application context, so any Context from the same
        // application reuses it; only a different application context replaces it.
        if (help == null || help.context != context.getApplicationContext()) {
            help = new DatabaseHelp(context.getApplicationContext());
        }
        return help;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, CacheFile.class);
        } catch (SQLException e) {
            // onCreate cannot throw SQLException, so a failed table creation is rethrown unchecked
            // instead of leaving a database without its table.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }
}
