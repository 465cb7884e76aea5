/*
 * Most methods only build a Call and return it; nothing is sent until the caller runs execute() or
 * enqueue(). Four methods run their call at once on the calling thread and so block: three return
 * the reply body as text, and the video-host lookup parses the JSON itself. The multipart methods
 * sign the same flat map as the others, then turn each entry into a text part beside an optional
 * image part. The single instance holds no fields, so calls share no request state.
 */
package com.privebex.huajianghu.net.api;

import android.text.TextUtils;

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
import com.privebex.huajianghu.model.Gift;
import com.privebex.huajianghu.model.ManhuaDraft;
import com.privebex.huajianghu.model.Official;
import com.privebex.huajianghu.model.OriginalBean;
import com.privebex.huajianghu.model.PropertyData;
import com.privebex.huajianghu.model.Quanzi;
import com.privebex.huajianghu.model.SearchHotKey;
import com.privebex.huajianghu.model.Sign;
import com.privebex.huajianghu.model.VedioChannel;
import com.privebex.huajianghu.model.Zixun;
import com.privebex.huajianghu.net.HttpConstant;
import com.privebex.huajianghu.net.RetrofitTool;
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
import com.privebex.huajianghu.utils.MD5Util;
import java.io.IOException;
import okhttp3.ResponseBody;
import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

/**
 * Builds the signed parameter maps for the home module (anime, comics, comments, search, sign-in,
 * stats) and returns unexecuted Retrofit calls on HomeApi. Each method takes the common
 * parameters, adds its own fields, puts "sign" last, then picks the host: comment paths go to the
 * comment host, report paths to the community host, the rest to the API host.
 */

public class HomeApiService {
    // Key used to sign request parameters
    private static final String SIGN_KEY = HttpConstant.MD5_STR;
    // The video host's file list, where a file id and an access token give the play addresses
    private static final String AIQIYI_URL_LIST = "https://openapi.iqiyi.com/api/file/urllist";

    /**
     * Created on the first getInstance() call and kept for the life of the process.
     */
    private static HomeApiService service;

    private HomeApiService() {}

    /**
     * Synchronized so that two threads calling at once cannot each create an instance.
     */
    public synchronized static HomeApiService getInstance() {
        if (service == null) {
            service = new HomeApiService();
        }
        return service;
    }

    /**
     * Puts a field only when it has a value: Retrofit refuses a null in a field map, and callers
     * pass null for what a request leaves out (e.g. the third-party fields of an account login).
     */
    private static void put(Map<String, String> params, String key, String value) {
        // A null skips the key, so any value the common parameters already hold under that key
        // stays and is signed; a non-null value replaces it.
        if (value != null) {
            params.put(key, value);
        }
    }

    /**
     * The text fields of a multipart request, sign included, one part each.
     */
    private static Map<String, RequestBody> toParts(Map<String, String> params) {
        // Called after signing, so sign becomes a part like any other field and the server gets
        // exactly the fields the signature was computed over.
        Map<String, RequestBody> parts = new HashMap<String, RequestBody>();
        for (String key : params.keySet()) {
            // Every value is sent as plain text under the media type "form-data".
            parts.put(key, RequestBody.create(MediaType.parse("form-data"), params.get(key)));
        }
        return parts;
    }

    /**
     * An image file part, or null when there is no file.
     */
    private static MultipartBody.Part filePart(String name, File file) {
        // Callers pass null when there is no picture, and the HomeApi method then gets a null
        // part.
        if (file == null) {
            return null;
        }
        // The part keeps the file's own name and is always labelled image/jpeg, whatever the file
        // holds.
        return MultipartBody.Part.createFormData(name, file.getName(),
                RequestBody.create(MediaType.parse("image/jpeg"), file));
    }

    /**
     * Has no fields of its own, so the sign covers only the common parameters.
     */
    public Call<HomeChoiceIndexResponse> getHomeChoiceIndex() {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        // Computed over everything in the map at this point; a field added after this line would
        // be sent but not covered by the signature.
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, HomeApi.class).getHomeChoiceIndex(params);
    }

    /**
     * Either argument may be null; put then leaves it out of both the request and the sign.
     */
    public Call<BaseObjResponse<BaseListData<Official>>> getCalenderList(String page, String official_type) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "page", page);
        put(params, "official_type", official_type);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, HomeApi.class).getCalenderList(params);
    }

    /**
     * select_month is sent in whatever form the caller gives it; no date handling happens here.
     */
    public Call<BaseObjResponse<Sign>> getSignList(String select_month) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "select_month", select_month);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, HomeApi.class).getSignList(params);
    }

    public Call<BaseObjResponse<Sign>> sign() {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, HomeApi.class).sign(params);
    }

    public Call<BaseListResponse<VedioChannel>> getAllDonghuaChannels() {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, HomeApi.class).getAllDonghuaChannels(params);
    }

    /**
     * A null channel sends the request without that field rather than with an empty one.
     */
    public Call<VedioJDListResponse> getVedioJDList(String channel) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "channel", channel);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, HomeApi.class).getVedioJDList(params);
    }

    /**
     * touchComment_id may be null, and put then omits it. This goes to the comment host, like
     * every method here that takes a comment_id.
     */
    public Call<BaseListResponse<Comment>> initComments(String mCategory_id, String mRecord_id, String touchComment_id) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "category_id", mCategory_id);
        put(params, "record_id", mRecord_id);
        put(params, "touchComment_id", touchComment_id);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_COMMENT, HomeApi.class).initComments(params);
    }

    /**
     * Any of the five values may be null; each null is dropped, so the server sees the request
     * without that field.
     */
    public Call<BaseObjResponse<CommentReply>> commitReplyPinglun(String mCategory_id, String mRecord_id, String sendcontent, String comment_id, String reply_id) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "category_id", mCategory_id);
        put(params, "record_id", mRecord_id);
        put(params, "sendcontent", sendcontent);
        put(params, "comment_id", comment_id);
        put(params, "reply_id", reply_id);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_COMMENT, HomeApi.class).commitReplyPinglun(params);
    }

    /**
     * Same fields as commitReplyPinglun apart from comment_id and reply_id, on the same comment
     * host.
     */
    public Call<BaseObjResponse<Comment>> commitPinglun(String mCategory_id, String mRecord_id, String sendcontent) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "category_id", mCategory_id);
        put(params, "record_id", mRecord_id);
        put(params, "sendcontent", sendcontent);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_COMMENT, HomeApi.class).commitPinglun(params);
    }

    public Call<NewmoviesResponse> getnewmovies() {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, HomeApi.class).getnewmovies(params);
    }

    public Call<BaseResponse> postServerDownloadSuccess(boolean filiedaa) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        // String.valueOf turns the flag into "true" or "false", which is the text sent and signed.
        put(params, "filiedaa", String.valueOf(filiedaa));
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, HomeApi.class).postServerDownloadSuccess(params);
    }

    public Call<BaseResponse> postStatAppLeave(String online_length) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        // online_length passes through as given; this method neither measures nor converts time.
        put(params, "online_length", online_length);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, HomeApi.class).postStatAppLeave(params);
    }

    /**
     * Whichever of the three values are null are left out of both the request and the sign.
     */
    public Call<BaseResponse> postIndexShare(String itemid, String category, String channel) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "itemid", itemid);
        put(params, "category", category);
        put(params, "channel", channel);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, HomeApi.class).postIndexShare(params);
    }

    /**
     * The only method sent to the community host; fromUid, guid and security travel as ordinary
     * signed fields.
     */
    public Call<CheckIsReportedResponse> checkIsReported(String fromUid, String source_type, String id, String guid, String security) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "fromUid", fromUid);
        put(params, "source_type", source_type);
        put(params, "id", id);
        put(params, "guid", guid);
        put(params, "security", security);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_COMMUNITY, HomeApi.class).checkIsReported(params);
    }

    public Call<BaseResponse> curtainSendMessage(String message, String anime_id, String class_id, long anime_time, int is_sync, String category_id, String postcolor) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "message", message);
        put(params, "anime_id", anime_id);
        put(params, "class_id", class_id);
        // Numbers become decimal text, e.g. anime_time 95000 gives "95000" and is_sync 1 gives
        // "1"; no unit conversion happens here.
        put(params, "anime_time", String.valueOf(anime_time));
        put(params, "is_sync", String.valueOf(is_sync));
        put(params, "category_id", category_id);
        put(params, "postcolor", postcolor);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, HomeApi.class).curtainSendMessage(params);
    }

    /**
     * A null guid or security leaves that field to whatever the common parameters already hold.
     */
    public Call<UserbasicResponse> getuserbasic(String guid, String security) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "guid", guid);
        put(params, "security", security);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, HomeApi.class).getuserbasic(params);
    }

    /**
     * Posts to the play address the file list gave and returns the raw reply (a script-style
     * wrapper that the caller unpacks). Spaces in the address are escaped first.
     */
    public String getAiQiYiPlayUrl(String path) throws IOException {
        // Only spaces are escaped, e.g. "a b c" becomes "a%20b%20c", and other characters go
        // through untouched. No common parameters or sign are added, and execute() blocks the
        // calling thread.
        ResponseBody body = RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, HomeApi.class)
                .getAiQiYiPlayUrl(path.replaceAll(" ", "%20")).execute().body();
        // body() is null when the reply status is not successful, which comes out as a null
        // result; string() reads the whole body and closes it.
        return body == null ? null : body.string();
    }

    /**
     * Goes to the API host with common parameters and a sign, and returns an unexecuted Call,
     * unlike the blocking video-host methods around it.
     */
    public Call<AiQiYiAccessTokenResponse> getAiQiYiAccessToken() {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, HomeApi.class).getAiQiYiAccessToken(params);
    }

    /**
     * Asks the video host for a file's mp4 addresses: code, and data.mp4 "1" and "2".
     */
    public AiQiYiUrl getAiQiYiUrlByFileidAndToken(String access_token, String fileid) throws Exception {
        // A fresh map with no common parameters and no sign: the video host gets only the token
        // and the file id.
        Map<String, String> params = new HashMap<String, String>();
        params.put("access_token", access_token);
        params.put("file_id", fileid);
        // Blocks the calling thread; a non-successful status gives a null body and so a null
        // result.
        ResponseBody body = RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, HomeApi.class)
                .getAiQiYiUrlByFileidAndToken(AIQIYI_URL_LIST, params).execute().body();
        if (body == null) {
            return null;
        }
        // A body that is not JSON makes this constructor throw JSONException, which leaves through
        // the throws clause.
        JSONObject json = new JSONObject(body.string());
        AiQiYiUrl url = new AiQiYiUrl();
        // optString gives "" when code is absent, so callers see an empty code rather than null.
        url.setCode(json.optString("code"));
        JSONObject data = json.optJSONObject("data");
        // A missing data or mp4 object leaves both addresses unset while code is still filled in.
        // The reply {"code":"0","data":{"mp4":{"1":"u"}}} gives code "0", address 1 "u" and
        // address 2 null.
        JSONObject mp4 = data == null ? null : data.optJSONObject("mp4");
        if (mp4 != null) {
            url.setMp4playurl1(mp4.optString("1", null));
            url.setMp4playurl2(mp4.optString("2", null));
        }
        return url;
    }

    /**
     * The danmaku of one episode as the raw reply, up to 8000 of them.
     */
    public String getBarrageMessage(String anime_id, String classid) throws IOException {
        // Blocks like getAiQiYiPlayUrl; the classid argument is sent under the name class_id.
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "anime_id", anime_id);
        put(params, "class_id", classid);
        // Set with params.put because it is a constant; it is always "8000", and no page field is
        // sent.
        params.put("perpage", "8000");
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        ResponseBody body = RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, HomeApi.class)
                .getBarrageMessage(params).execute().body();
        return body == null ? null : body.string();
    }

    /**
     * This file-id lookup is signed, goes to the API host and returns an unexecuted Call, unlike
     * getAiQiYiUrlByFileidAndToken.
     */
    public Call<ServerPlayurlByFileidResponse> getServerPlayurlByFileid(String fileid) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "fileid", fileid);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, HomeApi.class).getServerPlayurlByFileid(params);
    }

    /**
     * One episode's detail as the raw reply; HomeBusiness parses it.
     */
    public String getAnimeDetailInfo(String anime_id, String movie_id) throws IOException {
        // Blocks the calling thread; either id may be null and is then left out.
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "anime_id", anime_id);
        put(params, "movie_id", movie_id);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        ResponseBody body = RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, HomeApi.class)
                .getAnimeDetailInfo(params).execute().body();
        return body == null ? null : body.string();
    }

    /**
     * Sent to the comment host with the ids commitReplyPinglun takes, minus reply_id.
     */
    public Call<BaseResponse> delComment(String category_id, String record_id, String comment_id) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "category_id", category_id);
        put(params, "record_id", record_id);
        put(params, "comment_id", comment_id);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_COMMENT, HomeApi.class).delComment(params);
    }

    /**
     * Differs from delComment only by reply_id; with a null reply_id the two requests carry the
     * same fields and differ only in path.
     */
    public Call<BaseResponse> delCommentReplay(String category_id, String record_id, String comment_id, String reply_id) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "category_id", category_id);
        put(params, "record_id", record_id);
        put(params, "comment_id", comment_id);
        put(params, "reply_id", reply_id);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_COMMENT, HomeApi.class).delCommentReplay(params);
    }

    public Call<BaseObjResponse<BaseListData<SearchHotKey>>> getHotWords() {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, HomeApi.class).getHotWords(params);
    }

    /**
     * pageNum goes through String.valueOf, so page 1 is sent as "1". The three search methods send
     * identical fields and differ only in the HomeApi path and the list type parsed.
     */
    public Call<BaseListResponse<DonghuaSearch>> getSearchVideo(String keyword, String keyword_type, int pageNum) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "keyword", keyword);
        put(params, "keyword_type", keyword_type);
        put(params, "page", String.valueOf(pageNum));
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, HomeApi.class).getSearchVideo(params);
    }

    public Call<BaseListResponse<Zixun>> getSearchZixun(String keyword, String keyword_type, int pageNum) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "keyword", keyword);
        put(params, "keyword_type", keyword_type);
        put(params, "page", String.valueOf(pageNum));
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, HomeApi.class).getSearchZixun(params);
    }

    public Call<BaseListResponse<Quanzi>> getSearchQuanzi(String keyword, String keyword_type, int pageNum) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "keyword", keyword);
        put(params, "keyword_type", keyword_type);
        put(params, "page", String.valueOf(pageNum));
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, HomeApi.class).getSearchQuanzi(params);
    }

    /**
     * Sends perpage alone, without the page field that getActListMore adds.
     */
    public Call<ActListResponse> getActList(int perpage) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "perpage", String.valueOf(perpage));
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, HomeApi.class).getActList(params);
    }

    /**
     * Both ints become decimal text, e.g. perpage 10 and pageNum 2 give "10" and "2".
     */
    public Call<BaseListResponse<Act>> getActListMore(int perpage, int pageNum) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "perpage", String.valueOf(perpage));
        put(params, "page", String.valueOf(pageNum));
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, HomeApi.class).getActListMore(params);
    }

    public Call<BaseListResponse<Gift>> getGiftList() {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, HomeApi.class).getGiftList(params);
    }

    public Call<MyGiftListResponse> getMyGiftList() {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, HomeApi.class).getMyGiftList(params);
    }

    /**
     * page is an int here but a String in getComicOriginalList and similar methods; both reach the
     * server as text.
     */
    public Call<MyGonglueListResponse> getMyGonglueList(int page) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "page", String.valueOf(page));
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, HomeApi.class).getMyGonglueList(params);
    }

    public Call<BaseResponse> collectGonglue(String gonglueid) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "gonglueid", gonglueid);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, HomeApi.class).collectGonglue(params);
    }

    public Call<ComicChoiceIndexResponse> getComicChoiceIndex() {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, HomeApi.class).getComicChoiceIndex(params);
    }

    public Call<BaseObjResponse<BaseListData<OriginalBean>>> getComicOriginalList(String page) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "page", page);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, HomeApi.class).getComicOriginalList(params);
    }

    /**
     * type and typeid pass through unchanged; getComicMore builds the same three fields for a
     * different path.
     */
    public Call<BaseObjResponse<BaseListData<ComicTypeInfoBean>>> getComicTypeList(String page, String type, String typeid) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "page", page);
        put(params, "type", type);
        put(params, "typeid", typeid);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, HomeApi.class).getComicTypeList(params);
    }

    public Call<BaseObjResponse<ComicIntroduce>> getComicIntroduce(String ca_id) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "ca_id", ca_id);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, HomeApi.class).getComicIntroduce(params);
    }

    /**
     * The int page always produces a field, while a null ca_id is dropped.
     */
    public Call<BaseObjResponse<BaseListData<ComicChapterBean>>> getMoreComicChapter(int page, String ca_id) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "page", String.valueOf(page));
        put(params, "ca_id", ca_id);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, HomeApi.class).getMoreComicChapter(params);
    }

    public Call<BaseObjResponse<ComicChapterDetailBean>> getComicChapterDetail(String ca_id) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "ca_id", ca_id);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, HomeApi.class).getComicChapterDetail(params);
    }

    public Call<BaseResponse> storeComicChapter(String article_id) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "article_id", article_id);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, HomeApi.class).storeComicChapter(params);
    }

    /**
     * getPreComicChapterDetail and getNextComicChapterDetail send the same single field,
     * article_id, and differ only in the HomeApi path they call.
     */
    public Call<BaseObjResponse<ComicChapterDetailBean>> getPreComicChapterDetail(String article_id) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "article_id", article_id);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, HomeApi.class).getPreComicChapterDetail(params);
    }

    public Call<BaseObjResponse<ComicChapterDetailBean>> getNextComicChapterDetail(String article_id) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "article_id", article_id);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, HomeApi.class).getNextComicChapterDetail(params);
    }

    /**
     * Same article_id field as the chapter methods above; this request adds nothing else.
     */
    public Call<BaseObjResponse<ComicBuyinfosModel>> getComicBuyinfo(String article_id) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "article_id", article_id);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, HomeApi.class).getComicBuyinfo(params);
    }

    public Call<BaseObjResponse<PropertyData>> getPropertyData() {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, HomeApi.class).getPropertyData(params);
    }

    /**
     * The text fields and sign are signed as one flat map before toParts splits them; the picture
     * is never part of the signed data.
     */
    public Call<BaseResponse> uploadManhua(String title, String id, File filePic, String isfellow) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "title", title);
        put(params, "id", id);
        put(params, "isfellow", isfellow);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, HomeApi.class).uploadManhua(toParts(params), filePart("file", filePic));
    }

    /**
     * The field is named article here, not article_id as in the chapter methods.
     */
    public Call<BaseObjResponse<ComicBuyArticle>> buyComic(String article) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "article", article);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, HomeApi.class).buyComic(params);
    }

    public Call<BaseObjResponse<BaseListData<ManhuaDraft>>> getManhuaDraftList() {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, HomeApi.class).getManhuaDraftList(params);
    }

    /**
     * collect_ids is passed as one string, unsplit; the HomeApi method it reaches is
     * deleteManhuDraft.
     */
    public Call<BaseResponse> deleteManhuaDraft(String collect_ids) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "collect_ids", collect_ids);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, HomeApi.class).deleteManhuDraft(params);
    }

    /**
     * Same shape as uploadManhua plus the draft field; filePic may be null, and filePart then
     * gives a null part.
     */
    public Call<BaseResponse> editManhuaDraft(File filePic, String draft, String title, String id, String isfellow) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "draft", draft);
        put(params, "title", title);
        put(params, "id", id);
        put(params, "isfellow", isfellow);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, HomeApi.class).editManhuaDraft(toParts(params), filePart("file", filePic));
    }

    /**
     * Has no text fields of its own: the parts are just the common parameters and the sign, next
     * to the picture.
     */
    public Call<BaseResponse> uploadProp(File filePic) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, HomeApi.class).uploadProp(toParts(params), filePart("file", filePic));
    }

    /**
     * Like deleteManhuaDraft, collect_ids goes through as one string.
     */
    public Call<BaseResponse> deleteSelfProp(String collect_ids) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "collect_ids", collect_ids);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, HomeApi.class).deleteSelfProp(params);
    }

    public Call<BaseResponse> buyProperty(String id) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "id", id);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, HomeApi.class).buyProperty(params);
    }

    /**
     * getComicMore and getComicTypeList build identical maps; only the path and the parsed bean
     * type differ.
     */
    public Call<BaseObjResponse<BaseListData<ComicMoreBean>>> getComicMore(String page, String type, String typeid) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "page", page);
        put(params, "type", type);
        put(params, "typeid", typeid);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, HomeApi.class).getComicMore(params);
    }

    /**
     * page is a String here, so a null page sends no page field at all.
     */
    public Call<BaseObjResponse<BaseListData<ComicMyMoreBean>>> getComicMyMore(String page) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "page", page);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, HomeApi.class).getComicMyMore(params);
    }
}
