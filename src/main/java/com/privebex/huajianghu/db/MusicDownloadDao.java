/*
 * Static helpers that store and read MusicDownload rows through the ORMLite DAO from the
 * DatabaseHelper singleton, matched by the audio_id column rather than the integer primary key.
 * Each method catches any exception, prints its stack trace and falls back: null, an empty list,
 * zero, or no change.
 */
package com.privebex.huajianghu.db;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.privebex.huajianghu.model.MusicDownload;

import java.util.ArrayList;
import java.util.List;

public class MusicDownloadDao {

    /**
     * 插入单个对象，如果存在则更新
     */
    public static void insertOrUpdate(MusicDownload download) {
        try {
            final Dao<MusicDownload, Integer> dao = DatabaseHelper.getInstance().getDao(MusicDownload.class);
            // Looks up an existing row by audio_id; if several share it, only the first returned
            // is used.
            MusicDownload saveDownload = dao.queryBuilder().where()
                    .eq("audio_id", download.getAudio_id()).queryForFirst();
            if (saveDownload == null) {
                dao.create(download);
            } else {
                // Copies the stored primary key onto the incoming object so update writes over
                // that existing row, keeping one row per audio_id.
                download.setId(saveDownload.getId());
                dao.update(download);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据id得到对象
     *
     * @param audio_id id
     * @return
     */
    public static MusicDownload get(String audio_id) {
        try {
            return DatabaseHelper.getInstance().getDao(MusicDownload.class).queryBuilder().where()
                    .eq("audio_id", audio_id).queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached both when the query throws and after no match, so null covers either case.
        return null;
    }

    /**
     * 得到所有对象
     *
     */
    public static List<MusicDownload> getAll() {
        try {
            final Dao<MusicDownload, Integer> dao = DatabaseHelper.getInstance().getDao(MusicDownload.class);
            return dao.queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A new empty list on failure lets callers iterate without a null check.
        return new ArrayList<>();
    }

    /**
     * 查询数据库的记录
     */
    public static int getCount() {
        long count = 0;
        try {
            count = DatabaseHelper.getInstance().getDao(MusicDownload.class)
                    .queryBuilder().setCountOf(true).countOf();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The long count is narrowed to int, so values above Integer.MAX_VALUE wrap.
        return (int) count;
    }

    /**
     * 删除单个对象
     *
     * @param audio_id id
     */
    public static void delete(String audio_id) {
        try {
            DeleteBuilder<MusicDownload, Integer> builder = DatabaseHelper.getInstance()
                    .<Dao<MusicDownload, Integer>, MusicDownload>getDao(MusicDownload.class).deleteBuilder();
            // Removes every row with this audio_id; an unknown id deletes nothing.
            builder.where().eq("audio_id", audio_id);
            builder.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
