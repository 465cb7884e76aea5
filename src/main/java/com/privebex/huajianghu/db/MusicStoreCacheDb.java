/*
 * Opens the SQLite database musicandstore.db and builds a single table, musicandstore_table, the
 * first time the file is created. SQLiteOpenHelper calls onCreate only when the database file does
 * not yet exist, so changing the schema below has no effect on installs that already hold the
 * file. The class adds no query or write methods; callers reach the table through the database
 * objects the helper returns.
 */
package com.privebex.huajianghu.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * ==============================================================================
 *
 * ClassName： MusicStoreCacheDb.java
 *
 * Description：音频book数据库
 *
 * ==============================================================================
 */
public class MusicStoreCacheDb extends SQLiteOpenHelper {

    // 数据库名称
    private static final String DATABASE_NAME = "musicandstore.db";

    /**
     * Passed to SQLiteOpenHelper, which compares it with the version stored in the file to decide
     * between onCreate and onUpgrade.
     */
    private static final int MUSIC_VERSION = 1;

    public MusicStoreCacheDb(Context context) {
        super(context, DATABASE_NAME, null, MUSIC_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // music_id is assigned by SQLite as an autoincrement primary key; every other column is
        // filled by the caller, and column names here must match those used by any code that reads
        // the table.
        String sql = "create table musicandstore_table"
                + "(music_id integer primary key autoincrement,"
                + "audio_id text," + "class_id text," + "audio_title text,"
                + "is_loaded integer," + "audio_url text,"
                + "sd_path text," + "coverurl text,"
                + "classname text" + ")";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
