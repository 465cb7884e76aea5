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
	
}
