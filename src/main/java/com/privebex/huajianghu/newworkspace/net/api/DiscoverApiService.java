/*
 * Builds signed requests for every DiscoverApi endpoint through a lazily created singleton. Each
 * method starts from the common parameter map FileUtils returns for the application context, then
 * adds any fields of its own. It then adds a "sign" entry computed by MD5Util from that map. Last,
 * it asks RetrofitTool for a DiscoverApi bound to a fixed base URL and calls the matching method.
 * The caller gets back an unexecuted Call and decides whether to run it synchronously or enqueue
 * it.
 */
package com.privebex.huajianghu.newworkspace.net.api;

import com.privebex.huajianghu.ui.HuajianghuApplication;
import com.privebex.huajianghu.net.RetrofitTool;
import com.privebex.huajianghu.newworkspace.net.response.BaseResponse;
import com.privebex.huajianghu.newworkspace.net.response.DiscoverListResponse;
import com.privebex.huajianghu.newworkspace.net.response.FictionListResponse;
import com.privebex.huajianghu.newworkspace.net.response.PaiMingResponse;
import com.privebex.huajianghu.newworkspace.net.response.ZhuiXueLingResponse;
import com.privebex.huajianghu.utils.MD5Util;
import com.privebex.huajianghu.utils.FileUtils;

import java.util.Map;

import retrofit2.Call;

public class DiscoverApiService {
    private static DiscoverApiService service;

    private DiscoverApiService() {

    }

    /**
     * Synchronized so that two threads calling at once cannot both see null and create separate
     * instances. The instance is made on the first call and kept for the life of the class.
     */
    public static synchronized DiscoverApiService getInstance(){
        if (service == null)
            service = new DiscoverApiService();
        return service;
    }

    public Call<FictionListResponse> getFictionList(){
        final Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        // getSign receives the map as it stands at this point. Any field meant to be part of the
        // signed input must therefore be put before this call, as postCard does with task_id.
        params.put("sign", MD5Util.getSign("SIGN_KEY_PLACEHOLDER", params));
        return RetrofitTool.getApiImp("https://api.service.example/", DiscoverApi.class).getFictions(params);
    }

    public Call<DiscoverListResponse> getDiscoverList(){
        final Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("sign", MD5Util.getSign("SIGN_KEY_PLACEHOLDER", params));
        return RetrofitTool.getApiImp("https://api.service.example/", DiscoverApi.class).getDiscover(params);
    }

    public Call<ZhuiXueLingResponse> getZhuiXueLing(){
        final Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("sign", MD5Util.getSign("SIGN_KEY_PLACEHOLDER", params));
        return RetrofitTool.getApiImp("https://api.service.example/", DiscoverApi.class).getZhuiXueLing(params);
    }

    public Call<PaiMingResponse> getPaiMing(){
        final Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("sign", MD5Util.getSign("SIGN_KEY_PLACEHOLDER", params));
        return RetrofitTool.getApiImp("https://api.service.example/", DiscoverApi.class).getPaiMing(params);
    }

    public Call<PaiMingResponse> getFriendPaiMing(){
        final Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("sign", MD5Util.getSign("SIGN_KEY_PLACEHOLDER", params));
        return RetrofitTool.getApiImp("https://api.service.example/", DiscoverApi.class).getFriendPaiMing(params);
    }

    public Call<BaseResponse> postCard(String id){
        final Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        // The caller's id goes in under task_id before signing, so it is already in the map passed
        // to getSign.
        params.put("task_id", id);
        params.put("sign", MD5Util.getSign("SIGN_KEY_PLACEHOLDER", params));
        return RetrofitTool.getApiImp("https://api.service.example/", DiscoverApi.class).postCard(params);
    }

}
