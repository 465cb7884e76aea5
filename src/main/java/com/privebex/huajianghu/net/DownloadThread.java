/*
 * Runs one HttpUtil.download on its own thread and reports the outcome to the Handler. A malformed
 * path, a failed request or any other exception gives message 4. started lets a holder check
 * whether start() has run, since a Thread may be started only once.
 */
package com.privebex.huajianghu.net;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.net.URL;

/**
 * Downloads one URL to a file path, then tells the handler: message 2 when done, 4 when failed.
 */
public class DownloadThread extends Thread {
    private final URL url;
    private final String path;
    private final Handler handler;
    private boolean started;

    public DownloadThread(URL url, String path, Handler handler) {
        this.url = url;
        this.path = path;
        this.handler = handler;
    }

    public boolean isStarted() {
        return started;
    }

    @Override
    public synchronized void start() {
        started = true;
        super.start();
    }

    @Override
    public void run() {
        Message msg = new Message();
        try {
            // Passes no progress listener, so the only signal the handler gets is the final
            // message.
            HttpUtil.download(url.toString(), new File(path), null);
            msg.what = 2;
        } catch (Exception e) {
            e.printStackTrace();
            msg.what = 4;
        }
        handler.sendMessage(msg);
    }
}
