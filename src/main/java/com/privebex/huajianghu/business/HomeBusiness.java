/*
 * Wraps home, video, comment, search, activity, gift, gonglue and comic server calls in methods
 * that report their results to a ResponseHandler. Most public methods put their request inside a
 * Block, wrap it with the handler in a MyRunable, and pass that to doRunable from BaseBusiness. In
 * the common case a status of 1 becomes sendSuccessMessage and any other status becomes
 * sendFailureMessage, and every callback is skipped when the handler is null. A few methods skip
 * the status check and forward the raw reply, and postSeeGonglue posts through HttpUtil with no
 * handler. The search and activity methods keep paging state in fields, so one instance carries
 * that state between calls. decodeVedioJsonInfo runs synchronously: it parses episode-list JSON
 * text into a VedioJsonInfo and asks a DownloadManager for each episode's cache state.
 */
package com.privebex.huajianghu.business;

import android.text.TextUtils;

import com.privebex.huajianghu.download.DownloadManager;
import com.privebex.huajianghu.model.Act;
import com.privebex.huajianghu.model.AiQiYiUrl;
import com.privebex.huajianghu.model.ComicBuyArticle;
import com.privebex.huajianghu.model.ComicBuyinfosModel;
import com.privebex.huajianghu.model.ComicChapterBean;
import com.privebex.huajianghu.model.ComicChapterDetailBean;
import com.privebex.huajianghu.model.ComicIntroduce;
import com.privebex.huajianghu.model.ComicMoreBean;
import com.privebex.huajianghu.model.ComicMyMoreBean;
import com.privebex.huajianghu.model.ComicTypeInfoBean;
import com.privebex.huajianghu.model.Comment;
import com.privebex.huajianghu.model.CommentReply;
import com.privebex.huajianghu.model.DonghuaSearch;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.model.Gift;
import com.privebex.huajianghu.model.ManhuaDraft;
import com.privebex.huajianghu.model.Official;
import com.privebex.huajianghu.model.OriginalBean;
import com.privebex.huajianghu.model.PropertyData;
import com.privebex.huajianghu.model.Quanzi;
import com.privebex.huajianghu.model.Resolution;
import com.privebex.huajianghu.model.SearchHotKey;
import com.privebex.huajianghu.model.Sign;
import com.privebex.huajianghu.model.TongrenxiaofanInfo4Tuijian;
import com.privebex.huajianghu.model.VedioChannel;
import com.privebex.huajianghu.model.VedioJsonInfo;
import com.privebex.huajianghu.model.XLJD;
import com.privebex.huajianghu.model.XLVedio;
import com.privebex.huajianghu.model.XLbaseVedioInfo;
import com.privebex.huajianghu.model.Zixun;
import com.privebex.huajianghu.net.HttpConstant;
import com.privebex.huajianghu.net.HttpUtil;
import com.privebex.huajianghu.net.api.HomeApiService;
import com.privebex.huajianghu.net.response.ActListResponse;
import com.privebex.huajianghu.net.response.AiQiYiAccessTokenResponse;
import com.privebex.huajianghu.net.response.BaseListData;
import com.privebex.huajianghu.net.response.BaseListResponse;
import com.privebex.huajianghu.net.response.BaseObjResponse;
import com.privebex.huajianghu.net.response.BaseResponse;
import com.privebex.huajianghu.net.response.CheckIsReportedResponse;
import com.privebex.huajianghu.net.response.ComicChoiceIndexResponse;
import com.privebex.huajianghu.net.response.HomeChoiceIndexResponse;
import com.privebex.huajianghu.net.response.MyGiftListResponse;
import com.privebex.huajianghu.net.response.MyGonglueListResponse;
import com.privebex.huajianghu.net.response.NewmoviesResponse;
import com.privebex.huajianghu.net.response.ServerPlayurlByFileidResponse;
import com.privebex.huajianghu.net.response.UserbasicResponse;
import com.privebex.huajianghu.net.response.VedioJDListResponse;
import com.privebex.huajianghu.ui.HuajianghuApplication;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Extends BaseBusiness to get doRunable. Instances hold paging state and accumulated lists, so a
 * screen that pages needs to use the same instance for its first load and for every later
 * load-more call.
 */
public class HomeBusiness extends BaseBusiness {
	
	/**
	 * Page counter shared by getSearchVideo, getSearchZixun, getSearchQuanzi, getActList and
	 * getActMoreList. Each of these resets or advances it inside its own block, so two of them
	 * used on one instance continue from each other's page.
	 */
	private int pageNum = 1;
	/**
	 * Accumulated DonghuaSearch results. A first load clears it and a load-more appends to it, and
	 * the same list object is sent to the handler every time.
	 */
	private List<DonghuaSearch> donghuas = new ArrayList<DonghuaSearch>();
	/**
	 * Accumulated Zixun results. getSearchZixun keeps entries whose aricleid already appears in it
	 * from being added again.
	 */
	private List<Zixun> zixuns = new ArrayList<Zixun>();
	/**
	 * Accumulated Quanzi results. getSearchQuanzi keeps entries whose group id already appears in
	 * it from being added again.
	 */
	private List<Quanzi> quanzis = new ArrayList<Quanzi>();
	
	public HomeBusiness(){}
	

	
	
	/**
	 * Fetches the home selection data and sends it on status 1. On any other status, the server's
	 * message and errcode go to the failure callback. Most methods below follow this same request,
	 * status check and handler pattern.
	 */
	public void getHomeChoiceIndex(final ResponseHandler handler){
		doRunable(new MyRunable(handler, new Block() {
			
			@Override
			public void run() throws Exception {
				// The request is made inside the block, so it runs wherever doRunable runs the
				// block. Because run() declares throws Exception, any exception from the call or
				// from reading the body leaves run() and is handled by MyRunable.
				HomeChoiceIndexResponse response = HomeApiService.getInstance().getHomeChoiceIndex().execute().body();
				if(response.getStatus()==1){
					if(handler!=null){
						handler.sendSuccessMessage(response.getData());
					}
				}else{
					if(handler!=null){
						handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
					}
				}
			}
		}));
	}




	/**
	 * Loads one page of Official entries for official_type. page is forwarded as text, so the
	 * caller keeps track of which page comes next.
	 */
	public void getCalenderList(final String page,final String official_type, final ResponseHandler handler){
		doRunable(new MyRunable(handler, new Block() {
			
			@Override
			public void run() throws Exception {
				BaseObjResponse<BaseListData<Official>> response = HomeApiService.getInstance().getCalenderList(page, official_type).execute().body();
				if(response.getStatus()==1){
					// On status 1, a missing or empty list is reported as a failure with code 5
					// and an all-loaded message, which tells the caller to stop paging. A
					// non-empty list is sent as the bare list rather than as the wrapper.
					if(response.getData().getList()!=null&&response.getData().getList().size()!=0){
						if(handler!=null){
							handler.sendSuccessMessage(response.getData().getList());
						}
					}else{
						if(handler!=null){
							handler.sendFailureMessage(null, "已经加载完全部内容", 5);
						}
					}
				}else{
					// On a failed status this method sends a fixed network-error text instead of
					// the server message, but it still passes the server's errcode.
					if(handler!=null){
						handler.sendFailureMessage(null, "网络访问失败!", response.getErrcode());
					}
				}
			}
		}));
	}

	/**
	 * Fetches the Sign data for select_month, which is forwarded as given. A failed status is
	 * reported with the same fixed network-error text that getCalenderList uses.
	 */
	public void getSignList(final String select_month, final ResponseHandler handler){
		doRunable(new MyRunable(handler, new Block() {
			
			@Override
			public void run() throws Exception {
				BaseObjResponse<Sign> response = HomeApiService.getInstance().getSignList(select_month).execute().body();
				if(response.getStatus()==1){
					if(handler!=null){
						handler.sendSuccessMessage(response.getData());
					}
				}else{
					if(handler!=null){
						handler.sendFailureMessage(null, "网络访问失败!", response.getErrcode());
					}
				}
			}
		}));
	}




	/**
	 * Sends the sign request with no arguments. On status 1 it delivers the returned Sign, which
	 * is the same type getSignList reads. On failure it passes on the server's message.
	 */
	public void sign(final ResponseHandler handler){
		doRunable(new MyRunable(handler, new Block() {
			
			@Override
			public void run() throws Exception {
				BaseObjResponse<Sign> response = HomeApiService.getInstance().sign().execute().body();
				if(response.getStatus()==1){
					if(handler!=null){
						handler.sendSuccessMessage(response.getData());
					}
				}else{
					if(handler!=null){
						handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
					}
				}
			}
		}));
	}




	/**
	 * Fetches the VedioChannel list and sends it unchanged. An empty list still counts as success
	 * here.
	 */
	public void getAllDonghuaChannels(final ResponseHandler handler){
		doRunable(new MyRunable(handler, new Block() {
			
			@Override
			public void run() throws Exception {
				BaseListResponse<VedioChannel> response = HomeApiService.getInstance().getAllDonghuaChannels().execute().body();
				if(response.getStatus()==1){
					if(handler!=null){
						handler.sendSuccessMessage(response.getData());
					}
				}else{
					if(handler!=null){
						handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
					}
				}
			}
		}));
	}

	/**
	 * Fetches the season data for one channel and delivers the response's data field.
	 */
	public void getVedioJDList(final String channel,final ResponseHandler handler){
		doRunable(new MyRunable(handler, new Block() {
			
			@Override
			public void run() throws Exception {
				VedioJDListResponse response = HomeApiService.getInstance().getVedioJDList(channel).execute().body();
				if(response.getStatus()==1){
					if(handler!=null){
						handler.sendSuccessMessage(response.getData());
					}
				}else{
					if(handler!=null){
						handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
					}
				}
			}
		}));
	}

	/**
	 * Loads comments for a category and record pair, with touchComment_id forwarded as given.
	 * Success sends the whole response object rather than just its data, so the receiver can read
	 * the other response fields as well.
	 */
	public void initComments(final String mCategory_id,final String mRecord_id, final String touchComment_id,final ResponseHandler handler){
		doRunable(new MyRunable(handler, new Block() {
			
			@Override
			public void run() throws Exception {
				BaseListResponse<Comment> response = HomeApiService.getInstance().initComments(mCategory_id, mRecord_id, touchComment_id).execute().body();
				if(response.getStatus()==1){
					// A null or empty comment list on status 1 is reported as LOAD_COMMPLETE, so
					// the caller's paging stops on it rather than showing an error.
					if(response.getData()==null||response.getData().size()==0){
						if(handler!=null){
							handler.sendFailureMessage(null, "已经加载完全部内容", ErrorCode.LOAD_COMMPLETE);
						}
					}else{
						if(handler!=null){
							handler.sendSuccessMessage(response);
						}
					}
				}else{
					if(handler!=null){
						handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
					}
				}
			}
		}));
	}

	/**
	 * Posts a reply to comment_id, with reply_id forwarded as given. The CommentReply the server
	 * returns is delivered, so the caller has the new reply without reloading the list.
	 */
	public void commitReplyPinglun(final String mCategory_id,final String mRecord_id,final String sendcontent,final String comment_id,final String reply_id,final ResponseHandler handler){
		doRunable(new MyRunable(handler, new Block() {
			
			@Override
			public void run() throws Exception {
				BaseObjResponse<CommentReply> response = HomeApiService.getInstance().commitReplyPinglun(mCategory_id, mRecord_id, sendcontent, comment_id, reply_id).execute().body();
				if(response.getStatus()==1){
					if(handler!=null){
						handler.sendSuccessMessage(response.getData());
					}
				}else{
					if(handler!=null){
						handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
					}
				}
			}
		}));
	}

	/**
	 * Posts a top-level comment on the category and record pair. On status 1 it delivers the
	 * Comment the server returns.
	 */
	public void commitPinglun(final String mCategory_id,final String mRecord_id,final String sendcontent,final ResponseHandler handler){
		doRunable(new MyRunable(handler, new Block() {
			
			@Override
			public void run() throws Exception {
				BaseObjResponse<Comment> response = HomeApiService.getInstance().commitPinglun(mCategory_id, mRecord_id, sendcontent).execute().body();
				if(response.getStatus()==1){
					if(handler!=null){
						handler.sendSuccessMessage(response.getData());
					}
				}else{
					if(handler!=null){
						handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
					}
				}
			}
		}));
	}

	/**
	 * Delivers the response's movies field rather than a data field, following the shape of
	 * NewmoviesResponse.
	 */
	public void getnewmovies(final ResponseHandler handler){
		doRunable(new MyRunable(handler, new Block() {
			
			@Override
			public void run() throws Exception {
				NewmoviesResponse response = HomeApiService.getInstance().getnewmovies().execute().body();
				if(response.getStatus()==1){
					if(handler!=null){
						handler.sendSuccessMessage(response.getMovies());
					}
				}else{
					if(handler!=null){
						handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
					}
				}
			}
		}));
	}

	/**
	 * Reports a download flag to the server. There is no status check, so whatever body object
	 * comes back is sent through the success callback and the receiver has to inspect it.
	 */
	public void postServerDownloadSuccess(final boolean filiedaa,final ResponseHandler handler){
		doRunable(new MyRunable(handler, new Block() {
			
			@Override
			public void run() throws Exception {
				BaseResponse response = HomeApiService.getInstance().postServerDownloadSuccess(filiedaa).execute().body();
				if(handler!=null){
					handler.sendSuccessMessage(response);
				}
			}
		}));
	}

	/**
	 * Reports online_length as text. Like the other reporting calls here, the body is passed to
	 * the success callback without checking its status.
	 */
	public void postStatAppLeave(final String online_length,final ResponseHandler handler){
		doRunable(new MyRunable(handler, new Block() {
			
			@Override
			public void run() throws Exception {
				BaseResponse response = HomeApiService.getInstance().postStatAppLeave(online_length).execute().body();
				if(handler!=null){
					handler.sendSuccessMessage(response);
				}
			}
		}));
	}

	/**
	 * Reports a share of itemid in a category through a channel. The raw body goes to the success
	 * callback with no status check.
	 */
	public void postIndexShare(final String itemid,final String category,final String channel, final ResponseHandler handler){
		doRunable(new MyRunable(handler, new Block() {
			
			@Override
			public void run() throws Exception {
				BaseResponse response = HomeApiService.getInstance().postIndexShare(itemid, category, channel).execute().body();
				if(handler!=null){
					handler.sendSuccessMessage(response);
				}
			}
		}));
	}

	/**
	 * Asks whether an item was already reported, identified by fromUid, source_type and id and
	 * sent with guid and security. On status 1 the handler receives only the check_report flag.
	 */
	public void checkIsReported(final String fromUid,final String source_type,final String id,final String guid,final String security, final ResponseHandler handler){
		doRunable(new MyRunable(handler, new Block() {
			
			@Override
			public void run() throws Exception {
				CheckIsReportedResponse response = HomeApiService.getInstance().checkIsReported(fromUid, source_type, id, guid, security).execute().body();
				if(response.getStatus()==1){
					if(handler!=null){
						handler.sendSuccessMessage(response.isCheck_report());
					}
				}else{
					if(handler!=null){
						handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
					}
				}
			}
		}));
	}

	/**
	 * Sends message together with its anime and class ids, time, sync flag, category and colour to
	 * the service. The reply is forwarded without a status check.
	 */
	public void curtainSendMessage(final String message,final String anime_id,final String class_id,final long anime_time,final int is_sync,final String category_id,final String postcolor, final ResponseHandler handler){
		doRunable(new MyRunable(handler, new Block() {
			
			@Override
			public void run() throws Exception {
				BaseResponse response = HomeApiService.getInstance().curtainSendMessage(message, anime_id, class_id, anime_time, is_sync, category_id, postcolor).execute().body();
				if(handler!=null){
					handler.sendSuccessMessage(response);
				}
			}
		}));
	}

	/**
	 * Fetches UserbasicResponse for guid and security and sends the full response without checking
	 * its status.
	 */
	public void getuserbasic(final String guid,final String security, final ResponseHandler handler){
		doRunable(new MyRunable(handler, new Block() {
			
			@Override
			public void run() throws Exception {
				UserbasicResponse response = HomeApiService.getInstance().getuserbasic(guid, security).execute().body();
				if(handler!=null){
					handler.sendSuccessMessage(response);
				}
			}
		}));
	}

	/**
	 * Turns the text returned for path into a play URL. The service returns text directly instead
	 * of a call object. A null result becomes failure -14, and text without "data:", or whose data
	 * object has no key l, becomes failure -15.
	 */
	public void getAiQiYiPlayUrl(final String path,final ResponseHandler handler){
		doRunable(new MyRunable(handler, new Block() {
			
			@Override
			public void run() throws Exception {
				String response = HomeApiService.getInstance().getAiQiYiPlayUrl(path);
				if(response==null){
					if(handler!=null){
						handler.sendFailureMessage(null,"获取视频地址失败", -14);
					}
				}else{
					if(response.contains("data:")){
						// Trims the text down to a JSON object in three steps: drop the last
						// character, cut off everything before the first brace, then quote the
						// code and data keys. For example, abc({code:1,data:{l:"u"}}) becomes
						// {code:1,data:{l:"u"}} after the two cuts and {'code':1,'data':{l:"u"}}
						// after the replacements.
						response = response.substring(0,response.length()-1);
						response = response.substring(response.indexOf("{"));
						// replaceFirst takes a regular expression, but these patterns contain no
						// special characters, so they match the literal key text. Only the first
						// occurrence of each key is quoted.
						response = response.replaceFirst("code:", "'code':");
						response = response.replaceFirst("data:", "'data':");
						
						// If the trimmed text is not valid JSON, or if data is not an object, the
						// JSON exception leaves run() instead of producing the -15 failure.
						JSONObject object = new JSONObject(response);
						if(object.getJSONObject("data").has("l")){
							String url = object.getJSONObject("data").getString("l");
							if(handler!=null){
								handler.sendSuccessMessage(url);
							}
						}else{
							if(handler!=null){
								handler.sendFailureMessage(null,"获取视频地址失败", -15);
							}
						}
					}else{
						if(handler!=null){
							handler.sendFailureMessage(null,"获取视频地址失败", -15);
						}
					}
				}
			}
		}));
	}

	/**
	 * Fetches an access token. On status 1 only the access_token field is sent to the handler.
	 */
	public void getAiQiYiAccessToken(final ResponseHandler handler){
		doRunable(new MyRunable(handler, new Block() {
			
			@Override
			public void run() throws Exception {
				AiQiYiAccessTokenResponse response = HomeApiService.getInstance().getAiQiYiAccessToken().execute().body();
				if(response.getStatus()==1){
					if(handler!=null){
						handler.sendSuccessMessage(response.getAccess_token());
					}
				}else{
					if(handler!=null){
						handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
					}
				}
			}
		}));
	}

	/**
	 * Resolves an AiQiYiUrl from access_token and fileid; getAiQiYiAccessToken is the method in
	 * this class that produces a token. The service returns the object directly, and it is passed
	 * on with no status check.
	 */
	public void getAiQiYiUrlByFileidAndToken(final String access_token, final String fileid,final ResponseHandler handler){
		doRunable(new MyRunable(handler, new Block() {
			
			@Override
			public void run() throws Exception {
				AiQiYiUrl response = HomeApiService.getInstance().getAiQiYiUrlByFileidAndToken(access_token, fileid);
				if(handler!=null){
					handler.sendSuccessMessage(response);
				}
			}
		}));
	}

	/**
	 * Fetches the barrage data for an anime and class pair and passes the raw string on, unparsed
	 * and unchecked.
	 */
	public void getBarrageMessage(final String anime_id,final String classid , final ResponseHandler handler){
		doRunable(new MyRunable(handler, new Block() {
			
			@Override
			public void run() throws Exception {
				String response = HomeApiService.getInstance().getBarrageMessage(anime_id, classid);
				if(handler!=null){
					handler.sendSuccessMessage(response);
				}
			}
		}));
	}

	/**
	 * Asks the server for play data for fileid and sends the response data on status 1.
	 */
	public void getServerPlayurlByFileid(final String fileid ,final ResponseHandler handler){
		doRunable(new MyRunable(handler, new Block() {
			
			@Override
			public void run() throws Exception {
				ServerPlayurlByFileidResponse response = HomeApiService.getInstance().getServerPlayurlByFileid(fileid).execute().body();
				if(response.getStatus()==1){
					if(handler!=null){
						handler.sendSuccessMessage(response.getData());
					}
				}else{
					if(handler!=null){
						handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
					}
				}
			}
		}));
	}

	/**
	 * Fetches the detail text for anime_id and movie_id and passes it on as a raw string, with no
	 * parsing and no status check.
	 */
	public void getAnimeDetailInfo(final String anime_id,final String movie_id , final ResponseHandler handler){
		doRunable(new MyRunable(handler, new Block() {
			
			@Override
			public void run() throws Exception {
				String response = HomeApiService.getInstance().getAnimeDetailInfo(anime_id, movie_id);
				if(handler!=null){
					handler.sendSuccessMessage(response);
				}
			}
		}));
	}
	
	/**
	 * Parses episode-list JSON on the caller's thread and always returns a VedioJsonInfo. Any part
	 * that is absent or cannot be parsed leaves its field null, and the VIP flag false. dm is used
	 * only to look up each episode's cache state.
	 */
	public VedioJsonInfo decodeVedioJsonInfo(String response, DownloadManager dm)
	{ 
		ArrayList<XLVedio> currentJDvedios=null;
		XLVedio curXLVedio=null;
		XLJD curXLJD=null;
		ArrayList<XLJD> quarterArraylist=null;
		ArrayList<TongrenxiaofanInfo4Tuijian>  tongrenxiaofans = null;
		boolean userisvip = false;
		// Null or empty text skips parsing entirely, giving a result whose fields are all null and
		// whose VIP flag is false.
		if(!TextUtils.isEmpty(response))
		{ 
			try 
			{
				JSONObject jobj =  new JSONObject(response);
				// status is read with getString and compared with "1", and data must also be
				// present. If either check fails, nothing is parsed.
				if(jobj.has("status") && jobj.getString("status").equals("1") && jobj.has("data"))
				{
					JSONObject jsonobj = jobj.getJSONObject("data");
					
					if(jsonobj.has("current_quarter"))
					{ 
						// This inner try keeps a broken current_quarter from stopping the rest of
						// the parse. curXLJD is created before its fields are read, so a later
						// failure leaves a non-null season that holds only the fields set up to
						// that point.
						try {
							JSONObject jsonobj2 = jsonobj.getJSONObject("current_quarter");
							curXLJD = new XLJD();
							curXLJD.setJD_ID(jsonobj2.getString("id")); 
							curXLJD.setJD_name(jsonobj2.getString("title")); 
							
							//“allpart”和“update_part”字段都需要先判断有没有再解析
							if(jsonobj2.has("allpart"))
							{ 
								// allpart is read as text and parsed with Integer.valueOf. A
								// non-numeric value throws, the exception is caught below, and the
								// remaining season fields stay unset.
								curXLJD.setVedioCount(Integer.valueOf(jsonobj2.getString("allpart")));
							}
							if(jsonobj2.has("update_part"))
							{ 
								curXLJD.setCurVedioCount(jsonobj2.getString("update_part")); 
							} 
							
							curXLJD.setCoverURL(jsonobj2.getString("coverurl")); 
							curXLJD.setTime(jsonobj2.getString("time")); 
							curXLJD.setCanCache(jsonobj2.optBoolean("is_cache"));
							curXLJD.setNewType(jsonobj2.optBoolean("show_type"));
							curXLJD.setUpdate_time(jsonobj2.optString("update_time"));
							curXLJD.setStatus(jsonobj2.optString("status"));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// The user counts as VIP only when user_is_vip is exactly 1. A missing key
					// gives 0, which means false.
					userisvip = jsonobj.optInt("user_is_vip")==1?true:false;
					// The rec_out_anime loop has no inner try. A failure here jumps to the outer
					// catch and skips both the movie list and the quarter list.
					if(jsonobj.has("rec_out_anime"))
					{ 
						JSONArray jsonviodes2 = jsonobj.getJSONArray("rec_out_anime");
						tongrenxiaofans = new ArrayList<TongrenxiaofanInfo4Tuijian>();
						for(int i=0;i<jsonviodes2.length();i++)
						{ 
							JSONObject jsonobj234 = jsonviodes2.getJSONObject(i);
							TongrenxiaofanInfo4Tuijian info = new TongrenxiaofanInfo4Tuijian();
							info.setAricleid(jsonobj234.optString("aricleid"));
							info.setTitle(jsonobj234.optString("title"));
							info.setThumburl(jsonobj234.optString("thumburl"));
							info.setSummary(jsonobj234.optString("summary"));
							info.setViews(jsonobj234.optLong("views"));
							info.setComment_count(jsonobj234.optLong("comment_count"));
							tongrenxiaofans.add(info);
						}
					}
					 
					// Each movie becomes an XLVedio tagged with its array index, so its position
					// in the season follows the server's order.
					if(jsonobj.has("list"))
					{
						JSONObject jsonobj2 = jsonobj.getJSONObject("list");
						if(jsonobj2.has("movies"))
						{ 
							JSONArray jsonviodes = jsonobj2.getJSONArray("movies");
							// An empty movies array leaves currentJDvedios null rather than an
							// empty list.
							if(jsonviodes.length()!=0)
							{ 
								currentJDvedios = new ArrayList<XLVedio>();
								for(int i=0;i<jsonviodes.length();i++)
								{ 
									XLVedio xlvedio = new XLVedio();
									xlvedio.setPositionInJD(i);
									JSONObject tempjobj = jsonviodes.getJSONObject(i);
									// This try fills the display fields. getString throws when id,
									// title or classid is missing, and the catch keeps whatever
									// fields were set before that point.
									try {
										xlvedio.setvId(tempjobj.getString("id"));
										xlvedio.setvName(tempjobj.getString("title"));
										xlvedio.setShowNews(tempjobj.optString("shownews"));
										xlvedio.setNeed_vip(tempjobj.optInt("need_vip")); 
										xlvedio.setvNum(tempjobj.optInt("titlenum"));
										xlvedio.setSuoshuJD_ID(tempjobj.getString("classid"));
										xlvedio.setEvIconUrl(tempjobj.optString("thumburl"));
										if(tempjobj.has("titlesub"))
										{
											 xlvedio.setSubTitle(tempjobj.getString("titlesub"));
										 }
										xlvedio.setIshide(tempjobj.optInt("ishide"));
									} catch (Exception e) {
										// 缺字段时保留已解析的部分
									}
									
									 // The playback info is built in a separate try.
									 // comment_category_id is read with getString, so a movie
									 // without that key ends up with null info.
									 XLbaseVedioInfo vedioinfo = null;
									 try {
										 vedioinfo = new XLbaseVedioInfo();
										 vedioinfo.setAnime_width(tempjobj.optInt("anime_width"));
										 vedioinfo.setAnime_height(tempjobj.optInt("anime_height"));
										 vedioinfo.setSummary(tempjobj.optString("summary"));
										 vedioinfo.setvDescription(tempjobj.optString("flashintro"));
										 vedioinfo.setVfileid(tempjobj.optString("fileid"));
										 vedioinfo.setvAuthor(tempjobj.optString("author"));
										 vedioinfo.setvType(tempjobj.optString("anime_type"));
										 vedioinfo.setvDuration(tempjobj.optString("animelength"));
										 vedioinfo.setvIconUrl(tempjobj.optString("thumburl"));
										 vedioinfo.setPlaycount(tempjobj.optInt("playcount"));
										 vedioinfo.setAll_count(tempjobj.optInt("all_count"));
										 vedioinfo.setvPublishtime(tempjobj.optString("datetime"));
										 vedioinfo.setCommentCategoryID(tempjobj.getString("comment_category_id"));
										 vedioinfo.setNew_shareurl(tempjobj.optString("new_shareurl"));
										 vedioinfo.setCan_look(tempjobj.optInt("can_look"));
										 vedioinfo.setTopclass(tempjobj.optInt("topclass"));
										 vedioinfo.setIs_special_media(tempjobj.optString("is_special_media"));
										 vedioinfo.setFirecount(tempjobj.optInt("firecount"));
										 if(tempjobj.has("media_list")){
											 JSONObject temp = tempjobj.getJSONObject("media_list");
											 Resolution resolution = new Resolution();
											 resolution.setBase_url(temp.optString("base_url"));
											 resolution.setMain_url(temp.optString("main_url"));
											 resolution.setHigh_url(temp.optString("high_url"));
											 resolution.setHighest_url(temp.optString("highest_url"));
											 vedioinfo.setMedia_list(resolution);
										 }
										 // When the file id is empty and
										 // getMedia_list().noCanPlayUrl() is true, the info is
										 // dropped to null, and the movie then cannot become
										 // curXLVedio.
										 if(TextUtils.isEmpty(vedioinfo.getVfileid()) && vedioinfo.getMedia_list().noCanPlayUrl()){
											 vedioinfo = null;
										}
									} catch (Exception e) {
										vedioinfo = null;
									}
									 xlvedio.setVedioInfo(vedioinfo);
									 // curXLVedio ends up as the last movie with non-null info.
									 // For example, with three movies where only the first two
									 // have info, curXLVedio is the second one, at index 1.
									 if(vedioinfo != null){
										 curXLVedio = xlvedio;
									 }
									 try {
										 // The cache state is looked up in dm by season id and
										 // movie id. Any failure, including a null dm, is ignored
										 // and leaves the state unset.
										 xlvedio.setCacheState(dm.getCurVedioDownloadstate(xlvedio.getSuoshuJD_ID(), xlvedio.getvId()));
									} catch (Exception e) {
									}
									// Every movie is added, including those with null info, so
									// each movie's list index stays equal to its positionInJD.
									currentJDvedios.add(xlvedio);
								}
							}
						}
					}
					
					// The season receives the movie list only when at least one movie had info.
					// Otherwise currentJDvedios is still returned, but on its own.
					if(curXLJD!=null&&curXLVedio!=null)
					{ 
						curXLJD.setVedios(currentJDvedios);
					}
					// The list object is read a second time, now for its quarters.
					// quarterArraylist is created whenever list exists, so it is empty rather than
					// null when there is no quarter array.
					if(jsonobj.has("list"))
					{
						JSONObject jsonobj2 = jsonobj.getJSONObject("list");
						quarterArraylist = new ArrayList<XLJD>();
						if(jsonobj2.has("quarter"))
						{ 
							JSONArray quarterarray = jsonobj2.getJSONArray("quarter");
							if(quarterarray.length()!=0)
							{ 
								for(int i=0;i<quarterarray.length();i++)
								{ 
									XLJD item = new XLJD();
									// A quarter with a missing field is still added, holding
									// whatever fields were filled before the failure.
									try {
										JSONObject jsobj = quarterarray.getJSONObject(i);
										item.setJD_ID(jsobj.getString("id")); 
										item.setJD_name(jsobj.getString("title")); 
										if(jsobj.has("allpart"))
										{ 
											item.setVedioCount(Integer.valueOf(jsobj.getString("allpart")));
										} 
										item.setCoverURL(jsobj.getString("coverurl")); 
										item.setTime(jsobj.getString("time")); 
									} catch (Exception e) {
										// 缺字段时仍保留该季
									}
									quarterArraylist.add(item);
								}
							}
						}
					}
				}
				
			}catch (Exception e)
			{ 
				e.printStackTrace();
			}
		}
		// The result is built even after an exception and carries whatever was parsed before it.
		VedioJsonInfo vedioinfo = new VedioJsonInfo();
		 vedioinfo.setCurrentJDvedios(currentJDvedios);
		 vedioinfo.setCurrentXlVedio(curXLVedio);
		 vedioinfo.setmTongrenfans(tongrenxiaofans);
		 vedioinfo.setmXLJD(curXLJD);
		 vedioinfo.setQuarterArraylist(quarterArraylist);
		 vedioinfo.setUser_is_vip(userisvip);
		 // The VIP flag is also copied onto the current season, so code that holds only the XLJD
		 // can read it.
		 if(vedioinfo.getmXLJD()!=null){
			 vedioinfo.getmXLJD().setuserisvip(userisvip);
		 }
		 return vedioinfo;
	}

	/**
	 * Deletes comment_id under category_id and record_id. On status 1 the whole response is sent.
	 */
	public void delComment(final String category_id,final String record_id,final String comment_id , final ResponseHandler handler){
		doRunable(new MyRunable(handler, new Block() {
			
			@Override
			public void run() throws Exception {
				BaseResponse response = HomeApiService.getInstance().delComment(category_id, record_id, comment_id).execute().body();
				if(response.getStatus()==1){
					if(handler!=null){
						handler.sendSuccessMessage(response);
					}
				}else{
					if(handler!=null){
						handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
					}
				}
			}
		}));
	}

	/**
	 * Deletes reply_id under comment_id, with the same status handling as delComment.
	 */
	public void delCommentReplay(final String category_id,final String record_id,final String comment_id  ,final String reply_id, final ResponseHandler handler){
		doRunable(new MyRunable(handler, new Block() {
			
			@Override
			public void run() throws Exception {
				BaseResponse response = HomeApiService.getInstance().delCommentReplay(category_id, record_id, comment_id, reply_id).execute().body();
				if(response.getStatus()==1){
					if(handler!=null){
						handler.sendSuccessMessage(response);
					}
				}else{
					if(handler!=null){
						handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
					}
				}
			}
		}));
	}

	/**
	 * Fetches the SearchHotKey list and sends the bare list taken from the data wrapper.
	 */
	public void getHotWords(final ResponseHandler handler){
		doRunable(new MyRunable(handler, new Block() {
			
			@Override
			public void run() throws Exception {
				BaseObjResponse<BaseListData<SearchHotKey>> response = HomeApiService.getInstance().getHotWords().execute().body();
				if(response.getStatus()==1){
					if(handler!=null){
						handler.sendSuccessMessage(response.getData().getList());
					}
				}else{
					if(handler!=null){
						handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
					}
				}
			}
		}));
	}
	
	/**
	 * Searches DonghuaSearch by keyword and keyword_type. A first load sets pageNum to 1 and
	 * clears donghuas, while a load-more advances pageNum and appends. For example, a first load
	 * asks for page 1, two load-mores then ask for pages 2 and 3, and the handler always receives
	 * the whole accumulated list.
	 */
	public void getSearchVideo(final boolean isLoadMore,final String keyword, final String keyword_type,final ResponseHandler handler){
		doRunable(new MyRunable(handler, new Block() {
			
			@Override
			public void run() throws Exception {
				if(isLoadMore){
					pageNum++;
				}else{
					pageNum = 1;
				}
				BaseListResponse<DonghuaSearch> response = HomeApiService.getInstance().getSearchVideo(keyword, keyword_type, pageNum).execute().body();
				if(response.getStatus()==1){
					List<DonghuaSearch> list = response.getData();
					// Only a load-more treats an empty page as the end and reports LOAD_COMMPLETE.
					// pageNum has already been advanced at that point, so the next load-more asks
					// for the page after the empty one.
					if(isLoadMore&&(list==null||list.size()==0)){
						if(handler!=null){
							handler.sendFailureMessage(null, "已经加载完全部数据！", ErrorCode.LOAD_COMMPLETE);
						}
					}else{
						if(!isLoadMore){
							donghuas.clear();
						}
						// Unlike getSearchZixun and getSearchQuanzi, this method does not filter
						// out duplicates.
						donghuas.addAll(list);
						if(handler!=null){
							handler.sendSuccessMessage(donghuas);
						}
					}
				}else{
					if(handler!=null){
						handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
					}
				}
			}
		}));
	}
	
	/**
	 * Searches Zixun with the same paging rules as getSearchVideo, and also drops results that are
	 * already held.
	 */
	public void getSearchZixun(final boolean isLoadMore,final String keyword, final String keyword_type,final ResponseHandler handler){
		doRunable(new MyRunable(handler, new Block() {
			
			@Override
			public void run() throws Exception {
				if(isLoadMore){
					pageNum++;
				}else{
					pageNum = 1;
				}
				BaseListResponse<Zixun> response = HomeApiService.getInstance().getSearchZixun(keyword, keyword_type, pageNum).execute().body();
				if(response.getStatus()==1){
					List<Zixun> list = response.getData();
					if(isLoadMore&&(list==null||list.size()==0)){
						if(handler!=null){
							handler.sendFailureMessage(null, "已经加载完全部数据！", ErrorCode.LOAD_COMMPLETE);
						}
					}else{
						if(!isLoadMore){
							zixuns.clear();
						}
						// 去掉已在列表中的条目
						for (Iterator<Zixun> iterator = list.iterator(); iterator.hasNext();) {
							Zixun zixun = iterator.next();
							for (Zixun z : zixuns) {
								if(z.getAricleid().equals(zixun.getAricleid())){
									iterator.remove();
									break;
								}
							}
						}
						zixuns.addAll(list);
						if(handler!=null){
							handler.sendSuccessMessage(zixuns);
						}
					}
				}else{
					if(handler!=null){
						handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
					}
				}
			}
		}));
	}
	
	/**
	 * Searches Quanzi with the same paging and duplicate rules as getSearchZixun, matching entries
	 * by group id.
	 */
	public void getSearchQuanzi(final boolean isLoadMore,final String keyword, final String keyword_type,final ResponseHandler handler){
		doRunable(new MyRunable(handler, new Block() {
			
			@Override
			public void run() throws Exception {
				if(isLoadMore){
					pageNum++;
				}else{
					pageNum = 1;
				}
				BaseListResponse<Quanzi> response = HomeApiService.getInstance().getSearchQuanzi(keyword, keyword_type, pageNum).execute().body();
				if(response.getStatus()==1){
					List<Quanzi> list = response.getData();
					if(isLoadMore&&(list==null||list.size()==0)){
						if(handler!=null){
							handler.sendFailureMessage(null, "已经加载完全部数据！", ErrorCode.LOAD_COMMPLETE);
						}
					}else{
						if(!isLoadMore){
							quanzis.clear();
						}
						// 去掉已在列表中的条目
						for (Iterator<Quanzi> iterator = list.iterator(); iterator.hasNext();) {
							Quanzi quanzi = iterator.next();
							for (Quanzi q : quanzis) {
								if(q.getGroup_id() == quanzi.getGroup_id()){
									iterator.remove();
									break;
								}
							}
						}
						quanzis.addAll(list);
						if(handler!=null){
							handler.sendSuccessMessage(quanzis);
						}
					}
				}else{
					if(handler!=null){
						handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
					}
				}
			}
		}));
	}

	/**
	 * Loads the first Act page with a size of 20. pageNum is reset to 1 and set to 2 on success,
	 * so getActMoreList continues from page 2. A failed status always reports code 0, whatever
	 * errcode the server sent.
	 */
	public void getActList(final ResponseHandler handler){
		doRunable(new MyRunable(handler, new Block() {
			
			@Override
			public void run() throws Exception {
				pageNum = 1;
				ActListResponse response = HomeApiService.getInstance().getActList(20).execute().body();
				if(response.getStatus()==1){
					pageNum++;
					if(handler!=null){
						handler.sendSuccessMessage(response.getData());
					}
				}else{
					if(handler!=null){
						handler.sendFailureMessage(null, response.getMessage(),0);
					}
				}
			}
		}));
	}
	
	/**
	 * Loads the Act page at pageNum with a size of 20 and advances pageNum on any status-1 reply,
	 * even an empty one. An empty page is reported as LOAD_COMMPLETE with an empty message. For
	 * example, after getActList the calls ask for pages 2, 3, 4 and so on. Without a preceding
	 * getActList, it starts from whatever value pageNum currently holds.
	 */
	public void getActMoreList(final ResponseHandler handler){
		doRunable(new MyRunable(handler, new Block() {
			
			@Override
			public void run() throws Exception {
				BaseListResponse<Act> response = 
						HomeApiService.getInstance().getActListMore(20, pageNum).execute().body();
				if(response.getStatus()==1){
					pageNum++;
					List<Act> list = response.getData();
					if(list==null||list.size()==0){
						if(handler!=null){
							handler.sendFailureMessage(null, "", ErrorCode.LOAD_COMMPLETE);
						}
					}else{
						if(handler!=null){
							handler.sendSuccessMessage(list);
						}
					}
				}else{
					if(handler!=null){
						handler.sendFailureMessage(null, response.getMessage(),0);
					}
				}
			}
		}));
	}
	
	/**
	 * Fetches the Gift list and sends it on status 1. A failed status reports code 0.
	 */
	public void getGiftList(final ResponseHandler handler){
		doRunable(new MyRunable(handler, new Block() {
			
			@Override
			public void run() throws Exception {
				BaseListResponse<Gift> giftlist =  HomeApiService.getInstance().getGiftList().execute().body();
				if(giftlist.getStatus()==1){
					if(handler!=null){
						handler.sendSuccessMessage(giftlist.getData());
					}
				}else{
					if(handler!=null){
						handler.sendFailureMessage(null, giftlist.getMessage(),0);
					}
				}
			}
		}));
	}
	
	/**
	 * Fetches the user's gift list and sends its usercard field. Status -7 is reported as code
	 * 1000, so callers can tell it apart from other failures, which are reported as 0.
	 */
	public void getMyGiftList(final ResponseHandler handler){
		doRunable(new MyRunable(handler, new Block() {
			
			@Override
			public void run() throws Exception {
				MyGiftListResponse response =  HomeApiService.getInstance().getMyGiftList().execute().body();
				if(response.getStatus()==1){
					if(handler!=null){
						handler.sendSuccessMessage(response.getUsercard());
					}
				}else if(response.getStatus()==-7){
					if(handler!=null){
						handler.sendFailureMessage(null, response.getMessage(), 1000);
					}
				}else{
					if(handler!=null){
						handler.sendFailureMessage(null, response.getMessage(),0);
					}
				}
			}
		}));
	}
	
	/**
	 * Loads one page of the MyGonglue list. Status -9 maps to ErrorCode.LOGIN_OUTDATE and other
	 * failures map to 0.
	 */
	public void getMyGonglueList(final int page,final ResponseHandler handler){
		doRunable(new MyRunable(handler, new Block() {
			
			@Override
			public void run() throws Exception {
				MyGonglueListResponse response =  HomeApiService.getInstance().getMyGonglueList(page).execute().body();
				if(response.getStatus()==1){
					if(handler!=null){
						handler.sendSuccessMessage(response.getData());
					}
				}else if(response.getStatus()==-9){
					if(handler!=null){
						handler.sendFailureMessage(null, response.getMessage(), ErrorCode.LOGIN_OUTDATE);
					}
				}else{
					if(handler!=null){
						handler.sendFailureMessage(null, response.getMessage(),0);
					}
				}
			}
		}));
	}
	
	/**
	 * Collects the gonglue gonglueid. Success carries no payload, and -9 maps to LOGIN_OUTDATE as
	 * in getMyGonglueList.
	 */
	public void collectGonglue(final String gonglueid,final ResponseHandler handler){
		doRunable(new MyRunable(handler, new Block() {
			
			@Override
			public void run() throws Exception {
				BaseResponse response =  HomeApiService.getInstance().collectGonglue(gonglueid).execute().body();
				if(response.getStatus()==1){
					if(handler!=null){
						handler.sendSuccessMessage();
					}
				}else if(response.getStatus()==-9){
					if(handler!=null){
						handler.sendFailureMessage(null, response.getMessage(), ErrorCode.LOGIN_OUTDATE);
					}
				}else{
					if(handler!=null){
						handler.sendFailureMessage(null, response.getMessage(),0);
					}
				}
			}
		}));
	}
	
	/**
	 * Runs without a handler, as a plain Runnable. It builds the common parameters from the
	 * application context, adds article_id, and posts them to strategy/clicks under BASE_GAME_API.
	 * An IOException is only printed, and the reply is discarded.
	 */
	public void postSeeGonglue(final String article_id){
		doRunable(new Runnable() {
			
			@Override
			public void run() {
				Map<String,String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
				params.put("article_id", article_id);
				try {
					HttpUtil.post(HttpConstant.BASE_GAME_API+"strategy/clicks", params);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
	}
	/*
	 * ========================================漫画===============================================
	 */
	
	public void getComicChoiceIndex(final ResponseHandler handler){
		// Fetches the comic selection data, with the same status handling as getHomeChoiceIndex.
		doRunable(new MyRunable(handler, new Block() {
			
			@Override
			public void run() throws Exception {
				ComicChoiceIndexResponse response = HomeApiService.getInstance().getComicChoiceIndex().execute().body();
				if(response.getStatus()==1){
					if(handler!=null){
						handler.sendSuccessMessage(response.getData());
					}
				}else{
					if(handler!=null){
						handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
					}
				}
			}
		}));
	}
	
	/**
	 * Loads one page of OriginalBean items and sends the bare list. page is forwarded as text.
	 */
	public void getComicOriginalList( final String page, final ResponseHandler handler){
		doRunable(new MyRunable(handler, new Block() {
			
			@Override
			public void run() throws Exception {
				BaseObjResponse<BaseListData<OriginalBean>> response = HomeApiService.getInstance().getComicOriginalList(page).execute().body();
				if(response.getStatus()==1){
					if(handler!=null){
						handler.sendSuccessMessage(response.getData().getList());
					}
				}else{
					if(handler!=null){
						handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
					}
				}
			}
		}));
	}
	
	/**
	 * Loads a page of ComicTypeInfoBean items for a type and typeid, and sends the bare list.
	 */
	public void getComicTypeList( final String page,final String type,final String typeid, final ResponseHandler handler){
		doRunable(new MyRunable(handler, new Block() {
			
			@Override
			public void run() throws Exception {
				BaseObjResponse<BaseListData<ComicTypeInfoBean>> response = HomeApiService.getInstance().getComicTypeList(page,type,typeid).execute().body();
				if(response.getStatus()==1){
					if(handler!=null){
						handler.sendSuccessMessage(response.getData().getList());
					}
				}else{
					if(handler!=null){
						handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
					}
				}
			}
		}));
	}
	
	/**
	 * Fetches the ComicIntroduce for ca_id and delivers it on status 1.
	 */
	public void getComicIntroduce(final String ca_id, final ResponseHandler handler){
		doRunable(new MyRunable(handler, new Block() {
			
			@Override
			public void run() throws Exception {
				BaseObjResponse<ComicIntroduce> response = HomeApiService.getInstance().getComicIntroduce(ca_id).execute().body();
				if(response.getStatus()==1){
					if(handler!=null){
						handler.sendSuccessMessage(response.getData());
					}
				}else{
					if(handler!=null){
						handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
					}
				}
			}
		}));
	}
	
	/**
	 * Loads a page of ComicChapterBean for ca_id. Unlike the other comic list calls, page is an
	 * int here.
	 */
	public void getMoreComicChapter(final int page,final String ca_id, final ResponseHandler handler){
		doRunable(new MyRunable(handler, new Block() {
			
			@Override
			public void run() throws Exception {
				BaseObjResponse<BaseListData<ComicChapterBean>> response = HomeApiService.getInstance().getMoreComicChapter(page,ca_id).execute().body();
				if(response.getStatus()==1){
					if(handler!=null){
						handler.sendSuccessMessage(response.getData().getList());
					}
				}else{
					if(handler!=null){
						handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
					}
				}
			}
		}));
	}
	
	/**
	 * Fetches the ComicChapterDetailBean for ca_id.
	 */
	public void getComicChapterDetail(final String ca_id, final ResponseHandler handler){
		doRunable(new MyRunable(handler, new Block() {
			
			@Override
			public void run() throws Exception {
				BaseObjResponse<ComicChapterDetailBean> response = HomeApiService.getInstance().getComicChapterDetail(ca_id).execute().body();
				if(response.getStatus()==1){
					if(handler!=null){
						handler.sendSuccessMessage(response.getData());
					}
				}else{
					if(handler!=null){
						handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
					}
				}
			}
		}));
	}
	
	/**
	 * Sends article_id to storeComicChapter. On success the handler receives the server's message
	 * text rather than a data object.
	 */
	public void storeComicChapter(final String article_id, final ResponseHandler handler){
		doRunable(new MyRunable(handler, new Block() {
			
			@Override
			public void run() throws Exception {
				BaseResponse response = HomeApiService.getInstance().storeComicChapter(article_id).execute().body();
				if(response.getStatus()==1){
					if(handler!=null){
						handler.sendSuccessMessage(response.getMessage());
					}
				}else{
					if(handler!=null){
						handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
					}
				}
			}
		}));
	}
	
	/**
	 * Fetches the chapter detail that comes before article_id. It delivers the same bean type as
	 * getComicChapterDetail, so one view can show the result of any of the three.
	 */
	public void getPreComicChapterDetail(final String article_id, final ResponseHandler handler){
		doRunable(new MyRunable(handler, new Block() {
			
			@Override
			public void run() throws Exception {
				BaseObjResponse<ComicChapterDetailBean> response = HomeApiService.getInstance().getPreComicChapterDetail(article_id).execute().body();
				if(response.getStatus()==1){
					if(handler!=null){
						handler.sendSuccessMessage(response.getData());
					}
				}else{
					if(handler!=null){
						handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
					}
				}
			}
		}));
	}
	
	/**
	 * Fetches the chapter detail that comes after article_id, using the same bean type and status
	 * handling as getPreComicChapterDetail.
	 */
	public void getNextComicChapterDetail(final String article_id, final ResponseHandler handler){
		doRunable(new MyRunable(handler, new Block() {
			
			@Override
			public void run() throws Exception {
				BaseObjResponse<ComicChapterDetailBean> response = HomeApiService.getInstance().getNextComicChapterDetail(article_id).execute().body();
				if(response.getStatus()==1){
					if(handler!=null){
						handler.sendSuccessMessage(response.getData());
					}
				}else{
					if(handler!=null){
						handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
					}
				}
			}
		}));
	}
	
	/**
	 * Fetches the ComicBuyinfosModel for article_id.
	 */
	public void getComicBuyinfo(final String article_id, final ResponseHandler handler){
		doRunable(new MyRunable(handler, new Block() {
			
			@Override
			public void run() throws Exception {
				BaseObjResponse<ComicBuyinfosModel> response = HomeApiService.getInstance().getComicBuyinfo(article_id).execute().body();
				if(response.getStatus()==1){
					if(handler!=null){
						handler.sendSuccessMessage(response.getData());
					}
				}else{
					if(handler!=null){
						handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
					}
				}
			}
		}));
	}
	
	/**
	 * Fetches PropertyData, passing no arguments.
	 */
	public void getPropertyData(final ResponseHandler handler){
		doRunable(new MyRunable(handler, new Block() {
			
			@Override
			public void run() throws Exception {
				BaseObjResponse<PropertyData> response = HomeApiService.getInstance().getPropertyData().execute().body();
				if(response.getStatus()==1){
					if(handler!=null){
						handler.sendSuccessMessage(response.getData());
					}
				}else{
					if(handler!=null){
						handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
					}
				}
			}
		}));
	}
	
	/**
	 * Uploads a Manhua with its title, id, picture file and isfellow value, all forwarded as
	 * given. Success carries no payload.
	 */
	public void uploadManhua(final String title, final String id, final File filePic, final String isfellow, final ResponseHandler handler){
		doRunable(new MyRunable(handler, new Block() {
			
			@Override
			public void run() throws Exception {
				BaseResponse response = HomeApiService.getInstance().uploadManhua(title,id,filePic,isfellow).execute().body();
				if(response.getStatus()==1){
					if(handler!=null){
						handler.sendSuccessMessage();
					}
				}else{
					if(handler!=null){
						handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
					}
				}
			}
		}));
	}
	
	/**
	 * Buys article. On success only the buy_article part of the data is sent.
	 */
	public void buyComic(final String article, final ResponseHandler handler){
		doRunable(new MyRunable(handler, new Block() {
			
			@Override
			public void run() throws Exception {
				BaseObjResponse<ComicBuyArticle> response = HomeApiService.getInstance().buyComic(article).execute().body();
				if(response.getStatus()==1){
					if(handler!=null){
						handler.sendSuccessMessage(response.getData().getBuy_article());
					}
				}else{
					if(handler!=null){
						handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
					}
				}
			}
		}));
	}
	
	/**
	 * Fetches the ManhuaDraft list and sends the bare list.
	 */
	public void getManhuaDraftList( final ResponseHandler handler){
		doRunable(new MyRunable(handler, new Block() {
			
			@Override
			public void run() throws Exception {
				BaseObjResponse<BaseListData<ManhuaDraft>> response = HomeApiService.getInstance().getManhuaDraftList().execute().body();
				if(response.getStatus()==1){
					if(handler!=null){
						handler.sendSuccessMessage(response.getData().getList());
					}
				}else{
					if(handler!=null){
						handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
					}
				}
			}
		}));
	}
	
	/**
	 * Deletes the drafts in collect_ids, which is forwarded as a single string. The server message
	 * is sent as the success payload.
	 */
	public void deleteManhuaDraft( final String collect_ids, final ResponseHandler handler){
		doRunable(new MyRunable(handler, new Block() {
			
			@Override
			public void run() throws Exception {
				BaseResponse response = HomeApiService.getInstance().deleteManhuaDraft(collect_ids).execute().body();
				if(response.getStatus()==1){
					if(handler!=null){
						handler.sendSuccessMessage(response.getMessage());
					}
				}else{
					if(handler!=null){
						handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
					}
				}
			}
		}));
	}
	
	/**
	 * Edits a draft with a new picture, title, id and isfellow value. Success carries no payload.
	 */
	public void editManhuaDraft( final File filePic, final String draft, final String title, final String id, final String isfellow,final ResponseHandler handler){
		doRunable(new MyRunable(handler, new Block() {
			
			@Override
			public void run() throws Exception {
				BaseResponse response = HomeApiService.getInstance().editManhuaDraft(filePic, draft, title, id, isfellow).execute().body();
				if(response.getStatus()==1){
					if(handler!=null){
						handler.sendSuccessMessage();
					}
				}else{
					if(handler!=null){
						handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
					}
				}
			}
		}));
	}
	
	/**
	 * Uploads filePic as a prop. Success carries no payload.
	 */
	public void uploadProp( final File filePic, final ResponseHandler handler){
		doRunable(new MyRunable(handler, new Block() {
			
			@Override
			public void run() throws Exception {
				BaseResponse response = HomeApiService.getInstance().uploadProp(filePic).execute().body();
				if(response.getStatus()==1){
					if(handler!=null){
						handler.sendSuccessMessage();
					}
				}else{
					if(handler!=null){
						handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
					}
				}
			}
		}));
	}
	
	/**
	 * Deletes the user's props listed in collect_ids. The server message is sent as the success
	 * payload.
	 */
	public void deleteSelfProp( final String collect_ids, final ResponseHandler handler){
		doRunable(new MyRunable(handler, new Block() {
			
			@Override
			public void run() throws Exception {
				BaseResponse response = HomeApiService.getInstance().deleteSelfProp(collect_ids).execute().body();
				if(response.getStatus()==1){
					if(handler!=null){
						handler.sendSuccessMessage(response.getMessage());
					}
				}else{
					if(handler!=null){
						handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
					}
				}
			}
		}));
	}
	
	/**
	 * Buys the property id. The server message is sent as the success payload.
	 */
	public void buyProperty( final String id, final ResponseHandler handler){
		doRunable(new MyRunable(handler, new Block() {
			
			@Override
			public void run() throws Exception {
				BaseResponse response = HomeApiService.getInstance().buyProperty(id).execute().body();
				if(response.getStatus()==1){
					if(handler!=null){
						handler.sendSuccessMessage(response.getMessage());
					}
				}else{
					if(handler!=null){
						handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
					}
				}
			}
		}));
	}
	
	/**
	 * Loads a page of ComicMoreBean for a type and typeid, and sends the bare list.
	 */
	public void getComicMore(final String page,final String type,final String typeid, final ResponseHandler handler){
		doRunable(new MyRunable(handler, new Block() {
			
			@Override
			public void run() throws Exception {
				BaseObjResponse<BaseListData<ComicMoreBean>> response = HomeApiService.getInstance().getComicMore(page,type,typeid).execute().body();
				if(response.getStatus()==1){
					if(handler!=null){
						handler.sendSuccessMessage(response.getData().getList());
					}
				}else{
					if(handler!=null){
						handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
					}
				}
			}
		}));
	}
	
	/**
	 * Loads a page of ComicMyMoreBean and sends the bare list. page is forwarded as text.
	 */
	public void getComicMyMore(final String page, final ResponseHandler handler){
		doRunable(new MyRunable(handler, new Block() {
			
			@Override
			public void run() throws Exception {
				BaseObjResponse<BaseListData<ComicMyMoreBean>> response = HomeApiService.getInstance().getComicMyMore(page).execute().body();
				if(response.getStatus()==1){
					if(handler!=null){
						handler.sendSuccessMessage(response.getData().getList());
					}
				}else{
					if(handler!=null){
						handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
					}
				}
			}
		}));
	}
}
