package com.lurencun.cfuture09.androidkit.http.async;

import org.apache.http.Header;

/**
 * Stand-in for the response handler of the cfuture09 androidkit AsyncHttp library, which no
 * registry serves. AsyncHttp calls it on the main thread; each onSuccess/onFailure form hands on
 * to the shorter one, so a subclass overrides whichever it reads.
 */
public class AsyncHttpResponseHandler {

	public void onStart() {
	}

	public void onFinish() {
	}

	public void onSuccess(int statusCode, Header[] headers, String content) {
		onSuccess(statusCode, content);
	}

	public void onSuccess(int statusCode, String content) {
		onSuccess(content);
	}

	public void onSuccess(String content) {
	}

	public void onFailure(Throwable error, String content) {
		onFailure(error);
	}

	public void onFailure(Throwable error) {
	}
}
