/*
 * Reacts to connectivity-change broadcasts. When a data connection is up but is not Wi-Fi, it
 * shows a toast and calls dochangesomething. That method reads the isDownLoadIn3g flag from the
 * config preferences and, unless the flag is true, stops every download through DownloadService's
 * manager. When no connection is available it only shows a disconnected toast. Both methods
 * swallow any exception, so a failure here never propagates out of onReceive.
 */
package com.privebex.huajianghu.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.widget.Toast;

import com.privebex.huajianghu.download.DownloadService;
import com.privebex.huajianghu.utils.NetworkUtils;

/**
 * 网络变化监听广播接收器, 主要是在非wifi状态下停止下载操作
 * 
 */
public class MyNetChangeedReceiver extends BroadcastReceiver
{

    @Override
    public void onReceive(Context context, Intent intent)
    {
        final String action = intent.getAction();
        try
        {
            // 1、监听网络变化
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action))
            {
                // 2、判断当前网络是否可用
                if (NetworkUtils.dataConnected(context))
                {
                    if (!NetworkUtils.isWify(context))
                    {
                        Toast.makeText(context, "当前网络连接处于非wifi状态！", Toast.LENGTH_SHORT).show();
                        dochangesomething(context);
                    }
                } else
                {
                    Toast.makeText(context, "网络连接已断开！", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e)
        {
        }
    }

    private void dochangesomething(Context context)
    {
        try
        {
            // 判断当前是否允许在非wifi状态下下载，如果不允许直接停止所有下载
            SharedPreferences sp = context.getSharedPreferences("config",
                    Context.MODE_PRIVATE);
            // A missing key reads as false, so downloading off Wi-Fi stays disabled unless the
            // setting was saved as true.
            boolean isDownLoadIn3g = sp.getBoolean("isDownLoadIn3g", false);
            if (!isDownLoadIn3g)
            {
                DownloadService.getDownloadManager(context).stopAllDownload();
            }
        } catch (Exception e)
        {
        }
    }
}
