/*
 * Keeps one token string and its long datetime in a dedicated SharedPreferences file, reads them
 * back into a new TokenInfo, and can wipe that file. Each method does nothing, or returns null,
 * when the context is null.
 */
package com.privebex.huajianghu.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.privebex.huajianghu.model.TokenInfo;

public class AccessTokenHelper {

	private static final String PREFERENCES_NAME = "com_privebex_huajianghu_accesstoken";
	private static final String KEY_TOKEN = "token";
	private static final String KEY_DATETIME = "datetime";

	public static void writeTokenInfo(Context context, TokenInfo tokenInfo){
		if (context == null || tokenInfo == null) {
			return;
		}
		SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME,
				Context.MODE_APPEND);
		Editor editor = sp.edit();
		editor.putString(KEY_TOKEN, tokenInfo.getToken());
		editor.putLong(KEY_DATETIME, tokenInfo.getDatetime());
		// commit writes synchronously, so the calling thread waits until both values are saved.
		editor.commit();
	}


	public static TokenInfo readUserInfo(Context context){
		if (context == null) {
			return null;
		}
		TokenInfo tokenInfo = new TokenInfo();
		SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME,
				Context.MODE_APPEND);
		// With nothing stored yet, this still returns a TokenInfo, holding an empty token and a
		// datetime of -1.
		tokenInfo.setToken(sp.getString(KEY_TOKEN, ""));
		tokenInfo.setDatetime(sp.getLong(KEY_DATETIME, -1));
		return tokenInfo;
	}

	public static void clear(Context context) {

		if (context == null) {
			return;
		}
		SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME,
				Context.MODE_APPEND);
		Editor editor = sp.edit();
		// This removes every key in this preference file, not only the two written above.
		editor.clear();
		editor.commit();
	}
}
