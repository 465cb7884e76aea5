/*
 * Retrofit declaration of the comic endpoints: home data, liking a single chapter or a whole book,
 * ranking, and the user's collection. Each method posts its map as form fields to a path relative
 * to the base URL given to RetrofitTool. ComicService fills that map with the common parameters
 * and a sign.
 */
package com.privebex.huajianghu.net.api;

import com.privebex.huajianghu.model.ComicMyBean;
import com.privebex.huajianghu.model.ComicRankBean;
import com.privebex.huajianghu.model.NewComicBean;
import com.privebex.huajianghu.net.response.BaseListResponse;
import com.privebex.huajianghu.net.response.BaseObjResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The two like calls declare a raw BaseObjResponse, so their payload is not bound to any model
 * type.
 */
public interface ComicApi {
    /**
     * 首页
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("cartoon/get_default")
    Call<BaseObjResponse<NewComicBean>> getComicHomeData(@FieldMap Map<String, String> map);

    /**
     * 点赞
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("cartoon/set_article_top")
    Call<BaseObjResponse> setArticleLikeData(@FieldMap Map<String, String> map);

    /**
     * 整本点赞
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("cartoon/set_book_top")
    Call<BaseObjResponse> setBookLikeData(@FieldMap Map<String, String> map);

    /**
     * 排行
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("cartoon/get_cartoon_rank")
    Call<BaseListResponse<ComicRankBean>> getRankData(@FieldMap Map<String, String> map);

    /**
     * 我的收藏
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("cartoon/my_cartoon")
    Call<BaseObjResponse<ComicMyBean>> getMyComicData(@FieldMap Map<String, String> map);
}
