/*
 * Stores the logged-in user's profile in one SharedPreferences file and reads it back. Reads and
 * writes go through the application context, so the overloads that take a Context ignore it. clear
 * removes every stored key and also resets the user's JPush alias.
 */
package com.privebex.huajianghu.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.jpush.android.api.JPushInterface;

import com.privebex.huajianghu.ui.HuajianghuApplication;
import com.privebex.huajianghu.model.XLUser;

public class UserHelper {

	private static final String PREFERENCES_NAME = "com_privebex_huajianghu_android";

	//user
	private static final String KEY_GUID = "guid";
	/**
	 * Each key holds one XLUser field; writeUserInfo and readUserInfo must use the same key for a
	 * field to survive a round trip.
	 */
	private static final String KEY_UID = "uid";
	private static final String KEY_USERNAME = "username";
	private static final String KEY_SECURITY = "security";
	private static final String KEY_ICON_URL = "icon_url";
	private static final String KEY_SMALL_ICON_URL ="small_icon_url";
	private static final String KEY_NICK_NAME = "nick_name";
	private static final String KEY_SEX = "sex";
	private static final String KEY_BIRTH= "birth";
	private static final String KEY_DECLARE_DESC= "declare_desc";
	private static final String KEY_USER_BACKGROUND="user_background";
	private static final String KEY_LAST_QIANDAO_LOCAL_DAY="key_last_qiandao_local_day";
	private static final String KEY_ISBUNDINGPHONE="key_bundingphone";
	private static final String KEY_ISTHIRDLOGIN="key_isthirdlogin";

	/*****
	 * 保存用户登录信息
	 * @param xlUser
	 */
	public static void writeUserInfo(XLUser xlUser){

		Context context =  HuajianghuApplication.getContext();
		// Returns without writing when the application context or the user is null, so the stored
		// profile stays unchanged.
		if(context == null || xlUser == null){
			return ;
		}

		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
		SharedPreferences.Editor editor = pref.edit();
		
		editor.putString(KEY_GUID,xlUser.getGuID());
		editor.putString(KEY_UID,  xlUser.getUid());
		editor.putString(KEY_USERNAME,xlUser.getUserName());
		editor.putString(KEY_SECURITY, xlUser.getSecurity());
		editor.putString(KEY_ICON_URL,xlUser.getIconUrl());
		editor.putString(KEY_NICK_NAME,xlUser.getNickName());
		editor.putString(KEY_SEX,xlUser.getSex());
		editor.putString(KEY_USER_BACKGROUND,xlUser.getUser_background());
		editor.putString(KEY_BIRTH,xlUser.getBirth());
		editor.putString(KEY_DECLARE_DESC,xlUser.getDeclare_desc());
		editor.putString(KEY_SMALL_ICON_URL, xlUser.getSmallIconUrl());
		editor.putString(KEY_LAST_QIANDAO_LOCAL_DAY, xlUser.getLastQiandaoLocalday());
		editor.putBoolean(KEY_ISBUNDINGPHONE, xlUser.isbudingphone());
		editor.putBoolean(KEY_ISTHIRDLOGIN, xlUser.isthirdlogin());

		// commit writes to storage synchronously before the method returns.
		editor.commit();
	}

	/****
	 * 读取登录用户信息
	 * @return
	 */
	public static XLUser readUserInfo(){

		Context context = HuajianghuApplication.getContext();
		if(context == null){
			return null;
		}
		
		// A non-null user is returned even when nothing was ever saved: missing strings come back
		// as "" and missing flags as false, so callers test fields such as uid rather than null.
		XLUser xlUser = new XLUser();
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
		
		xlUser.setGuID(pref.getString(KEY_GUID,""));
		xlUser.setUid(pref.getString(KEY_UID, ""));
		xlUser.setNickName(pref.getString(KEY_NICK_NAME, ""));
		xlUser.setUserName(pref.getString(KEY_USERNAME, ""));
		xlUser.setSecurity(pref.getString(KEY_SECURITY,""));
		xlUser.setIconUrl(pref.getString(KEY_ICON_URL,""));
		xlUser.setSex(pref.getString(KEY_SEX, ""));
		xlUser.setUser_background(pref.getString(KEY_USER_BACKGROUND, ""));
		xlUser.setBirth(pref.getString(KEY_BIRTH, ""));
		xlUser.setDeclare_desc(pref.getString(KEY_DECLARE_DESC, ""));
		xlUser.setSmallIconUrl(pref.getString(KEY_SMALL_ICON_URL,""));
		xlUser.setLastQiandaoLocalday(pref.getString(KEY_LAST_QIANDAO_LOCAL_DAY,""));
		xlUser.setbudingphone(pref.getBoolean(KEY_ISBUNDINGPHONE, false));
		xlUser.setthirdlogin(pref.getBoolean(KEY_ISTHIRDLOGIN, false));

		return xlUser;
	
	}
	
	/**
	 * The context argument is unused; the application context is used instead.
	 */
	public static void writeUserInfo(Context context, XLUser xlUser){
		writeUserInfo(xlUser);
	}

	public static XLUser readUserInfo(Context context){
		return readUserInfo();
	}

	/**
	 * Unlike the read and write methods, this uses the context passed in for the preferences, and
	 * a null context stops it before JPush is touched.
	 */
	public static void clear(Context context){
		if(context == null ){
			return ;
		}
		  // Sets a fixed alias and passes null tags with no callback before the stored profile is
		  // wiped.
		  JPushInterface.setAliasAndTags(HuajianghuApplication.getContext(), "Rocen@del" ,null,null);
		  SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,Context.MODE_APPEND);
		  SharedPreferences.Editor editor = pref.edit();
		  // Removes all keys in the file, not only the user fields listed above.
		  editor.clear();
		  editor.commit();

	}
}
