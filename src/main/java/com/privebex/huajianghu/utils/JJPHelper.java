/*
 * Saves video playback progress in SharedPreferences, using one file per JD id plus two shared
 * files. writeJJPInfo stores a JJPModel in its id's file, moves that id to the front of a
 * comma-joined records list and copies the same fields into a last-play file. getVideoRecords
 * reads the list and loads each id's file in order, most recently written first, while
 * clearJjpmodel empties an id's file and drops it from the list. trySaveHistory builds the model
 * from either a playing item or download info, then saves or clears it.
 */
package com.privebex.huajianghu.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.privebex.huajianghu.model.DownloadInfo;
import com.privebex.huajianghu.model.JJPModel;
import com.privebex.huajianghu.model.XLJD;
import com.privebex.huajianghu.model.XLVedio;

import java.util.ArrayList;

/**
 * 记录视频进度的类
 */
public class JJPHelper {
    /**
     * Each JD id has its own preferences file named base plus id, e.g. "42" uses
     * "com_privebex_huajianghu_android_jjp42".
     */
    private static final String PREFERENCES_BASENAME = "com_privebex_huajianghu_android_jjp";
    /**
     * Shared file whose single key holds the JD ids in recency order, joined by commas, so an id
     * must not contain a comma or it comes back split.
     */
    private static final String PREFERENCES_RECORDS = "com_privebex_huajianghu_android_records";
    private static final String KEY_RECORDS = "RECORDS";

    /**
     * Field keys, shared by the per-id files and the last-play file so both are read with the same
     * code.
     */
    private static final String KEY_JDID = "JDID";
    private static final String KEY_JID = "JID";
    private static final String KEY_JPOSITION = "JPOSITION";
    private static final String KEY_JCOVERURL = "JCOVERURL";
    private static final String KEY_JD_NAME = "JD_NAME";
    private static final String KEY_JSUBNAME = "JSUBNAME";
    private static final String KEY_JPLAYTIME = "JPLAYTIME";
    private static final String KEY_JDURATION = "JDURATION";
    private static final String KEY_JNUM = "JNUM";
    private static final String KEY_JNAME = "JNAME";

    /**
     * A null context or model makes this a no-op. commit writes synchronously, so the id's file is
     * stored before the records list and the last-play file are updated.
     */
    public static void writeJJPInfo(Context context, JJPModel info) {
        if (context == null || info == null) {
            return;
        }
        String fileName = PREFERENCES_BASENAME + info.getjD_ID();
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_APPEND).edit();
        editor.putString(KEY_JDID, info.getjD_ID());
        editor.putString(KEY_JID, info.getjID());
        editor.putLong(KEY_JPOSITION, info.getjPosition());
        editor.putString(KEY_JCOVERURL, info.getJcoverurl());
        editor.putString(KEY_JD_NAME, info.getjD_name());
        editor.putString(KEY_JSUBNAME, info.getJsubname());
        editor.putLong(KEY_JDURATION, info.getjDuration());
        editor.putLong(KEY_JPLAYTIME, info.getPlaytime());
        editor.putString(KEY_JNAME, info.getJname());
        editor.putString(KEY_JNUM, info.getJnum());
        editor.commit();

        add2RecordFirst(context, info.getjD_ID());

        /**写入最近一次播放的JJP数据**/
        writeLastPlay(context, info);
    }

    /**
     * Overwrites the single last-play file with the same fields as the per-id file; only the
     * latest write survives.
     */
    private static void writeLastPlay(Context context, JJPModel info) {
        String fileName = "com_privebex_huajianghu_android_jjplastplay";
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_APPEND).edit();
        editor.putString(KEY_JDID, info.getjD_ID());
        editor.putString(KEY_JID, info.getjID());
        editor.putLong(KEY_JPOSITION, info.getjPosition());
        editor.putString(KEY_JCOVERURL, info.getJcoverurl());
        editor.putString(KEY_JD_NAME, info.getjD_name());
        editor.putString(KEY_JSUBNAME, info.getJsubname());
        editor.putLong(KEY_JDURATION, info.getjDuration());
        editor.putLong(KEY_JPLAYTIME, info.getPlaytime());
        editor.putString(KEY_JNAME, info.getJname());
        editor.putString(KEY_JNUM, info.getJnum());
        editor.commit();
    }

    /**
     * Never null for a non-null context; when nothing was saved yet, strings come back empty and
     * numbers come back as 0.
     */
    public static JJPModel readLastPlay(Context context) {
        if (context == null) {
            return null;
        }
        JJPModel info = new JJPModel();
        String fileName = "com_privebex_huajianghu_android_jjplastplay";
        SharedPreferences pref = context.getSharedPreferences(fileName, Context.MODE_APPEND);
        info.setjD_ID(pref.getString(KEY_JDID, ""));
        info.setjID(pref.getString(KEY_JID, ""));
        info.setJnum(pref.getString(KEY_JNUM, ""));
        info.setjPosition(pref.getLong(KEY_JPOSITION, 0));
        info.setJcoverurl(pref.getString(KEY_JCOVERURL, ""));
        info.setjD_name(pref.getString(KEY_JD_NAME, ""));
        info.setJname(pref.getString(KEY_JNAME, ""));
        info.setjDuration(pref.getLong(KEY_JDURATION, 0));
        info.setPlaytime(pref.getLong(KEY_JPLAYTIME, 0));
        info.setJsubname(pref.getString(KEY_JSUBNAME, ""));
        return info;
    }


    /**
     * Joins the ids in list order, e.g. ["3","5"] becomes "3,5".
     */
    private static void setVideoRecords(Context context, ArrayList<String> videoRecords) {
        if (context == null || videoRecords == null) {
            return;
        }
        /**解析一下，转换成字符串**/
        String records = "";
        for (int i = 0; i < videoRecords.size(); i++) {
            records += videoRecords.get(i);
            if (i < videoRecords.size() - 1) {
                records += ",";
            }
        }

        // An empty list removes the key entirely instead of storing an empty string.
        if (TextUtils.isEmpty(records)) {
            SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES_RECORDS, Context.MODE_APPEND).edit();
            editor.clear();
            editor.commit();
        } else {
            SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES_RECORDS, Context.MODE_APPEND).edit();
            editor.putString(KEY_RECORDS, records);
            editor.commit();
        }
    }

    /**
     * Returns a new, modifiable list, empty for a null context or when no records are stored;
     * callers edit it and write it back through setVideoRecords.
     */
    public static ArrayList<String> getVideoRecordskeys(Context context) {
        ArrayList<String> records = new ArrayList<>();
        if (context == null) {
            return records;
        }
        String string = context.getSharedPreferences(PREFERENCES_RECORDS, Context.MODE_APPEND).getString(KEY_RECORDS, "");
        if (!TextUtils.isEmpty(string)) {
            String[] split = string.split(",");
            for (String s : split) {
                records.add(s);
            }
        }
        return records;
    }

    /**
     * One model per stored id, in list order; an id with no stored file still yields a model with
     * empty strings and zero numbers. A null context gives an empty list, so readJJInfo never
     * returns null here.
     */
    public static ArrayList<JJPModel> getVideoRecords(Context context) {
        ArrayList<JJPModel> records = new ArrayList<JJPModel>();
        ArrayList<String> videoRecordskeys = getVideoRecordskeys(context);
        for (String key : videoRecordskeys) {
            records.add(readJJInfo(context, key));
        }
        return records;
    }

    /**
     * If the list ends up empty, setVideoRecords clears the whole records file.
     */
    private static void clearFromRecord(Context context, String jD_ID) {

        ArrayList<String> videoRecordskeys = getVideoRecordskeys(context);
        if (videoRecordskeys.contains(jD_ID)) {
            videoRecordskeys.remove(jD_ID);
        }
        setVideoRecords(context, videoRecordskeys);
    }

    /**
     * Moves the id to the front without duplicates: with "5,3,9", writing id 3 removes "3" and
     * inserts it at index 0, giving "3,5,9".
     */
    private static void add2RecordFirst(Context context, String jD_ID) {
        ArrayList<String> videoRecordskeys = getVideoRecordskeys(context);
        if (videoRecordskeys.contains(jD_ID)) {
            videoRecordskeys.remove(jD_ID);
        }
        videoRecordskeys.add(0, jD_ID);
        setVideoRecords(context, videoRecordskeys);
    }

    /**
     * Missing keys give empty strings and 0, so an unknown id still returns a model rather than
     * null.
     */
    public static JJPModel readJJInfo(Context context, String jD_ID) {
        if (context == null) {
            return null;
        }
        JJPModel info = new JJPModel();
        String fileName = PREFERENCES_BASENAME + jD_ID;
        SharedPreferences pref = context.getSharedPreferences(fileName, Context.MODE_APPEND);
        info.setjD_ID(pref.getString(KEY_JDID, ""));
        info.setjID(pref.getString(KEY_JID, ""));
        info.setJnum(pref.getString(KEY_JNUM, ""));
        info.setjPosition(pref.getLong(KEY_JPOSITION, 0));
        info.setJcoverurl(pref.getString(KEY_JCOVERURL, ""));
        info.setjD_name(pref.getString(KEY_JD_NAME, ""));
        info.setJname(pref.getString(KEY_JNAME, ""));
        info.setjDuration(pref.getLong(KEY_JDURATION, 0));
        info.setPlaytime(pref.getLong(KEY_JPLAYTIME, 0));
        info.setJsubname(pref.getString(KEY_JSUBNAME, ""));
        return info;
    }

    /**
     * Clears the id's own file first, then removes the id from the records list; the last-play
     * file is left as it is.
     */
    public static void clearJjpmodel(Context context, String jDid) {
        if (context == null) {
            return;
        }
        String fileName = PREFERENCES_BASENAME + jDid;
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_APPEND).edit();
        editor.clear();
        editor.commit();

        clearFromRecord(context, jDid);
    }

    /**
     * selectJJP takes precedence over info when both are given. A save needs both a non-empty JD
     * id and a non-empty item id; if either is empty, that JD's stored progress is cleared
     * instead. Any exception is caught and ignored, so the caller never sees a failure.
     */
    public static void trySaveHistory(Context context, XLJD selectJJ, XLVedio selectJJP, DownloadInfo info, long position, long duration) {
        //保存数据
        try {
            if (selectJJP != null) {
                if (!TextUtils.isEmpty(selectJJP.getSuoshuJD_ID())) {
                    if (!TextUtils.isEmpty(selectJJP.getvId())) {
                        JJPModel jjpmodel = new JJPModel();
                        jjpmodel.setjD_ID(selectJJP.getSuoshuJD_ID());
                        jjpmodel.setjID(selectJJP.getvId());
                        jjpmodel.setjPosition(position);
                        jjpmodel.setJcoverurl(selectJJP.getVedioInfo().getvIconUrl());
                        jjpmodel.setJname(selectJJP.getvName());
                        jjpmodel.setjD_name(selectJJ.getJD_name());
                        jjpmodel.setjDuration(duration);
                        jjpmodel.setJsubname(selectJJP.getSubTitle());
                        // The episode number is stored as text.
                        jjpmodel.setJnum("" + selectJJP.getvNum());
                        // Playtime is the wall-clock time of this save, while position and
                        // duration come from the caller.
                        jjpmodel.setPlaytime(System.currentTimeMillis());
                        JJPHelper.writeJJPInfo(context, jjpmodel);
                    } else {
                        JJPHelper.clearJjpmodel(context, selectJJP.getSuoshuJD_ID());
                    }
                } else {
                    JJPHelper.clearJjpmodel(context, selectJJP.getSuoshuJD_ID());
                }
            } else if (info != null) {
                if (!TextUtils.isEmpty(info.getmJDid())) {
                    if (!TextUtils.isEmpty(info.getmJid())) {
                        JJPModel jjpmodel = new JJPModel();
                        jjpmodel.setjD_ID(info.getmJDid());
                        jjpmodel.setjID(info.getmJid());
                        jjpmodel.setjPosition(position);
                        jjpmodel.setJcoverurl(info.getmJcoverurl());
                        jjpmodel.setJname(info.getmJname());
                        jjpmodel.setjD_name(info.getmJDname());
                        jjpmodel.setjDuration(duration);
                        jjpmodel.setJsubname(info.getmJsubtitle());
                        jjpmodel.setJnum("" + info.getmJnum());
                        jjpmodel.setPlaytime(System.currentTimeMillis());
                        JJPHelper.writeJJPInfo(context, jjpmodel);
                    } else {
                        JJPHelper.clearJjpmodel(context, info.getmJDid());
                    }
                } else {
                    JJPHelper.clearJjpmodel(context, info.getmJDid());
                }
            }
        } catch (Exception e) {

        }
    }
}
