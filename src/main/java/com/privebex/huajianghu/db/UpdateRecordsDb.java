/*
 * Tracks, per row_id string, a stored count and an update_count in memorys_table so a caller can
 * tell whether a red point should show. updateRedPoint writes both numbers, inserting the row on
 * first use; getredpointupdatecount reads update_count back, and setRedPointHasSee records a new
 * count while zeroing update_count. Each method opens and closes the database itself, so no
 * connection is held between calls. Callers are expected to use updateRedPoint before
 * setRedPointHasSee, since the latter never creates a row.
 */
package com.privebex.huajianghu.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 小红点逻辑db
 *
 */
public class UpdateRecordsDb extends SQLiteOpenHelper {

	// 数据库名称
	private static final String DATABASE_NAME = "memory.db";
	// 数据库表名称
	private static final String TABLE_NAME = "memorys_table";
	private static final int MUSICMEMORY_VERSION = 1;

	private final static String ROW_ID = "row_id";
	private final static String COUNT = "count";
	private final static String UPDATE_COUNT = "update_count";

	/**
	 * Matches row_id exactly; getredpointupdatecount reads only the first row this returns.
	 */
	private static String SELECT_RECORD_COUNT = "select * from "
			+ TABLE_NAME + " where " + ROW_ID + "=?";
	/**
	 * Sums update_count over rows whose row_id matches a LIKE pattern, so % and _ in the argument
	 * act as wildcards; in SQL a sum over no rows is NULL, not 0.
	 */
	private static String SELECT_RECORD_NOT_SEE_COUNT = "select sum(" + UPDATE_COUNT
			+ ") from "
			+ TABLE_NAME + " where " + ROW_ID + " like ?";

	public UpdateRecordsDb(Context context) {
		super(context, DATABASE_NAME, null, MUSICMEMORY_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = "create table " + TABLE_NAME + "(memory_id integer primary key autoincrement,"
				+ ROW_ID + " text," + COUNT + " integer,"
				+ UPDATE_COUNT + " integer"+")";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Dropping and recreating the table means every stored count and update_count is lost when
		// the version constant rises.
		String sql = "DROP TABLE IF EXISTS " + TABLE_NAME;
		db.execSQL(sql);
		onCreate(db);
	}

	/**
	 * 小红点逻辑判断
	 * @param row_id , 根据row_id,
	 * 查询row_id对应的小红点是否需要显示,
	 * 不需要显示时返回0,
	 * 需要显示时，返回大于0的数字
	 * return 0 or value more than 0
	 */
	public int getredpointupdatecount(String row_id){
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.rawQuery(SELECT_RECORD_COUNT, new String[]{row_id});
		// A row_id that was never recorded yields 0, the same value as one that has been seen.
		if (!c.moveToFirst()){
			c.close();
			db.close();
			return 0;
		}
		// The value is read by column name, so it does not depend on the column order set in
		// onCreate.
		int updatecount = c.getInt(c.getColumnIndex(UPDATE_COUNT));
		c.close();
		db.close();
		return updatecount;
	}
	
	/**
	 * 设置小红点，代表用户已经看过最新内容，此时，小红点隐藏
	 */
	public long setRedPointHasSee(String row_id,int count){
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put(COUNT, count);
		cv.put(UPDATE_COUNT, 0);
		// This only updates, so for a row_id with no row nothing is written and 0 is returned; the
		// result is the number of rows changed.
		long row = db.update(TABLE_NAME, cv, ROW_ID + " = ?",new String[]{row_id});
		db.close();
		return row;
	}

	/**
	 * 记录row_id对应的数量和未看数量；没有这一行时新建
	 */
	public void updateRedPoint(String row_id, int count, int updatecount) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put(COUNT, count);
		cv.put(UPDATE_COUNT, updatecount);
		// Update first and insert only when no row changed, so repeated calls keep one row per
		// row_id: a first call ("a", 5, 2) inserts, and a later ("a", 6, 3) overwrites it. ROW_ID
		// is added only for the insert because the update already matches on it.
		if (db.update(TABLE_NAME, cv, ROW_ID + " = ?", new String[]{row_id}) == 0) {
			cv.put(ROW_ID, row_id);
			db.insert(TABLE_NAME, null, cv);
		}
		db.close();
	}
}
