/*
 * Hands image requests to Picasso from a singleton that holds the application context. addTask
 * loads asynchronously into a view, while getBitmap blocks until the picture is loaded.
 */
package com.privebex.huajianghu.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.IOException;

/**
 * Image loader used by the older screens: shows the picture at an address in an image view
 * (Picasso keeps the threads and the cache). One instance for the application.
 */
public class LoadImage {

	private static LoadImage mInstance;
	private Context context;

	private LoadImage(Context context) {
		// Keeping the application context means the singleton never holds on to an Activity.
		this.context = context.getApplicationContext();
	}

	public static synchronized LoadImage getInstance(Context context) {
		// Only the first caller's context is used, and later contexts are ignored.
		if (mInstance == null) {
			mInstance = new LoadImage(context);
		}
		return mInstance;
	}

	public void addTask(String url, ImageView img) {
		// A null view or an empty address starts no load.
		if (img != null && !TextUtils.isEmpty(url)) {
			Picasso.with(context).load(url).into(img);
		}
	}

	/**
	 * Loads the picture at once, off the main thread; null when it cannot be had.
	 */
	public Bitmap getBitmap(String url) {
		try {
			return Picasso.with(context).load(url).get();
		} catch (IOException e) {
			return null;
		}
	}
}
