/*
 * Lazily created singleton that builds signed HomeApi calls. Each method starts from the common
 * parameters for the application context, adds a sign from MD5Util over that map, and binds
 * HomeApi to a fixed base URL through RetrofitTool. Neither method adds fields of its own, so both
 * requests carry only the common parameters plus the sign.
 */
package com.privebex.huajianghu.newworkspace.net.api;

import com.privebex.huajianghu.ui.HuajianghuApplication;
import com.privebex.huajianghu.newworkspace.net.RetrofitTool;
import com.privebex.huajianghu.newworkspace.net.response.HomeChoiceIndexResponse;
import com.privebex.huajianghu.newworkspace.net.response.HomeJianghumingshiResponse;
import com.privebex.huajianghu.newworkspace.utils.MD5Util;
import com.privebex.huajianghu.utils.FileUtils;

import java.util.Map;

import retrofit2.Call;

public class HomeApiService {
    private static HomeApiService service;

    private HomeApiService() {
    }

    public static synchronized HomeApiService getInstance() {
        if (service == null) {
            service = new HomeApiService();
        }
        return service;
    }

    public Call<HomeChoiceIndexResponse> getHomeChoiceIndex() {
        final Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        // Signing must come last, because a field added after getSign would be sent without ever
        // having been passed to it.
        params.put("sign", MD5Util.getSign("SIGN_KEY_PLACEHOLDER", params));
        return RetrofitTool.getApiImp("https://api.service.example/", HomeApi.class).getHomeChoiceIndex(params);
    }

    public Call<HomeJianghumingshiResponse> getJianghumingshi() {
        final Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("sign", MD5Util.getSign("SIGN_KEY_PLACEHOLDER", params));
        return RetrofitTool.getApiImp("https://api.service.example/", HomeApi.class).getJianghumingshi(params);
    }


}
