/*
 * Stores the app's small settings and per-user state in Android SharedPreferences files, and keeps
 * the logged-in user in UserDao. Each group of keys lives in its own named file, opened through
 * the application context by getSharedPreference. Setters write with commit. Getters return a
 * fixed default when a key is absent, so only getAdId and getUserLastMonth can hand back null. The
 * stored user's uid is the hub: isLogin tests it, and the Weibo token file is named from it, so
 * token data is kept only while a user with a uid is stored. setUserInfo and clearUser also notify
 * EventBus listeners and update JPush alias and tags.
 */
package com.privebex.huajianghu.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.privebex.huajianghu.db.UserDao;
import com.privebex.huajianghu.model.TokenInfo;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.ui.Const;
import com.privebex.huajianghu.ui.HuajianghuApplication;
import com.privebex.huajianghu.ui.jianghu.event.UserInfoChangeEvent;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class SpCache {
	
	/**
	 * Constants come in pairs: an SP_ name picks the preferences file and a KEY_ name picks the
	 * entry inside it, so equal key text in different files never collides.
	 */
	private static final String SP_CONFIG_3G = "config";
	private static final String KEY_IS_DOWNLOAD_IN_3G = "isDownLoadIn3g";
	
	public static void setIsDownloadIn3g(boolean isdownloadin3g){
		SharedPreferences oSharedPreferences = getSharedPreference(SP_CONFIG_3G, Context.MODE_PRIVATE);
		Editor oEditor = oSharedPreferences.edit();
		oEditor.putBoolean(KEY_IS_DOWNLOAD_IN_3G, isdownloadin3g);
		// commit writes to disk synchronously on the calling thread; its boolean result is ignored
		// here and in every other setter.
		oEditor.commit();
	}
	
	public static boolean getIsDownloadIn3g(){
		SharedPreferences oSharedPreferences = getSharedPreference(SP_CONFIG_3G, Context.MODE_PRIVATE);
		// False when the flag has never been saved.
		boolean isnDownloadIn3g = oSharedPreferences.getBoolean(KEY_IS_DOWNLOAD_IN_3G, false);
		return isnDownloadIn3g;
	}
	
	private static final String SP_TOKEN = "com_privebex_huajianghu_accesstoken";
	private static final String KEY_TOKEN = "token";
	private static final String KEY_DATETIME = "datetime";
	
	public static void setTokenInfo(TokenInfo oTokenInfo) {
		// A null argument leaves the stored token untouched rather than clearing it; clearToken
		// does the clearing.
		if (oTokenInfo == null) return;
		SharedPreferences oSharedPreferences = getSharedPreference(SP_TOKEN, Context.MODE_APPEND);
		Editor oEditor = oSharedPreferences.edit();
		oEditor.putString(KEY_TOKEN, oTokenInfo.getToken());
		oEditor.putLong(KEY_DATETIME, oTokenInfo.getDatetime());
		oEditor.commit();
	}
	
	/**
	 * Always returns a new object; with nothing stored it holds an empty token and a datetime of
	 * -1, which callers test instead of null.
	 */
	public static TokenInfo getTokenInfo() {
		TokenInfo oTokenInfo = new TokenInfo();
		SharedPreferences oSharedPreferences = getSharedPreference(SP_TOKEN, Context.MODE_APPEND);
		oTokenInfo.setToken(oSharedPreferences.getString(KEY_TOKEN, ""));
		oTokenInfo.setDatetime(oSharedPreferences.getLong(KEY_DATETIME, -1));
		return oTokenInfo;
	}
	
	public static void clearToken() {
		SharedPreferences oSharedPreferences = getSharedPreference(SP_TOKEN, Context.MODE_APPEND);
		Editor oEditor = oSharedPreferences.edit();
		// Clears every key in the token file, both the token and its datetime.
		oEditor.clear();
		oEditor.commit();
	}
	
	private static final String KEY_PAGE_NUM = "pagenum";
	private static final String KEY_CHAPTER_ORDER = "chapterorder";

	/**
	 * Each novel gets its own preferences file named by novelid, so the same two keys hold a
	 * separate position per novel, e.g. novelid "n1" with chapter 3 and page 7 is written to file
	 * "n1".
	 */
	public static void setChapterOrderAndPageNum(String novelid, int chapterorder, int pagenum){
		SharedPreferences oSharedPreferences = getSharedPreference(novelid , Context.MODE_APPEND );
		Editor oEditor = oSharedPreferences.edit();
		oEditor.putInt(KEY_CHAPTER_ORDER, chapterorder);
		oEditor.putInt(KEY_PAGE_NUM, pagenum);
		oEditor.commit();
	}

	public static int getChapterOrder(String novelid){
		SharedPreferences oSharedPreferences = getSharedPreference(novelid , Context.MODE_APPEND);
		// 0 when the novel has no saved position.
		return oSharedPreferences.getInt(KEY_CHAPTER_ORDER , 0);
	}

	public static int getPageNum(String novelid){
		SharedPreferences oSharedPreferences = getSharedPreference(novelid , Context.MODE_APPEND );
		// -1 rather than 0 when nothing is saved, so an unsaved page differs from page 0.
		return oSharedPreferences.getInt(KEY_PAGE_NUM, -1);
	}
	
	private static final String SP_IS_OPEN = "isOpen";
	private static final String KEY_IS_OPEN = "isOpen";
	
	public static boolean getisOpen(){
		SharedPreferences sharedPreference = getSharedPreference(SP_IS_OPEN, Context.MODE_APPEND );
		// Defaults to true, so the setting counts as on until setIsOpen(false) is saved.
		return sharedPreference.getBoolean(KEY_IS_OPEN, true);
	}
	
	private static final String SP_XIAOFAN_DANMAKU_IS_OPEN = "xiaofandanmakuisOpen";
	private static final String KEY_XIAOFAN_DANMAKU_IS_OPEN = "xiaofandanmakuisOpen";

	public static boolean getXiaofanDanmakuisOpen(){
		SharedPreferences sharedPreference = getSharedPreference(SP_XIAOFAN_DANMAKU_IS_OPEN, Context.MODE_APPEND );
		// Also true by default, independent of getisOpen because it lives in a separate file.
		return sharedPreference.getBoolean(KEY_XIAOFAN_DANMAKU_IS_OPEN, true);
	}

	public static void setXiaofanDanmakuisOpen(boolean isOpen){
		SharedPreferences sharedPreference = getSharedPreference(SP_XIAOFAN_DANMAKU_IS_OPEN, Context.MODE_APPEND);
		Editor edit = sharedPreference.edit();
		edit.putBoolean(KEY_XIAOFAN_DANMAKU_IS_OPEN, isOpen);
		edit.commit();
	}

	public static void setIsOpen(boolean isOpen){
		SharedPreferences sharedPreference = getSharedPreference(SP_IS_OPEN, Context.MODE_APPEND);
		Editor edit = sharedPreference.edit();
		edit.putBoolean(KEY_IS_OPEN, isOpen);
		edit.commit();
	}

	public static void setUserInfo(XLUser oXLUser) {
		setUserInfo(oXLUser, false);
	}
	
	/**
	 * oXLUser must be non-null, as its methods run before any check. The record is written to
	 * UserDao on every call; the extra side effects below happen only when isLogin is true.
	 */
	public static void setUserInfo(XLUser oXLUser, boolean isLogin) {
		oXLUser.changePhiz_package();
		oXLUser.changeUserBackgrounds();
		UserDao.insertOrUpdate(oXLUser);
		
		if (isLogin) {
			UserHelper.writeUserInfo(oXLUser);
			String uid = oXLUser.getUid();
			// The change event and the JPush alias "Rocen&" plus uid are sent only when there is a
			// uid, while the tags below are set either way.
			if (!TextUtils.isEmpty(uid)) {
				EventBus.getDefault().post(new UserInfoChangeEvent());
				
				JPushInterface.setAliasAndTags(HuajianghuApplication.getContext(), "Rocen&" + uid, null, null);
			}
			
			JPushUtils.setTags();
		}
	}
	
	public static XLUser getUserInfo() {
		// Never returns null: an empty XLUser is returned when UserDao has no record, so callers
		// check getUid instead.
		XLUser oXLUser = UserDao.get();
		if (oXLUser == null)
			oXLUser = new XLUser();
		return oXLUser;
	}

	public static void clearUser() {
		// Runs first because it locates the Weibo token file through the uid of the user still
		// held in UserDao.
		clearOauth2AccessToken();
		UserDao.clear();
		
		// Posted on every clearUser call, whereas setUserInfo posts it only on login with a uid.
		EventBus.getDefault().post(new UserInfoChangeEvent());
		
		JPushInterface.setAliasAndTags(HuajianghuApplication.getContext(), "Rocen&" + null, null, new TagAliasCallback() {
			@Override
			public void gotResult(int arg0, String arg1, Set<String> arg2) {
			}
		});
		
		JPushUtils.clearTags();
	}
	
	private static final String SP_AD_CONFIG = "ad_config";
	private static final String KEY_AD_ID = "id";
	private static final String KEY_AD_IS_OPEN = "isopen";
	private static final String KEY_PIC_URL = "picurl";
	private static final String KEY_VIDEO_URL="videourl";
	private static final String KEY_LINK_URL ="linkurl";
	
	/**
	 * Writes all five ad entries in one commit, so each call replaces the whole saved ad
	 * configuration, including the video URL read by getVideoDownloadUrl.
	 */
	public static void setAdConfig(int isOpen, String id, String picUrl,String videoUrl, String linkUrl){
		SharedPreferences oSharedPreferences = getSharedPreference(SP_AD_CONFIG, Context.MODE_PRIVATE );
		Editor edit = oSharedPreferences.edit();
		edit.putInt(KEY_AD_IS_OPEN, isOpen);
		edit.putString(KEY_AD_ID , id);
		edit.putString(KEY_PIC_URL, picUrl);
		edit.putString(KEY_VIDEO_URL,videoUrl);
		edit.putString(KEY_LINK_URL, linkUrl);
		edit.commit();
	}
	public static String getPicUrl(){
		SharedPreferences oSharedPreferences = getSharedPreference(SP_AD_CONFIG, Context.MODE_PRIVATE );
		return oSharedPreferences.getString(KEY_PIC_URL, "");
	}
	public static String getLinkUrl(){
		SharedPreferences oSharedPreferences = getSharedPreference(SP_AD_CONFIG, Context.MODE_PRIVATE );
		return oSharedPreferences.getString(KEY_LINK_URL, "");
	}
	public static void setAdIsOpen(int isOpen){
		SharedPreferences oSharedPreferences = getSharedPreference(SP_AD_CONFIG, Context.MODE_PRIVATE );
		Editor edit = oSharedPreferences.edit();
		edit.putInt(KEY_AD_IS_OPEN, isOpen);
		edit.commit();
	}
	
	public static int getAdIsOpen(){
		SharedPreferences oSharedPreferences = getSharedPreference(SP_AD_CONFIG, Context.MODE_PRIVATE);
		// isOpen is kept as an int, and 0 is returned when no config has been saved.
		return oSharedPreferences.getInt(KEY_AD_IS_OPEN, 0);
	}
	public static String getAdId(){
		SharedPreferences oSharedPreferences = getSharedPreference(SP_AD_CONFIG, Context.MODE_PRIVATE);
		// Unlike the URL getters, which default to an empty string, this returns null when no id
		// is saved.
		return oSharedPreferences.getString(KEY_AD_ID, null);
	}
	/**
	 * Every method opens its file here through the application context, so calls need no Activity
	 * but depend on HuajianghuApplication having a context.
	 */
	private static SharedPreferences getSharedPreference(String fileName, int mode) {
		Context oContext = HuajianghuApplication.getContext();
		SharedPreferences oSharedPreferences = oContext.getSharedPreferences(fileName, mode);
		return oSharedPreferences;
	}
	
	private static final String SP_RESOLUTION = "resolution";
	private static final String KEY_RESOLUTION = "key_resolution";
	
	public static void setResolution(String resolution){
		SharedPreferences oSharedPreferences = getSharedPreference(SP_RESOLUTION, Context.MODE_PRIVATE);
		Editor oEditor = oSharedPreferences.edit();
		oEditor.putString(KEY_RESOLUTION, resolution);
		oEditor.commit();
	}
	
	public static String getResolution(){
		SharedPreferences oSharedPreferences = getSharedPreference(SP_RESOLUTION, Context.MODE_PRIVATE);
		// The default is the text "标清", returned until a resolution is saved.
		return oSharedPreferences.getString(KEY_RESOLUTION, "标清");
	}
	
	private static final String KEY_SINA_UID = "key_sina_uid";
	private static final String KEY_SINA_ACCESS_TOKEN = "key_sina_access_token";
	private static final String KEY_SINA_REFRESH_TOKEN = "key_sina_refresh_token";
	private static final String KEY_SINA_EXPIRES_IN = "key_sina_expires_in";
	
	private static final String SP_SINA_OAUTH2ACCESSTOKEN = "sp_sina_oauth2accesstoken";

	public static void setOauth2AccessToken(Oauth2AccessToken token) {
		// A null token is ignored; the token is also dropped when no user with a uid is stored,
		// since the file name needs that uid.
		if (token == null) return;
		
		XLUser oXLUser = getUserInfo();

		if (!TextUtils.isEmpty(oXLUser.getUid())) {
			// The file name is the prefix plus the app uid, e.g. uid "42" gives
			// "sp_sina_oauth2accesstoken42", so each account keeps its own Weibo token;
			// token.getUid() is the Weibo uid stored inside it.
			SharedPreferences sina_sp = getSharedPreference(SP_SINA_OAUTH2ACCESSTOKEN + oXLUser.getUid(), Context.MODE_PRIVATE);
			Editor edit = sina_sp.edit();
			edit.putString(KEY_SINA_UID, token.getUid());
			edit.putString(KEY_SINA_ACCESS_TOKEN, token.getToken());
			edit.putString(KEY_SINA_REFRESH_TOKEN, token.getRefreshToken());
			edit.putLong(KEY_SINA_EXPIRES_IN, token.getExpiresTime());
			edit.commit();
		}
	}
	
	/**
	 * Returns a fresh object each time; with no stored uid its fields keep their constructed
	 * values, and with a uid but nothing saved they become empty strings and an expiry of 0.
	 */
	public static Oauth2AccessToken getOauth2AccessToken() {
		Oauth2AccessToken oOauth2AccessToken = new Oauth2AccessToken();
		
		XLUser oXLUser = getUserInfo();
		
		if (!TextUtils.isEmpty(oXLUser.getUid())) {
			SharedPreferences sina_sp = getSharedPreference(SP_SINA_OAUTH2ACCESSTOKEN + oXLUser.getUid(), Context.MODE_PRIVATE);
			oOauth2AccessToken.setUid(sina_sp.getString(KEY_SINA_UID, ""));
			oOauth2AccessToken.setToken(sina_sp.getString(KEY_SINA_ACCESS_TOKEN, ""));
			oOauth2AccessToken.setExpiresTime(sina_sp.getLong(KEY_SINA_EXPIRES_IN, 0));
			oOauth2AccessToken.setRefreshToken(sina_sp.getString(KEY_SINA_REFRESH_TOKEN, ""));
		}
		return oOauth2AccessToken;
	}
	
	public static void clearOauth2AccessToken() {
		XLUser oXLUser = getUserInfo();
		// Only the current user's token file is cleared; files saved under other uids remain.
		if (!TextUtils.isEmpty(oXLUser.getUid())) {
			SharedPreferences sharedPreference = getSharedPreference(SP_SINA_OAUTH2ACCESSTOKEN + oXLUser.getUid(), Context.MODE_PRIVATE);
			Editor edit = sharedPreference.edit();
			edit.clear();
			edit.commit();
		}
	}
	
	private static final String SP_QUANZI_HUODONG = "quanzi_huodong";
	private static final String KEY_RULE_SHOW = "key_rule_show";
	private static final String KEY_LASTTIME = "key_lasttime";
	
	public static void setIsRuleShow(boolean isShow){
		SharedPreferences oSharedPreferences = getSharedPreference(SP_QUANZI_HUODONG, Context.MODE_PRIVATE);
		Editor edit = oSharedPreferences.edit();
		edit.putBoolean(KEY_RULE_SHOW, isShow);
		edit.commit();
	}
	
	public static boolean getIsRuleShow(){
		SharedPreferences oSharedPreferences = getSharedPreference(SP_QUANZI_HUODONG, Context.MODE_PRIVATE);
		// False until setIsRuleShow(true) is saved.
		return oSharedPreferences.getBoolean(KEY_RULE_SHOW, false);
	}
	
	public static String getUserLastMonth(String uid){
		SharedPreferences oSharedPreferences = getSharedPreference(SP_QUANZI_HUODONG, Context.MODE_PRIVATE);
		// Each user has its own entry in the shared file, keyed by the prefix plus uid, e.g.
		// "key_lasttime42"; null when that user has none.
		return oSharedPreferences.getString(KEY_LASTTIME+uid, null);
	}
	
	public static void setUserLastMonth(String uid , String lastTime){
		SharedPreferences oSharedPreferences = getSharedPreference(SP_QUANZI_HUODONG, Context.MODE_PRIVATE);
		Editor edit = oSharedPreferences.edit();
		edit.putString(KEY_LASTTIME+uid, lastTime);
		edit.commit();
	}
	
	private static final String SP_SEARCH_HISTORY = "searchHistory";
	private static final String KEY_SEARCH_HISTORY = "searchHistory";
	
	/**
	 * Splits the space-joined string from setSearchHistory back on single spaces; an empty stored
	 * value gives an empty list, not a list holding one empty string.
	 */
	public static List<String> getSearchHistory() {

		SharedPreferences oSharedPreferences = getSharedPreference(SP_SEARCH_HISTORY , Context.MODE_PRIVATE);
		String key_search_history = oSharedPreferences.getString(KEY_SEARCH_HISTORY, "");

		List<String> oList = new ArrayList<String>();

		if (key_search_history.length()>0) {
			String[] split = key_search_history.split(" ");
			for (String tag : split) {
				oList.add(tag);
			}
		}
		return oList;
	}

	/**
	 * Keeps at most the first 10 entries and joins them with single spaces, e.g. ["a","b","c"]
	 * becomes "a b c" and a 12-entry list loses its last two; since reading splits on spaces, an
	 * entry containing a space comes back as several entries.
	 */
	public static void setSearchHistory(List<String> searchhistory) {

		StringBuilder oStringBuilder = new StringBuilder("");
		int taglen = searchhistory.size();

		if (taglen > 10) {
			taglen = 10;
		}

		for (int i = 0; i < taglen; i++) {
			oStringBuilder.append(searchhistory.get(i));
			if (i < taglen - 1) {
				oStringBuilder.append(" ");
			}
		}

		SharedPreferences oSharedPreferences = getSharedPreference(SP_SEARCH_HISTORY, Context.MODE_PRIVATE);
		Editor oEditor = oSharedPreferences.edit();
		oEditor.putString(KEY_SEARCH_HISTORY, oStringBuilder.toString());
		oEditor.commit();
	}

	public static boolean isLogin() {
		XLUser userInfo = SpCache.getUserInfo();
		// Logged in means the stored user has a non-empty uid.
		boolean islogin = userInfo != null && !TextUtils.isEmpty(userInfo.getUid());
		return islogin;
	}
	
	private static final String KEY_SIGN_RED_POINT = "signuidtime";
	private static final String SP_SIGN_RED_POINT = "sign_red_point";
	
	public static void setSignRedPoint(String signredpoint) {
		// A null value is ignored, so the last saved string remains.
		if (signredpoint == null) return;
		SharedPreferences oSharedPreferences = getSharedPreference(SP_SIGN_RED_POINT, Context.MODE_APPEND);
		Editor oEditor = oSharedPreferences.edit();
		oEditor.putString(KEY_SIGN_RED_POINT, signredpoint);
		oEditor.commit();
	}
	
	public static String getSignRedPoint() {
		SharedPreferences spSharedPreferences = getSharedPreference(SP_SIGN_RED_POINT, Context.MODE_APPEND);
		// Empty string when nothing has been saved.
		return spSharedPreferences.getString(KEY_SIGN_RED_POINT, "");
	}
	
	private static final String SP_SHOW_CLAP = "show_Clap";
	private static final String KEY_CLAPID = "Clapid";
	private static final String KEY_CLAP_UPDATE_TIME = "clap_update_time";
	private static final String KEY_CLAP_LOCAL_SHOW_TIME = "ClapLocalShowTime";
	
	/**
	 * True only when all three stored values match: the same clapid, the same server update_time,
	 * and a saved local date equal to today's yyyy-MM-dd string, so a new id or update_time makes
	 * it false again; update_time must be non-null because equals is called on it.
	 */
	public static boolean isShowClapPicToday(int clapid , String update_time) {
		boolean flag = false;
		SharedPreferences oSharedPreferences = getSharedPreference(SP_SHOW_CLAP, Context.MODE_APPEND);
		int idnow = oSharedPreferences.getInt(KEY_CLAPID, -1);
		String lastShowTime = oSharedPreferences.getString(KEY_CLAP_LOCAL_SHOW_TIME, "");
		String lastTimeServer = oSharedPreferences.getString(KEY_CLAP_UPDATE_TIME, "");
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String nowTimeLocal = simpleDateFormat.format(new Date(System.currentTimeMillis()));
		
		if (clapid == idnow) {
			if (update_time.equals(lastTimeServer)) {
				if (nowTimeLocal.equals(lastShowTime)) {
					flag = true;
				}
			}
		}
		return flag;
	}
	
	/**
	 * Records today's local date with the id and server time, after which isShowClapPicToday
	 * returns true for the same pair until the local date changes.
	 */
	public static void setShowClapPicToday(int clapid , String update_time) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String nowTimeLocal = simpleDateFormat.format(new Date(System.currentTimeMillis()));
		SharedPreferences sharedPreference = getSharedPreference(SP_SHOW_CLAP, Context.MODE_APPEND);
		Editor edit = sharedPreference.edit();
		edit.putInt(KEY_CLAPID, clapid);
		edit.putString(KEY_CLAP_LOCAL_SHOW_TIME, nowTimeLocal);
		edit.putString(KEY_CLAP_UPDATE_TIME, update_time);
		edit.commit();
	}
	
	private static final String SP_VIP_DANMU_COLOR = "sp_vip_danmu_color";
	private static final String VIP_DANMU_COLOR = "vip_danmu_color";
	
	public static int getSpVipDanmuColor(String uid){
		SharedPreferences oSharedPreferences = getSharedPreference(SP_VIP_DANMU_COLOR, Context.MODE_PRIVATE);
		// Keyed by the prefix plus uid within one file; a user with no saved colour gets
		// Const.danmucolors[0].
		int vipColor = oSharedPreferences.getInt(VIP_DANMU_COLOR + uid, Const.danmucolors[0]);
		return vipColor;
	}
	
	public static void setVipDanmuColor(String uid , int vipdanmucolor){
		SharedPreferences oSharedPreferences = getSharedPreference(SP_VIP_DANMU_COLOR, Context.MODE_APPEND);
		Editor edit = oSharedPreferences.edit();
		edit.putInt(VIP_DANMU_COLOR + uid, vipdanmucolor);
		edit.commit();
	}

	public static String getVideoDownloadUrl() {
		SharedPreferences oSharedPreferences = getSharedPreference(SP_AD_CONFIG, Context.MODE_PRIVATE);
		// Reads from the ad config file, so it is whatever the last setAdConfig call stored, or an
		// empty string.
		return oSharedPreferences.getString(KEY_VIDEO_URL, "");
	}

	private static final String SP_MUSIC_SPEED = "sp_music_speed";
	private static final String KEY_MUSIC_SPEED = "key_music_speed";

	public static float getMusicSpeed() {
		SharedPreferences sharedPreference = getSharedPreference(SP_MUSIC_SPEED, Context.MODE_PRIVATE);
		// 1.0f when no speed has been saved.
		return sharedPreference.getFloat(KEY_MUSIC_SPEED, 1.0f);
	}

	public static void setMusicPlaySpeed(float speed) {
		SharedPreferences sharedPreference = getSharedPreference(SP_MUSIC_SPEED, Context.MODE_PRIVATE);
		Editor edit = sharedPreference.edit();
		edit.putFloat(KEY_MUSIC_SPEED, speed);
		edit.commit();
	}
	
	private static final String AUTOBUYNEXT = "autobuynext";
	private static final String SP_AUTOBUYNEXT = "sp_autobuynext";
}
