/*
 * Lazily builds one shared BitmapUtils and returns it to every caller. Contexts passed after the
 * first call are ignored.
 */
package com.privebex.huajianghu.utils;

import android.content.Context;

import com.lidroid.xutils.BitmapUtils;

public class BitmapHelp {

	private BitmapHelp() {
	}

	private static BitmapUtils bitmapUtils;

	public static BitmapUtils getBitmapUtils(Context context) {
		if(bitmapUtils == null){
			bitmapUtils = new BitmapUtils(context);
		}
		return bitmapUtils;
	}

}
