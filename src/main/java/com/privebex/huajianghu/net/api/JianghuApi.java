/*
 * Declares the Retrofit endpoints behind the app's community features: betting, user profiles,
 * groups and their posts, replies, articles and topics, group activities, upload parameters and
 * quizzes. Each method maps a path, relative to the Retrofit base URL, to an HTTP POST. Each
 * returns an unexecuted Call that the caller runs with execute() or enqueue(). Most methods send a
 * form-urlencoded body built from a String map; the multipart ones pair a map of RequestBody
 * fields with file parts. The converter registered on the Retrofit instance turns each body into
 * the response type named in the Call.
 */
package com.privebex.huajianghu.net.api;

import com.privebex.huajianghu.model.BaiduUploadParam;
import com.privebex.huajianghu.model.HisDetailData;
import com.privebex.huajianghu.model.Huati;
import com.privebex.huajianghu.model.MyGuessGold;
import com.privebex.huajianghu.model.Person;
import com.privebex.huajianghu.model.QuanziHomeData;
import com.privebex.huajianghu.model.QuestionResult;
import com.privebex.huajianghu.model.Tiezi;
import com.privebex.huajianghu.model.Zan;
import com.privebex.huajianghu.net.response.AddCommuntiyReplyResponse;
import com.privebex.huajianghu.net.response.AllQuanziListResponse;
import com.privebex.huajianghu.net.response.BaseListData;
import com.privebex.huajianghu.net.response.BaseListResponse;
import com.privebex.huajianghu.net.response.BaseObjResponse;
import com.privebex.huajianghu.net.response.BaseResponse;
import com.privebex.huajianghu.net.response.FiveMinResponse;
import com.privebex.huajianghu.net.response.GroupMonthXiaofanResponse;
import com.privebex.huajianghu.net.response.HuatiDetailResponse;
import com.privebex.huajianghu.net.response.HuatiListResponse;
import com.privebex.huajianghu.net.response.HuatiTypeListResponse;
import com.privebex.huajianghu.net.response.HuodongGongxianListResponse;
import com.privebex.huajianghu.net.response.HuodongMonthResultResponse;
import com.privebex.huajianghu.net.response.JianghuHomeResponse;
import com.privebex.huajianghu.net.response.JianghuquanGuanzhuTieziResponse;
import com.privebex.huajianghu.net.response.JianghuquanIndexResponse;
import com.privebex.huajianghu.net.response.JoinGroupListResponse;
import com.privebex.huajianghu.net.response.MyTieziListResponse;
import com.privebex.huajianghu.net.response.QianDaoResponse;
import com.privebex.huajianghu.net.response.QuanziDetailResponse;
import com.privebex.huajianghu.net.response.QuanziHomeListResponse;
import com.privebex.huajianghu.net.response.QuanziHuodongResponse;
import com.privebex.huajianghu.net.response.QuanziMyListResponse;
import com.privebex.huajianghu.net.response.QuanziPaihangResponse;
import com.privebex.huajianghu.net.response.QuanziSearchListResponse;
import com.privebex.huajianghu.net.response.QuanziTypeList;
import com.privebex.huajianghu.net.response.QuanziTypeListResponse;
import com.privebex.huajianghu.net.response.QuestionListResponse;
import com.privebex.huajianghu.net.response.QuitQuanziResponse;
import com.privebex.huajianghu.net.response.RecommendResponse;
import com.privebex.huajianghu.net.response.RiLiResponse;
import com.privebex.huajianghu.net.response.TieziCommentReplaysResponse;
import com.privebex.huajianghu.net.response.TieziCommentZanResponse;
import com.privebex.huajianghu.net.response.TieziCommentsResponse;
import com.privebex.huajianghu.net.response.TieziDetailResponse;
import com.privebex.huajianghu.net.response.TongdaozhongrenResponse;
import com.privebex.huajianghu.net.response.ZhuantiDetailResponse;
import com.privebex.huajianghu.net.response.ZhuantiListResponse;
import com.privebex.huajianghu.net.response.ZhuantiListTabTypeResponse;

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

/**
 * Retrofit.create builds the implementation, and the interface holds no state, so one proxy can be
 * shared. Each returned Call can be executed only once and must be cloned to retry.
 */
public interface JianghuApi {
    /**
     * Each map entry becomes one form field. Retrofit rejects a null map, a null key or a null
     * value with an exception when it builds the request.
     */
    @FormUrlEncoded
    @POST("guess/on_bet")
    Call<BaseObjResponse<MyGuessGold>> onBet(@FieldMap() Map<String, String> params);

    /**
     * Returns the bare BaseResponse with no typed payload, unlike onBet, whose BaseObjResponse
     * carries a MyGuessGold object.
     */
    @FormUrlEncoded
    @POST("guess/do_bet")
    Call<BaseResponse> doBet(@FieldMap() Map<String, String> params);

    /**
     * The interface fixes no field names, so the caller must put whatever keys the server expects
     * into params. That holds for every method here.
     */
    @FormUrlEncoded
    @POST("user/taUserInfo")
    Call<BaseObjResponse<HisDetailData>> getHisdetail(@FieldMap() Map<String, String> params);

    /**
     * getMyTieziList posts to this same path but decodes the reply as MyTieziListResponse. A
     * change to the server's reply affects both methods.
     */
    @FormUrlEncoded
    @POST("group/myCommunity")
    Call<BaseObjResponse<QuanziHomeData>> getHisTieziList(@FieldMap() Map<String, String> params);

    /**
     * A paged result: BaseListData<Huati> inside BaseObjResponse, the same nesting that
     * getTieziList, getMonthTiezilist and getZanList use.
     */
    @FormUrlEncoded
    @POST("article/topics")
    Call<BaseObjResponse<BaseListData<Huati>>> getMoreHuati(@FieldMap() Map<String, String> params);

    /**
     * group/all yields BaseListData<QuanziTypeList>. getAllQuanzi (group/list) and
     * getQuanziTypeList (category/index) each use a response class of their own.
     */
    @FormUrlEncoded
    @POST("group/all")
    Call<BaseObjResponse<BaseListData<QuanziTypeList>>> getTypeQuanziList(@FieldMap() Map<String, String> params);

    @FormUrlEncoded
    @POST("report/index")
    Call<BaseResponse> report(@FieldMap() Map<String, String> params);

    /**
     * setTieziDigest and setTieziTop post to group/doDigest and group/doSticky. Both return only
     * BaseResponse, with no updated post in the reply.
     */
    @FormUrlEncoded
    @POST("group/doDigest")
    Call<BaseResponse> setTieziDigest(@FieldMap() Map<String, String> params);

    @FormUrlEncoded
    @POST("group/doSticky")
    Call<BaseResponse> setTieziTop(@FieldMap() Map<String, String> params);

    /**
     * Despite the method name, this posts to community/set_top. reply/set_top, used by
     * tieziCommentZan further down, is the reply-level path.
     */
    @FormUrlEncoded
    @POST("community/set_top")
    Call<BaseResponse> tieziZan(@FieldMap() Map<String, String> params);

    @FormUrlEncoded
    @POST("community/doCommunityVote")
    Call<BaseResponse> tieziVote(@FieldMap() Map<String, String> params);

    /**
     * Posts to community/chkCommunity and gets back only the BaseResponse envelope.
     */
    @FormUrlEncoded
    @POST("community/chkCommunity")
    Call<BaseResponse> testTiezi(@FieldMap() Map<String, String> params);

    /**
     * Among the group actions, only quitting has a dedicated reply type, QuitQuanziResponse;
     * joinQuanzi and kickOutQuanzi return BaseResponse.
     */
    @FormUrlEncoded
    @POST("group/quit")
    Call<QuitQuanziResponse> quitQuanzi(@FieldMap() Map<String, String> params);

    @FormUrlEncoded
    @POST("user/addBlackList")
    Call<BaseResponse> doBlack(@FieldMap() Map<String, String> params);

    /**
     * getSearchTongdaozhongren and getTongdaozhongrenList share TongdaozhongrenResponse and differ
     * only in path: user/colleague versus user/getLastLoginUser.
     */
    @FormUrlEncoded
    @POST("user/colleague")
    Call<TongdaozhongrenResponse> getSearchTongdaozhongren(@FieldMap() Map<String, String> params);

    @FormUrlEncoded
    @POST("user/getLastLoginUser")
    Call<TongdaozhongrenResponse> getTongdaozhongrenList(@FieldMap() Map<String, String> params);

    @FormUrlEncoded
    @POST("group/index/homepage")
    Call<JianghuquanIndexResponse> getJianghuquanHome(@FieldMap() Map<String, String> params);

    @Multipart
    @POST("community/createNote")
    Call<BaseResponse> createTiezi(@PartMap Map<String, RequestBody> params, @Part() List<MultipartBody.Part> photos);

    @FormUrlEncoded
    @POST("group/shotOff")
    Call<BaseResponse> kickOutQuanzi(@FieldMap() Map<String, String> params);

    /**
     * setToManager, giveUpManager and applyManager hit three different group paths, and all three
     * return BaseResponse.
     */
    @FormUrlEncoded
    @POST("group/promote/administor")
    Call<BaseResponse> setToManager(@FieldMap() Map<String, String> params);

    @FormUrlEncoded
    @POST("group/administorAssign")
    Call<BaseResponse> giveUpManager(@FieldMap() Map<String, String> params);

    @FormUrlEncoded
    @POST("group/approvalAdmin")
    Call<BaseResponse> applyManager(@FieldMap() Map<String, String> params);

    @FormUrlEncoded
    @POST("community/apply")
    Call<BaseResponse> communityApply(@FieldMap() Map<String, String> params);

    /**
     * Returns only BaseResponse, so whether creation is allowed must be read from the envelope.
     */
    @FormUrlEncoded
    @POST("group/chkUserCanCreateGrp")
    Call<BaseResponse> isCanCreatQuanZi(@FieldMap() Map<String, String> params);

    @Multipart
    @POST("group/add")
    Call<BaseResponse> createQuanzi(@PartMap Map<String, RequestBody> params, @Part() MultipartBody.Part logo);

    @Multipart
    @POST("group/edit")
    Call<BaseResponse> editQuanzi(@PartMap Map<String, RequestBody> params, @Part() MultipartBody.Part logo);

    @FormUrlEncoded
    @POST("group/getMyGrp")
    Call<QuanziMyListResponse> getMyQuanziList(@FieldMap() Map<String, String> params);

    @FormUrlEncoded
    @POST("group/list")
    Call<AllQuanziListResponse> getAllQuanzi(@FieldMap() Map<String, String> params);

    @FormUrlEncoded
    @POST("group/index")
    Call<QuanziHomeListResponse> getQuanziHomeList(@FieldMap() Map<String, String> params);

    @FormUrlEncoded
    @POST("category/index")
    Call<QuanziTypeListResponse> getQuanziTypeList(@FieldMap() Map<String, String> params);

    @FormUrlEncoded
    @POST("group/join")
    Call<BaseResponse> joinQuanzi(@FieldMap() Map<String, String> params);

    @FormUrlEncoded
    @POST("group/info")
    Call<QuanziDetailResponse> getQuanziDetail(@FieldMap() Map<String, String> params);

    /**
     * Contributor and member lists both decode as BaseListResponse<Person>, so the two share the
     * Person model.
     */
    @FormUrlEncoded
    @POST("group/getGrpContriList")
    Call<BaseListResponse<Person>> getQuanziGongxianList(@FieldMap() Map<String, String> params);

    @FormUrlEncoded
    @POST("group/grpMemberList")
    Call<BaseListResponse<Person>> getQuanziMemberList(@FieldMap() Map<String, String> params);

    /**
     * Same response type as getHisTieziList, but the path is group/getGrpCommunityList instead of
     * group/myCommunity.
     */
    @FormUrlEncoded
    @POST("group/getGrpCommunityList")
    Call<BaseObjResponse<QuanziHomeData>> getQuanziTieziList(@FieldMap() Map<String, String> params);

    @FormUrlEncoded
    @POST("group/search")
    Call<QuanziSearchListResponse> searchQuanzi(@FieldMap() Map<String, String> params);

    /**
     * Uses BaseListResponse<Tiezi>, while getTieziList and getMonthTiezilist wrap Tiezi in
     * BaseObjResponse<BaseListData<Tiezi>>.
     */
    @FormUrlEncoded
    @POST("community/get_community")
    Call<BaseListResponse<Tiezi>> allJianghuquanTiezi(@FieldMap() Map<String, String> params);

    @FormUrlEncoded
    @POST("community/get_follow_community")
    Call<JianghuquanGuanzhuTieziResponse> getFollowCommunity(@FieldMap() Map<String, String> params);

    /**
     * setStatus posts to social/set_follow. Special follows are added and removed through two
     * separate special_follow paths, each returning BaseResponse.
     */
    @FormUrlEncoded
    @POST("social/set_follow")
    Call<BaseResponse> setStatus(@FieldMap() Map<String, String> params);

    @FormUrlEncoded
    @POST("special_follow/add_special_follow")
    Call<BaseResponse> setSpesialStatus(@FieldMap() Map<String, String> params);

    @FormUrlEncoded
    @POST("special_follow/del_special_follow")
    Call<BaseResponse> setDelSpesialStatus(@FieldMap() Map<String, String> params);

    @FormUrlEncoded
    @POST("recommend/user")
    Call<RecommendResponse> getRecommendData(@FieldMap() Map<String, String> params);

    @FormUrlEncoded
    @POST("group/myCommunity")
    Call<MyTieziListResponse> getMyTieziList(@FieldMap() Map<String, String> params);

    /**
     * The three delete calls under my/ remove a post, a reply, and (via del_community_reply_more)
     * a nested reply. None returns the deleted item.
     */
    @FormUrlEncoded
    @POST("my/community/del_community")
    Call<BaseResponse> delCommunity(@FieldMap() Map<String, String> params);

    @FormUrlEncoded
    @POST("my/reply/del_community_reply")
    Call<BaseResponse> delCommuntiyReply(@FieldMap() Map<String, String> params);

    @FormUrlEncoded
    @POST("my/reply/del_community_reply_more")
    Call<BaseResponse> delCommunityReplyMore(@FieldMap() Map<String, String> params);

    @FormUrlEncoded
    @POST("community/get_community_detail")
    Call<TieziDetailResponse> getTieziDetail(@FieldMap() Map<String, String> params);

    /**
     * Top-level comments come from get_reply_list. Replies under a comment come from
     * get_community_more_reply through getTieziCommentReplays.
     */
    @FormUrlEncoded
    @POST("community/get_reply_list")
    Call<TieziCommentsResponse> getTieziComments(@FieldMap() Map<String, String> params);

    @FormUrlEncoded
    @POST("community/list")
    Call<BaseObjResponse<BaseListData<Tiezi>>> getTieziList(@FieldMap() Map<String, String> params);

    @FormUrlEncoded
    @POST("community/get_community_more_reply")
    Call<TieziCommentReplaysResponse> getTieziCommentReplays(@FieldMap() Map<String, String> params);

    /**
     * Unlike tieziZan, which returns BaseResponse, the reply-level like returns a typed
     * TieziCommentZanResponse.
     */
    @FormUrlEncoded
    @POST("reply/set_top")
    Call<TieziCommentZanResponse> tieziCommentZan(@FieldMap() Map<String, String> params);

    /**
     * addCommuntiyReply is multipart and can carry photos. addCommuntiyMoreReply is form-encoded
     * with no files. Both decode into AddCommuntiyReplyResponse.
     */
    @Multipart
    @POST("community/add_community_reply")
    Call<AddCommuntiyReplyResponse> addCommuntiyReply(@PartMap Map<String, RequestBody> params, @Part() List<MultipartBody.Part> photos);

    @FormUrlEncoded
    @POST("community/add_community_more_reply")
    Call<AddCommuntiyReplyResponse> addCommuntiyMoreReply(@FieldMap() Map<String, String> params);

    /**
     * The article/ paths serve two content kinds. get_detail_article, get_all_article and
     * get_category_list feed the Zhuanti methods; the topic paths feed the Huati methods.
     */
    @FormUrlEncoded
    @POST("article/get_detail_article")
    Call<ZhuantiDetailResponse> getZhuantiDetail(@FieldMap() Map<String, String> params);

    @FormUrlEncoded
    @POST("article/get_all_article")
    Call<ZhuantiListResponse> getZhuantiList(@FieldMap() Map<String, String> params);

    @FormUrlEncoded
    @POST("article/get_category_list")
    Call<ZhuantiListTabTypeResponse> getZhuantiTypes(@FieldMap() Map<String, String> params);

    @FormUrlEncoded
    @POST("article/get_all_topic")
    Call<HuatiListResponse> getHuatiList(@FieldMap() Map<String, String> params);

    @FormUrlEncoded
    @POST("article/get_detail_topic")
    Call<HuatiDetailResponse> getHuatiDetail(@FieldMap() Map<String, String> params);

    @FormUrlEncoded
    @POST("article/get_topic_category")
    Call<HuatiTypeListResponse> getHuatiTypeList(@FieldMap() Map<String, String> params);

    /**
     * Posts to article/get_home_topic but decodes into JianghuHomeResponse, not a Huati list type.
     */
    @FormUrlEncoded
    @POST("article/get_home_topic")
    Call<JianghuHomeResponse> getTopHuati(@FieldMap() Map<String, String> params);

    /**
     * The group_activity/ paths from here through getHuodongMonthResult cover one activity:
     * calendar, rankings, lists, sign-in, online time, joining and results.
     */
    @FormUrlEncoded
    @POST("group_activity/calendar")
    Call<RiLiResponse> getRiLiList(@FieldMap() Map<String, String> params);

    /**
     * getHuodongPaihangList ranks groups (group_rank) while getHuodongGongxianList ranks scores
     * (score_rank). Each has its own response class.
     */
    @FormUrlEncoded
    @POST("group_activity/group_rank")
    Call<QuanziPaihangResponse> getHuodongPaihangList(@FieldMap() Map<String, String> params);

    @FormUrlEncoded
    @POST("group_activity/score_rank")
    Call<HuodongGongxianListResponse> getHuodongGongxianList(@FieldMap() Map<String, String> params);

    @FormUrlEncoded
    @POST("group_activity/outanime_list")
    Call<GroupMonthXiaofanResponse> getMonthXiaofanlist(@FieldMap() Map<String, String> params);

    @FormUrlEncoded
    @POST("group_activity/community_list")
    Call<BaseObjResponse<BaseListData<Tiezi>>> getMonthTiezilist(@FieldMap() Map<String, String> params);

    /**
     * huodongSign and doFiveMin return typed QianDaoResponse and FiveMinResponse, so the caller
     * can read the result of each action.
     */
    @FormUrlEncoded
    @POST("group_activity/signed")
    Call<QianDaoResponse> huodongSign(@FieldMap() Map<String, String> params);

    @FormUrlEncoded
    @POST("group_activity/onlined")
    Call<FiveMinResponse> doFiveMin(@FieldMap() Map<String, String> params);

    @FormUrlEncoded
    @POST("group_activity/get_join_group_list")
    Call<JoinGroupListResponse> getJoinGroupList(@FieldMap() Map<String, String> params);

    /**
     * Joining an activity and kicking someone from it both return only BaseResponse. The group to
     * act on has to travel in params.
     */
    @FormUrlEncoded
    @POST("group_activity/join")
    Call<BaseResponse> joinQuanziHuoDong(@FieldMap() Map<String, String> params);

    @FormUrlEncoded
    @POST("group_activity/group_info")
    Call<QuanziHuodongResponse> getHuodongInfo(@FieldMap() Map<String, String> params);

    @FormUrlEncoded
    @POST("group_activity/shot_off")
    Call<BaseResponse> kickFromHuodong(@FieldMap() Map<String, String> params);

    @FormUrlEncoded
    @POST("group_activity/month_result")
    Call<HuodongMonthResultResponse> getHuodongMonthResult(@FieldMap() Map<String, String> params);

    /**
     * Posts to video/apply_media and returns one BaiduUploadParam object, which the caller needs
     * before it can upload media.
     */
    @FormUrlEncoded
    @POST("video/apply_media")
    Call<BaseObjResponse<BaiduUploadParam>> getUploadParam(@FieldMap() Map<String, String> params);

    /**
     * Despite the name, this posts to community/topList. The reply is decoded as a paged list of
     * Zan entries.
     */
    @FormUrlEncoded
    @POST("community/topList")
    Call<BaseObjResponse<BaseListData<Zan>>> getZanList(@FieldMap() Map<String, String> params);

    /**
     * getDatiList fetches the question set; doDaTi posts answers to answer_question/user_check and
     * gets back a QuestionResult.
     */
    @FormUrlEncoded
    @POST("answer_question/question")
    Call<QuestionListResponse> getDatiList(@FieldMap() Map<String, String> params);

    @FormUrlEncoded
    @POST("answer_question/user_check")
    Call<BaseObjResponse<QuestionResult>> doDaTi(@FieldMap() Map<String, String> params);
}
