/*
 * An ORMLite-mapped row of the cache_file_info table, read and written through CacheFileDao; each
 * annotated field becomes a column, and the getters and setters give the library and callers
 * access to the private fields.
 */
package com.oblefen.translation.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/** One history row: the source text as name, the translation as result. */
@DatabaseTable(tableName = "cache_file_info")
public class CacheFile {
    /**
     * Stays 0 on a new object until ORMLite fills it in on insert; VocabularyExamplesAction passes
     * it on to LearningUi.details.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String name;
    @DatabaseField
    private String result;
    @DatabaseField
    private String filePath;
    /**
     * Kept as a String, so any ordering or parsing of times is up to the callers.
     */
    @DatabaseField
    private String time;
    /** 0 text, 1 voice, 2 photo. */
    @DatabaseField
    private int type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
