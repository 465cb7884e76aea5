/*
 * Builds request maps for the game endpoints and returns Retrofit calls bound to
 * HttpConstant.BASE_GAME_API through GameApi. Two schemes are used: the home, detail and ad-click
 * requests start from getCommonParams and carry an MD5Util sign, while the gift list, gift claim
 * and reservation requests start from getGameCommonParams and carry a double-MD5 token built from
 * fixed map fields. The strategy-list request carries neither. The singleton has no fields, so
 * calls share nothing.
 */
package com.privebex.huajianghu.net.api;

import com.privebex.huajianghu.net.HttpConstant;
import com.privebex.huajianghu.net.RetrofitTool;
import com.privebex.huajianghu.net.response.BaseResponse;
import com.privebex.huajianghu.net.response.GameDetailDataResponse;
import com.privebex.huajianghu.net.response.GameDetailGiftResponse;
import com.privebex.huajianghu.net.response.GameDetailGonglueResponse;
import com.privebex.huajianghu.net.response.GameHomeDataResponse;
import com.privebex.huajianghu.net.response.ReceiveGiftsResponse;
import com.privebex.huajianghu.ui.HuajianghuApplication;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.MD5Util;

import java.util.Map;

import retrofit2.Call;

public class GameApiService {
    private static GameApiService service;

    public static synchronized GameApiService getInstance() {
        if(service == null){
            service = new GameApiService();

        }
        return service;
    }

    private GameApiService() {
    }

    //游戏首页数据
    public Call<GameHomeDataResponse> getGameHomeData() {
        Map<String, String> data = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        String sign = MD5Util.getSign("YOUR_ARTICLE_SIGN_KEY", data);
        data.put("sign",  sign);
        return RetrofitTool.getApiImp(HttpConstant.BASE_GAME_API, GameApi.class).getGameHomeData(data);
    }

    //游戏详情头部数据
    public Call<GameDetailDataResponse> getGameDetailData(String gid) {
        Map<String, String> data = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        data.put("gid", gid);
        String sign = MD5Util.getSign("YOUR_ARTICLE_SIGN_KEY", data);
        data.put("sign",  sign);
        return RetrofitTool.getApiImp(HttpConstant.BASE_GAME_API, GameApi.class).getGameDetailData(data);
    }

    //游戏详情-礼包数据
    public Call<GameDetailGiftResponse> getGameDetailGift(String gid) {
        Map<String, String> data = FileUtils.getGameCommonParams(HuajianghuApplication.getContext());
        data.put("gid", gid);
        // Fields are joined with "|" in a fixed order: gid, guid, serial_number, security,
        // datetime, ver; for gid 42 the text starts "42|" followed by the common values. A key
        // absent from the map is joined as the text null.
        String token = data.get("gid") + "|" + data.get("guid") + "|" + data.get("serial_number") + "|" + data.get("security") + "|" + data.get("datetime") + "|" + data.get("ver");
        token = FileUtils.getMD5Str(token);
        // The first hash plus "|" and the gift key string is hashed again, so the token is MD5 of
        // (MD5 of the joined fields, then the key).
        token = token + "|YOUR_GIFT_TOKEN_KEY";
        token = FileUtils.getMD5Str(token);
        data.put("token", token);
        return RetrofitTool.getApiImp(HttpConstant.BASE_GAME_API, GameApi.class).getGameDetailGift(data);
    }

    //游戏详情-攻略数据
    public Call<GameDetailGonglueResponse> getGameDetailGonglue(String classid, String touch) {
        Map<String, String> data = FileUtils.getGameCommonParams(HuajianghuApplication.getContext());
        data.put("classid", classid);
        // Page size is always 20.
        data.put("perpage", "20");
        // With a non-null touch, the request carries touch=down and uses that value as article_id;
        // with null, neither field is sent.
        if(touch != null){
            data.put("touch", "down");
            data.put("article_id", touch);
        }

        // No sign or token is added; only the common game params and the fields above are posted.
        return RetrofitTool.getApiImp(HttpConstant.BASE_GAME_API, GameApi.class).getGameDetailGonglue(data);
    }

    //领取礼包
    public Call<ReceiveGiftsResponse> receiveGifts(String cateid) {
        Map<String, String> data = FileUtils.getGameCommonParams(HuajianghuApplication.getContext());
        data.put("cateid", cateid);
        // Same token recipe as the gift list, but the first field is cateid instead of gid.
        String token = data.get("cateid") + "|" + data.get("guid") + "|" + data.get("serial_number") + "|" + data.get("security") + "|" + data.get("datetime") + "|" + data.get("ver");
        token = FileUtils.getMD5Str(token);
        token = token + "|YOUR_GIFT_TOKEN_KEY";
        token = FileUtils.getMD5Str(token);
        data.put("token", token);
        return RetrofitTool.getApiImp(HttpConstant.BASE_GAME_API, GameApi.class).receiveGifts(data);
    }

    //预约
    public Call<BaseResponse> gamesYuyue(String gid) {
        Map<String, String> data = FileUtils.getGameCommonParams(HuajianghuApplication.getContext());
        data.put("gid", gid);
        String token = data.get("gid") + "|" + data.get("guid") + "|" + data.get("serial_number") + "|" + data.get("security") + "|" + data.get("datetime") + "|" + data.get("ver");
        token = FileUtils.getMD5Str(token);
        // Reservation tokens append a different key string from the gift tokens, so the two
        // recipes are not interchangeable.
        token = token + "|YOUR_RESERVE_TOKEN_KEY";
        token = FileUtils.getMD5Str(token);
        data.put("token", token);
        return RetrofitTool.getApiImp(HttpConstant.BASE_GAME_API, GameApi.class).gamesYuyue(data);
    }

    public Call<BaseResponse> postViewAction(String id) {
        // Uses the sign scheme rather than a token, yet targets the game base URL.
        Map<String, String> data = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        data.put("id", id);
        String sign = MD5Util.getSign("YOUR_ARTICLE_SIGN_KEY", data);
        data.put("sign",  sign);
        return RetrofitTool.getApiImp(HttpConstant.BASE_GAME_API, GameApi.class).postViewAction(data);
    }

}
