/*
 * onBind returns null, so binding gets no interface; the only other member is a static flag.
 */
package com.privebex.huajianghu.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The update download of the older settings screen. Its callers read only isUpdate, which is true
 * while an update download runs; nothing in this tree starts one, so it stays false and a new
 * update check may always start.
 */
public class UpdateService extends Service {
	/**
	 * Static, so there is one value per process.
	 */
	public static boolean isUpdate = false;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
