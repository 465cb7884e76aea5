/*
 * Keeps a process-wide SQLite database with two tables, cache and tiezidetail, each holding an
 * autoincrement id, a name and a text data column, with tiezidetail also holding a cid. The static
 * helpers all reach the database through getInstance. They turn a key array into a "col=? and ..."
 * clause with buildClause and bind the matching value array to it in order. Reads turn each row
 * into a map from column name to string. Calls are serialised with synchronized blocks, but two
 * different monitors are used.
 */
package com.privebex.huajianghu.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 创建数据库
 */
public class DBHelper extends SQLiteOpenHelper{
	/**
	 * 该数据库版本
	 */
	private static final int VER = 2;
	/**
	 * cache表
	 */
	public static final String CACHE = "cache";
	/**
	 * tiezidetail表
	 */
	public static final String TIEZIDETAIL = "tiezidetail";
	/**
	 * 库名
	 */
	private static final String DB_NAME = "com.rocen.huajianghu.cache";
	/**
	 * Created lazily by getInstance and never replaced afterwards; every static helper reads the
	 * database through it.
	 */
	private static DBHelper instance = null;
	/**
	 * Monitor held by the whole-table query and by update; the other helpers lock DBHelper.class
	 * instead, so a holder of one does not block a holder of the other.
	 */
	private static final byte[] lock = {1};
	
	/**
	 * 创建数据库
	 */
	public static DBHelper getInstance(Context context){
		// The unsynchronised check skips locking once the instance exists, and the second check
		// inside the block stops two threads from both creating it. A null context before creation
		// returns null. After creation the context argument is ignored.
		if(null == instance){
			synchronized(DBHelper.class){
				if(null == instance && null != context){
					instance = new DBHelper(context, DB_NAME, null, VER);
				}
			}
		}
		return instance;
	}


	public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		doCreateTable(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only tiezidetail is created here on a move to VER 2; the existing cache table and its
		// rows are kept.
		db.execSQL("CREATE TABLE " + TIEZIDETAIL
				+ " (id INTEGER PRIMARY KEY AUTOINCREMENT," + "name TEXT,cid TEXT,"
				+ "data TEXT" + ")");
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
	}

	@Override
	public void onConfigure(SQLiteDatabase db) {
		super.onConfigure(db);
	}

	/**
	 * Builds the full schema for a new database; onCreate runs it only when the database does not
	 * exist yet.
	 */
	private void doCreateTable(SQLiteDatabase db){
		db.execSQL("CREATE TABLE " + CACHE
				+ " (id INTEGER PRIMARY KEY AUTOINCREMENT," + "name TEXT,"
				+ "data TEXT" + ")");
		db.execSQL("CREATE TABLE " + TIEZIDETAIL
				+ " (id INTEGER PRIMARY KEY AUTOINCREMENT," + "name TEXT,cid TEXT,"
				+ "data TEXT" + ")");
	}

	/**
	 * 插入数据。
	 * 
	 * @param table
	 * @param values
	 */
	public static void doInsert(Context context, String table,
			ContentValues values) {
		// getWritableDatabase opens the file on first use, creating or upgrading it if needed; the
		// row id returned by insert is discarded.
		synchronized (DBHelper.class) {
			DBHelper helper = getInstance(context);
			SQLiteDatabase db = helper.getWritableDatabase();
			db.insert(table, null, values);
		}
	}
	/**
	 * 构建ContentValues
	 * @param keys
	 * @param values
	 * @return
	 */
	public static ContentValues buildContentValues(String[] keys,String[] values){
		// Keys and values are paired by index, so values must be at least as long as keys; extra
		// values go unused. Example: {"name","data"} with {"a","b"} gives name=a and data=b.
		ContentValues cv = new ContentValues();
		for(int i =0;i<keys.length;i++){
			cv.put(keys[i],values[i]);
		}
		return cv;
	}

	/**
	 * 删除。
	 * 
	 * @param table
	 *            表
	 * 
	 * @param keys
	 *            条件
	 * 
	 * 
	 * @param value
	 *            属性值
	 * 
	 */
	public static void del(Context context, String table, String[] keys,
			String[] value) {
		synchronized (DBHelper.class) {
			SQLiteDatabase db = getInstance(context).getWritableDatabase();
			// Each key becomes a placeholder bound in order from value. Null or empty keys give an
			// empty clause, which Android treats as no WHERE, so every row of the table is
			// deleted.
			db.delete(table, buildClause(keys), value);
		}
	}
	/**
	 * 构建子句
	 * @param keys
	 * @return
	 */
	public static String buildClause(String[] keys){
		StringBuffer sb =new StringBuffer();
		if(keys != null && keys.length>0){
			for(int i=0;i<keys.length;i++){
				// Example: {"name","cid"} grows to "name=? and cid=? and ". Trimming the last four
				// characters leaves "name=? and cid=? ", and SQL ignores the trailing space.
				sb.append(keys[i]+"=? and ");				
			}
			sb.delete(sb.length() - 4, sb.length());
		}
		return sb.toString();
	}

	/**
	 * 按条件查询表的数据
	 * 
	 * @param tableName
	 * @return
	 */
	public static List<Map<String, String>> queryTable(Context context,
			String tableName, String[] columns, String[] value) {
		synchronized (DBHelper.class) {
			DBHelper helper = getInstance(context);
			SQLiteDatabase db = helper.getReadableDatabase();
			// A null column list selects every column, so each map also holds id. getString
			// returns that integer column as text.
			Cursor cursor = db.query(tableName, null, buildClause(columns), value, null, null, null);
			List<Map<String, String>> list = new ArrayList<Map<String, String>>();
			int count = cursor.getCount();
			String[] columnName = cursor.getColumnNames();
			Map<String, String> map;
			// Rows are read by absolute position from 0 to count-1, so an empty result gives an
			// empty list. Each row gets its own map keyed by column name.
			for (int a = 0; a < count; a++) {
				cursor.moveToPosition(a);
				map = new HashMap<String, String>();
				for (int i = 0; i < columnName.length; i++) {
					map.put(columnName[i], cursor.getString(i));
				}
				list.add(map);
			}
			if (cursor != null) {
				cursor.close();
			}
			return list;
		}

	}
	/**
	 * 查询整个表
	 * @param context
	 * @param tableName
	 * @return
	 */
	public static List<Map<String, String>> queryTable(Context context,
			String tableName) {
		// Same row-to-map conversion as the filtered query, but with no clause, so the entire
		// table is returned.
		synchronized (lock) {
			DBHelper helper = getInstance(context);
			SQLiteDatabase db = helper.getReadableDatabase();
			Cursor cursor = db.query(tableName, null, null, null, null, null, null);
			List<Map<String, String>> list = new ArrayList<Map<String, String>>();
			int count = cursor.getCount();
			String[] columnName = cursor.getColumnNames();
			Map<String, String> map;
			for (int a = 0; a < count; a++) {
				cursor.moveToPosition(a);
				map = new HashMap<String, String>();
				for (int i = 0; i < columnName.length; i++) {
					map.put(columnName[i], cursor.getString(i));
				}
				list.add(map);
			}
			if (cursor != null) {
				cursor.close();
			}
			return list;
		}

	}
	
	/**
	 * 查询一个name是否存在
	 * @param context
	 * @param tableName
	 * @param name
	 * @return
	 */
	public static boolean queryName(Context context,String tableName,String name){
		boolean have = false;
		// Loads the whole table and compares the name column of each row in turn, stopping at the
		// first match; the cost grows with the table size.
		List<Map<String, String>> list = queryTable(context, tableName);
		for(Map<String, String> map : list){
			if(map.get("name").equals(name)){
				have = true;
				break;
			}
		}
		return have;
	}

	/**
	 * 更新数据。
	 * 
	 * @param table
	 *            表
	 * @param column1
	 *            属性1
	 * @param value1
	 *            属性1的值
	 * @param column2
	 *            属性2
	 * @param value2
	 *            属性2的值,根据此属性值对应那一条数据来更新
	 */
	public static void update(Context context, String table, String[] column1,
			String[] value1, String[] column2, String[] value2) {
		synchronized (lock) {
			SQLiteDatabase db = getInstance(context).getWritableDatabase();
			// column1/value1 are the values written, and column2/value2 build the clause that
			// picks the rows. Example: update(ctx, CACHE, {"data"}, {"x"}, {"name"}, {"n"}) sets
			// data to x on every row whose name is n.
			db.update(table, buildContentValues(column1,value1), buildClause(column2), value2);
		}
	}

	/**
	 * 是否有数据
	 * @return
	 */
	public static boolean haveData(Context context){
		boolean is = false;
		SQLiteDatabase db = getInstance(context).getWritableDatabase();
		// Lists the tables in sqlite_master and notes whether cache is among them, so the query on
		// CACHE below runs only when that table exists.
		Cursor cursor =db.rawQuery("select name from sqlite_master where type='table' ", null);
		boolean isHave = false;
		while (cursor.moveToNext()) {  
            String name = cursor.getString(0);  
            if(name.equals(CACHE)){
            	isHave = true;
            }
        } 
		if(isHave){
			// is becomes true only when the table exists and holds at least one row.
			cursor = db.query(DBHelper.CACHE, null, null, null, null, null, null);
			if(cursor.getCount()>0){
				is = true;
			}
		}
		return is;
	}


	/**
	 * 是否有数据
	 * @return
	 */
	public static boolean haveDataTieziDetail(Context context){
		boolean is = false;
		SQLiteDatabase db = getInstance(context).getWritableDatabase();
		// Same existence and row check as haveData, applied to tiezidetail.
		Cursor cursor =db.rawQuery("select name from sqlite_master where type='table' ", null);
		boolean isHave = false;
		while (cursor.moveToNext()) {
			String name = cursor.getString(0);
			if(name.equals(TIEZIDETAIL)){
				isHave = true;
			}
		}
		if(isHave){
			cursor = db.query(DBHelper.TIEZIDETAIL, null, null, null, null, null, null);
			if(cursor.getCount()>0){
				is = true;
			}
		}
		return is;
	}


}
