/*
 * Opens an ORMLite-backed SQLite file on external storage without SQLiteOpenHelper, and tracks the
 * schema version itself through the database's user_version. A new file gets every model table at
 * once. An older file replays numbered migration steps up to version, and the new version is
 * stored afterwards. One shared instance holds the connection source that getDao builds DAOs over.
 * If opening failed, the next getInstance call retries, and getDao throws while no connection
 * exists.
 */
package com.privebex.huajianghu.db;

import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.privebex.huajianghu.model.DownloadInfo;
import com.privebex.huajianghu.model.GameDownloadInfo;
import com.privebex.huajianghu.model.GameDownloadInfo2;
import com.privebex.huajianghu.model.MusicDownload;
import com.privebex.huajianghu.model.VideoUpdate;
import com.privebex.huajianghu.model.XLUser;

import java.io.File;
import java.sql.SQLException;

/**
 * 创建和升级数据库
 *
 */
public class DatabaseHelper {
	private ConnectionSource connectionSource;
	private static DatabaseHelper helper;
	/**
	 * Set only when opening and any create or upgrade finished without an exception escaping;
	 * getInstance reads it to decide whether to retry.
	 */
	private boolean isInit;//是否初始化

	private static String dbName = "huajianghu.db";
	/**
	 * Raising this number makes existing files run onUpdate, which needs a branch for the previous
	 * number.
	 */
	private static int version = 11;//版本号
	/**
	 * Resolved once, when the class loads.
	 */
	private static String dbPath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/huajianghu/info/";//数据库存放路径


	private DatabaseHelper() {
		initDb();
	}

	
	/**
	 * 初始化数据库
	 */
	private void initDb() {
		try {
			File file = new File(dbPath+dbName);
			// Creates the folder so the database file can be made inside it.
			if(!file.getParentFile().exists()){
				file.getParentFile().mkdirs();//创建文件夹
			}
			SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(dbPath+dbName), null);
			connectionSource = new AndroidConnectionSource(db);
			int dbVersion = db.getVersion();
			// user_version 0 means a new file, so the tables are built straight at the current
			// schema. Values from 1 to version-1 are migrated step by step. A file already at or
			// above version is left as it is.
			if (dbVersion < version) {
				if (dbVersion == 0) {
					onCreate(db);
				} else {
					onUpdate(db.getVersion(), version, db);
				}
				// Stored only after creation or migration. An exception escaping before this
				// point, such as from a raw ALTER, leaves the old number, so the same steps run
				// again on the next init.
				db.setVersion(version);
			}
			isInit = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 创建数据库
	 */
	private void onCreate(SQLiteDatabase db) {
		Log.d("DatabaseHelper", "database create");
		try {
			// One try covers every table, so the first failing createTable skips the tables after
			// it.
			TableUtils.createTable(connectionSource, MusicDownload.class);
			TableUtils.createTable(connectionSource, VideoUpdate.class);
			TableUtils.createTable(connectionSource, DownloadInfo.class);
			TableUtils.createTable(connectionSource, XLUser.class);
			TableUtils.createTable(connectionSource, GameDownloadInfo.class);
			TableUtils.createTable(connectionSource, GameDownloadInfo2.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 更新数据库
	 */
	private void onUpdate(int oldVersion, int newVersion, SQLiteDatabase db) {
		Log.d("DatabaseHelper", "database upgrade");
		if (newVersion > oldVersion) {
			// Step i moves the schema from version i to i+1. Example: a file at 7 runs steps 7, 8,
			// 9 and 10, which add the VIP columns, the avatar frame and grade mark columns, the
			// MusicDownload table, then user_theme. No step exists for 0, since version 0 goes
			// through onCreate.
			for (int i = oldVersion; i < newVersion; i++) {
				if (i == 1) {
					try {
						TableUtils.createTable(connectionSource, XLUser.class);
					} catch (SQLException e) {
						e.printStackTrace();
					}
				}
				else if(i == 2){
					// Raw ALTER statements are not caught here. An SQL error leaves the loop and
					// reaches initDb's catch, so the version is not stored and isInit stays false.
					db.execSQL("alter table 'user' add column r_val text;");
				}
				else if(i == 3){
					try {
						TableUtils.createTable(connectionSource, GameDownloadInfo.class);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else if(i == 4){
					db.execSQL("alter table 'user' add column mobile text;");
					db.execSQL("alter table 'user' add column phiz_package_str text;");
				}else if(i == 5){
					try {
						TableUtils.createTable(connectionSource, GameDownloadInfo2.class);
					} catch (SQLException e) {
						e.printStackTrace();
					}
				}else if(i == 6){
					db.execSQL("alter table 'download_info' add column mPortraitVideo boolean;");
					db.execSQL("alter table 'user' add column user_backgrounds_str text;");
				}else if(i == 7){
					db.execSQL("alter table 'user' add column isvip integer;");
					db.execSQL("alter table 'user' add column grade integer;");
					db.execSQL("alter table 'user' add column integral integer;");
					db.execSQL("alter table 'user' add column current_buy_months integer;");
					db.execSQL("alter table 'user' add column end_time integer;");
				}else if(i == 8){
					db.execSQL("alter table 'user' add column vip_avatar_frame text;");
					db.execSQL("alter table 'user' add column vip_grade_mark text;");
				}else if(i == 9){
					try {
						TableUtils.createTable(connectionSource, MusicDownload.class);
					} catch (SQLException e) {
						e.printStackTrace();
					}
				}else if(i == 10){
					db.execSQL("alter table 'user' add column user_theme integer;");
				}
			}
		}
	}


	/**
	 * Synchronized so only one instance is built. When the last initDb failed, isInit is false and
	 * initialisation runs again on this call.
	 */
	public synchronized static DatabaseHelper getInstance() {
		if (helper == null)
			helper = new DatabaseHelper();
		else{
			if(!helper.isInit){
				//上次初始化未成功，重新初始化
				helper.initDb();
			}
		}

		return helper;
	}

	public synchronized <D extends Dao<T, ?>, T> D getDao(Class<T> clazz) throws Exception {
		// Still null when the database file could not be opened.
		if(connectionSource == null){
			throw new Exception("数据库创建失败");
		}
		return DaoManager.createDao(connectionSource, clazz);
	}



}
