package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for xUtils 2's HttpHandler, which no registry serves: one file download, run on
 * HttpUtils' pool. It keeps its State and calls its RequestCallBack on the main thread
 * (onStart, onLoading, then onSuccess, onFailure or onCancelled).
 */
public class HttpHandler<T> implements Runnable {

	public enum State {
		WAITING, STARTED, LOADING, FAILURE, CANCELLED, SUCCESS
	}

	private static Handler mainHandler;

	private final String url;
	private final String target;
	private final boolean autoResume;
	private final boolean autoRename;
	private final RequestCallBack<T> callBack;
	private volatile State state = State.WAITING;
	private volatile boolean cancelled;
	private volatile HttpURLConnection conn;

	public HttpHandler(String url, String target, boolean autoResume, boolean autoRename,
			RequestCallBack<T> callBack) {
		this.url = url;
		this.target = target;
		this.autoResume = autoResume;
		this.autoRename = autoRename;
		this.callBack = callBack;
	}

	public State getState() {
		return state;
	}

	public RequestCallBack<T> getRequestCallBack() {
		return callBack;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void cancel() {
		synchronized (this) {
			if (cancelled || state == State.SUCCESS || state == State.FAILURE) {
				return;
			}
			cancelled = true;
			if (state == State.WAITING) {
				finishCancelled();
				return;
			}
		}
		HttpURLConnection c = conn;
		if (c != null) {
			c.disconnect();
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void run() {
		synchronized (this) {
			if (cancelled) {
				return;
			}
			state = State.STARTED;
		}
		publish(0, 0, 0, null);
		try {
			File file = new File(target);
			long start = autoResume && file.isFile() ? file.length() : 0;
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			conn = c;
			c.setConnectTimeout(15000);
			c.setReadTimeout(15000);
			if (start > 0) {
				c.setRequestProperty("Range", "bytes=" + start + "-");
			}
			int code = c.getResponseCode();
			if (code == 416 && start > 0) {
				c.disconnect();
				succeed(file);
				return;
			}
			if (code >= 300) {
				throw new HttpException(code + " " + c.getResponseMessage());
			}
			boolean append = start > 0 && code == 206;
			long current = append ? start : 0;
			long length = c.getContentLength();
			long total = length < 0 ? -1 : length + current;
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			InputStream in = c.getInputStream();
			OutputStream out = new FileOutputStream(file, append);
			try {
				byte[] buf = new byte[8192];
				long last = 0;
				int n;
				state = State.LOADING;
				while (!cancelled && (n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
					current += n;
					long now = System.currentTimeMillis();
					if (now - last >= 300) {
						last = now;
						publish(1, total, current, null);
					}
				}
			} finally {
				out.close();
				in.close();
				c.disconnect();
			}
			if (cancelled) {
				finishCancelled();
				return;
			}
			publish(1, total < 0 ? current : total, current, null);
			if (autoRename) {
				String name = fileName(c.getHeaderField("Content-Disposition"));
				File renamed = name == null ? file : new File(file.getParentFile(), name);
				if (renamed != file && renamed.getParentFile() != null && file.renameTo(renamed)) {
					file = renamed;
				}
			}
			succeed(file);
		} catch (Throwable t) {
			if (cancelled) {
				finishCancelled();
				return;
			}
			state = State.FAILURE;
			publish(3, 0, 0, t instanceof HttpException ? (HttpException) t : new HttpException(t));
		}
	}

	private void succeed(File file) {
		state = State.SUCCESS;
		publish(2, 0, 0, file);
	}

	private void finishCancelled() {
		state = State.CANCELLED;
		publish(4, 0, 0, null);
	}

	private static String fileName(String disposition) {
		if (disposition == null) {
			return null;
		}
		int i = disposition.indexOf("filename=");
		if (i < 0) {
			return null;
		}
		String name = disposition.substring(i + 9).split(";")[0].trim().replace("\"", "");
		name = new File(name).getName();
		return name.length() == 0 ? null : name;
	}

	private void publish(final int what, final long total, final long current, final Object arg) {
		if (callBack == null) {
			return;
		}
		main().post(new Runnable() {
			@SuppressWarnings("unchecked")
			@Override
			public void run() {
				switch (what) {
				case 0:
					callBack.onStart();
					break;
				case 1:
					callBack.onLoading(total, current, false);
					break;
				case 2:
					callBack.onSuccess(new ResponseInfo<T>((T) arg));
					break;
				case 3:
					callBack.onFailure((HttpException) arg, ((HttpException) arg).getMessage());
					break;
				default:
					callBack.onCancelled();
				}
			}
		});
	}

	private static synchronized Handler main() {
		if (mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
		return mainHandler;
	}
}
