/*
 * Assembles Retrofit calls for the story, chapter, audio, wallpaper and game endpoints, and
 * returns each Call without running it, so the caller decides when to run it. Most methods start
 * from FileUtils.getCommonParams and add their own fields. They then sign the finished map with
 * MD5Util.getSign under the article key and put the result as sign. The audio methods use a token
 * instead: an MD5 taken twice over user and device values joined with &, plus the audio key, and
 * the same values are also sent as plain fields. The wallpaper and game requests carry neither
 * sign nor token.
 */
package com.privebex.huajianghu.net.api;

import android.text.TextUtils;

import com.privebex.huajianghu.model.Discover;
import com.privebex.huajianghu.model.FansMark;
import com.privebex.huajianghu.model.FansMarkRecord;
import com.privebex.huajianghu.model.Fiction;
import com.privebex.huajianghu.model.MyBalanceData;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.model.XiaoshuoBuyinfosModel;
import com.privebex.huajianghu.model.XiaoshuoBuylist;
import com.privebex.huajianghu.model.XiaoshuoHomeListData;
import com.privebex.huajianghu.model.XiaoshuoStatistics;
import com.privebex.huajianghu.model.XiaoshuoWithdrawalRecord;
import com.privebex.huajianghu.net.HttpConstant;
import com.privebex.huajianghu.net.RetrofitTool;
import com.privebex.huajianghu.net.response.BaseListData;
import com.privebex.huajianghu.net.response.BaseListResponse;
import com.privebex.huajianghu.net.response.BaseObjResponse;
import com.privebex.huajianghu.net.response.BaseResponse;
import com.privebex.huajianghu.net.response.ChapterResponse;
import com.privebex.huajianghu.net.response.FictionArticleOptionResponse;
import com.privebex.huajianghu.net.response.FictionContentResponse;
import com.privebex.huajianghu.net.response.FictionDetailResponse;
import com.privebex.huajianghu.net.response.FlowerListResponse;
import com.privebex.huajianghu.net.response.GameResponse;
import com.privebex.huajianghu.net.response.GiftListResponseE;
import com.privebex.huajianghu.net.response.GiftResponse;
import com.privebex.huajianghu.net.response.MusicDetailResponse;
import com.privebex.huajianghu.net.response.MusicResponse;
import com.privebex.huajianghu.net.response.MusicStoreResponse;
import com.privebex.huajianghu.net.response.MyficitionArticleInfoResponse;
import com.privebex.huajianghu.net.response.MyfictionArticleListResponse;
import com.privebex.huajianghu.net.response.MyfictionInfoResponse;
import com.privebex.huajianghu.net.response.MyfictionsResponse;
import com.privebex.huajianghu.net.response.StoryResource;
import com.privebex.huajianghu.net.response.WallPaperResponse;
import com.privebex.huajianghu.net.response.XiaoshuoHdpResponse;
import com.privebex.huajianghu.net.response.ZiXunDetailResponse;
import com.privebex.huajianghu.net.response.ZiXunResponse;
import com.privebex.huajianghu.ui.HuajianghuApplication;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.MD5Util;
import com.privebex.huajianghu.utils.SpCache;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

/**
 * Each public method returns a retrofit2 Call that has not been sent yet. Nothing goes over the
 * network until the caller executes or enqueues it.
 */
public class DiscoverApiService {

    // 文章接口签名密钥
    private static final String ARTICLE_SIGN_KEY = "YOUR_ARTICLE_SIGN_KEY";
    // 音频接口 token 密钥
    private static final String MUSIC_TOKEN_KEY = "YOUR_MUSIC_TOKEN_KEY";

    /**
     * Private, so instances come only from getInstance.
     */
    private DiscoverApiService() {
    }

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static DiscoverApiService service;

    /**
     * Synchronized so two threads calling at the same moment cannot each create an instance. The
     * class has no per-request fields, so sharing the one instance shares only the static keys.
     */
    public static synchronized DiscoverApiService getInstance() {
        if (service == null) {
            service = new DiscoverApiService();
        }
        return service;
    }

    public Call<BaseListResponse<Fiction>> getFictionList() {
        // The map returned by getCommonParams is filled in place. The sign is computed over
        // whatever it holds at this point, so a field put after signing would reach the server
        // unsigned.
        Map<String, String> map = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        String sign = MD5Util.getSign(ARTICLE_SIGN_KEY, map);
        // sign goes in last so that it is not part of its own input.
        map.put("sign", sign);
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, DiscoverApi.class).getFictions(map);
    }

    /**
     * Same signing steps as getFictionList, but the body is read as a BaseListResponse whose items
     * are themselves lists of Discover.
     */
    public Call<BaseListResponse<List<Discover>>> getDiscoverList() {
        Map<String, String> map = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        String sign = MD5Util.getSign(ARTICLE_SIGN_KEY, map);
        map.put("sign", sign);
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, DiscoverApi.class).getDiscover(map);
    }

    public Call<ZiXunResponse> getZiXun(String perpage, String articleId, String categoryId) {

        Map<String, String> map = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        // All three arguments go in before signing, so each is covered by sign exactly as given,
        // null or empty included.
        map.put("perpage", perpage);
        map.put("article_id", articleId);
        map.put("category_id", categoryId);
        String sign = MD5Util.getSign(ARTICLE_SIGN_KEY, map);
        map.put("sign", sign);
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, DiscoverApi.class).getZiXun(map);
    }

    public Call<ZiXunDetailResponse> getZiXunDetail(String articleId) {

        Map<String, String> map = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        // article_id is the only field added to the common ones before signing.
        map.put("article_id", articleId);
        String sign = MD5Util.getSign(ARTICLE_SIGN_KEY, map);
        map.put("sign", sign);
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, DiscoverApi.class).getZiXunDetail(map);
    }

    public Call<ChapterResponse> getChapter(String storyId) {

        Map<String, String> map = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        // story_id is the single extra signed field.
        map.put("story_id", storyId);
        String sign = MD5Util.getSign(ARTICLE_SIGN_KEY, map);
        map.put("sign", sign);
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, DiscoverApi.class).getChapter(map);
    }

    public Call<FictionContentResponse> getContent(String id) {

        Map<String, String> map = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        // id is the single extra signed field.
        map.put("id", id);
        String sign = MD5Util.getSign(ARTICLE_SIGN_KEY, map);
        map.put("sign", sign);
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, DiscoverApi.class).getContent(map);
    }

    /**
     * Builds an unsigned request: unlike the article methods, it puts neither sign nor token.
     */
    public Call<WallPaperResponse> getWallPaper(String articleId) {

        // The version code becomes text by string concatenation, so a code of 42 is sent as "42".
        String versionCode = FileUtils.getCurrentVersionCode() + "";
        Map<String, String> map = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        // Category and page size are both fixed at 15 for every wallpaper request.
        map.put("category_id", "15");
        map.put("perpage", "15");
        map.put("ver", versionCode);
        // TextUtils.isEmpty is true for both null and "", so either gives a request without
        // article_id or touch. A non-empty id adds both keys together, so one is never sent
        // without the other.
        if (!TextUtils.isEmpty(articleId)) {
            map.put("article_id", articleId);
            map.put("touch", "down");
        }
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, DiscoverApi.class).getWallPaper(map);
    }

    public Call<MusicResponse> getMusic() {

        // The stored user must not be null, because its getters are called without a check. A
        // missing user ends in a NullPointerException before any call is built.
        XLUser xlUser = SpCache.getUserInfo();

        Map<String, String> map = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        // Read once, so the datetime sent is exactly the string hashed into the token.
        String time = FileUtils.getCurrentUnixtimestamp() + "";
        String guid = xlUser.getGuid();
        String imei = FileUtils.getDeviceID(HuajianghuApplication.getContext());
        String security = xlUser.getSecurity();
        String versionCode = FileUtils.getCurrentVersionCode() + "";

        // Trace: guid g, imei i, security s, time 100 and version 5 give the inner text
        // g&i&s&100&5&1. Its MD5 string is joined with MUSIC_TOKEN_KEY and hashed again. The
        // trailing 1 matches the device_type put below.
        map.put("token", FileUtils.getMD5Str(FileUtils.getMD5Str(guid + "&" + imei + "&" + security + "&" + time + "&" + versionCode + "&1") + MUSIC_TOKEN_KEY));
        map.put("device_type", "1");
        // Each token input is also sent as its own field, under datetime, guid, serial_number,
        // security and ver.
        map.put("datetime", time);
        map.put("guid", guid);
        map.put("serial_number", imei);
        map.put("security", security);
        map.put("ver", versionCode);

        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, DiscoverApi.class).getMusic(map);
    }

    public Call<MusicDetailResponse> getMusicDetai(String classId) {
        // Like getMusic, this dereferences the stored user directly, so a user must be saved
        // first.
        XLUser xlUser = SpCache.getUserInfo();

        Map<String, String> map = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        String time = FileUtils.getCurrentUnixtimestamp() + "";
        String guid = xlUser.getGuid();
        String imei = FileUtils.getDeviceID(HuajianghuApplication.getContext());
        String security = xlUser.getSecurity();
        String versionCode = FileUtils.getCurrentVersionCode() + "";

        // The last segment is classId where getMusic uses 1. For classId 3 the inner text is
        // g&i&s&100&5&3. No device_type field is put here.
        map.put("token", FileUtils.getMD5Str(FileUtils.getMD5Str(guid + "&" + imei + "&" + security + "&" + time + "&" + versionCode + "&" + classId) + MUSIC_TOKEN_KEY));
        map.put("class_id", classId);
        map.put("datetime", time);
        map.put("guid", guid);
        map.put("serial_number", imei);
        map.put("security", security);
        map.put("ver", versionCode);

        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, DiscoverApi.class).getMusicDetai(map);
    }


    public Call<MusicStoreResponse> getMusicStore() {
        // Token, fields and the user requirement match getMusic exactly; only the endpoint
        // differs.
        XLUser xlUser = SpCache.getUserInfo();

        Map<String, String> map = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        String time = FileUtils.getCurrentUnixtimestamp() + "";
        String guid = xlUser.getGuid();
        String imei = FileUtils.getDeviceID(HuajianghuApplication.getContext());
        String security = xlUser.getSecurity();
        String versionCode = FileUtils.getCurrentVersionCode() + "";

        map.put("token", FileUtils.getMD5Str(FileUtils.getMD5Str(guid + "&" + imei + "&" + security + "&" + time + "&" + versionCode + "&1") + MUSIC_TOKEN_KEY));
        map.put("device_type", "1");
        map.put("datetime", time);
        map.put("guid", guid);
        map.put("serial_number", imei);
        map.put("security", security);
        map.put("ver", versionCode);

        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, DiscoverApi.class).getMusicStore(map);
    }

    public Call<BaseResponse> commitMusic(String audioId) {
        SpCache.getUserInfo();
        Map<String, String> map = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        String timestamp = FileUtils.getCurrentUnixtimestamp() + "";
        String versionCode = FileUtils.getCurrentVersionCode() + "";
        // This token covers only the timestamp, version and audioId, for example 100&5&7 for audio
        // 7. None of the guid, device or security values are put as fields.
        map.put("token", FileUtils.getMD5Str(FileUtils.getMD5Str(timestamp + "&" + versionCode + "&" + audioId) + MUSIC_TOKEN_KEY));
        map.put("datetime", timestamp);
        map.put("audio_id", audioId);
        map.put("ver", versionCode);

        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, DiscoverApi.class).commitMusic(map);
    }

    /**
     * Returns a raw Call, so callers get no typed body from it.
     */
    public Call commitMusicStore(String audioId, boolean delete) {
        XLUser xlUser = SpCache.getUserInfo();

        Map<String, String> map = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        String time = FileUtils.getCurrentUnixtimestamp() + "";
        String guid = xlUser.getGuid();
        String imei = FileUtils.getDeviceID(HuajianghuApplication.getContext());
        String security = xlUser.getSecurity();
        String versionCode = FileUtils.getCurrentVersionCode() + "";

        // The extra segment is 1& followed by audioId, giving for example g&i&s&100&5&1&7 for
        // audio 7. audio_id is also sent on its own.
        map.put("token", FileUtils.getMD5Str(FileUtils.getMD5Str(guid + "&" + imei + "&" + security + "&" + time + "&" + versionCode + "&1&" + audioId) + MUSIC_TOKEN_KEY));
        map.put("device_type", "1");
        map.put("datetime", time);
        map.put("guid", guid);
        map.put("serial_number", imei);
        map.put("security", security);
        map.put("ver", versionCode);
        map.put("audio_id", audioId);

        // When delete is true the same map goes to commitMusicStoreMore; when false it goes to
        // commitMusicStore.
        if (delete) {
            return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, DiscoverApi.class).commitMusicStoreMore(map);
        }
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, DiscoverApi.class).commitMusicStore(map);
    }

    public Call<Object> delMusicStore(String id) {
        XLUser xlUser = SpCache.getUserInfo();

        Map<String, String> map = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        String time = FileUtils.getCurrentUnixtimestamp() + "";
        String guid = xlUser.getGuid();
        String imei = FileUtils.getDeviceID(HuajianghuApplication.getContext());
        String security = xlUser.getSecurity();
        String versionCode = FileUtils.getCurrentVersionCode() + "";

        // The last segment is 1& plus the given id. That id is put under the key id, not audio_id.
        map.put("token", FileUtils.getMD5Str(FileUtils.getMD5Str(guid + "&" + imei + "&" + security + "&" + time + "&" + versionCode + "&1&" + id) + MUSIC_TOKEN_KEY));
        map.put("device_type", "1");
        map.put("datetime", time);
        map.put("guid", guid);
        map.put("serial_number", imei);
        map.put("security", security);
        map.put("ver", versionCode);
        map.put("id", id);

        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, DiscoverApi.class).delMusicStore(map);
    }

    public Call<GameResponse> getGameList() {
        // Uses the game base URL and sends no common fields, sign or token.
        return RetrofitTool.getApiImp(HttpConstant.BASE_GAME_API, DiscoverApi.class).getGameList();
    }

    /**
     * 获取我的小说信息
     */
    public Call<MyfictionsResponse> getMyfictions() {
        // Takes no arguments; only the common fields are signed.
        Map<String, String> map = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        String sign = MD5Util.getSign(ARTICLE_SIGN_KEY, map);
        map.put("sign", sign);
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, DiscoverApi.class).getMyfictions(map);
    }

    /**
     * 创建或修改小说
     *
     * @param type 为 true 时修改小说
     */
    public Call createOrModifyMyfictions(boolean type, String id, String book_name, String write_status, String story_type, String category_id, String intro, String photo, File upImg) {
        Map<String, String> map = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        // id is added only when modifying, so a create request carries no id.
        if (type) {
            map.put("id", id);
        }
        map.put("book_name", book_name);
        map.put("write_status", write_status);
        map.put("story_type", story_type);
        // The category_id argument is sent under the form key category_type.
        map.put("category_type", category_id);
        map.put("intro", intro);
        // photo_id is put only when photo is not null, so the sign covers it only in that case.
        if (photo != null) {
            map.put("photo_id", photo);
        }
        // The sign covers the text fields only; the uploaded image is not part of its input.
        String sign = MD5Util.getSign(ARTICLE_SIGN_KEY, map);
        map.put("sign", sign);

        // Each text value, sign included, becomes its own multipart part, so it travels in the
        // same request as the image.
        Map<String, RequestBody> params = new HashMap<>();
        for (String key : map.keySet()) {
            params.put(key, RequestBody.create(MediaType.parse("form-data"), map.get(key)));
        }
        MultipartBody.Part upImgPart = null;
        // Without a file, upImgPart stays null and is passed to the API as null.
        if (upImg != null) {
            RequestBody upImgBody = RequestBody.create(MediaType.parse("image/jpeg"), upImg);
            // The file part is named photo and keeps the file's own name. It is labelled
            // image/jpeg whatever the file's real format.
            upImgPart = MultipartBody.Part.createFormData("photo", upImg.getName(), upImgBody);
        }

        // type picks the endpoint as well as the presence of id, so the two always agree.
        if (type) {
            return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, DiscoverApi.class).modifyMyfictions(params, upImgPart);
        }
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, DiscoverApi.class).createMyfictions(params, upImgPart);
    }

    /**
     * 获取故事资源信息
     */
    public Call<StoryResource> getStoryResource() {
        // Only the common fields are signed.
        Map<String, String> map = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        String sign = MD5Util.getSign(ARTICLE_SIGN_KEY, map);
        map.put("sign", sign);
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, DiscoverApi.class).getStoryResource(map);
    }

    /**
     * 删除草稿小说
     */
    public Call<BaseResponse> deleteFiction(String id) {
        Map<String, String> map = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        // id is the single extra signed field.
        map.put("id", id);

        String sign = MD5Util.getSign(ARTICLE_SIGN_KEY, map);
        map.put("sign", sign);
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, DiscoverApi.class).deleteFiction(map);
    }

    /**
     * 获取草稿小说数据
     */
    public Call<MyfictionInfoResponse> getMyfictionInfo(String id) {
        Map<String, String> map = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        // The draft is selected by id alone.
        map.put("id", id);

        String sign = MD5Util.getSign(ARTICLE_SIGN_KEY, map);
        map.put("sign", sign);
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, DiscoverApi.class).getMyfictionInfo(map);
    }

    /**
     * 获取草稿小说章节
     */
    public Call<MyfictionArticleListResponse> getArticleList(String draft_story_id, int page) {
        Map<String, String> map = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        map.put("draft_story_id", draft_story_id);
        // page is an int turned into text before signing, so 2 becomes "2"; the signed value and
        // the sent value are the same string.
        map.put("page", page + "");

        String sign = MD5Util.getSign(ARTICLE_SIGN_KEY, map);
        map.put("sign", sign);
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, DiscoverApi.class).getArticleList(map);
    }

    /**
     * 创建或修改草稿小说章节
     *
     * @param type 为 true 时修改章节
     */
    public Call<FictionArticleOptionResponse> createOrModifyMyfictionArticle(boolean type, String id, String draft_story_id, String title, String content, String examine) {
        Map<String, String> map = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        // As in the story method, type decides both whether id is sent and which endpoint receives
        // the map.
        if (type) {
            map.put("id", id);
        }
        map.put("draft_story_id", draft_story_id);
        map.put("title", title);
        map.put("content", content);
        // examine is put exactly as the caller passes it and is signed with the title and content.
        map.put("examine", examine);

        String sign = MD5Util.getSign(ARTICLE_SIGN_KEY, map);
        map.put("sign", sign);
        if (type) {
            return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, DiscoverApi.class).modifyMyfiction(map);
        }
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, DiscoverApi.class).createMyfictionArticle(map);
    }

    /**
     * 删除小说章节
     */
    public Call<BaseResponse> deleteFictionArticle(String draft_story_id, String id) {
        Map<String, String> map = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        // Both the draft story id and the chapter id are part of the signed map.
        map.put("draft_story_id", draft_story_id);
        map.put("id", id);

        String sign = MD5Util.getSign(ARTICLE_SIGN_KEY, map);
        map.put("sign", sign);
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, DiscoverApi.class).deleteFictionArticle(map);
    }

    /**
     * 取消审核
     */
    public Call<FictionArticleOptionResponse> articleUnExamine(String draft_story_id, String id) {
        Map<String, String> map = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        // Sends the same two fields as articleExamine; only the endpoint differs.
        map.put("draft_story_id", draft_story_id);
        map.put("id", id);

        String sign = MD5Util.getSign(ARTICLE_SIGN_KEY, map);
        map.put("sign", sign);
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, DiscoverApi.class).articleUnExamine(map);
    }

    /**
     * 发布审请
     */
    public Call<FictionArticleOptionResponse> articleExamine(String draft_story_id, String id) {
        Map<String, String> map = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        // Same fields as articleUnExamine, sent to the examine endpoint.
        map.put("draft_story_id", draft_story_id);
        map.put("id", id);

        String sign = MD5Util.getSign(ARTICLE_SIGN_KEY, map);
        map.put("sign", sign);
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, DiscoverApi.class).articleExamine(map);
    }

    /**
     * 获取章节信息
     */
    public Call<MyficitionArticleInfoResponse> getArticleInfo(String id) {
        Map<String, String> map = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        // The chapter is selected by id alone.
        map.put("id", id);

        String sign = MD5Util.getSign(ARTICLE_SIGN_KEY, map);
        map.put("sign", sign);
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, DiscoverApi.class).getArticleInfo(map);
    }

    /**
     * 导入选择获取列表
     */
    public Call<MyfictionArticleListResponse> getArticleAllList(String draft_story_id) {
        Map<String, String> map = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        // Unlike getArticleList, no page is sent, so the request is for the whole list.
        map.put("draft_story_id", draft_story_id);

        String sign = MD5Util.getSign(ARTICLE_SIGN_KEY, map);
        map.put("sign", sign);
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, DiscoverApi.class).getArticleAllList(map);
    }

    /**
     * 导入章节
     */
    public Call<BaseResponse> articleMultiCreate(String draft_story_id, String ids) {
        Map<String, String> map = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        map.put("draft_story_id", draft_story_id);
        // The ids argument is sent under the key articles, as one string in whatever format the
        // caller built.
        map.put("articles", ids);

        String sign = MD5Util.getSign(ARTICLE_SIGN_KEY, map);
        map.put("sign", sign);
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, DiscoverApi.class).articleMultiCreate(map);
    }

    /**
     * 故事详情
     */
    public Call<FictionDetailResponse> getFictionDetail(String story_id) {
        Map<String, String> map = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        // story_id is the single extra signed field.
        map.put("story_id", story_id);

        String sign = MD5Util.getSign(ARTICLE_SIGN_KEY, map);
        map.put("sign", sign);
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, DiscoverApi.class).getFictionDetail(map);
    }

    /**
     * 编辑草稿故事的作者信息
     */
    public Call<BaseResponse> draftStoryAuthorMsg(String draft_story_id, String content) {
        Map<String, String> map = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        map.put("draft_story_id", draft_story_id);
        // The content text is signed along with the draft id.
        map.put("content", content);

        String sign = MD5Util.getSign(ARTICLE_SIGN_KEY, map);
        map.put("sign", sign);
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, DiscoverApi.class).draftStoryAuthorMsg(map);
    }

    /**
     * 获取故事首页头部数据
     */
    public Call<XiaoshuoHdpResponse> getStoryHomeHeader() {
        // No extra fields; the common ones are signed as they are.
        Map<String, String> map = FileUtils.getCommonParams(HuajianghuApplication.getContext());

        String sign = MD5Util.getSign(ARTICLE_SIGN_KEY, map);
        map.put("sign", sign);
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, DiscoverApi.class).getStoryHomeHeader(map);
    }

    /**
     * 获取小说主页列表Banner等
     */
    public Call<BaseObjResponse<XiaoshuoHomeListData>> getXiaoshuoList() {
        // No extra fields; the common ones are signed as they are.
        Map<String, String> map = FileUtils.getCommonParams(HuajianghuApplication.getContext());

        String sign = MD5Util.getSign(ARTICLE_SIGN_KEY, map);
        map.put("sign", sign);
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, DiscoverApi.class).getXiaoshuoList(map);
    }

    /**
     * 获取小说排行榜列表
     */
    public Call<BaseListResponse<Fiction>> getStoryRankList(String sort_type, String page) {
        Map<String, String> map = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        // sort_type and page are strings put as given, with no conversion.
        map.put("sort_type", sort_type);
        map.put("page", page);

        String sign = MD5Util.getSign(ARTICLE_SIGN_KEY, map);
        map.put("sign", sign);
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, DiscoverApi.class).getStoryRankList(map);
    }

    /**
     * 收藏故事
     */
    public Call<BaseResponse> collectStory(String story_id) {
        Map<String, String> map = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        // story_id is the single extra signed field.
        map.put("story_id", story_id);

        String sign = MD5Util.getSign(ARTICLE_SIGN_KEY, map);
        map.put("sign", sign);
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, DiscoverApi.class).collectStory(map);
    }

    /**
     * 取消故事收藏
     */
    public Call<BaseResponse> cancelCollectStorys(String story_ids_str) {
        Map<String, String> map = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        // All ids travel as a single string value under story_ids_str.
        map.put("story_ids_str", story_ids_str);

        String sign = MD5Util.getSign(ARTICLE_SIGN_KEY, map);
        map.put("sign", sign);
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, DiscoverApi.class).cancelCollectStorys(map);
    }

    /**
     * 获取赠送礼物列表
     */
    public Call<FlowerListResponse> getFlowerList() {
        // No extra fields beyond the common ones.
        Map<String, String> map = FileUtils.getCommonParams(HuajianghuApplication.getContext());

        String sign = MD5Util.getSign(ARTICLE_SIGN_KEY, map);
        map.put("sign", sign);
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, DiscoverApi.class).getFlowerList(map);
    }

    /**
     * 送出礼物
     */
    public Call<GiftResponse> sendGift(String send_type, String send_content_id, String gift_id) {
        Map<String, String> map = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        // Same three fields as sendGiftE; only the endpoint differs.
        map.put("send_type", send_type);
        map.put("send_content_id", send_content_id);
        map.put("gift_id", gift_id);
        String sign = MD5Util.getSign(ARTICLE_SIGN_KEY, map);
        map.put("sign", sign);
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, DiscoverApi.class).sendGift(map);
    }

    /**
     * 获取发现列表(最新上架列表)
     */
    public Call<BaseListResponse<Fiction>> getNewXiaoshuoList(String page) {
        Map<String, String> map = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        // page is a string put as given; the finished-list method sends the same fields to another
        // endpoint.
        map.put("page", page);

        String sign = MD5Util.getSign(ARTICLE_SIGN_KEY, map);
        map.put("sign", sign);
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, DiscoverApi.class).getNewXiaoshuoList(map);
    }

    /**
     * 获取发现列表(完结列表)
     */
    public Call<BaseListResponse<Fiction>> getFinishXiaoshuoList(String page) {
        Map<String, String> map = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        // Same fields as the newest-list method; only the endpoint differs.
        map.put("page", page);

        String sign = MD5Util.getSign(ARTICLE_SIGN_KEY, map);
        map.put("sign", sign);
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, DiscoverApi.class).getFinishXiaoshuoList(map);
    }

    /**
     * 获取我的收藏
     */
    public Call<BaseListResponse<Fiction>> getMyXiaoshuoCollections() {
        // No page is sent, so the whole collection is requested at once.
        Map<String, String> map = FileUtils.getCommonParams(HuajianghuApplication.getContext());

        String sign = MD5Util.getSign(ARTICLE_SIGN_KEY, map);
        map.put("sign", sign);
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, DiscoverApi.class).getMyXiaoshuoCollections(map);
    }

    public Call<BaseListResponse<Fiction>> getSearchXiaoshuo(int page, String search_data) {
        Map<String, String> map = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        // page becomes text, so 1 is sent as "1", and search_data is signed as given.
        map.put("page", page + "");
        map.put("search_data", search_data);

        String sign = MD5Util.getSign(ARTICLE_SIGN_KEY, map);
        map.put("sign", sign);
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, DiscoverApi.class).getSearchXiaoshuo(map);
    }

    public Call<BaseObjResponse<BaseListData<Fiction>>> getRecommendMore(int page, int recommend_id) {
        Map<String, String> map = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        map.put("page", page + "");
        // recommend_id is an int sent as text, so 12 becomes "12".
        map.put("recommend_id", recommend_id + "");

        String sign = MD5Util.getSign(ARTICLE_SIGN_KEY, map);
        map.put("sign", sign);
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, DiscoverApi.class).getRecommendMore(map);
    }

    public Call<BaseObjResponse<BaseListData<Fiction>>> getXiaoshuoRespo(int free, int page) {

        Map<String, String> map = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        // free is an int sent as text, so 1 becomes "1". Both fields are signed.
        map.put("free", free + "");
        map.put("page", page + "");

        String sign = MD5Util.getSign(ARTICLE_SIGN_KEY, map);
        map.put("sign", sign);
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, DiscoverApi.class).getXiaoshuoRespo(map);
    }

    public Call<BaseObjResponse<BaseListData<FansMark>>> getFansMark(int page, String story_id) {
        Map<String, String> map = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        // Same fields as getFansMarkRecord; only the endpoint and the item type differ.
        map.put("story_id", story_id);
        map.put("page", page + "");

        String sign = MD5Util.getSign(ARTICLE_SIGN_KEY, map);
        map.put("sign", sign);
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, DiscoverApi.class).getFansMark(map);
    }

    public Call<BaseObjResponse<BaseListData<FansMarkRecord>>> getFansMarkRecord(int page, String story_id) {
        Map<String, String> map = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        // Same fields as getFansMark, sent to the record endpoint.
        map.put("story_id", story_id);
        map.put("page", page + "");

        String sign = MD5Util.getSign(ARTICLE_SIGN_KEY, map);
        map.put("sign", sign);
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, DiscoverApi.class).getFansMarkRecord(map);
    }

    /**
     * 获取小说统计信息
     */
    public Call<BaseObjResponse<BaseListData<XiaoshuoStatistics>>> getXiaoshuoStatistics() {
        Map<String, String> map = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        // Only the common fields are signed.
        String sign = MD5Util.getSign(ARTICLE_SIGN_KEY, map);
        map.put("sign", sign);
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, DiscoverApi.class).getXiaoshuoStatistics(map);
    }

    /**
     * 获取故事提现记录
     */
    public Call<BaseObjResponse<BaseListData<XiaoshuoWithdrawalRecord>>> getXiaoshuoWithdrawalecords(int page) {
        Map<String, String> map = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        // page is the only extra field, sent as text.
        map.put("page", page + "");

        String sign = MD5Util.getSign(ARTICLE_SIGN_KEY, map);
        map.put("sign", sign);
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, DiscoverApi.class).getXiaoshuoWithdrawalecords(map);
    }

    /**
     * 投月票
     */
    public Call<BaseResponse> postMonthTicket(String story_id) {
        Map<String, String> map = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        map.put("story_id", story_id);
        // The sign is computed and put in one statement. story_id is already in the map by then,
        // so it is covered.
        map.put("sign", MD5Util.getSign(ARTICLE_SIGN_KEY, map));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, DiscoverApi.class).postMonthTicket(map);
    }

    /**
     * 查询VIP章节 购买情况，获取该章价格
     */
    public Call<BaseObjResponse<XiaoshuoBuyinfosModel>> getXiaoshuoBuyinfo(String article_id) {
        Map<String, String> map = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        map.put("article_id", article_id);
        // article_id is in the map before the inline sign, so it is covered.
        map.put("sign", MD5Util.getSign(ARTICLE_SIGN_KEY, map));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, DiscoverApi.class).getXiaoshuoBuyinfo(map);
    }

    /**
     * 修改笔名
     */
    public Call<BaseResponse> modifyPenName(String pseudonym) {
        Map<String, String> map = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        map.put("pseudonym", pseudonym);
        // pseudonym is put before signing, so the sign covers the new name.
        map.put("sign", MD5Util.getSign(ARTICLE_SIGN_KEY, map));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, DiscoverApi.class).modifyPenName(map);
    }

    /**
     * 获取阅币和现金（稿费）余额
     */
    public Call<BaseObjResponse<MyBalanceData>> getBalanceData() {
        Map<String, String> map = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        // Only the common fields are signed.
        map.put("sign", MD5Util.getSign(ARTICLE_SIGN_KEY, map));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, DiscoverApi.class).getBalanceData(map);
    }

    /**
     * 故事提现
     */
    public Call<BaseResponse> xiaoshuotixian(float cash) {
        Map<String, String> map = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        // cash + "" uses Float.toString, so 10f is sent as "10.0" and 12.5f as "12.5". Values of
        // 10^7 and above come out in exponent form, such as "1.0E7". The sign covers this exact
        // text.
        map.put("cash", cash + "");
        map.put("sign", MD5Util.getSign(ARTICLE_SIGN_KEY, map));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, DiscoverApi.class).xiaoshuotixian(map);
    }

    /**
     * 购买阅币章节
     *
     * @param auto 为 -1 时不提交 auto_status
     */
    public Call<BaseObjResponse<XiaoshuoBuylist>> buyXiaoshuoChapter(String article_id, int goods_id, int auto) {
        Map<String, String> map = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        map.put("article_id", article_id + "");
        map.put("goods_id", goods_id + "");
        // -1 is the value that leaves auto_status out. Any other value, such as 0 or 1, is sent as
        // text and signed.
        if (auto != -1) {
            map.put("auto_status", auto + "");
        }
        // Signing comes after the optional auto_status, so the sign always matches the set of
        // fields actually sent.
        map.put("sign", MD5Util.getSign(ARTICLE_SIGN_KEY, map));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, DiscoverApi.class).buyXiaoshuoChapter(map);
    }

    /**
     * 赠送打赏
     *
     * @param send_type       送出对象类型
     * @param send_content_id 送出对象ID
     * @param gift_id         打赏等級ID
     */
    public Call<GiftResponse> sendGiftE(String send_type, String send_content_id, String gift_id) {
        Map<String, String> map = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        // Same three fields as sendGift; only the endpoint differs.
        map.put("send_type", send_type);
        map.put("send_content_id", send_content_id);
        map.put("gift_id", gift_id);
        map.put("sign", MD5Util.getSign(ARTICLE_SIGN_KEY, map));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, DiscoverApi.class).sendGiftE(map);
    }

    /**
     * 获取打赏等級列表
     */
    public Call<GiftListResponseE> getGiftListE() {
        Map<String, String> map = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        // Only the common fields are signed.
        map.put("sign", MD5Util.getSign(ARTICLE_SIGN_KEY, map));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, DiscoverApi.class).getGiftListE(map);
    }

    /**
     * 故事整篇自动购买设置
     *
     * @param story_id    故事ID
     * @param auto_status 是否自动购买
     */
    public Call<BaseResponse> postAutoBuyNext(String story_id, int auto_status) {
        Map<String, String> map = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        map.put("story_id", story_id);
        // auto_status is an int sent as text, so 1 becomes "1". Both fields are signed.
        map.put("auto_status", auto_status + "");
        map.put("sign", MD5Util.getSign(ARTICLE_SIGN_KEY, map));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, DiscoverApi.class).postAutoBuyNext(map);
    }

    /**
     * 获取故事有声书
     */
    public Call<BaseObjResponse<BaseListData<Fiction>>> getMusicXiaoshuoList(String page) {
        Map<String, String> map = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        // page is already a string, and the concatenation leaves any non-null value unchanged.
        map.put("page", page + "");
        map.put("sign", MD5Util.getSign(ARTICLE_SIGN_KEY, map));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, DiscoverApi.class).getMusicXiaoshuoList(map);
    }
}
