/*
 * Declares the Retrofit endpoints under the group/, community/, article/, user/, my/ and tag/
 * paths. Most methods post a form-encoded map whose contents, including any signature, are
 * assembled entirely by the caller. Three are multipart requests that pair a map of RequestBody
 * text parts with file parts: createQuanzi and editQuanzi send one thumbnail, and createTiezi
 * sends a list. Every method returns an unexecuted Call whose body type is the declared response
 * class.
 */
package com.privebex.huajianghu.newworkspace.net.api;

import com.privebex.huajianghu.newworkspace.net.response.AddCommuntiyMoreReplyResponse;
import com.privebex.huajianghu.newworkspace.net.response.AddCommuntiyReplyResponse;
import com.privebex.huajianghu.newworkspace.net.response.AllJianghuquanTieziResponse;
import com.privebex.huajianghu.newworkspace.net.response.AllQuanziListResponse;
import com.privebex.huajianghu.newworkspace.net.response.BaseResponse;
import com.privebex.huajianghu.newworkspace.net.response.DaBiaoQianResponse;
import com.privebex.huajianghu.newworkspace.net.response.HisDetailResponse;
import com.privebex.huajianghu.newworkspace.net.response.HuatiDetailResponse;
import com.privebex.huajianghu.newworkspace.net.response.HuatiListResponse;
import com.privebex.huajianghu.newworkspace.net.response.JianghuquanIndexResponse;
import com.privebex.huajianghu.newworkspace.net.response.MyTieziListResponse;
import com.privebex.huajianghu.newworkspace.net.response.QuanziDetailResponse;
import com.privebex.huajianghu.newworkspace.net.response.QuanziListResponse;
import com.privebex.huajianghu.newworkspace.net.response.QuanziMemberListResponse;
import com.privebex.huajianghu.newworkspace.net.response.QuanziTieziListResponse;
import com.privebex.huajianghu.newworkspace.net.response.QuanziTypeListResponse;
import com.privebex.huajianghu.newworkspace.net.response.TieziCommentReplaysResponse;
import com.privebex.huajianghu.newworkspace.net.response.TieziCommentsResponse;
import com.privebex.huajianghu.newworkspace.net.response.TieziDetailResponse;
import com.privebex.huajianghu.newworkspace.net.response.TongdaozhongrenResponse;
import com.privebex.huajianghu.newworkspace.net.response.ZhuantiDetailResponse;
import com.privebex.huajianghu.newworkspace.net.response.ZhuantiListResponse;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface JianghuApi {


    /**
     * Retrofit appends each path to the base URL exactly as written, so spellings such as
     * administorAssign must match the server character for character.
     */
    @FormUrlEncoded
    @POST("group/administorAssign")
    Call<BaseResponse> giveUpManager(@FieldMap Map<String, String> params);
    @FormUrlEncoded
    @POST("group/promote/administor")
    Call<BaseResponse> setToManager(@FieldMap Map<String, String> params);

    /**
     * setTieziTop and setTieziDigest return BaseResponse, so callers learn only what that type
     * carries and do not get the updated post back.
     */
    @FormUrlEncoded
    @POST("group/doSticky")
    Call<BaseResponse> setTieziTop(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("group/doDigest")
    Call<BaseResponse> setTieziDigest(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("group/shotOff")
    Call<BaseResponse> kickOutQuanzi(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("group/quit")
    Call<BaseResponse> quitQuanzi(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("group/approvalAdmin")
    Call<BaseResponse> applyManager(@FieldMap Map<String, String> params);

    @Multipart
    @POST("group/add")
    Call<BaseResponse> createQuanzi(@PartMap() Map<String, RequestBody> maps, @Part() MultipartBody.Part thumbnail);

    /**
     * Uses the same part layout as createQuanzi, so a caller can build the map and the thumbnail
     * the same way for both; only the path differs.
     */
    @Multipart
    @POST("group/edit")
    Call<BaseResponse> editQuanzi(@PartMap() Map<String, RequestBody> maps, @Part() MultipartBody.Part thumbnail);

    /**
     * recommendQuanzi, searchQuanzi, getMyQuanziList and getQuanziByType all parse into
     * QuanziListResponse, so the same code can handle any of these four results.
     */
    @FormUrlEncoded
    @POST("group/recommend")
    Call<QuanziListResponse> recommendQuanzi(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("group/search")
    Call<QuanziListResponse> searchQuanzi(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("group/myCommunity")
    Call<MyTieziListResponse> getMyTieziList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("group/myGrp")
    Call<QuanziListResponse> getMyQuanziList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("group/list")
    Call<AllQuanziListResponse> getAllQuanzi(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("group/info")
    Call<QuanziDetailResponse> getQuanziDetail(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("group/join")
    Call<BaseResponse> joinQuanzi(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("group/index/homepage")
    Call<JianghuquanIndexResponse> getJianghuquanHomePage(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("group/getGrpCommunityList")
    Call<QuanziTieziListResponse> getQuanziTieziList(@FieldMap Map<String, String> params);

    /**
     * getQuanziGongxianList and getQuanziMemberList share QuanziMemberListResponse; which list
     * comes back depends only on the path.
     */
    @FormUrlEncoded
    @POST("group/getGrpContriList")
    Call<QuanziMemberListResponse> getQuanziGongxianList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("group/grpMemberList")
    Call<QuanziMemberListResponse> getQuanziMemberList(@FieldMap Map<String, String> params);

    /**
     * This endpoint lives under category/ rather than group/, even though its response type is
     * named for Quanzi.
     */
    @FormUrlEncoded
    @POST("category/index")
    Call<QuanziTypeListResponse> getQuanziTypeList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("group/more_list")
    Call<QuanziListResponse> getQuanziByType(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("community/doCommunityVote")
    Call<BaseResponse> tieziVote(@FieldMap Map<String, String> params);


    /**
     * The four article/ endpoints form two list-and-detail pairs, topics and articles, and each of
     * the four has its own response type.
     */
    @FormUrlEncoded
    @POST("article/get_all_topic")
    Call<HuatiListResponse> getHuatiList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("article/get_detail_topic")
    Call<HuatiDetailResponse> getHuatiDetail(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("article/get_all_article")
    Call<ZhuantiListResponse> getZhuantiList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("article/get_detail_article")
    Call<ZhuantiDetailResponse> getZhuantiDetail(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("community/get_community")
    Call<AllJianghuquanTieziResponse> allJianghuquanTiezi(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("community/get_community_detail")
    Call<TieziDetailResponse> getTieziDetail(@FieldMap Map<String, String> params);

    /**
     * Returns TieziCommentReplaysResponse, which differs from the TieziCommentsResponse of
     * get_reply_list, so the two reply lists parse into separate shapes.
     */
    @FormUrlEncoded
    @POST("community/get_community_more_reply")
    Call<TieziCommentReplaysResponse> getTieziCommentReplays(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("community/get_reply_list")
    Call<TieziCommentsResponse> getTieziComments(@FieldMap Map<String, String> params);

    /**
     * The two add-reply calls return dedicated response types. The two delete calls below return
     * only BaseResponse.
     */
    @FormUrlEncoded
    @POST("community/add_community_reply")
    Call<AddCommuntiyReplyResponse> addCommuntiyReply(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("community/add_community_more_reply")
    Call<AddCommuntiyMoreReplyResponse> addCommuntiyMoreReply(@FieldMap Map<String, String> params);

    /**
     * The delete paths sit under my/ rather than community/, so they use a different prefix from
     * the add calls even though they act on the same replies.
     */
    @FormUrlEncoded
    @POST("my/reply/del_community_reply")
    Call<BaseResponse> delCommuntiyReply(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("my/reply/del_community_reply_more")
    Call<BaseResponse> delCommunityReplyMore(@FieldMap Map<String, String> params);

    /**
     * getSearchTongdaozhongren and getTongdaozhongrenList call different user/ paths but share
     * TongdaozhongrenResponse.
     */
    @FormUrlEncoded
    @POST("user/colleague")
    Call<TongdaozhongrenResponse> getSearchTongdaozhongren(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("user/getLastLoginUser")
    Call<TongdaozhongrenResponse> getTongdaozhongrenList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("user/taUserInfo")
    Call<HisDetailResponse> getHisdetail(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("my/community/del_community")
    Call<BaseResponse> delCommunity(@FieldMap Map<String, String> params);

    /**
     * Retrofit sends one part for each element of the List<MultipartBody.Part>, so an empty list
     * sends only the text parts. Each element must be built with its own name and file name.
     */
    @Multipart
    @POST("community/createNote")
    Call<BaseResponse> createTiezi(@PartMap() Map<String, RequestBody> maps, @Part() List<MultipartBody.Part> parts);

    /**
     * Form-encoded like most calls here, but it replies with DaBiaoQianResponse instead of
     * BaseResponse.
     */
    @FormUrlEncoded
    @POST("tag/add")
    Call<DaBiaoQianResponse> daBiaoQian(@FieldMap Map<String, String> params);
}
