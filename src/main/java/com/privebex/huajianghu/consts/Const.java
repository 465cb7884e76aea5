/*
 * Holds the app's shared constants: server endpoint URLs built by appending paths to base hosts,
 * app keys and third-party login settings, fragment tags, preference names, storage paths, and a
 * few message codes and timings. The URL constants concatenate compile-time string constants, so
 * they are constants themselves and are inlined where used; a change to a base host reaches
 * callers only when they are recompiled. CACHEPATH, IMAGE_BASIC_HOST and HDP_CHANGE_INTERVAL are
 * the only non-final fields and can be reassigned at runtime.
 */
package com.privebex.huajianghu.consts;

import android.os.Environment;

public class Const {

	/**
	 * Base for most endpoints below; it ends with a slash, so each path is appended without one.
	 */
	public static final String BASE_HOST = "https://api.mobile.example-app.example/";

	/**
	 * Base for the three report endpoints that follow.
	 */
	public static final String BASE_COMMENT_HOST = "https://comment.example-app.example/comment/";

	/**
	 * Private, so other classes reach the community host only through the constants built here.
	 */
	private static final String BASE_JHQ_HOST = "https://community.example-app.example/";

	/**
	 * Each endpoint is its base host plus a path; the social and report ones use BASE_JHQ_HOST
	 * instead of BASE_HOST.
	 */
	public static final String AUTO_REGISTER_USER = BASE_HOST
			+ "user/auto_register/user";

	public static final String BUNDINGTYPE_QQ = "1";
	public static final String BUNDINGTYPE_SINAWEIBO = "2";

	public static final String TWO_GET_ALL_ANIME = BASE_HOST
			+ "anime/all/get_list_anime";
	public static final String TWO_GET_ONE_ANIME = BASE_HOST
			+ "anime/get_one_anime";
	public static final String TWO_GET_RECOMMEND_ARTICLE = BASE_HOST
			+ "article/get_detail_article";

	public static final String AUDIO_GET_FAVORITES = BASE_HOST
			+ "audio/get_favorites";

	public static final String AUDIO_DEL_FAVOURS = BASE_HOST
			+ "audio/del_favorites";

	public static final String AUDIO_DEFAULT = BASE_HOST + "audio/default";

	public static final String AUDIO_ADD_FAVORITES = BASE_HOST
			+ "audio/add_favorites";

	public static final String AUDIO_COMMIT_LOVE = BASE_HOST + "audio/set_agree";

	public static final String AUDIO_GET_STORE = BASE_HOST + "audio/get_store";

	public static final String POST_COMMENT_SET_REPLY_REPORT = BASE_COMMENT_HOST
			+ "set_reply_report";// 举报评论回复。

	public static final String POST_COMMENT_SET_COMMENT_REPLY_REPORT = BASE_COMMENT_HOST
			+ "set_comment_reply_report";// 举报评论回复下的子回复。

	public static final String POST_COMMENT_SET_REPORT = BASE_COMMENT_HOST
			+ "set_report";// 帖子中对评论进行举报。

	/**
	 * Written in full on the community host rather than built from BASE_JHQ_HOST, as are the next
	 * two, so changing that base leaves all three as they are.
	 */
	public static final String TWO_JHQ_ADD_GET_STAT = "https://community.example-app.example/stat/new_get_user_stat";

	public static final String JHQ_ADD_GET_FOLLOW2 = "https://community.example-app.example/social/get_my_follow";

	public static final String JHQ_ADD_GET_FANS2 = "https://community.example-app.example/social/get_my_fans";

	public static final String JHQ_ADD_GET_FOLLOW_NUM = BASE_JHQ_HOST
			+ "social/get_flollow_num";

	public static final String JHD_SOCIAL_SET_FOLLOW = BASE_JHQ_HOST
			+ "social/set_follow";

	public static final String IS_REPORT = BASE_JHQ_HOST + "report/is_report";

	public static final String ADD_SIGN = BASE_HOST + "sign/add_sign";

	public static final String GET_SIGN_MONTH = BASE_HOST + "sign/get_sign_month";// 获取签到记录；

	public static final String POST_TONGREN_UPLOAD = BASE_HOST + "tougao";// 上传文章；

	public static final String GETZHOUBIANLIST = BASE_HOST + "slides/zhoubian";// 游戏详情——周边


	/**
	 * Same host as BASE_COMMENT_HOST but outside its comment/ path; the next constant lies inside
	 * that path yet is also spelled out, so neither follows a change to the base.
	 */
	public static final String USER_COMMENT_SHOU = "https://comment.example-app.example/user/comment/show";// 获取用户回复的每条评论。

	public static final String RE_REPLY_PINGLUN = "https://comment.example-app.example/comment/add_comment_reply";// 回复评论

	/**
	 * Each tag's value equals its constant name.
	 */
	public static final String FragmentHome = "FragmentHome";
	public static final String FragmentDiscover = "FragmentDiscover";
	public static final String FragmentYule = "FragmentYule";
	public static final String FragmentJianghu = "FragmentJianghu";
	public static final String FragmentUsercenter = "FragmentUsercenter";

	/**
	 * COMMUNITY_KEY and JYYDDGH_KEY hold the same string as COMMENT_KEY, but they are separate
	 * constants, so changing one leaves the others as they are.
	 */
	public static final String MESSAGE_KEY = "YOUR_MESSAGE_KEY";
	public static final String COMMENT_KEY = "YOUR_COMMENT_KEY";
	public static final String COMMUNITY_KEY = "YOUR_COMMENT_KEY";
	public static final String AUDIO_KEY = "YOUR_AUDIO_KEY";
	public static final String ARTICLE_KEY = "YOUR_ARTICLE_KEY";
	public static final String SENDMESSAGEKEY = "YOUR_SEND_MESSAGE_KEY";

	public static final String JYYDDGH_KEY = "YOUR_COMMENT_KEY";

	public static final String REGIST = BASE_HOST + "user/register/phone";// 注册接口；

	public static final String REGIST_GAT = BASE_HOST + "user/register";// 账号密码注册接口；

	public static final String LOGIN = BASE_HOST + "user/login";

	public static final String AUTO_LOGIN = BASE_HOST + "user/auto_login";


	public static final String ADD_REPORT = BASE_JHQ_HOST  + "report/add_report";// 举报帖子

	public static final String WX_APP_ID = "YOUR_WX_APP_ID";

	public static final String GET_NOUJI_VEDIO = BASE_HOST
			+ "anime/get_anime_episode";

	public static final String GET_PLAY_AUTH = BASE_HOST
			+ "anime/get_play_auth";

	public static final String GET_NEWESTPLAYURLSTR = BASE_HOST
			+ "anime/get_playurl";

	public static final String GET_MESSAGE = BASE_HOST + "curtain/get_message";

	public static final String SEND_MESSAGE = BASE_HOST
			+ "curtain/send_message";

	public static final String GET_NEXT_ANIME = BASE_HOST
			+ "anime/get_next_anime";

	public static final String SENDMESSAGE = BASE_HOST + "user/send_message";
	
	public static final String SEND_MESSAGE_LOGIN = BASE_HOST + "user/send_message_login";

	public static final String BIND_PHONE = BASE_HOST + "user/bind_phone";

	public static final String POST_APP_LOAD_STAT = BASE_HOST
			+ "stat/app_load";

	public static final String LOGIN_MESSAGE = BASE_HOST
			+ "user/login_message";// 登陆 获取手机验证码；

	public static final String GET_DETAIL = BASE_HOST + "talent/detail";// 取详细接口

	public static final String GET_XUANXIU_TALENT_UPLOAD_CATEGORY = BASE_HOST
			+ "talent/upload_category";// 取宣秀上传分类

	public static final String LOGIN_THIRD_USER = BASE_HOST
			+ "user/login_third_user";

	public static final String BIND_ROCEN_USER = BASE_HOST
			+ "user/bind_rocen_user";// 第三方登陆绑定已有账号登陆

	public static final String GET_BASIC = BASE_HOST + "user/get_basic";

	public static final String GET_DOMAIN = BASE_HOST + "index/get_domain";

	public static final String POST_APP_LEAVE = BASE_HOST + "stat/app_leave";

	public static final String STORY_KEY = "YOUR_STORY_KEY";

	public static final String GET_STORY_LIST = BASE_HOST
			+ "story/get_story_list";

	public static final String GET_STORY_CONTENT = BASE_HOST
			+ "story/get_story_content";

	public static final String POST_APP_DOWN_STAT = BASE_HOST
			+ "stat/app_down";

	public static final String GETCATEGORYLIST = BASE_HOST
			+ "article/get_article";// 取分类文章

	public static final String TWO_GETCATEGORYLIST = BASE_HOST
			+ "article/get_all_article";// 取分类文章

	public static final String GET_NEW_MOVIES = BASE_HOST + "anime/get_new_movies";


	public static final String GET_XUANXIU_TYPE421 = BASE_HOST + "talent/category";

	public static final String POST_XUANXIU_TALENT_PRAISE = BASE_HOST + "talent/praise";

	public static final String POST_XUANXIU_ACTIVITY_PRAISE = BASE_HOST + "activity/praise";

	public static final String POST_XUANXIU_TALENT_DEL = BASE_HOST + "talent/del";

	/**
	 * This and XUANXIU_ACTIVITY end with a slash so an action name can be appended directly.
	 */
	public static final String XUANXIU_TALENT = BASE_HOST + "talent/";

	public static final String XUANXIU_ACTIVITY = BASE_HOST + "activity/";

	public static final String GET_XUANXIU_TALENT_NEW_HOTTALENT = BASE_HOST + "talent/new/hotTalent";// 取宣秀数据(热门)

	public static final String GET_XUANXIU_TALENT_INFO = BASE_HOST + "talent/info";// 取宣秀数据(推荐)

	public static final String GET_XUANXIU_TALENT_MY = BASE_HOST + "talent/new_my";// 取宣秀数据(我的）

	public static final String VERSIONINFOURL = BASE_HOST + "upgrade/android";

	public static final String GET_AD_CONFIG = BASE_HOST
			+ "slides/get_app_index";

	public static final String ADVERT_ID = "780";// 首页广告图片

	public static final String FEEDBACK = BASE_HOST + "feedfack/save";// 意见反馈。

	public static final String MOBILE_PASS_KEY = "YOUR_MOBILE_PASS_KEY";

	/**
	 * 腾讯 QQ APP ID
	 */
	public static final String TENCENT_APP_ID = "YOUR_TENCENT_APP_ID";

	/**
	 * 新浪微博APP KEY
	 */
	public static final String SINA_APP_KEY = "YOUR_SINA_APP_KEY";

	/**
	 * 新浪微博回调地址
	 */
	public static final String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";

	/**
	 * 新浪微博Scope联合授权
	 */
	public static final String SCOPE = "email,direct_messages_read,direct_messages_write,"
			+ "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
			+ "follow_app_official_microblog,invitation_write";

	/**
	 * 设备类型 1 = Android
	 */
	public final static String DEVICE_TYPE = "1";

	public final static boolean HISTORY_CAN_USE = true;

	public final static String JHQ_USER_NICKNAME = "jhq_user_nickname_key";
	public final static String JHQ_USER_UID = "jhq_user_uid_key";

	/**
	 * Computed once when the class loads, from the external storage directory at that moment;
	 * being non-final, it can be repointed later, and the trailing slash lets file names be
	 * appended.
	 */
	public static String CACHEPATH = Environment.getExternalStorageDirectory()
			+ "/Android/data/com.privebex.huajianghu/cache/";

	/**
	 * Non-final, so the image host can be swapped at runtime; the trailing slash lets image paths
	 * be appended.
	 */
	public static String IMAGE_BASIC_HOST = "http://img1.example-cdn.example/";

	/**
	 * Unlike CACHEPATH, this uses getAbsolutePath and is final, so it stays fixed from class load
	 * on.
	 */
	public static final String IMAGE_TEMP_FILE_LOCATION = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ "/huajianghu/temp/";

	public static final String PREFERENCES_NAME_BOOK = "preferences_name_book";

	public static final long NEEDSPACE = 25242880L;

	/**
	 * Two message codes with distinct values, so a handler switching on them can tell them apart.
	 */
	public static final int TABHOST_SCROLL_MSG = 0x1;

	public static final int TABHOST_SCROLL_MSG5 = 0x6;

	// 查看是否超过三秒时间差
	public static long HDP_CHANGE_INTERVAL = 3000;

	/**
	 * Built from BASE_HOST like most endpoints, so it moves with that host.
	 */
	public static final String POST_INTDEX_SHARE = BASE_HOST + "index/share";
	
}
