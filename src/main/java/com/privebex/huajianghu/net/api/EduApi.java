/*
 * Retrofit declaration of the course endpoints under course/: home, more chapters, course details,
 * buying, the bought list, chapter content, comments and favourites. Every method posts its map as
 * form fields. Most wrap the result in BaseObjResponse or BaseListResponse, while adding and
 * deleting comments parse straight into EduPushBean.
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
import com.privebex.huajianghu.net.response.BaseListResponse;
import com.privebex.huajianghu.net.response.BaseObjResponse;
import com.privebex.huajianghu.net.response.EduPushBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 功能： 华教育
 */
public interface EduApi {

    @FormUrlEncoded
    @POST("course/home")
    Call<BaseObjResponse<EduHomeBean>> getEduHomeData(@FieldMap Map<String, String> map);

    /**
     * The only list-wrapped endpoint here: course/chapter returns a BaseListResponse of
     * EduHomeMoreBean.
     */
    @FormUrlEncoded
    @POST("course/chapter")
    Call<BaseListResponse<EduHomeMoreBean>> getEduHomeMore(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("course/details")
    Call<BaseObjResponse<EduPlayBean>> getEduPlay(@FieldMap Map<String, String> map);

    /**
     * course/buy answers with an OrderInfo inside the object wrapper rather than a bare status.
     */
    @FormUrlEncoded
    @POST("course/buy")
    Call<BaseObjResponse<OrderInfo>> getEduPay(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("course/my/list")
    Call<BaseObjResponse<YiGouJiaochengBean>> getEduYiGou(@FieldMap Map<String, String> map);//已购教程列表

    @FormUrlEncoded
    @POST("course/chapter/content")
    Call<BaseObjResponse<EduBuDetailBean>> getEduBuDetail(@FieldMap Map<String, String> map);//详情-》播放界面

    @FormUrlEncoded
    @POST("course/comment/list")
    Call<BaseObjResponse<EduCommontsBean>> getEduComments(@FieldMap Map<String, String> map);//课程评论信息

    /**
     * Adding and deleting comments both parse into EduPushBean, with no Base* wrapper around it.
     */
    @FormUrlEncoded
    @POST("course/comment/add")
    Call<EduPushBean> getEduPushComments(@FieldMap Map<String, String> map);//发表课程评论

    @FormUrlEncoded
    @POST("course/comment/del")
    Call<EduPushBean> getEduDelComments(@FieldMap Map<String, String> map);//删除评论信息

    @FormUrlEncoded
    @POST("course/fav/list")
    Call<BaseObjResponse<CollectionJCListBean>> getEduCollectionList(@FieldMap Map<String, String> map);//收藏列表

    /**
     * Posts to course/chapter/fav and declares a raw BaseObjResponse, so no payload model is
     * bound.
     */
    @FormUrlEncoded
    @POST("course/chapter/fav")
    Call<BaseObjResponse> getEduCollection(@FieldMap Map<String, String> map);//点击收藏

}
