/*
 * Turns a caller's arguments into the form fields of a signed request and returns a Retrofit Call
 * that has not run yet, so the caller decides whether to enqueue it or execute it. Callers reach
 * every method through the one instance from getInstance. The only state shared between calls is
 * that instance and the signing key. The sign is computed from whatever the map holds at the
 * moment it is added, which is why every method adds its own fields first. Three methods leave the
 * common pattern: postMessage runs its request at once, bianji sends multipart parts, and
 * getIsFreeFlow sends neither the common fields nor a sign.
 */
package com.privebex.huajianghu.net.api;

import android.text.TextUtils;

import android.content.Context;
import com.privebex.huajianghu.model.Account;
import com.privebex.huajianghu.model.AutoPayInfo;
import com.privebex.huajianghu.model.BlackPeople;
import com.privebex.huajianghu.model.CDKey;
import com.privebex.huajianghu.model.BiaoQian;
import com.privebex.huajianghu.model.Coin;
import com.privebex.huajianghu.model.ComicChapterBean;
import com.privebex.huajianghu.model.ComicCollectionBean;
import com.privebex.huajianghu.model.Comment;
import com.privebex.huajianghu.model.Coupon;
import com.privebex.huajianghu.model.CouponData;
import com.privebex.huajianghu.model.CouponSelectData;
import com.privebex.huajianghu.model.ExpressionModel;
import com.privebex.huajianghu.model.ExpressionPackage;
import com.privebex.huajianghu.model.FictionPurchase;
import com.privebex.huajianghu.model.InviteData;
import com.privebex.huajianghu.model.LevelRankData;
import com.privebex.huajianghu.model.MessageNoticeCount;
import com.privebex.huajianghu.model.OrderInfo;
import com.privebex.huajianghu.model.QuickUpgradeData;
import com.privebex.huajianghu.model.RichRankData;
import com.privebex.huajianghu.model.StoreHomeData;
import com.privebex.huajianghu.model.StoreProduct;
import com.privebex.huajianghu.model.TicketListData;
import com.privebex.huajianghu.model.UpdateInfo;
import com.privebex.huajianghu.model.UserIp;
import com.privebex.huajianghu.model.VipData;
import com.privebex.huajianghu.model.VipTrade;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.model.XSkin;
import com.privebex.huajianghu.model.Zhoubian;
import com.privebex.huajianghu.net.HttpConstant;
import com.privebex.huajianghu.net.RetrofitTool;
import com.privebex.huajianghu.net.response.AdResponse;
import com.privebex.huajianghu.net.response.BaseListData;
import com.privebex.huajianghu.net.response.BaseListResponse;
import com.privebex.huajianghu.net.response.BaseMapData;
import com.privebex.huajianghu.net.response.BaseObjResponse;
import com.privebex.huajianghu.net.response.BaseResponse;
import com.privebex.huajianghu.net.response.CheckSmsResponse;
import com.privebex.huajianghu.net.response.FreeFlowResponse;
import com.privebex.huajianghu.net.response.GetAppContactResponse;
import com.privebex.huajianghu.net.response.GetPowerResponse;
import com.privebex.huajianghu.net.response.GetTastCompleteNumResponse;
import com.privebex.huajianghu.net.response.GuanZhuResponse;
import com.privebex.huajianghu.net.response.HelpResponse;
import com.privebex.huajianghu.net.response.HisXuanXiuResponse;
import com.privebex.huajianghu.net.response.KeFuResponse;
import com.privebex.huajianghu.net.response.MedalListResponse;
import com.privebex.huajianghu.net.response.MedalResponse;
import com.privebex.huajianghu.net.response.MessageResponse;
import com.privebex.huajianghu.net.response.MyBianJiResponse;
import com.privebex.huajianghu.net.response.MyCommentResponse;
import com.privebex.huajianghu.net.response.MyCommunityCommentsResponse;
import com.privebex.huajianghu.net.response.MyHuYouResponse;
import com.privebex.huajianghu.net.response.MyQuanziPowerResponse;
import com.privebex.huajianghu.net.response.MyXiaofanListResponse;
import com.privebex.huajianghu.net.response.NextVideoResponse;
import com.privebex.huajianghu.net.response.PowerResponse;
import com.privebex.huajianghu.net.response.RegisterResponse;
import com.privebex.huajianghu.net.response.TaskListResponse;
import com.privebex.huajianghu.net.response.TeBieGuanZhuResponse;
import com.privebex.huajianghu.net.response.ThirdUserResponse;
import com.privebex.huajianghu.net.response.TieziCollectionResponse;
import com.privebex.huajianghu.net.response.UpdateBangDingResponse;
import com.privebex.huajianghu.net.response.UserStastResponse;
import com.privebex.huajianghu.net.response.WhoLookMeResponse;
import com.privebex.huajianghu.net.response.XiaoMiShuResponse;
import com.privebex.huajianghu.net.response.ZanResponse;
import com.privebex.huajianghu.net.response.ZhangHaoResponse;
import com.privebex.huajianghu.net.response.ZhuantiListResponse;
import com.privebex.huajianghu.ui.HuajianghuApplication;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.MD5Util;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

/**
 * Builds the signed parameter maps for the account module (login, profile, messages, vip, store,
 * collections, stats) and returns unexecuted Retrofit calls on MyApi. Each method takes the
 * common parameters, adds its own fields, puts "sign" last, then picks the host: social, report
 * and circle paths go to the community host, comment paths to the comment host, the rest to the
 * API host.
 */

public class MyApiService {
    // Key used to sign request parameters
    private static final String SIGN_KEY = HttpConstant.MD5_STR;

    /**
     * The single shared instance, created on first use by getInstance. It has no fields of its
     * own, because every method works only from its arguments and static values, so callers may
     * keep and reuse it freely.
     */
    private static MyApiService service;

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private MyApiService() {}

    /**
     * Creates the instance lazily. The method is synchronized so that two threads asking at the
     * same moment for the first time cannot both see null and each build an instance.
     */
    public synchronized static MyApiService getInstance() {
        if (service == null) {
            service = new MyApiService();
        }
        return service;
    }

    /**
     * Puts a field only when it has a value: Retrofit refuses a null in a field map, and callers
     * pass null for what a request leaves out (e.g. the third-party fields of an account login).
     */
    private static void put(Map<String, String> params, String key, String value) {
        // A null value is dropped rather than stored, so the key is missing both from the request
        // and from the map the sign is computed over. For example, denglu("u", "p", null, null,
        // null, null) adds only userName and password to the common fields, and the sign covers
        // just those.
        if (value != null) {
            params.put(key, value);
        }
    }

    /**
     * The text fields of a multipart request, sign included, one part each.
     */
    private static Map<String, RequestBody> toParts(Map<String, String> params) {
        // Text parts are collected under the same keys as the plain fields, so the server reads
        // the same names whether a request is form-encoded or multipart.
        Map<String, RequestBody> parts = new HashMap<String, RequestBody>();
        for (String key : params.keySet()) {
            // Each value becomes its own body with media type "form-data". For example, a map
            // holding page and sign gives two parts, keyed page and sign. Values added through put
            // are never null when they get here.
            parts.put(key, RequestBody.create(MediaType.parse("form-data"), params.get(key)));
        }
        return parts;
    }

    /**
     * An image file part, or null when there is no file.
     */
    private static MultipartBody.Part filePart(String name, File file) {
        // Returning null lets a caller ask for a part without checking the file first. bianji
        // still checks imagefile itself before calling.
        if (file == null) {
            return null;
        }
        // The part's filename is the file's own name, and the body is built from the file with the
        // media type fixed to image/jpeg for every file. OkHttp reads the file's contents when the
        // request is written, not here.
        return MultipartBody.Part.createFormData(name, file.getName(),
                RequestBody.create(MediaType.parse("image/jpeg"), file));
    }

    /**
     * The page arrives as a string and is sent unchanged. A null page leaves the field out, so the
     * server then sees no page number at all.
     */
    public Call<MyXiaofanListResponse> getMyXiaofanList(String page) {
        // getCommonParams supplies the fields that every signed request carries. The method's own
        // fields are then added to that same map, so they sit beside the common ones in a single
        // form.
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "page", page);
        // The sign goes in after every other field, so it covers all of them. A field put into the
        // map after this line would be sent but not covered by the sign.
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        // The MyApi implementation bound to the API host turns the map into a request. The
        // returned Call has not been sent yet, and like any Retrofit Call it can be executed or
        // enqueued only once; use clone for a retry.
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, MyApi.class).getMyXiaofanList(params);
    }

    /**
     * Any mix of the six fields may be given. With only userName and password set, just those two
     * join the common fields. With only the four third-party fields set, just those four are sent.
     */
    public Call<BaseObjResponse<XLUser>> denglu(String userName, String password, String third_uid, String third_type, String nickname, String avatar_file) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "userName", userName);
        put(params, "password", password);
        put(params, "third_uid", third_uid);
        put(params, "third_type", third_type);
        put(params, "nickname", nickname);
        put(params, "avatar_file", avatar_file);
        // The sign is computed only over the fields that survived put, so the same method signs a
        // differently shaped map for each kind of login.
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, MyApi.class).denglu(params);
    }

    /**
     * Sends the same six optional fields as denglu, plus user_theme. Because user_theme is an int
     * turned into a string, it is always present, even when it is 0.
     */
    public Call<XSkin> skin(int user_theme, String userName, String password, String third_uid, String third_type, String nickname, String avatar_file) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "user_theme", String.valueOf(user_theme));
        put(params, "userName", userName);
        put(params, "password", password);
        put(params, "third_uid", third_uid);
        put(params, "third_type", third_type);
        put(params, "nickname", nickname);
        put(params, "avatar_file", avatar_file);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, MyApi.class).skin(params);
    }

    /**
     * The avatar goes out as the plain string field avatar_file, not as an uploaded file part as
     * it does in bianji.
     */
    public Call<BaseObjResponse<XLUser>> third_register_user(String avatar_file, String third_uid, String third_type, String nickname) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "avatar_file", avatar_file);
        put(params, "third_uid", third_uid);
        put(params, "third_type", third_type);
        put(params, "nickname", nickname);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, MyApi.class).third_register_user(params);
    }

    /**
     * Uses the keys thirdType and thirdId, while other methods send third_type and third_uid. The
     * server receives exactly the strings written here, so renaming one on this side alone changes
     * the request.
     */
    public Call<ThirdUserResponse> doBangDingSanFang(String thirdType, String thirdId, String nickname) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "thirdType", thirdType);
        put(params, "thirdId", thirdId);
        put(params, "nickname", nickname);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, MyApi.class).doBangDingSanFang(params);
    }

    /**
     * Only third_type is added. With a null type, the request carries just the common fields and
     * the sign.
     */
    public Call<BaseResponse> unbindThirdUser(String third_type) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "third_type", third_type);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, MyApi.class).unbindThirdUser(params);
    }

    /**
     * Only smscode is added; this method sends no phone number with it.
     */
    public Call<BaseObjResponse<XLUser>> duanxinLogin(String smscode) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "smscode", smscode);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, MyApi.class).duanxinLogin(params);
    }

    /**
     * All three fields are optional strings; any null one is left out of both the form and the
     * sign.
     */
    public Call<BaseObjResponse<XLUser>> doBangDing(String smscode, String guid, String security) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "smscode", smscode);
        put(params, "guid", guid);
        put(params, "security", security);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, MyApi.class).doBangDing(params);
    }

    /**
     * Same optional third-party fields as denglu, together with smscode and password, each dropped
     * when null.
     */
    public Call<BaseObjResponse<XLUser>> zhuceLogin(String smscode, String password, String avatar_file, String third_uid, String third_type, String nickname) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "smscode", smscode);
        put(params, "password", password);
        put(params, "avatar_file", avatar_file);
        put(params, "third_uid", third_uid);
        put(params, "third_type", third_type);
        put(params, "nickname", nickname);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, MyApi.class).zhuceLogin(params);
    }

    /**
     * Two optional fields. The sign is computed over whichever of them are present.
     */
    public Call<BaseResponse> resetPassword(String smscode, String password) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "smscode", smscode);
        put(params, "password", password);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, MyApi.class).resetPassword(params);
    }

    /**
     * No fields of its own, so the signed map is the common fields alone.
     */
    public Call<MessageResponse> getMessage() {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, MyApi.class).getMessage(params);
    }

    /**
     * Like getMessage, this sends only the common fields and the sign. The result is wrapped as a
     * single InviteData object.
     */
    public Call<BaseObjResponse<InviteData>> yaoqing() {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, MyApi.class).yaoqing(params);
    }

    /**
     * A single id string selects the message. A null id sends the request without one.
     */
    public Call<BaseResponse> deleteMessage(String id) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "id", id);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, MyApi.class).deleteMessage(params);
    }

    /**
     * visited_uid is the only field added, and it is passed through unchanged.
     */
    public Call<PowerResponse> getPower(String visited_uid) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "visited_uid", visited_uid);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, MyApi.class).getPower(params);
    }

    /**
     * Both strings are passed through unchanged. Either one may be null and is then left out.
     */
    public Call<MedalResponse> getMedal(String uid, String clean) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "uid", uid);
        put(params, "clean", clean);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, MyApi.class).getMedal(params);
    }

    /**
     * medal_type is sent as given. A null value sends the request without it.
     */
    public Call<MedalListResponse> getMedalList(String medal_type) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "medal_type", medal_type);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, MyApi.class).getMedalList(params);
    }

    /**
     * Goes to the community host and adds no fields of its own.
     */
    public Call<MyQuanziPowerResponse> getMyQuanziPower() {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_COMMUNITY, MyApi.class).getMyQuanziPower(params);
    }

    /**
     * Sends the action of a message's button: url is the full address the message gave, and
     * field_map the JSON object of fields to send with it. Runs the request and returns the body.
     */
    public BaseResponse postMessage(String url, String field_map) throws Exception {
        // Starts from the common fields like every other request, so the message's own fields are
        // added on top of them.
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        // A null or empty field_map adds nothing. The request then carries only the common fields
        // and the sign.
        if (!TextUtils.isEmpty(field_map)) {
            // The JSONObject constructor throws JSONException for text that is not a JSON object.
            // That exception is not caught here, so it leaves through the throws clause before any
            // request is built.
            JSONObject fields = new JSONObject(field_map);
            Iterator<String> keys = fields.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Every value is sent as text, because optString gives the string form of numbers
                // and nested values. A key that matches a common field replaces it, since both go
                // into the same map. For example, {"id":7,"act":"ok"} adds id=7 and act=ok.
                params.put(key, fields.optString(key));
            }
        }
        // The sign is computed after the message's fields are in, so it covers them as well as the
        // common fields.
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        // Retrofit requires a base URL that ends in "/", so one is added when missing: a url
        // ending in "notice" gets a base ending in "notice/". The full url is also passed to
        // MyApi.postMessage. execute() runs on the calling thread, so this must not be called on
        // the Android main thread. body() is null when the status is not successful, and network
        // failures surface as IOException.
        return RetrofitTool.getApiImp(url.endsWith("/") ? url : url + "/", MyApi.class).postMessage(url, params)
                .execute().body();
    }

    /**
     * Both fields are strings passed through unchanged. A null one is omitted.
     */
    public Call<BaseResponse> postRedPoint(String notice_sort, String id) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "notice_sort", notice_sort);
        put(params, "id", id);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, MyApi.class).postRedPoint(params);
    }

    /**
     * All three strings come from the caller, phoneType included; this method does not read
     * anything from the device.
     */
    public Call<BaseResponse> FeedBack(String contact, String content, String phoneType) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "contact", contact);
        put(params, "content", content);
        put(params, "phoneType", phoneType);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, MyApi.class).FeedBack(params);
    }

    /**
     * Community host, no fields of its own.
     */
    public Call<MyHuYouResponse> MyHuYou() {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_COMMUNITY, MyApi.class).MyHuYou(params);
    }

    /**
     * API host, common fields only.
     */
    public Call<ZhangHaoResponse> getThirdList() {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, MyApi.class).getThirdList(params);
    }

    /**
     * The declared result is a bare List<Zhoubian> rather than one of the response wrappers, so a
     * caller gets the list itself with no status fields around it.
     */
    public Call<List<Zhoubian>> ShangCheng() {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, MyApi.class).ShangCheng(params);
    }

    /**
     * Six optional fields, sent to the community host. The key emailAddres is sent exactly as
     * spelled.
     */
    public Call<BaseResponse> Report(String id, String fromUid, String report_type, String reportContent, String emailAddres, String source_type) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "id", id);
        put(params, "fromUid", fromUid);
        put(params, "report_type", report_type);
        put(params, "reportContent", reportContent);
        put(params, "emailAddres", emailAddres);
        put(params, "source_type", source_type);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        // The report goes to the community host, not the API host used by most account requests.
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_COMMUNITY, MyApi.class).Report(params);
    }

    /**
     * type is an int and so is always sent; only phonenum can be left out.
     */
    public Call<BaseResponse> sendSms(int type, String phonenum) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "type", String.valueOf(type));
        put(params, "phonenum", phonenum);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, MyApi.class).sendSms(params);
    }

    /**
     * The phone number and the code travel together in one signed request.
     */
    public Call<CheckSmsResponse> checkSms(String phonenum, String code) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "phonenum", phonenum);
        put(params, "code", code);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, MyApi.class).checkSms(params);
    }

    /**
     * Both codes go in one request, and either one is left out if null.
     */
    public Call<UpdateBangDingResponse> updateBindMobile(String oldsmscode, String newsmscode) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "oldsmscode", oldsmscode);
        put(params, "newsmscode", newsmscode);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, MyApi.class).updateBindMobile(params);
    }

    /**
     * Seven optional strings, each dropped when null. Note that the keys bundingID and bundingType
     * are sent exactly as written.
     */
    public Call<RegisterResponse> register(String userName, String password, String recode, String avatarUrl, String nickName, String bundingID, String bundingType) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "userName", userName);
        put(params, "password", password);
        put(params, "recode", recode);
        put(params, "avatarUrl", avatarUrl);
        put(params, "nickName", nickName);
        put(params, "bundingID", bundingID);
        put(params, "bundingType", bundingType);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, MyApi.class).register(params);
    }

    /**
     * No fields of its own, so the request is just the common fields and the sign.
     */
    public Call<BaseResponse> statAppLoad() {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, MyApi.class).statAppLoad(params);
    }

    /**
     * Builds the common fields from the context the caller passes in. Every other method here uses
     * HuajianghuApplication.getContext() instead.
     */
    public Call<AdResponse> getAdData(Context context, String id) {
        Map<String, String> params = FileUtils.getCommonParams(context);
        put(params, "id", id);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, MyApi.class).getAdData(params);
    }

    /**
     * The mCurrentPage argument is sent under the key "page".
     */
    public Call<MyCommentResponse> myComment(String mCurrentPage) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "page", mCurrentPage);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, MyApi.class).myComment(params);
    }

    /**
     * The only request here that goes to the comment host. The arguments lose their m prefix on
     * the way, so mCategory_id is sent as category_id, and the paging fields are page_index and
     * perpage rather than page.
     */
    public Call<BaseObjResponse<Comment>> userCommentShow(String mCategory_id, String mRecord_id, String mComment_id, String page_index, String perpage) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "category_id", mCategory_id);
        put(params, "record_id", mRecord_id);
        put(params, "comment_id", mComment_id);
        put(params, "page_index", page_index);
        put(params, "perpage", perpage);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_COMMENT, MyApi.class).userCommentShow(params);
    }

    /**
     * classid and titlenum are passed through as strings, unchanged.
     */
    public Call<NextVideoResponse> nextVideo(String classid, String titlenum) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "classid", classid);
        put(params, "titlenum", titlenum);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, MyApi.class).nextVideo(params);
    }

    /**
     * Both uids are sent to the community host.
     */
    public Call<GuanZhuResponse> GuanZhu(String follow_uid, String to_uid) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "follow_uid", follow_uid);
        put(params, "to_uid", to_uid);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_COMMUNITY, MyApi.class).GuanZhu(params);
    }

    /**
     * Community host, with no fields of its own.
     */
    public Call<TeBieGuanZhuResponse> teBieGuanZhu() {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_COMMUNITY, MyApi.class).teBieGuanZhu(params);
    }

    /**
     * Goes to the API host, not the community host, and adds no fields.
     */
    public Call<MyCommunityCommentsResponse> getMyCommunityCommentList() {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, MyApi.class).getMyCommunityCommentList(params);
    }

    /**
     * Same shape and host as GuanZhu, but with the key fans_uid in place of follow_uid.
     */
    public Call<GuanZhuResponse> fensi(String fans_uid, String to_uid) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "fans_uid", fans_uid);
        put(params, "to_uid", to_uid);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_COMMUNITY, MyApi.class).fensi(params);
    }

    /**
     * Sends only a page string.
     */
    public Call<WhoLookMeResponse> lookme(String page) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "page", page);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, MyApi.class).lookme(params);
    }

    /**
     * The plain list goes to the API host. quanziblackpeople sends the same page together with
     * group_id to the community host.
     */
    public Call<BaseObjResponse<BaseListData<BlackPeople>>> blackpeople(String page) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "page", page);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, MyApi.class).blackpeople(params);
    }

    /**
     * Paged by the page string alone.
     */
    public Call<TieziCollectionResponse> tieziColl(String page) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "page", page);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, MyApi.class).tieziColl(params);
    }

    /**
     * Same paging as tieziColl, sent to a different endpoint.
     */
    public Call<ZhuantiListResponse> zhuantiColl(String page) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "page", page);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, MyApi.class).zhuantiColl(params);
    }

    /**
     * Both group_id and page are optional strings. This request goes to the community host.
     */
    public Call<BaseObjResponse<BaseListData<BlackPeople>>> quanziblackpeople(String group_id, String page) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "group_id", group_id);
        put(params, "page", page);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_COMMUNITY, MyApi.class).quanziblackpeople(params);
    }

    /**
     * remove_uid is the only field, and it is sent to the API host.
     */
    public Call<BaseResponse> delblackpeople(String remove_uid) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "remove_uid", remove_uid);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, MyApi.class).delblackpeople(params);
    }

    /**
     * collect_ids is a single string, so a caller with several ids has to combine them before
     * calling.
     */
    public Call<BaseResponse> delCollection(String collect_type, String collect_ids) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "collect_type", collect_type);
        put(params, "collect_ids", collect_ids);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, MyApi.class).delCollection(params);
    }

    /**
     * collect_id is the only field added.
     */
    public Call<BaseResponse> setPointGone(String collect_id) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "collect_id", collect_id);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, MyApi.class).setPointGone(params);
    }

    /**
     * The community-host counterpart of delblackpeople; it also sends group_id.
     */
    public Call<BaseResponse> delquanziblackpeople(String group_id, String remove_uid) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "group_id", group_id);
        put(params, "remove_uid", remove_uid);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_COMMUNITY, MyApi.class).delquanziblackpeople(params);
    }

    /**
     * No fields of its own.
     */
    public Call<UserStastResponse> getUserStast() {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, MyApi.class).getUserStast(params);
    }

    /**
     * Saves the profile: text fields, the avatar, the background pictures already online
     * (user_background, as urls) and new ones to upload (background).
     */
    public Call<MyBianJiResponse> bianji(String nickname, int gender, String birth, String declare_desc, File imagefile, List<String> user_background, List<File> background) {
        // Starts from the common fields. The text fields added next are all covered by the sign.
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "nickname", nickname);
        // gender is an int and so is always sent, even when it is 0.
        put(params, "gender", String.valueOf(gender));
        put(params, "birth", birth);
        put(params, "declare_desc", declare_desc);
        // A null list leaves the field out. A list such as ["a","b"] is sent as the single value
        // "a,b", keeping the list's order.
        if (user_background != null) {
            put(params, "user_background", TextUtils.join(",", user_background));
        }
        // The sign covers only the text fields. The avatar and background files go as separate
        // parts after it and are not in the signed map.
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        // The file parts are collected in a list, which stays empty when neither an avatar nor
        // backgrounds are given.
        List<MultipartBody.Part> files = new ArrayList<MultipartBody.Part>();
        if (imagefile != null) {
            // The avatar goes in its own part under the name "avatar".
            files.add(filePart("avatar", imagefile));
        }
        if (background != null) {
            for (File file : background) {
                // Each new background file gets its own part under the same name "background[]",
                // in list order, so the files arrive together as one field.
                files.add(filePart("background[]", file));
            }
        }
        // toParts turns every text field, sign included, into a part. createBianJi receives that
        // parts map and the file list together.
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, MyApi.class).createBianJi(toParts(params), files);
    }

    /**
     * No fields of its own.
     */
    public Call<XiaoMiShuResponse> getXiaoMiShu() {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, MyApi.class).getXiaoMiShu(params);
    }

    /**
     * Common fields and the sign only.
     */
    public Call<KeFuResponse> getKeFu() {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, MyApi.class).getKeFu(params);
    }

    /**
     * Common fields and the sign only.
     */
    public Call<HelpResponse> getHelp() {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, MyApi.class).getHelp(params);
    }

    /**
     * to_uid names whose list is fetched, and it is passed through unchanged.
     */
    public Call<HisXuanXiuResponse> getHisXuanXiuList(String to_uid) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "to_uid", to_uid);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, MyApi.class).getHisXuanXiuList(params);
    }

    /**
     * content is the only field. A null content sends the request without it.
     */
    public Call<BaseResponse> sendLiuYan(String content) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "content", content);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, MyApi.class).sendLiuYan(params);
    }

    /**
     * No fields, so the request is just the common fields and the sign.
     */
    public Call<BaseResponse> delLiuYan() {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, MyApi.class).delLiuYan(params);
    }

    /**
     * No fields of its own.
     */
    public Call<BaseResponse> delXiaoMiShu() {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, MyApi.class).delXiaoMiShu(params);
    }

    /**
     * No fields of its own.
     */
    public Call<ZanResponse> getZan() {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, MyApi.class).getZan(params);
    }

    /**
     * data_type is sent as given. The server's reading of it is not fixed on this side.
     */
    public Call<BaseResponse> delContentOrTop(String data_type) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "data_type", data_type);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, MyApi.class).delContentOrTop(params);
    }

    /**
     * No fields of its own.
     */
    public Call<BaseResponse> delLookMe() {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, MyApi.class).delLookMe(params);
    }

    /**
     * Returns the update details wrapped as one UpdateInfo object.
     */
    public Call<BaseObjResponse<UpdateInfo>> getUpdate() {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, MyApi.class).getUpdate(params);
    }

    /**
     * Common fields and the sign only.
     */
    public Call<TaskListResponse> getTaskList() {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, MyApi.class).getTaskList(params);
    }

    /**
     * id is the only field added.
     */
    public Call<GetPowerResponse> getTaskPower(String id) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "id", id);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, MyApi.class).getTaskPower(params);
    }

    /**
     * No fields of its own.
     */
    public Call<GetTastCompleteNumResponse> getTastCompleteNum() {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, MyApi.class).getTastCompleteNum(params);
    }

    /**
     * json_array is expected to be JSON text that the caller has already built. It is sent as a
     * single form field and not parsed here.
     */
    public Call<GetAppContactResponse> getAppContact(String json_array) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "json_array", json_array);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, MyApi.class).getAppContact(params);
    }

    /**
     * Same single json_array field as getAppContact, sent to a different endpoint.
     */
    public Call<GetAppContactResponse> getAppWeiboContact(String json_array) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "json_array", json_array);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, MyApi.class).getAppWeiboContact(params);
    }

    /**
     * uidJsonArray is one string holding all the uids. It goes to the community host.
     */
    public Call<BaseResponse> multiGuanzhu(String uidJsonArray) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "uidJsonArray", uidJsonArray);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_COMMUNITY, MyApi.class).multiGuanzhu(params);
    }

    /**
     * type is an int and always present. For example, store("12", "3", 1) sends collect_id=12,
     * collect_type=3 and type=1.
     */
    public Call<BaseResponse> store(String collect_id, String collect_type, int type) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "collect_id", collect_id);
        put(params, "collect_type", collect_type);
        put(params, "type", String.valueOf(type));
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, MyApi.class).store(params);
    }

    /**
     * Returns a map of ExpressionModel entries keyed by string, wrapped in BaseObjResponse.
     */
    public Call<BaseObjResponse<BaseMapData<String, ExpressionModel>>> getExpressionList() {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, MyApi.class).getExpressionList(params);
    }

    /**
     * No fields; the result is a list of ExpressionPackage.
     */
    public Call<BaseObjResponse<BaseListData<ExpressionPackage>>> getDownloadExpressionList() {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, MyApi.class).getDownloadExpressionList(params);
    }

    /**
     * The pay method goes under the key paytype, while ticketOrder and buyVip use pay_type. Each
     * key is sent as written.
     */
    public Call<BaseObjResponse<OrderInfo>> orderBuy(String anime_id, String paytype) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "anime_id", anime_id);
        put(params, "paytype", paytype);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, MyApi.class).orderBuy(params);
    }

    /**
     * No fields of its own.
     */
    public Call<BaseObjResponse<UserIp>> getUserIp() {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, MyApi.class).getUserIp(params);
    }

    /**
     * Asks the carrier's server whether this connection is on free data, by public and local IP.
     */
    public Call<FreeFlowResponse> getIsFreeFlow(String netIP, String localIP) {
        // A plain new map, not getCommonParams, so only the two IPs reach this request and no sign
        // is added.
        Map<String, String> params = new HashMap<String, String>();
        put(params, "ip", netIP);
        put(params, "local_ip", localIP);
        // Sent to BASE_UNICOM_API rather than to any of the hosts the signed requests use.
        return RetrofitTool.getApiImp(HttpConstant.BASE_UNICOM_API, MyApi.class).getIsFreeFlow(params);
    }

    /**
     * Common fields and the sign only.
     */
    public Call<BaseObjResponse<Account>> myAccount() {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, MyApi.class).myAccount(params);
    }

    /**
     * No fields; the result is one TicketListData object.
     */
    public Call<BaseObjResponse<TicketListData>> ticketsList() {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, MyApi.class).ticketsList(params);
    }

    /**
     * No fields; the result is a list response of Coin.
     */
    public Call<BaseListResponse<Coin>> coinsList() {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, MyApi.class).coinsList(params);
    }

    /**
     * gold_id is the only field added.
     */
    public Call<BaseResponse> ticketToCoin(String gold_id) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "gold_id", gold_id);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, MyApi.class).ticketToCoin(params);
    }

    /**
     * Both strings are optional; a null one is omitted.
     */
    public Call<BaseObjResponse<OrderInfo>> ticketOrder(String stamp_id, String pay_type) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "stamp_id", stamp_id);
        put(params, "pay_type", pay_type);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, MyApi.class).ticketOrder(params);
    }

    /**
     * The list is joined in its own order, so ["b2","b1"] is sent as "b2,b1". The order of the
     * list is the order the server receives.
     */
    public Call<BaseResponse> sortBg(List<String> bgs) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "bgs", TextUtils.join(",", bgs));
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, MyApi.class).sortBg(params);
    }

    /**
     * No fields of its own.
     */
    public Call<BaseObjResponse<VipData>> getVipData() {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, MyApi.class).getVipData(params);
    }

    /**
     * Both ints are always sent. For example, getMyTradeList(2, 0) sends page=2 and type=0.
     */
    public Call<BaseObjResponse<BaseListData<VipTrade>>> getMyTradeList(int pageNum, int type) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "page", String.valueOf(pageNum));
        put(params, "type", String.valueOf(type));
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, MyApi.class).getMyTradeList(params);
    }

    /**
     * The int page is always present, even when it is 0.
     */
    public Call<BaseObjResponse<BaseListData<VipTrade>>> getMyChargeList(int pageNum) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "page", String.valueOf(pageNum));
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, MyApi.class).getMyChargeList(params);
    }

    /**
     * The int page is always present. Note that this calls MyApi.getCDKeyList, spelled differently
     * from this method's name.
     */
    public Call<BaseObjResponse<BaseListData<CDKey>>> getCDKeylist(int pageNum) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "page", String.valueOf(pageNum));
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, MyApi.class).getCDKeyList(params);
    }

    /**
     * code is the only field, sent exactly as the caller typed it.
     */
    public Call<BaseResponse> convertCDK(String code) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "code", code);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, MyApi.class).convertCDK(params);
    }

    /**
     * Four of the five values are ints and are always present, so a caller with no source must
     * still pass a number. For example, buyVip(0, 5, "x", 0, 0) sends is_stamps=0, product_id=5,
     * pay_type=x, vip_from=0 and vip_from_id=0.
     */
    public Call<BaseObjResponse<OrderInfo>> buyVip(int is_stamps, int product_id, String pay_type, int vip_from, int vip_from_id) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "is_stamps", String.valueOf(is_stamps));
        put(params, "product_id", String.valueOf(product_id));
        put(params, "pay_type", pay_type);
        put(params, "vip_from", String.valueOf(vip_from));
        put(params, "vip_from_id", String.valueOf(vip_from_id));
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, MyApi.class).buyVip(params);
    }

    /**
     * No fields of its own.
     */
    public Call<BaseObjResponse<AutoPayInfo>> getAutoPayInfo() {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, MyApi.class).getAutoPayInfo(params);
    }

    /**
     * No fields; the result carries only the base response.
     */
    public Call<BaseResponse> cancelAutoPay() {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, MyApi.class).cancelAutoPay(params);
    }

    /**
     * Here the page is a string, while the purchase lists below take an int.
     */
    public Call<BaseObjResponse<BaseListData<ComicCollectionBean>>> getComicCollectionList(String page) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "page", page);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, MyApi.class).getComicCollectionList(params);
    }

    /**
     * The int page is always sent.
     */
    public Call<BaseObjResponse<BaseListData<FictionPurchase>>> getFictionPurchaseList(int pageNum) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "page", String.valueOf(pageNum));
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, MyApi.class).getFictionPurchaseList(params);
    }

    /**
     * Same paging as getFictionPurchaseList, sent to another endpoint.
     */
    public Call<BaseObjResponse<BaseListData<ComicChapterBean>>> getManhuaPurchaseList(int pageNum) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "page", String.valueOf(pageNum));
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, MyApi.class).getManhuaPurchaseList(params);
    }

    /**
     * No fields of its own.
     */
    public Call<BaseObjResponse<StoreHomeData>> getStoreHomeData() {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, MyApi.class).getStoreHomeData(params);
    }

    /**
     * Both ints are always sent: the page and type_id.
     */
    public Call<BaseListResponse<StoreProduct>> getStoreProductList(int pageNum, int type_id) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "page", String.valueOf(pageNum));
        put(params, "type_id", String.valueOf(type_id));
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, MyApi.class).getStoreProductList(params);
    }

    /**
     * product_id is an int and always present.
     */
    public Call<BaseObjResponse<CouponData>> getCouponData(int product_id) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "product_id", String.valueOf(product_id));
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, MyApi.class).getCouponData(params);
    }

    /**
     * Both ids are ints, so both are always sent.
     */
    public Call<BaseObjResponse<CouponSelectData>> selectCoupon(int product_id, int coupon_id) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "product_id", String.valueOf(product_id));
        put(params, "coupon_id", String.valueOf(coupon_id));
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, MyApi.class).selectCoupon(params);
    }

    /**
     * Sends coupon_type_id, which is a different key from the coupon_id used by selectCoupon.
     */
    public Call<BaseResponse> storeBuy(int product_id, int coupon_type_id) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "product_id", String.valueOf(product_id));
        put(params, "coupon_type_id", String.valueOf(coupon_type_id));
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, MyApi.class).storeBuy(params);
    }

    /**
     * The int page is always sent.
     */
    public Call<BaseListResponse<StoreProduct>> getMyDressList(int pageNum) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "page", String.valueOf(pageNum));
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, MyApi.class).getMyDressList(params);
    }

    /**
     * The int page is always sent.
     */
    public Call<BaseListResponse<Coupon>> getMyCouponList(int pageNum) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "page", String.valueOf(pageNum));
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, MyApi.class).getMyCouponList(params);
    }

    /**
     * id is an int and always present. unloadDress sends the same single field to another
     * endpoint.
     */
    public Call<BaseResponse> useDress(int id) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "id", String.valueOf(id));
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, MyApi.class).useDress(params);
    }

    /**
     * Same single id field as useDress, sent to a different endpoint.
     */
    public Call<BaseResponse> unloadDress(int id) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "id", String.valueOf(id));
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, MyApi.class).unloadDress(params);
    }

    /**
     * No fields of its own.
     */
    public Call<BaseObjResponse<RichRankData>> getRichRankData() {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, MyApi.class).getRichRankData(params);
    }

    /**
     * No fields of its own.
     */
    public Call<BaseObjResponse<LevelRankData>> getLevelRankData() {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, MyApi.class).getLevelRankData(params);
    }

    /**
     * No fields; the result is one MessageNoticeCount object.
     */
    public Call<BaseObjResponse<MessageNoticeCount>> getNoticeCount() {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, MyApi.class).getNoticeCount(params);
    }

    /**
     * how_many_grade is an int and always sent. The request goes to the community host.
     */
    public Call<BaseObjResponse<QuickUpgradeData>> quickUpgrade(int how_many_grade) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "how_many_grade", String.valueOf(how_many_grade));
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_COMMUNITY, MyApi.class).quickUpgrade(params);
    }

    /**
     * The arguments are sent as page_index and page_size, not as the page key the other list
     * methods use.
     */
    public Call<BaseListResponse<BiaoQian>> getMyBiaoQian(String page, String count) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "page_index", page);
        put(params, "page_size", count);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, MyApi.class).getMyBiaoQian(params);
    }

    /**
     * Both strings are optional; a null one is left out.
     */
    public Call<BaseResponse> deleteTag(String tag_id, String from_uid) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        put(params, "tag_id", tag_id);
        put(params, "from_uid", from_uid);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, MyApi.class).deleteTag(params);
    }
}
