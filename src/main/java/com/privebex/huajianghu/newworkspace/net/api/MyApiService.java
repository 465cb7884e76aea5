/*
 * Lazily created singleton that builds signed requests for the MyApi endpoints. Every method
 * follows the same order: take the common parameters from FileUtils for the application context,
 * put the call's own fields, and compute "sign" with MD5Util over the finished map. It then binds
 * MyApi to a fixed base URL via RetrofitTool and calls the matching method. The returned Call is
 * not yet executed; the caller runs or enqueues it.
 */
package com.privebex.huajianghu.newworkspace.net.api;

import com.privebex.huajianghu.ui.HuajianghuApplication;
import com.privebex.huajianghu.newworkspace.net.RetrofitTool;
import com.privebex.huajianghu.newworkspace.net.response.BaseResponse;
import com.privebex.huajianghu.newworkspace.net.response.BiaoQianResponse;
import com.privebex.huajianghu.newworkspace.net.response.MessageResponse;
import com.privebex.huajianghu.newworkspace.net.response.PowerResponse;
import com.privebex.huajianghu.newworkspace.net.response.YaoQingResponse;
import com.privebex.huajianghu.newworkspace.utils.MD5Util;
import com.privebex.huajianghu.utils.FileUtils;

import java.util.Map;

import retrofit2.Call;

public class MyApiService {
    private static MyApiService service;

    private MyApiService() {
    }

    /**
     * Synchronized lazy initialization: the first caller creates the instance and every later
     * caller gets that same one.
     */
    public static synchronized MyApiService getInstance(){
        if (service == null)
            service = new MyApiService();
        return service;
    }

    public Call<BaseResponse> deleteTag(String tag_id, String from_uid){
        final Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        // Both tag_id and from_uid are put before signing, so getSign receives them together with
        // the common parameters.
        params.put("tag_id", tag_id);
        params.put("from_uid", from_uid);
        params.put("sign", MD5Util.getSign("SIGN_KEY_PLACEHOLDER", params));
        return RetrofitTool.getApiImp("https://api.service.example/", MyApi.class).deleteTag(params);
    }

    public Call<YaoQingResponse> yaoqing(){
        final Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("sign", MD5Util.getSign("SIGN_KEY_PLACEHOLDER", params));
        return RetrofitTool.getApiImp("https://api.service.example/", MyApi.class).yaoqing(params);
    }

    public Call<BiaoQianResponse> getMyBiaoQian(String page, String count){
        final Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        // page_index is added only when page is non-null, so a null page leaves it out of both the
        // request and the map given to getSign. page_size is put unconditionally. For example,
        // getMyBiaoQian(null, "20") adds page_size=20 and no page_index.
        if (page!=null)
            params.put("page_index", page);
        params.put("page_size", count);
        params.put("sign", MD5Util.getSign("SIGN_KEY_PLACEHOLDER", params));
        return RetrofitTool.getApiImp("https://api.service.example/", MyApi.class).getMyBiaoQian(params);
    }

    public Call<MessageResponse> getMessage(){
        final Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("sign", MD5Util.getSign("SIGN_KEY_PLACEHOLDER", params));
        return RetrofitTool.getApiImp("https://api.service.example/", MyApi.class).getMessage(params);
    }

    public Call<BaseResponse> deleteMessage(String id){
        final Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("id", id);
        params.put("sign", MD5Util.getSign("SIGN_KEY_PLACEHOLDER", params));
        return RetrofitTool.getApiImp("https://api.service.example/", MyApi.class).deleteMessage(params);
    }

    public Call<PowerResponse> getPower(String id){
        final Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        // The caller's id is stored as visited_uid rather than id, so the same kind of string
        // plays a different role here than in deleteMessage.
        params.put("visited_uid", id);
        params.put("sign", MD5Util.getSign("SIGN_KEY_PLACEHOLDER", params));
        return RetrofitTool.getApiImp("https://api.service.example/", MyApi.class).getPower(params);
    }

    public Call<BaseResponse> postRedPoint(String noticeSort, String id){
        final Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        // Both caller values, notice_sort and id, are added ahead of the sign, so they are part of
        // the map passed to getSign.
        params.put("notice_sort", noticeSort);
        params.put("id", id);
        params.put("sign", MD5Util.getSign("SIGN_KEY_PLACEHOLDER", params));
        return RetrofitTool.getApiImp("https://api.service.example/", MyApi.class).postRedPoint(params);
    }


}
