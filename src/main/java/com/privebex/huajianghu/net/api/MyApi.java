/*
 * Declares the Retrofit service interface behind the app's HTTP calls. Retrofit.create builds the
 * implementation at run time, and each abstract method maps to one endpoint. Nearly every method
 * sends a form-encoded POST whose body is the caller's string map, so the parameter names each
 * endpoint needs are set by callers, not here. Each method returns an unexecuted Call that the
 * caller runs with execute() or enqueue(); a Call runs once unless cloned. The reply is converted
 * into the declared type, most often a BaseObjResponse or BaseListResponse wrapper around a model.
 */
package com.privebex.huajianghu.net.api;

import com.privebex.huajianghu.model.Account;
import com.privebex.huajianghu.model.AutoPayInfo;
import com.privebex.huajianghu.model.BlackPeople;
import com.privebex.huajianghu.model.CDKey;
import com.privebex.huajianghu.model.BiaoQian;
import com.privebex.huajianghu.model.Coin;
import com.privebex.huajianghu.model.ComicChapterBean;
import com.privebex.huajianghu.model.ComicCollectionBean;
import com.privebex.huajianghu.model.Comment;
import com.privebex.huajianghu.model.Coupon;
import com.privebex.huajianghu.model.CouponData;
import com.privebex.huajianghu.model.CouponSelectData;
import com.privebex.huajianghu.model.ExpressionModel;
import com.privebex.huajianghu.model.ExpressionPackage;
import com.privebex.huajianghu.model.FictionPurchase;
import com.privebex.huajianghu.model.InviteData;
import com.privebex.huajianghu.model.LevelRankData;
import com.privebex.huajianghu.model.MessageNoticeCount;
import com.privebex.huajianghu.model.OrderInfo;
import com.privebex.huajianghu.model.QuickUpgradeData;
import com.privebex.huajianghu.model.RichRankData;
import com.privebex.huajianghu.model.StoreHomeData;
import com.privebex.huajianghu.model.StoreProduct;
import com.privebex.huajianghu.model.TicketListData;
import com.privebex.huajianghu.model.UpdateInfo;
import com.privebex.huajianghu.model.UserIp;
import com.privebex.huajianghu.model.VipData;
import com.privebex.huajianghu.model.VipTrade;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.model.XSkin;
import com.privebex.huajianghu.model.Zhoubian;
import com.privebex.huajianghu.net.response.AdResponse;
import com.privebex.huajianghu.net.response.BaseListData;
import com.privebex.huajianghu.net.response.BaseListResponse;
import com.privebex.huajianghu.net.response.BaseMapData;
import com.privebex.huajianghu.net.response.BaseObjResponse;
import com.privebex.huajianghu.net.response.BaseResponse;
import com.privebex.huajianghu.net.response.CheckSmsResponse;
import com.privebex.huajianghu.net.response.FreeFlowResponse;
import com.privebex.huajianghu.net.response.GetAppContactResponse;
import com.privebex.huajianghu.net.response.GetPowerResponse;
import com.privebex.huajianghu.net.response.GetTastCompleteNumResponse;
import com.privebex.huajianghu.net.response.GuanZhuResponse;
import com.privebex.huajianghu.net.response.HelpResponse;
import com.privebex.huajianghu.net.response.HisXuanXiuResponse;
import com.privebex.huajianghu.net.response.KeFuResponse;
import com.privebex.huajianghu.net.response.MedalListResponse;
import com.privebex.huajianghu.net.response.MedalResponse;
import com.privebex.huajianghu.net.response.MessageResponse;
import com.privebex.huajianghu.net.response.MyBianJiResponse;
import com.privebex.huajianghu.net.response.MyCommentResponse;
import com.privebex.huajianghu.net.response.MyCommunityCommentsResponse;
import com.privebex.huajianghu.net.response.MyHuYouResponse;
import com.privebex.huajianghu.net.response.MyQuanziPowerResponse;
import com.privebex.huajianghu.net.response.MyXiaofanListResponse;
import com.privebex.huajianghu.net.response.NextVideoResponse;
import com.privebex.huajianghu.net.response.PowerResponse;
import com.privebex.huajianghu.net.response.RegisterResponse;
import com.privebex.huajianghu.net.response.TaskListResponse;
import com.privebex.huajianghu.net.response.TeBieGuanZhuResponse;
import com.privebex.huajianghu.net.response.ThirdUserResponse;
import com.privebex.huajianghu.net.response.TieziCollectionResponse;
import com.privebex.huajianghu.net.response.UpdateBangDingResponse;
import com.privebex.huajianghu.net.response.UserStastResponse;
import com.privebex.huajianghu.net.response.WhoLookMeResponse;
import com.privebex.huajianghu.net.response.XiaoMiShuResponse;
import com.privebex.huajianghu.net.response.ZanResponse;
import com.privebex.huajianghu.net.response.ZhangHaoResponse;
import com.privebex.huajianghu.net.response.ZhuantiListResponse;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 存放所有的接口
 */


public interface MyApi {

//全局
    @FormUrlEncoded
    @POST
    Call<BaseResponse> postMessage(@Url String url, @FieldMap Map<String, String> params);

    /**
     * Posts to stat/app_load, the same path statAppLoad uses further down. The two differ only in
     * the declared response type, so use this one when the reply body must be read as an
     * AdResponse.
     */
    @FormUrlEncoded
    @POST("stat/app_load")
    Call<AdResponse> getAdData(@FieldMap Map<String, String> params);

    /**
     * A path without a leading slash, like this one, is appended to the base URL's path. Editing
     * the string changes which endpoint is hit.
     */
    @FormUrlEncoded
    @POST("report/add_report")
    Call<BaseResponse> Report(@FieldMap Map<String, String> params);

    /**
     * The body converts straight into List<Zhoubian> with no response wrapper, so the reply's top
     * level must be a list.
     */
    @FormUrlEncoded
    @POST("slides/zhoubian")
    Call<List<Zhoubian>> ShangCheng(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("feedfack/save")
    Call<BaseResponse> FeedBack(@FieldMap Map<String, String> params);

    /**
     * The four custom_service methods share one path prefix. Only this one and getHelp return a
     * typed payload; sending and clearing return just a BaseResponse.
     */
    @FormUrlEncoded
    @POST("custom_service/question_result")
    Call<KeFuResponse> getKeFu(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("custom_service/help_list")
    Call<HelpResponse> getHelp(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("custom_service/input_question")
    Call<BaseResponse> sendLiuYan(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("custom_service/clean_question_result")
    Call<BaseResponse> delLiuYan(@FieldMap Map<String, String> params);

    /**
     * Posts to stat/new_get_user_stat and reads the reply into UserStastResponse.
     */
    @FormUrlEncoded
    @POST("stat/new_get_user_stat")
    Call<UserStastResponse> getUserStast(@FieldMap Map<String, String> params);

    /**
     * Retrofit keeps the full parameterized return type from the signature, so the converter gets
     * BaseObjResponse<UpdateInfo> and can build the inner UpdateInfo.
     */
    @FormUrlEncoded
    @POST("app/upgrade")
    Call<BaseObjResponse<UpdateInfo>> getUpdate(@FieldMap Map<String, String> params);




//登录注册
    @FormUrlEncoded
    @POST("user/auto_register/user")
    Call<RegisterResponse> register(@FieldMap Map<String, String> params);

    /**
     * This method, denglu, third_register_user, doBangDing and duanxinLogin all return
     * BaseObjResponse<XLUser>, so each login or binding flow hands back the same user model.
     */
    @FormUrlEncoded
    @POST("account/register")
    Call<BaseObjResponse<XLUser>> zhuceLogin(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("account/login")
    Call<BaseObjResponse<XLUser>> denglu(@FieldMap Map<String, String> params);

    /**
     * A password reset returns only a BaseResponse, with no user object.
     */
    @FormUrlEncoded
    @POST("account/resetPassword")
    Call<BaseResponse> resetPassword(@FieldMap Map<String, String> params);

    /**
     * Third-party registration returns the same XLUser wrapper as the other login calls.
     */
    @FormUrlEncoded
    @POST("account/third_register_user")
    Call<BaseObjResponse<XLUser>> third_register_user(@FieldMap Map<String, String> params);

    /**
     * This method and getAppWeiboContact hit different paths but share GetAppContactResponse, so
     * one handler can parse both.
     */
    @FormUrlEncoded
    @POST("user/rec")
    Call<GetAppContactResponse> getAppContact(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("user/userThirdRec")
    Call<GetAppContactResponse> getAppWeiboContact(@FieldMap Map<String, String> params);

    /**
     * Binding a mobile number returns an updated XLUser rather than a bare status.
     */
    @FormUrlEncoded
    @POST("account/bindMobile")
    Call<BaseObjResponse<XLUser>> doBangDing(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("account/loginMobile")
    Call<BaseObjResponse<XLUser>> duanxinLogin(@FieldMap Map<String, String> params);

    /**
     * Third-party binding has its own response type, ThirdUserResponse, unlike unbindThirdUser
     * below.
     */
    @FormUrlEncoded
    @POST("account/bindThirdUser")
    Call<ThirdUserResponse> doBangDingSanFang(@FieldMap Map<String, String> params);

    /**
     * The list of linked third-party accounts is read into ZhangHaoResponse.
     */
    @FormUrlEncoded
    @POST("account/getThirdList")
    Call<ZhangHaoResponse> getThirdList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("account/unbindThirdUser")
    Call<BaseResponse> unbindThirdUser(@FieldMap Map<String, String> params);

    /**
     * Changing the bound mobile returns UpdateBangDingResponse, not the XLUser wrapper that
     * doBangDing uses.
     */
    @FormUrlEncoded
    @POST("account/updateBindMobile")
    Call<UpdateBangDingResponse> updateBindMobile(@FieldMap Map<String, String> params);

    /**
     * sendSms returns only a BaseResponse, while checkSms has its own CheckSmsResponse type.
     */
    @FormUrlEncoded
    @POST("account/sendSms")
    Call<BaseResponse> sendSms(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("account/checkSms")
    Call<CheckSmsResponse> checkSms(@FieldMap Map<String, String> params);

//个人空间

    @FormUrlEncoded
    @POST("user/update_background")
    Call<BaseResponse> sortBg(@FieldMap Map<String, String> params);

    /**
     * The user block list and the community block list use separate path prefixes (user/ and
     * community/), but their list methods share the same wrapped BlackPeople type.
     */
    @FormUrlEncoded
    @POST("user/removeBlackList")
    Call<BaseResponse> delblackpeople(@FieldMap Map<String, String> params);

    /**
     * The paged result is nested as BaseObjResponse<BaseListData<BlackPeople>>. The outer object
     * carries the wrapper fields and the inner one holds the list.
     */
    @FormUrlEncoded
    @POST("user/getBackList")
    Call<BaseObjResponse<BaseListData<BlackPeople>>> blackpeople(@FieldMap Map<String, String> params);

    /**
     * Same response shape as blackpeople, read from the community path.
     */
    @FormUrlEncoded
    @POST("community/getBackList")
    Call<BaseObjResponse<BaseListData<BlackPeople>>> quanziblackpeople(@FieldMap Map<String, String> params);

    /**
     * Community counterpart of delblackpeople, returning only a BaseResponse.
     */
    @FormUrlEncoded
    @POST("community/removeBlackList")
    Call<BaseResponse> delquanziblackpeople(@FieldMap Map<String, String> params);

    /**
     * Posts to special_follow/index and reads the reply into TeBieGuanZhuResponse.
     */
    @FormUrlEncoded
    @POST("special_follow/index")
    Call<TeBieGuanZhuResponse> teBieGuanZhu(@FieldMap Map<String, String> params);

    /**
     * zhuantiColl and tieziColl post to the same collect/index path and differ only in the
     * response type. The caller must pick the method whose type matches the reply its map
     * parameters ask for.
     */
    @FormUrlEncoded
    @POST("collect/index")
    Call<ZhuantiListResponse> zhuantiColl(@FieldMap Map<String, String> params);

    /**
     * Same path as zhuantiColl, converted into TieziCollectionResponse instead.
     */
    @FormUrlEncoded
    @POST("collect/index")
    Call<TieziCollectionResponse> tieziColl(@FieldMap Map<String, String> params);

    /**
     * Posts to collect/m_delete and returns only a BaseResponse.
     */
    @FormUrlEncoded
    @POST("collect/m_delete")
    Call<BaseResponse> delCollection(@FieldMap Map<String, String> params);

    /**
     * Posts to collect/content and returns only a BaseResponse.
     */
    @FormUrlEncoded
    @POST("collect/content")
    Call<BaseResponse> store(@FieldMap Map<String, String> params);

    /**
     * Posts to collect/clean_community_red and returns only a BaseResponse.
     */
    @FormUrlEncoded
    @POST("collect/clean_community_red")
    Call<BaseResponse> setPointGone(@FieldMap Map<String, String> params);

    /**
     * Posts to user/message/del and returns only a BaseResponse.
     */
    @FormUrlEncoded
    @POST("user/message/del")
    Call<BaseResponse> delContentOrTop(@FieldMap Map<String, String> params);

    /**
     * lookme reads visited_mark/index, and delLookMe clears it through visited_mark/clean.
     */
    @FormUrlEncoded
    @POST("visited_mark/index")
    Call<WhoLookMeResponse> lookme(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("visited_mark/clean")
    Call<BaseResponse> delLookMe(@FieldMap Map<String, String> params);

    /**
     * The two rank calls use different path prefixes, gold/ and power/, and different wrapped data
     * types.
     */
    @FormUrlEncoded
    @POST("gold/rich_rank")
    Call<BaseObjResponse<RichRankData>> getRichRankData(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("power/rank")
    Call<BaseObjResponse<LevelRankData>> getLevelRankData(@FieldMap Map<String, String> params);

    @Multipart
    @POST("user/update_profile")
    Call<MyBianJiResponse> createBianJi(@PartMap Map<String, RequestBody> params, @Part List<MultipartBody.Part> fileMap);

    /**
     * The reply converts directly into XSkin with no response wrapper.
     */
    @FormUrlEncoded
    @POST("user/update_user_theme")
    Call<XSkin> skin(@FieldMap Map<String, String> params);

    /**
     * Posts to social/get_flollow_num; the path string must match the server exactly as written.
     */
    @FormUrlEncoded
    @POST("social/get_flollow_num")
    Call<MyHuYouResponse> MyHuYou(@FieldMap Map<String, String> params);

    /**
     * Reads notice_ctl/official_list; delXiaoMiShu clears it through
     * notice_ctl/clean_official_list.
     */
    @FormUrlEncoded
    @POST("notice_ctl/official_list")
    Call<XiaoMiShuResponse> getXiaoMiShu(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("notice_ctl/clean_official_list")
    Call<BaseResponse> delXiaoMiShu(@FieldMap Map<String, String> params);

    /**
     * The four notice_ctl methods list, delete, mark read and count notices. Only the count call
     * returns a wrapped model, MessageNoticeCount.
     */
    @FormUrlEncoded
    @POST("notice_ctl/index")
    Call<MessageResponse> getMessage(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("notice_ctl/notice_del")
    Call<BaseResponse> deleteMessage(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("notice_ctl/notice_read")
    Call<BaseResponse> postRedPoint(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("notice_ctl/get_notice_count")
    Call<BaseObjResponse<MessageNoticeCount>> getNoticeCount(@FieldMap Map<String, String> params);

    /**
     * The parent medal list and the medal list come from two paths with separate response types.
     */
    @FormUrlEncoded
    @POST("medal/parent_medal_list")
    Call<MedalResponse> getMedal(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("medal/medal_list")
    Call<MedalListResponse> getMedalList(@FieldMap Map<String, String> params);

    /**
     * Posts to social/add_follow and returns only a BaseResponse.
     */
    @FormUrlEncoded
    @POST("social/add_follow")
    Call<BaseResponse> multiGuanzhu(@FieldMap Map<String, String> params);

//个人空间 end






//发现
    @FormUrlEncoded
    @POST("talent/new_my")
    Call<HisXuanXiuResponse> getHisXuanXiuList(@FieldMap Map<String, String> params);

    /**
     * Posts to group_activity/privilege_center and reads MyQuanziPowerResponse.
     */
    @FormUrlEncoded
    @POST("group_activity/privilege_center")
    Call<MyQuanziPowerResponse> getMyQuanziPower(@FieldMap Map<String, String> params);

    /**
     * fensi and GuanZhu read two different social paths into the same GuanZhuResponse type.
     */
    @FormUrlEncoded
    @POST("social/get_my_fans")
    Call<GuanZhuResponse> fensi(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("social/get_my_follow")
    Call<GuanZhuResponse> GuanZhu(@FieldMap Map<String, String> params);

    /**
     * Posts to user/get/praise and reads ZanResponse.
     */
    @FormUrlEncoded
    @POST("user/get/praise")
    Call<ZanResponse> getZan(@FieldMap Map<String, String> params);

    /**
     * Invitation data comes back wrapped as BaseObjResponse<InviteData>.
     */
    @FormUrlEncoded
    @POST("user/inviteFriends")
    Call<BaseObjResponse<InviteData>> yaoqing(@FieldMap Map<String, String> params);

    /**
     * Same stat/app_load path as getAdData, but the reply is read only as a BaseResponse.
     */
    @FormUrlEncoded
    @POST("stat/app_load")
    Call<BaseResponse> statAppLoad(@FieldMap Map<String, String> params);


//个人中心
    @FormUrlEncoded
    @POST("userAccount/myAccount")
    Call<BaseObjResponse<Account>> myAccount(@FieldMap Map<String, String> params);

    /**
     * BaseListResponse<Coin> is a different envelope from the nested
     * BaseObjResponse<BaseListData<T>> form used by the purchase lists. Code that handles both
     * shapes must not assume the list sits at the same depth.
     */
    @FormUrlEncoded
    @POST("userAccount/goldList")
    Call<BaseListResponse<Coin>> coinsList(@FieldMap Map<String, String> params);

    /**
     * The story purchase and cartoon purchase lists share one envelope shape and differ in item
     * type.
     */
    @FormUrlEncoded
    @POST("userAccount/my_buy_story")
    Call<BaseObjResponse<BaseListData<FictionPurchase>>> getFictionPurchaseList(@FieldMap Map<String, String> params);


    @FormUrlEncoded
    @POST("userAccount/my_buy_cartoon")
    Call<BaseObjResponse<BaseListData<ComicChapterBean>>> getManhuaPurchaseList(@FieldMap Map<String, String> params);

    /**
     * Both this method and getMyTradeList yield VipTrade lists, but from different paths:
     * my/recharge/list here and vip/trade/list there.
     */
    @FormUrlEncoded
    @POST("my/recharge/list")
    Call<BaseObjResponse<BaseListData<VipTrade>>> getMyChargeList(@FieldMap Map<String, String> params);


    /**
     * Collected comics arrive as a wrapped paged list of ComicCollectionBean.
     */
    @FormUrlEncoded
    @POST("cartoon/cartoon_collect_list")
    Call<BaseObjResponse<BaseListData<ComicCollectionBean>>> getComicCollectionList(@FieldMap Map<String, String> params);

    /**
     * Posts to user/comment/list and reads MyCommentResponse.
     */
    @FormUrlEncoded
    @POST("user/comment/list")
    Call<MyCommentResponse> myComment(@FieldMap Map<String, String> params);

    /**
     * Owned dress items use the same BaseListResponse<StoreProduct> type as the store's product
     * list.
     */
    @FormUrlEncoded
    @POST("dress/my")
    Call<BaseListResponse<StoreProduct>> getMyDressList(@FieldMap Map<String, String> params);

    /**
     * Owned coupons arrive as BaseListResponse<Coupon>.
     */
    @FormUrlEncoded
    @POST("dress/coupon/my")
    Call<BaseListResponse<Coupon>> getMyCouponList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("vip/trade/list")
    Call<BaseObjResponse<BaseListData<VipTrade>>> getMyTradeList(@FieldMap Map<String, String> params);

    /**
     * Posts to user/replyToMe and reads MyCommunityCommentsResponse.
     */
    @FormUrlEncoded
    @POST("user/replyToMe")
    Call<MyCommunityCommentsResponse> getMyCommunityCommentList(@FieldMap Map<String, String> params);

    /**
     * ticketsList reads the stamps list; ticketToCoin posts to userAccount/stampsToGold and
     * returns only a status.
     */
    @FormUrlEncoded
    @POST("userAccount/stamps/list")
    Call<BaseObjResponse<TicketListData>> ticketsList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("userAccount/stampsToGold")
    Call<BaseResponse> ticketToCoin(@FieldMap Map<String, String> params);

    /**
     * Posts to vip/my and reads the wrapped VipData.
     */
    @FormUrlEncoded
    @POST("vip/my")
    Call<BaseObjResponse<VipData>> getVipData(@FieldMap Map<String, String> params);

    /**
     * Posts to vip/auto_renew and reads the wrapped AutoPayInfo.
     */
    @FormUrlEncoded
    @POST("vip/auto_renew")
    Call<BaseObjResponse<AutoPayInfo>> getAutoPayInfo(@FieldMap Map<String, String> params);

    /**
     * Lists entries from vip/exchange/list; convertCDK posts to vip/exchange itself.
     */
    @FormUrlEncoded
    @POST("vip/exchange/list")
    Call<BaseObjResponse<BaseListData<CDKey>>> getCDKeyList(@FieldMap Map<String, String> params);

    /**
     * Posts to vip/set_renew with the caller's map and reads back only a BaseResponse.
     */
    @FormUrlEncoded
    @POST("vip/set_renew")
    Call<BaseResponse> cancelAutoPay(@FieldMap Map<String, String> params);

    /**
     * Posts to vip/exchange and returns only a BaseResponse.
     */
    @FormUrlEncoded
    @POST("vip/exchange")
    Call<BaseResponse> convertCDK(@FieldMap Map<String, String> params);


//商城
    @FormUrlEncoded
    @POST("dress/list")
    Call<BaseListResponse<StoreProduct>> getStoreProductList(@FieldMap Map<String, String> params);

    /**
     * The store home data arrives wrapped as a single StoreHomeData object.
     */
    @FormUrlEncoded
    @POST("dress/home")
    Call<BaseObjResponse<StoreHomeData>> getStoreHomeData(@FieldMap Map<String, String> params);

    /**
     * useDress and unloadDress post to dress/coupon/use and dress/coupon/cancel. Both return only
     * a BaseResponse.
     */
    @FormUrlEncoded
    @POST("dress/coupon/use")
    Call<BaseResponse> useDress(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("dress/coupon/cancel")
    Call<BaseResponse> unloadDress(@FieldMap Map<String, String> params);

    /**
     * Posts to dress/buy and returns only a BaseResponse.
     */
    @FormUrlEncoded
    @POST("dress/buy")
    Call<BaseResponse> storeBuy(@FieldMap Map<String, String> params);

//商城 end

//小凡
    @FormUrlEncoded
    @POST("outanime/my")
    Call<MyXiaofanListResponse> getMyXiaofanList(@FieldMap Map<String, String> params);

    /**
     * Posts to anime/get_next_anime and reads NextVideoResponse.
     */
    @FormUrlEncoded
    @POST("anime/get_next_anime")
    Call<NextVideoResponse> nextVideo(@FieldMap Map<String, String> params);

//小凡

//看漫画
    @FormUrlEncoded
    @POST("buy/stamps")
    Call<BaseObjResponse<OrderInfo>> ticketOrder(@FieldMap Map<String, String> params);

    /**
     * getCouponData and selectCoupon post to the dress/when/ paths and return different wrapped
     * types, CouponData and CouponSelectData.
     */
    @FormUrlEncoded
    @POST("dress/when/buy")
    Call<BaseObjResponse<CouponData>> getCouponData(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("dress/when/coupon")
    Call<BaseObjResponse<CouponSelectData>> selectCoupon(@FieldMap Map<String, String> params);

    /**
     * A single comment's details come back wrapped as one Comment.
     */
    @FormUrlEncoded
    @POST("comment/get_comment_detail")
    Call<BaseObjResponse<Comment>> userCommentShow(@FieldMap Map<String, String> params);

    /**
     * The expression list is a keyed map with String keys and ExpressionModel values, not a list.
     */
    @FormUrlEncoded
    @POST("account/phiz_list")
    Call<BaseObjResponse<BaseMapData<String, ExpressionModel>>> getExpressionList(@FieldMap Map<String, String> params);

    /**
     * Downloaded expression packages come back as a wrapped paged list, unlike the keyed map
     * above.
     */
    @FormUrlEncoded
    @POST("account/user_phiz_list")
    Call<BaseObjResponse<BaseListData<ExpressionPackage>>> getDownloadExpressionList(@FieldMap Map<String, String> params);

//看漫画 end



//订单
    @FormUrlEncoded
    @POST("vip/buy")
    Call<BaseObjResponse<OrderInfo>> buyVip(@FieldMap Map<String, String> params);

    /**
     * orderBuy, buyVip and ticketOrder all return BaseObjResponse<OrderInfo>, so the same order
     * model follows every purchase path.
     */
    @FormUrlEncoded
    @POST("order/buy")
    Call<BaseObjResponse<OrderInfo>> orderBuy(@FieldMap Map<String, String> params);
//订单 end

//通讯Ip
    @GET("/api")
    Call<FreeFlowResponse> getIsFreeFlow(@QueryMap Map<String, String> params);
    /**
     * Unlike getIsFreeFlow just above, which sends a GET with query parameters to "/api", this is
     * a form POST relative to the base URL. Retrofit resolves the leading slash in "/api" against
     * the host root, so any path in the base URL is dropped for that call.
     */
    @FormUrlEncoded
    @POST("user/user_ip")
    Call<BaseObjResponse<UserIp>> getUserIp(@FieldMap Map<String, String> params);
//通讯Ip end


    @FormUrlEncoded
    @POST("integral/index")
    Call<PowerResponse> getPower(@FieldMap Map<String, String> params);

    /**
     * Posts to task_center/index and reads TaskListResponse.
     */
    @FormUrlEncoded
    @POST("task_center/index")
    Call<TaskListResponse> getTaskList(@FieldMap Map<String, String> params);

    /**
     * Posts to task_center/get_power and reads GetPowerResponse.
     */
    @FormUrlEncoded
    @POST("task_center/get_power")
    Call<GetPowerResponse> getTaskPower(@FieldMap Map<String, String> params);

    /**
     * Posts to task_center/my_message and reads GetTastCompleteNumResponse.
     */
    @FormUrlEncoded
    @POST("task_center/my_message")
    Call<GetTastCompleteNumResponse> getTastCompleteNum(@FieldMap Map<String, String> params);


    /**
     * The reply is wrapped as BaseObjResponse<QuickUpgradeData>.
     */
    @FormUrlEncoded
    @POST("group_activity/quick_upgrade")
    Call<BaseObjResponse<QuickUpgradeData>> quickUpgrade(@FieldMap Map<String, String> params);

    // My tags (MyBiaoQianActivity). The code names no path for these two; these are the stand-in's.
    @FormUrlEncoded
    @POST("tag/my_list")
    Call<BaseListResponse<BiaoQian>> getMyBiaoQian(@FieldMap Map<String, String> params);

    /**
     * Pairs with getMyBiaoQian above; after a delete, only a BaseResponse comes back.
     */
    @FormUrlEncoded
    @POST("tag/delete")
    Call<BaseResponse> deleteTag(@FieldMap Map<String, String> params);


}
