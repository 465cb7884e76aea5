package com.privebex.huajianghu.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class XuanxiuHelper {

	/**
	 * Builds a model from one JSON item. Absent keys leave fields unset. A parse error stops
	 * reading at that key, and the partly filled model is still returned, never null.
	 */
	public static XuanxiuModel decodeXuanxiuModel(JSONObject xuanxiuobject) {
		XuanxiuModel xuanxiucontent = new XuanxiuModel(false);
		try {
			// "aricleid" is preferred over "id" when both exist.
			if(xuanxiuobject.has("aricleid")){
				xuanxiucontent.setId(xuanxiuobject.getString("aricleid"));
			}else if(xuanxiuobject.has("id")){
				xuanxiucontent.setId(xuanxiuobject.getString("id"));
			}
			if(xuanxiuobject.has("new_shareurl"))
				xuanxiucontent.setNew_shareurl(xuanxiuobject.getString("new_shareurl"));
			if(xuanxiuobject.has("typeid"))
				xuanxiucontent.setTypeid(xuanxiuobject.getString("typeid"));
			if(xuanxiuobject.has("instruction"))
				xuanxiucontent.setInstruction(xuanxiuobject.getString("instruction"));
			if(xuanxiuobject.has("thumburl"))
				xuanxiucontent.setThumburl(xuanxiuobject.getString("thumburl"));
			if(xuanxiuobject.has("datetime"))
				xuanxiucontent.setDatetime(xuanxiuobject.getString("datetime"));
			if(xuanxiuobject.has("comment_count"))
				xuanxiucontent.setCommentCount(xuanxiuobject.getString("comment_count"));
			if(xuanxiuobject.has("top"))
				xuanxiucontent.setTop(xuanxiuobject.getString("top"));
			if(xuanxiuobject.has("uid"))
				xuanxiucontent.setUid(xuanxiuobject.getString("uid"));
			if(xuanxiuobject.has("nickname"))
				xuanxiucontent.setNickname(xuanxiuobject.getString("nickname"));
			if(xuanxiuobject.has("record_id"))
				xuanxiucontent.setRecord_id(xuanxiuobject.getString("record_id"));
			if(xuanxiuobject.has("avatar"))
				xuanxiucontent.setAvatar(xuanxiuobject.getString("avatar"));
			if(xuanxiuobject.has("comment_category_id"))
				xuanxiucontent.setComment_category_id(xuanxiuobject.getString("comment_category_id"));
			// "images" must be a JSON array; each element is read as a string in order.
			if(xuanxiuobject.has("images")){
				JSONArray imagesarray = xuanxiuobject.getJSONArray("images");
				ArrayList<String> images = new ArrayList<String>();
				for(int j=0;j<imagesarray.length();j++){
					images.add(imagesarray.getString(j));
				}
				xuanxiucontent.setImages(images);
			}
		} catch(Exception e){
			e.printStackTrace();
		}
		return xuanxiucontent;
	}

	// The user's own posts, kept here so that the summary lists (three-row models) and the
	// "more" lists of both orders (by time, by likes) can drop a post deleted in any of them.
	private static Xuanxiu3Model mMyXuanxiu3modelByTime = new Xuanxiu3Model();
	private static Xuanxiu3Model mMyXuanxiu3modelByZan = new Xuanxiu3Model();
	private static ArrayList<XuanxiuModel> myXuanXiumodelsByTime = new ArrayList<XuanxiuModel>();
	private static ArrayList<XuanxiuModel> myXuanXiumodelsByZan = new ArrayList<XuanxiuModel>();
	private static ArrayList<XuanxiuModel> myXuanXiuHuodongmodelsByTime = new ArrayList<XuanxiuModel>();
	private static ArrayList<XuanxiuModel> myXuanXiuHuodongmodelsByZan = new ArrayList<XuanxiuModel>();

	/** An activity entry reads like a talent entry and is flagged as huodong. */
	public static XuanxiuModel decodeHuodongXuanxiuModel(JSONObject huodongobject) {
		XuanxiuModel xuanxiucontent = decodeXuanxiuModel(huodongobject);
		xuanxiucontent.setHuodong(true);
		return xuanxiucontent;
	}

	public static Xuanxiu3Model getmMyXuanxiu3modelByTime() {
		return mMyXuanxiu3modelByTime;
	}

	public static Xuanxiu3Model getmMyXuanxiu3modelByZan() {
		return mMyXuanxiu3modelByZan;
	}

	public static ArrayList<XuanxiuModel> getMyXuanXiumodelsByTime() {
		return myXuanXiumodelsByTime;
	}

	public static ArrayList<XuanxiuModel> getMyXuanXiumodelsByZan() {
		return myXuanXiumodelsByZan;
	}

	public static ArrayList<XuanxiuModel> getMyXuanXiuHuodongmodelsByTime() {
		return myXuanXiuHuodongmodelsByTime;
	}

	public static ArrayList<XuanxiuModel> getMyXuanXiuHuodongmodelsByZan() {
		return myXuanXiuHuodongmodelsByZan;
	}

	/**
	 * A post was deleted in a "more" list (order 1 = by time, 0 = by likes), which has dropped it
	 * itself: it leaves the "more" list of the other order too.
	 */
	public static void removeXuanxiu(int order, XuanxiuModel model) {
		if (model.ishuodong()) {
			remove(order == 1 ? myXuanXiuHuodongmodelsByZan : myXuanXiuHuodongmodelsByTime, model);
		} else {
			remove(order == 1 ? myXuanXiumodelsByZan : myXuanXiumodelsByTime, model);
		}
	}

	/**
	 * A post was deleted in a summary list (order 1 = by time, 0 = by likes), which has dropped it
	 * itself: it leaves the other order's summary and both "more" lists of its kind.
	 */
	public static void removeMy3Xuanxiu(int order, XuanxiuModel model) {
		Xuanxiu3Model other = order == 1 ? mMyXuanxiu3modelByZan : mMyXuanxiu3modelByTime;
		if (model.ishuodong()) {
			remove(other.getmHuodongs(), model);
			remove(myXuanXiuHuodongmodelsByTime, model);
			remove(myXuanXiuHuodongmodelsByZan, model);
		} else {
			remove(other.getmXuanxius(), model);
			remove(myXuanXiumodelsByTime, model);
			remove(myXuanXiumodelsByZan, model);
		}
		other.refreshAdapterModels(false);
	}

	private static void remove(ArrayList<XuanxiuModel> list, XuanxiuModel model) {
		for (int i = list.size() - 1; i >= 0; i--) {
			XuanxiuModel m = list.get(i);
			if (m == model || (model.getId() != null && model.getId().equals(m.getId()))) {
				list.remove(i);
			}
		}
	}

}
