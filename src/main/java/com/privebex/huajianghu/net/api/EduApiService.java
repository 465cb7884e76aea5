/*
 * Builds signed form requests for the course endpoints and hands back Retrofit calls for the
 * caller to run. Every method follows one sequence: take the map from FileUtils.getCommonParams
 * for the application context, put the method's own fields, compute an MD5Util sign over that map
 * with a fixed key string, store it under "sign", then pass the map to the matching EduApi method
 * bound to HttpConstant.BASE_URL_API. The single instance from getInstance has no fields, so the
 * methods can be called in any order.
 */
package com.privebex.huajianghu.net.api;

import com.privebex.huajianghu.model.CollectionJCListBean;
import com.privebex.huajianghu.model.EduBuDetailBean;
import com.privebex.huajianghu.model.EduCommontsBean;
import com.privebex.huajianghu.model.EduHomeBean;
import com.privebex.huajianghu.model.EduHomeMoreBean;
import com.privebex.huajianghu.model.EduPlayBean;
import com.privebex.huajianghu.model.OrderInfo;
import com.privebex.huajianghu.model.YiGouJiaochengBean;
import com.privebex.huajianghu.net.HttpConstant;
import com.privebex.huajianghu.net.RetrofitTool;
import com.privebex.huajianghu.net.response.BaseListResponse;
import com.privebex.huajianghu.net.response.BaseObjResponse;
import com.privebex.huajianghu.net.response.EduPushBean;
import com.privebex.huajianghu.ui.HuajianghuApplication;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.MD5Util;

import java.util.Map;

import retrofit2.Call;

public class EduApiService {
    /**
     * The one shared instance; created on the first getInstance call and never replaced.
     */
    private static EduApiService service;

    /**
     * Synchronized so two threads making the first call together cannot each build an instance.
     */
    public static synchronized EduApiService getInstance() {
        if (service == null) {
            service = new EduApiService();
        }
        return service;
    }

    /**
     * Private so getInstance is the only way to obtain the service.
     */
    private EduApiService() {
    }

    public Call<BaseObjResponse<EduHomeBean>> getEduHomeData() {
        Map<String, String> data = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        // The sign is computed while the map holds no "sign" entry, and any field put after this
        // line would be sent without having been passed to getSign, so request fields must go
        // above it.
        String sign = MD5Util.getSign("YOUR_ARTICLE_SIGN_KEY", data);
        data.put("sign",  sign);
        // Only builds the Call; nothing is sent until the caller executes or enqueues it.
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, EduApi.class).getEduHomeData(data);
    }

    public Call<BaseListResponse<EduHomeMoreBean>> getEduHomeMore(String parent) {
        Map<String, String> data = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        // Put before signing so the parent value is in the map handed to getSign.
        data.put("parent", parent);
        String sign = MD5Util.getSign("YOUR_ARTICLE_SIGN_KEY", data);
        data.put("sign",  sign);
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, EduApi.class).getEduHomeMore(data);
    }

    public Call<BaseObjResponse<EduBuDetailBean>> getEduBuDetail(String course_id) {
        Map<String, String> data = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        data.put("course_id", course_id);
        String sign = MD5Util.getSign("YOUR_ARTICLE_SIGN_KEY", data);
        data.put("sign",  sign);
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, EduApi.class).getEduBuDetail(data);
    }

    /**
     * The response type has no type argument, so the body's data reaches the caller untyped.
     */
    public Call<BaseObjResponse> getEduCollection(String course_id) {
        Map<String, String> data = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        data.put("course_id", course_id);
        String sign = MD5Util.getSign("YOUR_ARTICLE_SIGN_KEY", data);
        data.put("sign",  sign);
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, EduApi.class).getEduCollection(data);
    }

    /**
     * All four payment fields are put before the sign is computed, keeping every one of them in
     * the map passed to getSign.
     */
    public Call<BaseObjResponse<OrderInfo>> getEduPay(String is_stamps, String course_id, String price_type, String pay_channel) {
        Map<String, String> data = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        data.put("is_stamps", is_stamps);
        data.put("course_id", course_id);
        data.put("price_type", price_type);
        data.put("pay_channel", pay_channel);
        String sign = MD5Util.getSign("YOUR_ARTICLE_SIGN_KEY", data);
        data.put("sign",  sign);
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, EduApi.class).getEduPay(data);
    }

    public Call<BaseObjResponse<EduPlayBean>> getEduPlay(String course_id, String section_id) {
        Map<String, String> data = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        data.put("course_id", course_id);
        data.put("section_id", section_id);
        String sign = MD5Util.getSign("YOUR_ARTICLE_SIGN_KEY", data);
        data.put("sign",  sign);
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, EduApi.class).getEduPlay(data);
    }

    /**
     * The page is sent as the string given; this and getEduYiGou differ only in the EduApi method
     * called and the response type.
     */
    public Call<BaseObjResponse<CollectionJCListBean>> getEduCollectionList(String page) {
        Map<String, String> data = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        data.put("page", page);
        String sign = MD5Util.getSign("YOUR_ARTICLE_SIGN_KEY", data);
        data.put("sign",  sign);
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, EduApi.class).getEduCollectionList(data);
    }

    public Call<BaseObjResponse<YiGouJiaochengBean>> getEduYiGou(String page) {
        Map<String, String> data = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        data.put("page", page);
        String sign = MD5Util.getSign("YOUR_ARTICLE_SIGN_KEY", data);
        data.put("sign",  sign);
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, EduApi.class).getEduYiGou(data);
    }

    /**
     * Three fields are added before signing; the response is wrapped in BaseObjResponse, while the
     * push and delete calls below return EduPushBean directly.
     */
    public Call<BaseObjResponse<EduCommontsBean>> getEduComments(String category_id, String record_id, String page) {
        Map<String, String> data = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        data.put("category_id", category_id);
        data.put("record_id", record_id);
        data.put("comment_id", page);
        String sign = MD5Util.getSign("YOUR_ARTICLE_SIGN_KEY", data);
        data.put("sign",  sign);
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, EduApi.class).getEduComments(data);
    }

    /**
     * Posts a new comment; its content goes into the signed map as given, along with the record
     * and category ids.
     */
    public Call<EduPushBean> getEduPushComments(String content, String record_id, String category_id) {
        Map<String, String> data = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        data.put("content", content);
        data.put("record_id", record_id);
        data.put("category_id", category_id);
        String sign = MD5Util.getSign("YOUR_ARTICLE_SIGN_KEY", data);
        data.put("sign",  sign);
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, EduApi.class).getEduPushComments(data);
    }

    /**
     * Takes the same three arguments as getEduComments and fills the same fields; only the
     * endpoint and response type differ.
     */
    public Call<EduPushBean> getEduDelComments(String category_id, String record_id, String page) {
        Map<String, String> data = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        data.put("category_id", category_id);
        data.put("record_id", record_id);
        data.put("comment_id", page);
        String sign = MD5Util.getSign("YOUR_ARTICLE_SIGN_KEY", data);
        data.put("sign",  sign);
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, EduApi.class).getEduDelComments(data);
    }
}
