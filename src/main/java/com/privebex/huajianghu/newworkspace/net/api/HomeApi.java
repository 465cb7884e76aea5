/*
 * Declares two form-encoded POST endpoints for the home screen data. Each sends the supplied map
 * as form fields and parses the reply into its own response type. HomeApiService signs the map
 * before calling them.
 */
package com.privebex.huajianghu.newworkspace.net.api;

import com.privebex.huajianghu.newworkspace.net.response.HomeChoiceIndexResponse;
import com.privebex.huajianghu.newworkspace.net.response.HomeJianghumingshiResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface HomeApi {


    @FormUrlEncoded
    @POST("anime/get_default_new")
    Call<HomeChoiceIndexResponse> getHomeChoiceIndex(@FieldMap Map<String, String> params);
    @FormUrlEncoded
    @POST("talent/refresh_index")
    Call<HomeJianghumingshiResponse> getJianghumingshi(@FieldMap Map<String, String> params);

}
