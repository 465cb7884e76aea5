/*
 * Static helpers over the ORMLite DAO for VideoUpdate rows, each fetching the DAO from the
 * DatabaseHelper singleton: upsert by id, list all, find by three key columns, delete by id, count
 * by the has_see flag, and mark rows as seen. Every method catches any exception, prints its stack
 * trace and falls back to a neutral result (an empty list, null, 0 or no change), so callers never
 * receive a database error and cannot tell a failure from an empty table.
 */
package com.privebex.huajianghu.db;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.privebex.huajianghu.model.VideoUpdate;

import java.util.ArrayList;
import java.util.List;

public class VideoUpdateDao {

    /**
     * Upsert that looks the row up by id first, then creates it when absent or updates it
     * otherwise; the lookup and the write are separate calls with no transaction around them.
     */
    public static void insertOrUpdate(VideoUpdate info) {
        Dao<VideoUpdate, Long> dao;
        try {
            dao = DatabaseHelper.getInstance().getDao(VideoUpdate.class);
            VideoUpdate old = dao.queryForId(info.getId());
            if (old == null) {
                dao.create(info);
            } else {
                dao.update(info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static List<VideoUpdate> getAll() {
        try {
            Dao<VideoUpdate, String> dao = DatabaseHelper.getInstance().getDao(VideoUpdate.class);
            List<VideoUpdate> all = dao.queryForAll();
            return all;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<VideoUpdate>();
        }
    }


    /**
     * Returns the first row whose dongman_id, jd_id and j_id all equal the arguments, or null when
     * nothing matches or the query fails.
     */
    public static VideoUpdate get(String dongman_id,String jd_id,String j_id) {
        try {
            Dao<VideoUpdate, String> dao = DatabaseHelper.getInstance().getDao(VideoUpdate.class);
            VideoUpdate down = dao.queryBuilder().where().eq("dongman_id",dongman_id).and().eq("jd_id",jd_id).and().eq("j_id", j_id).queryForFirst();
            return down;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public static void delete(long id) {
        try {
            Dao<VideoUpdate, Long> dao = DatabaseHelper.getInstance().getDao(VideoUpdate.class);
            dao.deleteById(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts rows whose has_see equals the flag, so getCount(false) gives the number of unseen
     * rows; the long count is cast to int.
     */
    public static int getCount(boolean has_see) {
        try {
            Dao<VideoUpdate, String> dao = DatabaseHelper.getInstance().getDao(VideoUpdate.class);

            long count = dao.queryBuilder().setCountOf(true).where().eq("has_see",has_see).countOf();

            return (int)count;
        } catch (Exception e) {
            e.printStackTrace();

        }

        return 0;
    }

    /**
     * Same count as above, limited to one dongman_id.
     */
    public static int getCount(String dongman_id,boolean has_see) {
        try {
            Dao<VideoUpdate, String> dao = DatabaseHelper.getInstance().getDao(VideoUpdate.class);

            long count = dao.queryBuilder().setCountOf(true).where().eq("dongman_id",dongman_id).and().eq("has_see", has_see).countOf();

            return (int)count;
        } catch (Exception e) {
            e.printStackTrace();

        }

        return 0;
    }

    /**
     * Same count, limited to one dongman_id and jd_id pair; after a successful setVideoHasSee for
     * that pair, getCount(d, j, false) returns 0.
     */
    public static  int getCount(String dongman_id,String jd_id,boolean has_see){
        try {
            Dao<VideoUpdate, String> dao = DatabaseHelper.getInstance().getDao(VideoUpdate.class);
            long count = dao.queryBuilder().setCountOf(true).where().eq("dongman_id", dongman_id).and().eq("jd_id", jd_id).and().eq("has_see", has_see).countOf();
            return (int)count;
        } catch (Exception e) {
            e.printStackTrace();

        }
        return 0;
    }

    /**
     * Sets has_see to true on every row matching dongman_id and jd_id in a single UPDATE, whatever
     * their j_id.
     */
    public static void setVideoHasSee(String dongman_id, String jd_id) {
        try {
            Dao<VideoUpdate, String> dao = DatabaseHelper.getInstance().getDao(VideoUpdate.class);
            UpdateBuilder<VideoUpdate, String> ub = dao.updateBuilder();
            ub.where().eq("dongman_id",dongman_id).and().eq("jd_id", jd_id);
            ub.updateColumnValue("has_see", true);
            ub.update();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
