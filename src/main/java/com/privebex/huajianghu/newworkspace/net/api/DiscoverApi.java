/*
 * Declares the Retrofit endpoints for the discover, story-class and blood_token features. Each
 * method posts a form-encoded body built from the given map to a path relative to the base URL
 * chosen when the interface is instantiated. DiscoverApiService fills and signs the map before
 * calling these methods. The returned Call sends nothing until it is executed or enqueued.
 */
package com.privebex.huajianghu.newworkspace.net.api;

import com.privebex.huajianghu.newworkspace.net.response.BaseResponse;
import com.privebex.huajianghu.newworkspace.net.response.DiscoverListResponse;
import com.privebex.huajianghu.newworkspace.net.response.FictionListResponse;
import com.privebex.huajianghu.newworkspace.net.response.PaiMingResponse;
import com.privebex.huajianghu.newworkspace.net.response.ZhuiXueLingResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface DiscoverApi {


    @FormUrlEncoded
    @POST("discover/index")
    Call<DiscoverListResponse> getDiscover(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("story/get_new_story_class")
    Call<FictionListResponse> getFictions(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("blood_token/index")
    Call<ZhuiXueLingResponse> getZhuiXueLing(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("blood_token/ranking_list")
    Call<PaiMingResponse> getPaiMing(@FieldMap Map<String, String> params);

    /**
     * Shares PaiMingResponse with getPaiMing, so the overall and friend ranking replies parse into
     * the same shape and can be handled by the same caller code.
     */
    @FormUrlEncoded
    @POST("blood_token/friend_ranking_list")
    Call<PaiMingResponse> getFriendPaiMing(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("blood_token/task_select")
    Call<BaseResponse> postCard(@FieldMap Map<String, String> params);
}
