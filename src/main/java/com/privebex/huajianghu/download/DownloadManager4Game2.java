/*
 * Tracks game file downloads in an in-memory list loaded from GameDownloadDao2, starts and resumes
 * them through xUtils HttpUtils, and keeps each GameDownloadInfo2's state, progress and handler in
 * step with the database. Every change, whether from a public method or from the ManagerCallBack
 * the HTTP layer invokes, writes the record back through GameDownloadDao2 and posts a
 * GameDownloadEvent2 on the default EventBus. Only onSuccess posts that event with the record
 * attached. The state field holds the ordinal of HttpHandler.State, so stored values depend on
 * that enum's order.
 */
package com.privebex.huajianghu.download;

import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.privebex.huajianghu.db.GameDownloadDao2;
import com.privebex.huajianghu.download.event.GameDownloadEvent2;
import com.privebex.huajianghu.model.GameDownloadInfo2;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DownloadManager4Game2 {
    /**
     * Pool size given to each HttpUtils instance that addNewDownload and resumeDownload create.
     */
    private int maxDownloadThread = 3;//设置最大同时下载线程数；
    /**
     * Loaded once when the field is initialised, before the constructor body runs; this same list
     * is what stopAllDownload and backupDownloadInfoList write back in bulk.
     */
    private List<GameDownloadInfo2> downloadInfoList = GameDownloadDao2.getAll();

    /**
     * Calls stopAllDownload so every loaded record not in SUCCESS state is cancelled or marked
     * CANCELLED and saved before the manager is used.
     */
    DownloadManager4Game2() {
        stopAllDownload();
    }


    /**
     * Linear search needing both gid and internal version to match; the same gid with another
     * version is a separate entry, and null means none was found.
     */
    public GameDownloadInfo2 getInfoByIdAndVer(int gid,int games_internal_ver){
        for(GameDownloadInfo2 downloadInfo: downloadInfoList){
            if(downloadInfo.getGid()==gid&&games_internal_ver==downloadInfo.getGames_internal_ver()){
                return downloadInfo;
            }
        }
        return null;
    }

    /**
     * Starts the download at once, then stores its handler and initial state, appends the record,
     * persists it and posts an event; it does not check getInfoByIdAndVer, so two calls with the
     * same gid and version create two entries.
     */
    public void addNewDownload(int gid,
                               String file_md5,long filesize,String downUrl, String fileSavePath, int games_internal_ver,
                               boolean isResume, boolean autoRename) {

        final GameDownloadInfo2 downloadInfo = new GameDownloadInfo2();
        downloadInfo.setGid(gid);
        downloadInfo.setFile_md5(file_md5);
        downloadInfo.setFilesize2(filesize);
        downloadInfo.setDown_url(downUrl);
        downloadInfo.setAutoRename(autoRename);
        downloadInfo.setAutoResume(isResume);
        downloadInfo.setFileSavePath(fileSavePath);
        downloadInfo.setGames_internal_ver(games_internal_ver);

        HttpUtils http = new HttpUtils();
        http.configRequestThreadPoolSize(maxDownloadThread);
        // The callback holds the same record, but its handler is set only after download returns,
        // which is why every callback checks the handler for null before copying state.
        HttpHandler<File> handler = http.download(
                downUrl,
                fileSavePath,
                isResume,// 如果目标文件存在，接着未完成的部分继续下载。服务器不支持RANGE时将从新下载。
                autoRename,// 如果从请求返回信息中获取到文件名，下载完成后自动重命名。
                new ManagerCallBack(downloadInfo));
        downloadInfo.setHandler(handler);
        downloadInfo.setState(handler.getState().ordinal());
        downloadInfoList.add(downloadInfo);

        GameDownloadDao2.insertOrUpdate(downloadInfo);

        EventBus.getDefault().post(new GameDownloadEvent2());
    }

    /**
     * Restarts a stored record with its saved URL, path and flags and replaces its handler; the
     * list is not touched, so the record passed in should already be in it.
     */
    public void resumeDownload(GameDownloadInfo2 downloadInfo) {


        HttpUtils http = new HttpUtils();
        http.configRequestThreadPoolSize(maxDownloadThread);
        HttpHandler<File> handler = http.download(
                downloadInfo.getDown_url(),
                downloadInfo.getFileSavePath(),
                downloadInfo.isAutoResume(),// 如果目标文件存在，接着未完成的部分继续下载。服务器不支持RANGE时将从新下载。
                downloadInfo.isAutoRename(),// 如果从请求返回信息中获取到文件名，下载完成后自动重命名。
                new ManagerCallBack(downloadInfo));
        downloadInfo.setHandler(handler);
        downloadInfo.setState(handler.getState().ordinal());

        GameDownloadDao2.insertOrUpdate(downloadInfo);

        EventBus.getDefault().post(new GameDownloadEvent2());
    }

    /**
     * Cancels a live handler, then removes the record from both the list and the database; removal
     * from the list uses the list's equals-based remove.
     */
    public void deleteDownload(GameDownloadInfo2 downloadInfo) {
        HttpHandler<File> handler = downloadInfo.getHandler();
        if (handler != null && !handler.isCancelled()) {
            handler.cancel();
        }
        downloadInfoList.remove(downloadInfo);

        GameDownloadDao2.delete(downloadInfo);
        EventBus.getDefault().post(new GameDownloadEvent2());
    }

    /**
     * With a live handler the cancel goes through the handler and state is left to the callbacks;
     * with none or an already cancelled one, the record is marked CANCELLED directly before being
     * saved.
     */
    public void stopDownload(GameDownloadInfo2 downloadInfo) {
        HttpHandler<File> handler = downloadInfo.getHandler();
        if (handler != null && !handler.isCancelled()) {
            handler.cancel();
        } else {
            downloadInfo.setState(HttpHandler.State.CANCELLED.ordinal());
        }

        GameDownloadDao2.insertOrUpdate(downloadInfo);
        EventBus.getDefault().post(new GameDownloadEvent2());
    }

    public void stopAllDownload() {
        for (GameDownloadInfo2 downloadInfo : downloadInfoList) {
            HttpHandler<File> handler = downloadInfo.getHandler();
            // Finished downloads are skipped so their SUCCESS state is not overwritten with
            // CANCELLED.
            if (downloadInfo.getState() == HttpHandler.State.SUCCESS.ordinal()) {
                continue;
            }

            if (handler != null && !handler.isCancelled()) {
                handler.cancel();
            } else {
                downloadInfo.setState(HttpHandler.State.CANCELLED.ordinal());
            }

        }

        // Persists the whole list in one call, including the skipped successful entries.
        GameDownloadDao2.insertOrUpdateAll(downloadInfoList);
    }

    /**
     * Copies each live handler's current state into its record and saves the list; records without
     * a handler keep their stored state.
     */
    public void backupDownloadInfoList() {
        for (GameDownloadInfo2 downloadInfo : downloadInfoList) {
            HttpHandler<File> handler = downloadInfo.getHandler();
            if (handler != null) {
                downloadInfo.setState(handler.getState().ordinal());
            }
        }

        GameDownloadDao2.insertOrUpdateAll(downloadInfoList);
    }

    /**
     * Callback bound to one record: each hook copies the handler's state when one is set, persists
     * the record and posts an event.
     */
    public class ManagerCallBack extends RequestCallBack<File> {
        private GameDownloadInfo2 downloadInfo;

        private ManagerCallBack(GameDownloadInfo2 downloadInfo) {
            this.downloadInfo = downloadInfo;
        }

        @Override
        public void onStart() {
            HttpHandler<File> handler = downloadInfo.getHandler();
            if (handler != null) {
                downloadInfo.setState(handler.getState().ordinal());
            }
            GameDownloadDao2.insertOrUpdate(downloadInfo);
            EventBus.getDefault().post(new GameDownloadEvent2());
        }

        @Override
        public void onCancelled() {
            HttpHandler<File> handler = downloadInfo.getHandler();
            if (handler != null) {
                downloadInfo.setState(handler.getState().ordinal());
            }
            GameDownloadDao2.insertOrUpdate(downloadInfo);
            EventBus.getDefault().post(new GameDownloadEvent2());
        }

        /**
         * Stores current as progress and logs it against the record's filesize2 rather than total;
         * each progress tick causes one database write and one event.
         */
        @Override
        public void onLoading(long total, long current, boolean isUploading) {
            HttpHandler<File> handler = downloadInfo.getHandler();
            if (handler != null) {
                downloadInfo.setState(handler.getState().ordinal());
            }
            Log.d("DownloadManager4Game", current + "/" + downloadInfo.getFilesize2());
            downloadInfo.setProgress(current);
            GameDownloadDao2.insertOrUpdate(downloadInfo);
            EventBus.getDefault().post(new GameDownloadEvent2());
        }

        /**
         * The only hook whose event carries the record, so listeners can act on the finished
         * download.
         */
        @Override
        public void onSuccess(ResponseInfo<File> responseInfo) {
            HttpHandler<File> handler = downloadInfo.getHandler();
            if (handler != null) {
                downloadInfo.setState(handler.getState().ordinal());
            }
            GameDownloadDao2.insertOrUpdate(downloadInfo);
            EventBus.getDefault().post(new GameDownloadEvent2(downloadInfo));
        }

        /**
         * The exception and message are not stored; only the handler's state reaches the record.
         */
        @Override
        public void onFailure(HttpException e, String s) {
            HttpHandler<File> handler = downloadInfo.getHandler();
            if (handler != null) {
                downloadInfo.setState(handler.getState().ordinal());
            }
            GameDownloadDao2.insertOrUpdate(downloadInfo);
            EventBus.getDefault().post(new GameDownloadEvent2());
        }
    }
}
