package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for xUtils 2's HttpUtils, which no registry serves: downloads a URL to a file on a
 * shared thread pool, reporting to a RequestCallBack through the returned HttpHandler.
 */
public class HttpUtils {
	private static final ThreadPoolExecutor POOL = new ThreadPoolExecutor(3, 3, 10, TimeUnit.SECONDS,
			new LinkedBlockingQueue<Runnable>());

	static {
		POOL.allowCoreThreadTimeOut(true);
	}

	public HttpUtils configRequestThreadPoolSize(int size) {
		if (size > 0 && size != POOL.getCorePoolSize()) {
			if (size > POOL.getMaximumPoolSize()) {
				POOL.setMaximumPoolSize(size);
				POOL.setCorePoolSize(size);
			} else {
				POOL.setCorePoolSize(size);
				POOL.setMaximumPoolSize(size);
			}
		}
		return this;
	}

	/**
	 * autoResume: an existing file at target is continued with a Range request (written anew if
	 * the server answers the whole file); autoRename: the file takes the name that the answer's
	 * Content-Disposition gives, when it gives one.
	 */
	public HttpHandler<File> download(String url, String target, boolean autoResume, boolean autoRename,
			RequestCallBack<File> callBack) {
		HttpHandler<File> handler = new HttpHandler<File>(url, target, autoResume, autoRename, callBack);
		POOL.execute(handler);
		return handler;
	}
}
