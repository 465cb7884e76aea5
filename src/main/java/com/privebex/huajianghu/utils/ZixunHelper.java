/*
 * Classifies articles by class id and builds Zixun objects from server JSON. A class id counts as
 * an article only when it is non-null and non-empty. Such an id is a video article if it is listed
 * in VEDIO_CLASSIDS and picture-and-text otherwise, so the two checks split every article id
 * between them.
 */
package com.privebex.huajianghu.utils;

import com.privebex.huajianghu.model.Zixun;

import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

public class ZixunHelper {

	/**
	 * Class ids of video articles. The first commit holds no list of the server's class ids, so
	 * this starts empty and every article with a class id counts as picture-and-text.
	 */
	public static final Set<String> VEDIO_CLASSIDS = new HashSet<String>();

	public static boolean isZixun(String classid) {
		return classid != null && classid.length() > 0;
	}

	public static boolean isVedioZixun(String classid) {
		return isZixun(classid) && VEDIO_CLASSIDS.contains(classid);
	}

	public static boolean isTuwenZixun(String classid) {
		return isZixun(classid) && !VEDIO_CLASSIDS.contains(classid);
	}

	/**
	 * Each field is copied with optString, which gives an empty string for a missing key, so
	 * absent fields do not throw. Any exception, such as from a null js, is printed and the partly
	 * filled Zixun is still returned.
	 */
	public static Zixun decodeZixun(JSONObject js) {
		Zixun zixun = new Zixun();

		try {
			zixun.setFileurl(js.optString("fileurl"));
			zixun.setAricleid(js.optString("aricleid"));
			zixun.setThumburl(js.optString("thumburl"));
			zixun.setTitle(js.optString("title"));
			zixun.setSummary(js.optString("summary"));
			zixun.setUpdatetime(js.optString("updatetime"));
			zixun.setViews(js.optString("views"));
			zixun.setComment_count(js.optString("comment_count"));
			zixun.setClassname(js.optString("classname"));
			zixun.setAuthor(js.optString("author"));
			zixun.setClassid(js.optString("classid"));
			zixun.setComment_category_id(js.optString("comment_category_id"));
			zixun.setNew_shareurl(js.optString("new_shareurl"));
			zixun.setIs_hot(js.optString("is_hot"));
			zixun.setViews(js.optString("views"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return zixun;
	}
}
