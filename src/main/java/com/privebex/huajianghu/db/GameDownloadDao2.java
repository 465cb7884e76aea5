/*
 * Static helpers that store GameDownloadInfo2 records through the DAO of the shared
 * DatabaseHelper. A record is identified by its gid together with its games_internal_ver. Each
 * method catches and prints its own exceptions, so a failure shows up only as no change or as an
 * empty list.
 */
package com.privebex.huajianghu.db;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.privebex.huajianghu.model.GameDownloadInfo2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class GameDownloadDao2 {
    /**
     * 插入单个对象，如果存在则更新
     */
    public static void insertOrUpdate(GameDownloadInfo2 download) {
        try {
            Dao<GameDownloadInfo2, Integer> dao = DatabaseHelper.getInstance().getDao(GameDownloadInfo2.class);
            // The match needs both gid and games_internal_ver. Example: gid g stored at versions 1
            // and 2 gives two rows, and saving g at version 2 again replaces only the version-2
            // row by delete and create.
            GameDownloadInfo2 saveDownloadInfo = dao.queryBuilder().where()
                    .eq("gid", download.getGid())
                    .and()
                    .eq("games_internal_ver", download.getGames_internal_ver())
                    .queryForFirst();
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
    public static void insertOrUpdateAll(final List<GameDownloadInfo2> downloads) {
        try {
            final Dao<GameDownloadInfo2, Integer> dao = DatabaseHelper.getInstance().getDao(GameDownloadInfo2.class);
            // One transaction for the list, so a failing record rolls the whole batch back.
            // Records here are matched by primary key id, not by gid and version.
            TransactionManager.callInTransaction(dao.getConnectionSource(),
                    new Callable<Object>() {
                        public Object call() throws Exception {
                            for(GameDownloadInfo2 download : downloads) {
                                GameDownloadInfo2 saveDownloadInfo = dao.queryForId(download.getId());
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
    public static void delete(GameDownloadInfo2 download) {
        try {
            // Deletes by the object's id alone; gid and version are not compared.
            DatabaseHelper.getInstance().<Dao<GameDownloadInfo2, Integer>, GameDownloadInfo2>getDao(GameDownloadInfo2.class).deleteById(download.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 得到所有对象
     */
    public static List<GameDownloadInfo2> getAll() {
        try {
            Dao<GameDownloadInfo2, Integer> dao = DatabaseHelper.getInstance().getDao(GameDownloadInfo2.class);
            return dao.queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Also returned after a failure, so an error looks the same as an empty table.
        return new ArrayList<>();
    }
}
