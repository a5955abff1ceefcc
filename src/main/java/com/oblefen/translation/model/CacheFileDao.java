/*
 * Wraps the ORMLite Dao for CacheFile taken from the shared DatabaseHelp, and turns each
 * SQLException into a printed stack trace rather than passing it on.
 */
package com.oblefen.translation.model;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/** The history rows. add sets the row's id; a failed call leaves the table as it was. */
public class CacheFileDao {
    private Dao<CacheFile, Integer> dao;

    public CacheFileDao(Context context) {
        try {
            dao = DatabaseHelp.getHelp(context).getDao(CacheFile.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void add(CacheFile file) {
        try {
            dao.create(file);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<CacheFile> queryForAll() {
        try {
            return dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
            // A failed query returns a new empty list, which callers cannot tell apart from a
            // history with no rows.
            return new ArrayList<>();
        }
    }

    public void delete(CacheFile file) {
        try {
            // ORMLite deletes by the object's id, so the row passed here must carry the id it was
            // stored with.
            dao.delete(file);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
