/*
 * Stores video update records in videoupdaterecords_table, one row per insert, with the three ids,
 * a publish time and a has_see text flag of "0" or "1". insert always writes "0";
 * setDongmanJDHasSee flips every row of a dongman_id and jd_id pair to "1"; the three count
 * methods report how many "0" rows exist for one dongman_id, for all rows, or for one pair.
 * hasRecord checks existence by the three ids only, so callers can test before insert to avoid
 * duplicates. Each method opens and closes its own database handle.
 */
package com.privebex.huajianghu.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频更新提醒类，数据库逻辑
 *
 */
public class VideoUpdateRecordsDB extends SQLiteOpenHelper{

	// 数据库名称
	private static final String DATABASE_NAME = "videoupdaterecords.db";
	// 数据库表名称
	private static final String TABLE_NAME = "videoupdaterecords_table";
	private static final int DATABASE_VERSION = 1;
	
	// 列名
	private final static String RECORD_ID = "record_id";
	private final static String DONGMAN_ID = "dongman_id";
	private final static String JD_ID = "jd_id";
	private final static String J_ID = "j_id";
    private final static String PUBLISH_TIME = "publish_time";
    private final static String HAS_SEE = "has_see";
    
    /**
     * Matches on the three ids only, so publish_time is ignored when hasRecord tests whether an
     * entry exists.
     */
    private static String SELECT_RECORD_COUNT = "select count(*) from "
            + TABLE_NAME + " where " + DONGMAN_ID + "=? and " + JD_ID + "=? and " 
            + J_ID + "=?";
    /**
     * Together with the next two queries this counts rows whose has_see equals the bound value;
     * callers bind "0" to count unseen rows at three scopes.
     */
    private static String SELECT_DONGMAN_RECORD_NOT_SEE_COUNT = "select count(*) from " + TABLE_NAME + " where " + DONGMAN_ID + "=? and " + HAS_SEE + "=?";
    private static String SELECT_ALL_DONGMAN_RECORD_NOT_SEE_COUNT = "select count(*) from " + TABLE_NAME + " where " + HAS_SEE + "=?";
    private static String SELECT_DONGMAN_JD_RECORD_NOT_SEE_COUNT = "select count(*) from " + TABLE_NAME + " where " + DONGMAN_ID + "=? and " + JD_ID + "=? and " + HAS_SEE + "=?";

    public VideoUpdateRecordsDB(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Column order here fixes the indexes select reads: 0 record_id, 1 dongman_id, 2 jd_id, 3
		// j_id, 4 publish_time, 5 has_see.
		String sql = "CREATE TABLE " + TABLE_NAME + " (" 
				+ RECORD_ID + " INTEGER primary key autoincrement, "
				+ DONGMAN_ID + " text, " + JD_ID + " text, " + J_ID + " text, "
				+ PUBLISH_TIME + " text, " + HAS_SEE + " text);";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Dropping the table discards every stored record when the version constant rises.
		String sql = "DROP TABLE IF EXISTS " + TABLE_NAME;
		db.execSQL(sql);
        onCreate(db);        
	}
	
	/**
	 * 插入一条记录，标记为未看
	 */
	public long insert(VideoUpdateRecord videoUpdateRecord) {
	    SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DONGMAN_ID, videoUpdateRecord.getDongmanid());
        values.put(JD_ID, videoUpdateRecord.getJdid());
        values.put(J_ID, videoUpdateRecord.getJid());
        values.put(PUBLISH_TIME, videoUpdateRecord.getPublishtime());
        // The record's own hasSeeCode is ignored; each inserted row starts as "0". The returned
        // value is the new row id, or -1 if SQLite rejects the insert.
        values.put(HAS_SEE, "0");
        long row = db.insert(TABLE_NAME, null, values);
        db.close();
		return row;
	}
	
	/**
	 * 获取全部记录
	 */
	public List<VideoUpdateRecord> select() {
        SQLiteDatabase db = this.getReadableDatabase();
        // Passing null columns returns all columns in table order, which the index-based reads
        // below rely on.
        Cursor cursor = db.query(TABLE_NAME, null, null, null, null, null, null);
        List<VideoUpdateRecord> result = new ArrayList<VideoUpdateRecord>();
        if (cursor != null){
            while (cursor.moveToNext()){
            	VideoUpdateRecord videoUpdateRecord = new VideoUpdateRecord();
            	// Indexes 1 to 4 follow the onCreate column order; has_see at index 5 is not read,
            	// so each returned record keeps the default hasSeeCode "0" whatever the stored
            	// value is.
            	videoUpdateRecord.setDongmanid(cursor.getString(1));
            	videoUpdateRecord.setJdid(cursor.getString(2));
            	videoUpdateRecord.setJid(cursor.getString(3));
            	videoUpdateRecord.setPublishtime(cursor.getString(4));
            	videoUpdateRecord.setRecordId(cursor.getInt(0));
                    result.add(videoUpdateRecord);
            }
        }
        cursor.close();
        db.close();
        return result;
    }
	
	/**
	 * 判断是否这条记录
	 */
	public boolean hasRecord(VideoUpdateRecord videoUpdateRecord){
		boolean has = true;
		String[] selectionArgs = new String[] { videoUpdateRecord.getDongmanid(),
				videoUpdateRecord.getJdid(),videoUpdateRecord.getJid() };
		int count = 0;
		SQLiteDatabase db = this.getReadableDatabase();
		// A count(*) query returns exactly one row, so the loop sets count once; for example a
		// stored pair of matching rows gives 2 and hasRecord returns true.
		Cursor cursor = db.rawQuery(SELECT_RECORD_COUNT, selectionArgs);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				count = cursor.getInt(0);
			}
		}
		cursor.close();
        db.close();
        if (count == 0) {
			has = false;
		}
		return has;
	}

	/**
	 * Deletes a single row by its primary key, such as a recordId taken from select.
	 */
	public void deleteRecordsByRecord(Integer shouldDelID) {
		SQLiteDatabase db = this.getWritableDatabase();
		String where = "record_id = ?";
		String[] whereValue = { String.valueOf(shouldDelID) };
        db.delete(TABLE_NAME, where, whereValue);
        db.close();
	}
	
	/**
	 * The argument is bound to dongman_id; the result counts that id's rows still marked "0".
	 */
	public int getdongmanredpointcount(String vediochannelid){
		int count=0;
		
		String[] selectionArgs = new String[] { vediochannelid,"0"};
				
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(SELECT_DONGMAN_RECORD_NOT_SEE_COUNT, selectionArgs);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				count = cursor.getInt(0);
			}
		}
		cursor.close();
        db.close();
		return count;
	}
	
	/**
	 * Counts every row in the table still marked "0", across all dongman ids.
	 */
	public int getalldongmanredpointcount(){
		int count=0;
		
		String[] selectionArgs = new String[] {"0"};
		
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(SELECT_ALL_DONGMAN_RECORD_NOT_SEE_COUNT, selectionArgs);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				count = cursor.getInt(0);
			}
		}
		cursor.close();
        db.close();
		return count;
	}
	
	/**
	 * Counts rows still marked "0" for one dongman_id and jd_id pair; setDongmanJDHasSee on the
	 * same pair brings this to 0.
	 */
	public int getdongmanjdredpointcount(String vediochannelid,String jdid){
		int count=0;
		
		String[] selectionArgs = new String[] { vediochannelid,jdid,"0"};
				
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(SELECT_DONGMAN_JD_RECORD_NOT_SEE_COUNT, selectionArgs);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				count = cursor.getInt(0);
			}
		}
		cursor.close();
        db.close();
		return count;
	}
	
	/**
	 * jiID is matched against jd_id. Every row of the pair is set to "1" in one update, and the
	 * return value is how many rows changed, e.g. 3 for a pair with three stored entries.
	 */
	public long setDongmanJDHasSee(String dongManID,String jiID){
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put(HAS_SEE, "1");
		String where = "dongman_id = ? and jd_id = ?";
		String[] whereValue = { dongManID,jiID };
		long row = db.update(TABLE_NAME, cv, where,whereValue);
		db.close();
		return row;
	}
}
