/*
 * Static helpers that store and query DownloadInfo records, keyed by a Long id, through the DAO of
 * the shared DatabaseHelper. Most queries filter on the state column, which getDownloaningSize
 * compares with ordinals of HttpHandler.State. mJDid and mJid pick records and mJnum orders them.
 * Every method catches and prints its exceptions, returning 0, null or an empty list instead.
 */
package com.privebex.huajianghu.db;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.lidroid.xutils.http.HttpHandler;
import com.privebex.huajianghu.model.DownloadInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class VideoDownloadDao {

    /**
     * 插入单个对象，如果存在则更新
     */
    public static void insertOrUpdate(DownloadInfo download) {
        try {
            final Dao<DownloadInfo, Long> dao = DatabaseHelper.getInstance().getDao(DownloadInfo.class);
            // Matched by primary key; update writes every field of download over the stored row.
            DownloadInfo saveDownloadInfo = dao.queryForId(download.getId());
            if (saveDownloadInfo == null) {
                dao.create(download);
            } else {
                dao.update(download);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 插入集合对象，如果存在则更新
     */
    public static void insertOrUpdateAll(final List<DownloadInfo> downloads) {
        try {
            final Dao<DownloadInfo, Long> dao = DatabaseHelper.getInstance().getDao(DownloadInfo.class);
            // One transaction for the batch, so any failing record rolls the whole list back
            // before the exception is printed.
            TransactionManager.callInTransaction(dao.getConnectionSource(),
                    new Callable<Object>() {
                        public Object call() throws Exception {
                            for(DownloadInfo download : downloads) {
                                DownloadInfo saveDownloadInfo = dao.queryForId(download.getId());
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
    public static void delete(DownloadInfo download) {
        try {
            // Deletes by id alone; the state and other fields are not checked.
            DatabaseHelper.getInstance().<Dao<DownloadInfo, Long>, DownloadInfo>getDao(DownloadInfo.class).deleteById(download.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 得到所有对象
     */
    public static List<DownloadInfo> getAll() {
        try {
            Dao<DownloadInfo, Integer> dao = DatabaseHelper.getInstance().getDao(DownloadInfo.class);
            return dao.queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * 查询数据库正在下载的记录数
     */
    public static long getDownloaningSize() {
        long count = 0;
        try {
            // The or() chain counts rows whose state equals the ordinal of LOADING, WAITING,
            // STARTED or CANCELLED. Example: rows in LOADING, WAITING and any state outside those
            // four give 2. State must have been saved with the same ordinal numbering.
            count = DatabaseHelper.getInstance().getDao(DownloadInfo.class)
                    .queryBuilder().setCountOf(true)
                    .where().eq("state", HttpHandler.State.LOADING.ordinal()).or()
                    .eq("state", HttpHandler.State.WAITING.ordinal()).or()
                    .eq("state", HttpHandler.State.STARTED.ordinal())
                    .or().eq("state", HttpHandler.State.CANCELLED.ordinal()).countOf();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * 根据状态查询数据库
     *
     * @param state
     * @return
     */
    public static List<DownloadInfo> getByState(int state) {
        try {
            // Exact match on the state value; no ordering is applied.
            return DatabaseHelper.getInstance().getDao(DownloadInfo.class).queryBuilder().where().eq("state", state).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * 根据非状态查询数据库
     *
     * @param state
     * @return
     */
    public static List<DownloadInfo> getByNoState(int state) {
        try {
            // ne keeps every row whose state differs from the given value.
            return DatabaseHelper.getInstance().getDao(DownloadInfo.class).queryBuilder().where().ne("state", state).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * 根据jdId,jId查询数据库
     *
     * @param jdId
     * @param jId
     * @return
     */
    public static DownloadInfo getByJdIdAndJId(String jdId, String jId) {
        try {
            // First row having both ids; with several matches the query sets no order for which
            // one comes back.
            return DatabaseHelper.getInstance().getDao(DownloadInfo.class).queryBuilder().where().eq("mJDid", jdId).and().eq("mJid", jId).queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据jdId,jId,state查询数据库
     *
     * @param jdId
     * @param jId
     * @param state
     * @return
     */
    public static DownloadInfo getByJdIdAndJId(String jdId, String jId, int state) {
        try {
            // Same lookup, but state must match as well.
            return DatabaseHelper.getInstance().getDao(DownloadInfo.class).queryBuilder().where().eq("mJDid", jdId).and().eq("mJid", jId).and().eq("state", state).queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据mJDid,state查询数据库
     *
     * @param mJDid
     * @param state
     * @return
     */
    public static List<DownloadInfo> getByJdIdAndState(String mJDid, int state) {
        try {
            return DatabaseHelper.getInstance().getDao(DownloadInfo.class)
                    .queryBuilder().orderBy("mJnum", true).where().eq("mJDid", mJDid).and().eq("state", state).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * 根据mJDid,state查询mJnum大于num的第一条记录
     *
     * @param mJDid
     * @param state
     * @param num
     * @return
     */
    public static DownloadInfo getByJdIdAndNum(String mJDid, int state, int num) {
        try {
            // Ascending order together with gt picks the row with the smallest mJnum above num.
            // Example: matching rows with mJnum 1, 2 and 5 and num 2 give the row with 5, while
            // num 5 gives null.
            return DatabaseHelper.getInstance().getDao(DownloadInfo.class).queryBuilder()
                    .orderBy("mJnum", true).where()
                    .eq("mJDid", mJDid).and()
                    .eq("state", state).and()
                    .gt("mJnum", num).queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
