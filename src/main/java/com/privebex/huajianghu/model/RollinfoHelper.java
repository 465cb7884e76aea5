/*
 * Fetches one article from the server by a combined "category|article" id, builds a video or
 * text-and-image model from the JSON reply, caches it, and opens the matching detail screen. The
 * request is asynchronous, so getAndgo2Zixun returns before any response arrives and all later
 * work runs in the response handler. Two paths call changeChecked(2) on a MainActivity caller: a
 * null id, and a failed request or failed parse. A reply with any status other than "1" does
 * nothing.
 */
package com.privebex.huajianghu.model;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.lurencun.cfuture09.androidkit.http.async.AsyncHttp;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttpResponseHandler;
import com.lurencun.cfuture09.androidkit.http.async.RequestParams;
import com.privebex.huajianghu.activity.FlingActivity;
import com.privebex.huajianghu.activity.MainActivity;
import com.privebex.huajianghu.ui.discover.activity.ZixunTuWenDetailActivity;
import com.privebex.huajianghu.activity.ZixunVideoDetailActivity;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.LogHelper;
import com.privebex.huajianghu.utils.ZixunHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RollinfoHelper {
	/**
	 * Static cache keyed by the whole unsplit id string, such as "12|345". An entry is added only
	 * after a reply parses fully, and a repeated id overwrites the earlier model.
	 */
	public static Map<String,Zixun> roinfos = new HashMap<String, Zixun>();
	
	public static void getAndgo2Zixun(final Activity context, final String article_id){
		if (article_id == null) {
			if (context instanceof MainActivity) {
				((MainActivity)context).changeChecked(2);
			}
			return;
		}
		
		//去网络取数据
		String [] params = article_id.split("\\|");
		// The split uses a regex, so the pipe is escaped to match a literal '|'. "12|345" gives
		// ["12","345"], and any parts past the second are ignored. An id with no '|' sends no
		// request and shows nothing, not even the changeChecked fallback.
		if (params.length >1) {
			AsyncHttp http = new AsyncHttp();
	        http.setTimeout(10000);
	        
	        RequestParams requestParams = new RequestParams();  
	        String ver = new StringBuilder(String.valueOf(FileUtils.getCurrentVersionCode(context))).toString();  
	        String datetime = new StringBuilder(String.valueOf(FileUtils.getCurrentUnixtimestamp())).toString();  
	        // The token is an MD5 of "datetime&ver&category&article" whose hex result has the salt
	        // appended and is hashed again. The server can check it only if the datetime and ver
	        // sent below are the same strings hashed here.
	        String token = FileUtils.getMD5Str(new StringBuilder(String.valueOf(FileUtils.getMD5Str(new StringBuilder(String.valueOf(datetime)).append("&").append(ver).append("&").append(params[0]).append("&").append(params[1]).toString()))).append("YOUR_ARTICLE_TOKEN_SALT").toString());  
	        requestParams.put("category_id",params[0]);
	        requestParams.put("article_id",params[1]);
	        requestParams.put("datetime",datetime);  
	        requestParams.put("ver", ver);  
	        requestParams.put("token", token);  
			// The handler runs after this method has returned, and it still holds the Activity,
			// which may have been closed by then.
			http.post("https://api.mobile.example/article/get_article_info", requestParams, new AsyncHttpResponseHandler(){
				@Override
				public void onFailure(Throwable t, String strMsg) {
					// This overload only logs. The changeChecked fallback is in the
					// single-argument onFailure below.
					super.onFailure(t, strMsg);
					t.printStackTrace();
					LogHelper.trace(strMsg);
				}
				
				@Override
				public void onFailure(Throwable error) {
					super.onFailure(error);
					if (context instanceof MainActivity) {
						((MainActivity)context).changeChecked(2);
					}
				}
				
				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					if (!TextUtils.isEmpty(content)) {
						try{
							JSONObject jsonObject = new JSONObject(content);
							// Three conditions must all hold to go on: a "status" key, a value of
							// exactly "1", and an "article" object.
							if(jsonObject.has("status") && jsonObject.getString("status").equals("1") && jsonObject.has("article")){
								JSONObject newzixunobject = jsonObject.getJSONObject("article");
								// getString throws if "classid" is missing. The catch below then
								// handles it through the changeChecked(2) path.
								String classid = newzixunobject.getString("classid");
								Zixun mRollzixun;
								// The subtype is chosen from classid. Optional fields are then
								// copied only when their keys are present, and absent ones keep
								// the model's defaults.
								if(ZixunHelper.isVedioZixun(classid)){
									mRollzixun = new VideoZixun();
									if(newzixunobject.has("fileid")){
										((VideoZixun)mRollzixun).setvFileid(newzixunobject.getString("fileid"));
									}
									if(newzixunobject.has("videolength")){
										((VideoZixun)mRollzixun).setvDuration(newzixunobject.getString("videolength"));
									}
									if(newzixunobject.has("videotype")){
										((VideoZixun)mRollzixun).setvVedioType(newzixunobject.getString("videotype")); 
									}
									if(newzixunobject.has("anime_width")){
										((VideoZixun)mRollzixun).setvWidth(newzixunobject.getDouble("anime_width"));
									}
									if(newzixunobject.has("anime_height")){
										((VideoZixun)mRollzixun).setvHeight(newzixunobject.getDouble("anime_height"));
									}
								}else{
									mRollzixun = new TuWenZixun();
									if(newzixunobject.has("fileurl")){
										((TuWenZixun)mRollzixun).setContentUrl(newzixunobject.getString("fileurl"));
									}
								}
								// The shared fields are set through the Zixun base type, so they
								// apply to both subtypes.
								if(newzixunobject.has("aricleid")){
									mRollzixun.setID(newzixunobject.getString("aricleid"));
								}
								if(newzixunobject.has("thumburl")){
									mRollzixun.setThumUrl(newzixunobject.getString("thumburl")); 
								}
								if(newzixunobject.has("title")){
									mRollzixun.setTitle(newzixunobject.getString("title"));
								}
								if(newzixunobject.has("summary")){
									mRollzixun.setSubTitle(newzixunobject.getString("summary"));
								}
								if(newzixunobject.has("updatetime")){
									mRollzixun.setPublishtime(newzixunobject.getString("updatetime"));
								}
								if(newzixunobject.has("top")){
									mRollzixun.setZanNum(newzixunobject.getString("top"));
								}
								if(newzixunobject.has("classname")){
									mRollzixun.setClassname(newzixunobject.getString("classname"));
								}				
								if(newzixunobject.has("author")){
									mRollzixun.setAuthor(newzixunobject.getString("author"));
								}
								mRollzixun.setClassid(classid);
								if(newzixunobject.has("comment_category_id")){
									mRollzixun.setComment_category_id(newzixunobject.getString("comment_category_id"));
								}
								// The model is cached before navigation, so the cache holds it
								// even if starting the screen fails.
								roinfos.put(article_id, mRollzixun);
								Intent zixunintent = new Intent();
								// Routing uses isTuwenZixun, a different check from the
								// isVedioZixun that picked the subtype. The text-and-image screen
								// gets the model as the "zixun" extra, which needs it to be
								// Serializable or Parcelable.
								if(ZixunHelper.isTuwenZixun(mRollzixun.getClassid())){
									zixunintent.setClass(context, ZixunTuWenDetailActivity.class);
									zixunintent.putExtra("zixun", mRollzixun);
									context.startActivity(zixunintent);
									// Only the text-and-image path calls startPrepare, and it does
									// so after startActivity.
									FlingActivity.startPrepare(FlingActivity.DIRECTION_RIGHT, context);
								}else{
									zixunintent.setClass(context, ZixunVideoDetailActivity.class);
									// The video screen gets no extra. It reads the model from
									// TempObjectHelper, which has to be set before the screen
									// starts.
									TempObjectHelper.setObject(mRollzixun);
									context.startActivity(zixunintent);	
								}
							}
						}catch(Exception e){
							// Any exception in parsing or navigation lands here, including a
							// missing classid.
							if (context instanceof MainActivity) {
								((MainActivity)context).changeChecked(2);
							}
						}
					}
				}
			});
		}
	}
}
