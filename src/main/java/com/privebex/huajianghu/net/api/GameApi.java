/*
 * Declares the Retrofit interface for the game endpoints: each method posts its whole parameter
 * map as form-encoded fields to a path relative to the base URL that GameApiService passes to
 * RetrofitTool.getApiImp. Callers fill and sign or tokenize the map first; this interface adds no
 * fields of its own.
 */
package com.privebex.huajianghu.net.api;

import com.privebex.huajianghu.net.response.BaseResponse;
import com.privebex.huajianghu.net.response.GameDetailDataResponse;
import com.privebex.huajianghu.net.response.GameDetailGiftResponse;
import com.privebex.huajianghu.net.response.GameDetailGonglueResponse;
import com.privebex.huajianghu.net.response.GameHomeDataResponse;
import com.privebex.huajianghu.net.response.ReceiveGiftsResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Reservation and ad-click calls return the plain BaseResponse, while the others parse into their
 * own response types.
 */
public interface GameApi {
    //游戏首页数据
    @FormUrlEncoded
    @POST("app/games/index")
    Call<GameHomeDataResponse> getGameHomeData(@FieldMap Map<String, String> map);

    //游戏详情头部数据
    @FormUrlEncoded
    @POST("app/games/content")
    Call<GameDetailDataResponse> getGameDetailData(@FieldMap Map<String, String> map);

    //游戏详情-礼包数据
    @FormUrlEncoded
    @POST("app/gifts/gifts_list")
    Call<GameDetailGiftResponse> getGameDetailGift(@FieldMap Map<String, String> map);

    //游戏详情-攻略数据
    @FormUrlEncoded
    @POST("app/article/strategy/list")
    Call<GameDetailGonglueResponse> getGameDetailGonglue(@FieldMap Map<String, String> map);

    //领取礼包
    @FormUrlEncoded
    @POST("app/gifts/receive")
    Call<ReceiveGiftsResponse> receiveGifts(@FieldMap Map<String, String> map);

    //预约
    @FormUrlEncoded
    @POST("app/games/yuyue")
    Call<BaseResponse> gamesYuyue(@FieldMap Map<String, String> map);

    //广告点击量
    @FormUrlEncoded
    @POST("active/click")
    Call<BaseResponse> postViewAction(@FieldMap Map<String, String> map);
}
