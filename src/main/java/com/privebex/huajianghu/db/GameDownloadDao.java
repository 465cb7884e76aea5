/*
 * Static helpers that store GameDownloadInfo records through the DAO of the shared DatabaseHelper.
 * Each method catches and prints its own exceptions, so a failure shows up only as no change or as
 * an empty list.
 */
package com.privebex.huajianghu.db;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.privebex.huajianghu.model.GameDownloadInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class GameDownloadDao {
    /**
     * 插入单个对象，如果存在则更新
     */
    public static void insertOrUpdate(GameDownloadInfo download) {
        try {
            Dao<GameDownloadInfo, Integer> dao = DatabaseHelper.getInstance().getDao(GameDownloadInfo.class);
            // An existing record is matched by gameId, not by primary key. A match is deleted and
            // the new object created, so the stored row is replaced, not updated in place.
            GameDownloadInfo saveDownloadInfo = dao.queryBuilder().where()
                    .eq("gameId", download.getGameId()).queryForFirst();
            if (saveDownloadInfo == null) {
                dao.create(download);
            } else {
                dao.delete(saveDownloadInfo);
                dao.create(download);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 插入集合对象，如果存在则更新
     */
    public static void insertOrUpdateAll(final List<GameDownloadInfo> downloads) {
        try {
            final Dao<GameDownloadInfo, Integer> dao = DatabaseHelper.getInstance().getDao(GameDownloadInfo.class);
            // The whole batch runs in one transaction, so an exception from any record rolls them
            // all back before it is printed. Records here are matched by primary key id, while
            // insertOrUpdate matches gameId.
            TransactionManager.callInTransaction(dao.getConnectionSource(),
                    new Callable<Object>() {
                        public Object call() throws Exception {
                            for(GameDownloadInfo download : downloads) {
                                GameDownloadInfo saveDownloadInfo = dao.queryForId(download.getId());
                                if (saveDownloadInfo == null) {
                                    dao.create(download);
                                } else {
                                    dao.update(download);
                                }
                            }
                            return null;
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 删除单个对象
     */
    public static void delete(GameDownloadInfo download) {
        try {
            // Deletes by the object's id alone; no other field is compared.
            DatabaseHelper.getInstance().<Dao<GameDownloadInfo, Integer>, GameDownloadInfo>getDao(GameDownloadInfo.class).deleteById(download.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 得到所有对象
     */
    public static List<GameDownloadInfo> getAll() {
        try {
            Dao<GameDownloadInfo, Integer> dao = DatabaseHelper.getInstance().getDao(GameDownloadInfo.class);
            return dao.queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Also returned after a failure, so callers cannot tell an error from an empty table.
        return new ArrayList<>();
    }
}
