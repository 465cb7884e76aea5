/*
 * Declares the HTTP endpoints behind the home screen: anime playback and barrage, search, sign-in,
 * activities, sharing and stats, guides, game gifts, comments, comics and their purchases, props,
 * drafts and hot words. Each method only describes a request; Retrofit builds the implementation,
 * and nothing is sent until the returned Call is executed or enqueued. Relative paths resolve
 * against the base URL of the Retrofit instance that creates this interface, while the two @Url
 * methods may point anywhere. Most endpoints are form-encoded POSTs that take every field from one
 * String map, so the caller decides the field names and values. Typed results are parsed by the
 * instance's converter.
 */
package com.privebex.huajianghu.net.api;

import com.privebex.huajianghu.model.Act;
import com.privebex.huajianghu.model.ComicBuyArticle;
import com.privebex.huajianghu.model.ComicBuyinfosModel;
import com.privebex.huajianghu.model.ComicChapterBean;
import com.privebex.huajianghu.model.ComicChapterDetailBean;
import com.privebex.huajianghu.model.ComicIntroduce;
import com.privebex.huajianghu.model.ComicMoreBean;
import com.privebex.huajianghu.model.ComicMyMoreBean;
import com.privebex.huajianghu.model.ComicTypeInfoBean;
import com.privebex.huajianghu.model.Comment;
import com.privebex.huajianghu.model.CommentReply;
import com.privebex.huajianghu.model.DonghuaSearch;
import com.privebex.huajianghu.model.Gift;
import com.privebex.huajianghu.model.ManhuaDraft;
import com.privebex.huajianghu.model.Official;
import com.privebex.huajianghu.model.OriginalBean;
import com.privebex.huajianghu.model.PropertyData;
import com.privebex.huajianghu.model.Quanzi;
import com.privebex.huajianghu.model.SearchHotKey;
import com.privebex.huajianghu.model.Sign;
import com.privebex.huajianghu.model.VedioChannel;
import com.privebex.huajianghu.model.Zixun;
import com.privebex.huajianghu.net.response.ActListResponse;
import com.privebex.huajianghu.net.response.AiQiYiAccessTokenResponse;
import com.privebex.huajianghu.net.response.BaseListData;
import com.privebex.huajianghu.net.response.BaseListResponse;
import com.privebex.huajianghu.net.response.BaseObjResponse;
import com.privebex.huajianghu.net.response.BaseResponse;
import com.privebex.huajianghu.net.response.CheckIsReportedResponse;
import com.privebex.huajianghu.net.response.ComicChoiceIndexResponse;
import com.privebex.huajianghu.net.response.HomeChoiceIndexResponse;
import com.privebex.huajianghu.net.response.MyGiftListResponse;
import com.privebex.huajianghu.net.response.MyGonglueListResponse;
import com.privebex.huajianghu.net.response.NewmoviesResponse;
import com.privebex.huajianghu.net.response.ServerPlayurlByFileidResponse;
import com.privebex.huajianghu.net.response.UserbasicResponse;
import com.privebex.huajianghu.net.response.VedioJDListResponse;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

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
 * 首页模块的接口
 */

public interface HomeApi {


    //******************************** 动画Animation 模块 *************************************

    @FormUrlEncoded
    @POST("anime/get_play_auth")
    Call<AiQiYiAccessTokenResponse> getAiQiYiAccessToken(@FieldMap Map<String, String> params);

    /**
     * The result is a raw ResponseBody, not a model, so the caller must read and parse the detail
     * JSON itself, and must close the body once it has been read.
     */
    @FormUrlEncoded
    @POST("anime/get_anime_detail_info")
    Call<ResponseBody> getAnimeDetailInfo(@FieldMap Map<String, String> params);

    /**
     * Barrage messages also come back as a raw body, so their format is handled wherever this call
     * is consumed rather than by the converter.
     */
    @FormUrlEncoded
    @POST("curtain/get_message")
    Call<ResponseBody> getBarrageMessage(@FieldMap Map<String, String> params);

    /**
     * The video host's list of a file's play addresses, at a full url.
     */
    @GET
    Call<ResponseBody> getAiQiYiUrlByFileidAndToken(@Url String url, @QueryMap Map<String, String> params);

    @POST
    Call<ResponseBody> getAiQiYiPlayUrl(@Url String url);

    /**
     * Unlike the raw-body anime calls above, this one is parsed straight into NewmoviesResponse by
     * the converter.
     */
    @FormUrlEncoded
    @POST("anime/get_new_movies")
    Call<NewmoviesResponse> getnewmovies(@FieldMap Map<String, String> params);
    /**
     * Fetches the episode list of one anime; the map must identify which anime the server should
     * return.
     */
    @FormUrlEncoded
    @POST("anime/get_one_anime")
    Call<VedioJDListResponse> getVedioJDList(@FieldMap Map<String, String> params);
    @FormUrlEncoded
    @POST("anime/get_playurl")
    Call<ServerPlayurlByFileidResponse> getServerPlayurlByFileid(@FieldMap Map<String, String> params);
    /**
     * The channel list is wrapped in the shared BaseListResponse envelope, so the caller reads its
     * status and list the same way as for other list endpoints.
     */
    @FormUrlEncoded
    @POST("anime/all/get_list_anime")
    Call<BaseListResponse<VedioChannel>> getAllDonghuaChannels(@FieldMap Map<String, String> params);
    /**
     * Checks whether the current content is already reported, so the UI can decide before sending
     * a new report.
     */
    @FormUrlEncoded
    @POST("report/is_report")
    Call<CheckIsReportedResponse> checkIsReported(@FieldMap Map<String, String> params);

    //******************************** 搜索模块 *************************************

    @FormUrlEncoded
    @POST("search/index")
    Call<BaseListResponse<DonghuaSearch>> getSearchVideo(@FieldMap Map<String, String> params);

    /**
     * This posts to the same search/index path as getSearchVideo and getSearchZixun. Only the
     * params map can tell the server which kind of result to return; the declared type only tells
     * the converter how to parse the body. A map that does not match Quanzi yields objects with
     * missing fields.
     */
    @FormUrlEncoded
    @POST("search/index")
    Call<BaseListResponse<Quanzi>> getSearchQuanzi(@FieldMap Map<String, String> params);

    /**
     * This is the same search/index endpoint again, parsed as Zixun items, so the map has to
     * request news results for the fields to line up.
     */
    @FormUrlEncoded
    @POST("search/index")
    Call<BaseListResponse<Zixun>> getSearchZixun(@FieldMap Map<String, String> params);

    //******************************** 签到相关 *************************************

    @FormUrlEncoded
    @POST("sign_in/index")
    Call<BaseObjResponse<Sign>> getSignList(@FieldMap Map<String, String> params);

    /**
     * 签到
     */
    @FormUrlEncoded
    @POST("sign_in/sign")
    Call<BaseObjResponse<Sign>> sign(@FieldMap Map<String, String> params);

    //******************************** 活动相关 *************************************
    @FormUrlEncoded
    @POST("app/active/list")
    Call<ActListResponse> getActList(@FieldMap Map<String, String> params);

    /**
     * This is the paging counterpart of getActList. It returns plain Act items in the generic list
     * envelope rather than the dedicated ActListResponse, so the two calls are parsed differently.
     */
    @FormUrlEncoded
    @POST("app/active/more")
    Call<BaseListResponse<Act>> getActListMore(@FieldMap Map<String, String> params);
    //******************************** 分享相关 *************************************

    /**
     * 记录分享日志
     */
    @FormUrlEncoded
    @POST("index/share")
    Call<BaseResponse> postIndexShare(@FieldMap Map<String, String> params);

    /**
     * 记录首页留存信息
     */
    @FormUrlEncoded
    @POST("stat/app_leave")
    Call<BaseResponse> postStatAppLeave(@FieldMap Map<String, String> params);


    //******************************** 攻略相关(gonglue) *************************************

    /**
     * 攻略收藏
     */
    @FormUrlEncoded
    @POST("app/article/favorite/add")
    Call<BaseResponse> collectGonglue(@FieldMap Map<String, String> params);

    /**
     * Lists the guides the user has collected through collectGonglue; the map carries the paging
     * and user fields the server expects.
     */
    @FormUrlEncoded
    @POST("app/article/favorite/list")
    Call<MyGonglueListResponse> getMyGonglueList(@FieldMap Map<String, String> params);


    //******************************** 游戏礼包相关 *************************************

    @FormUrlEncoded
    @POST("app/gifts/games_list")
    Call<BaseListResponse<Gift>> getGiftList(@FieldMap Map<String, String> params);

    /**
     * Lists the gifts the user already holds, in a dedicated response type, unlike getGiftList,
     * which uses the generic list envelope.
     */
    @FormUrlEncoded
    @POST("app/gifts/my")
    Call<MyGiftListResponse> getMyGiftList(@FieldMap Map<String, String> params);

    //******************************** 通用相关 *************************************

    /**
     * 举报评论
     */
    @FormUrlEncoded
    @POST("comment/set_report")
    Call<BaseResponse> commitSetreportPinglun(@FieldMap Map<String, String> params);

    /**
     * 删除评论
     */
    @FormUrlEncoded
    @POST("comment/del_comment_new")
    Call<BaseResponse> delComment(@FieldMap Map<String, String> params);

    /**
     * 删除评论回复
     */
    @FormUrlEncoded
    @POST("comment/del_comment_reply")
    Call<BaseResponse> delCommentReplay(@FieldMap Map<String, String> params);

    /**
     * 获取评论列表
     */
    @FormUrlEncoded
    @POST("comment/get_new_comment")
    Call<BaseListResponse<Comment>> initComments(@FieldMap Map<String, String> params);

    /**
     * 添加评论
     */
    @FormUrlEncoded
    @POST("comment/add_new_comment")
    Call<BaseObjResponse<Comment>> commitPinglun(@FieldMap Map<String, String> params);



    /**
     * 添加回复评论
     */
    @FormUrlEncoded
    @POST("comment/add_new_reply")
    Call<BaseObjResponse<CommentReply>> commitReplyPinglun(@FieldMap Map<String, String> params);


    /**
     * Reports a reply. The separate set_comment_reply_report endpoint below takes the same kind of
     * map, so callers must choose the path that matches the item being reported.
     */
    @FormUrlEncoded
    @POST("comment/set_reply_report")
    Call<BaseResponse> setReplyReport(@FieldMap Map<String, String> params) ;

    /**
     * This is a second reply-report endpoint with a different path; it returns only the base
     * status envelope.
     */
    @FormUrlEncoded
    @POST("comment/set_comment_reply_report")
    Call<BaseResponse> setCommentReplyReport(@FieldMap Map<String, String> params) ;

    //******************************** App相关 *************************************
    @FormUrlEncoded
    @POST("stat/app_down")
    Call<BaseResponse> postServerDownloadSuccess(@FieldMap Map<String, String> params);

    //******************************** 用户相关 *************************************
    @FormUrlEncoded
    @POST("user/get_basic")
    Call<UserbasicResponse> getuserbasic(@FieldMap Map<String, String> params);
    //******************************** 推荐页相关 *************************************
    /**
     * 查询推荐页
     */
    @FormUrlEncoded
    @POST("app/index")
    Call<HomeChoiceIndexResponse> getHomeChoiceIndex(@FieldMap Map<String, String> params);

    //******************************** 漫画相关 *************************************


    @FormUrlEncoded
    @POST("cartoon/get_home_info")
    Call<ComicChoiceIndexResponse> getComicChoiceIndex(@FieldMap Map<String, String> params);

    /**
     * The path is cartoon_list_original, which is easy to confuse with cartoon_original_list used
     * by getComicOriginalList just below.
     */
    @FormUrlEncoded
    @POST("cartoon/cartoon_list_original")
    Call<BaseObjResponse<BaseListData<ComicMyMoreBean>>> getComicMyMore(@FieldMap Map<String, String> params);

    /**
     * Original comics are returned as paged BaseListData inside the object envelope, so the caller
     * reads obj and then its list.
     */
    @FormUrlEncoded
    @POST("cartoon/cartoon_original_list")
    Call<BaseObjResponse<BaseListData<OriginalBean>>> getComicOriginalList(@FieldMap Map<String, String> params);



    /**
     * The "more" list for a home section uses the same object-then-list envelope as the other
     * comic lists.
     */
    @FormUrlEncoded
    @POST("cartoon/cartoon_list_more")
    Call<BaseObjResponse<BaseListData<ComicMoreBean>>> getComicMore(@FieldMap Map<String, String> params);

    /**
     * Loads one comic's introduction as a single object, not a list.
     */
    @FormUrlEncoded
    @POST("cartoon/get_ca_info")
    Call<BaseObjResponse<ComicIntroduce>> getComicIntroduce(@FieldMap Map<String, String> params);

    /**
     * Fetches the VIP purchase window data that is shown before buyComic is called.
     */
    @FormUrlEncoded
    @POST("cartoon/getVipWindow")
    Call<BaseObjResponse<ComicBuyinfosModel>> getComicBuyinfo(@FieldMap Map<String, String> params);

    /**
     * Lists comics of one type; the map must name the type the server should filter by.
     */
    @FormUrlEncoded
    @POST("cartoon/cartoon_more_list")
    Call<BaseObjResponse<BaseListData<ComicTypeInfoBean>>> getComicTypeList(@FieldMap Map<String, String> params);

    /**
     * Buys a chapter, and the result object reports the purchase outcome to the reader.
     */
    @FormUrlEncoded
    @POST("cartoon/buyArticle")
    Call<BaseObjResponse<ComicBuyArticle>> buyComic(@FieldMap Map<String, String> params);

    /**
     * Pages through a comic's chapter list; each call returns one page wrapped in BaseListData.
     */
    @FormUrlEncoded
    @POST("cartoon/get_cartoon_article_list")
    Call<BaseObjResponse<BaseListData<ComicChapterBean>>> getMoreComicChapter(@FieldMap Map<String, String> params);

    /**
     * Loads one chapter's content, and the two calls below return the same bean type for its
     * neighbours.
     */
    @FormUrlEncoded
    @POST("cartoon/getCartoonContent")
    Call<BaseObjResponse<ComicChapterDetailBean>> getComicChapterDetail(@FieldMap Map<String, String> params);

    /**
     * Collects a chapter, and only a status envelope comes back.
     */
    @FormUrlEncoded
    @POST("cartoon/cartoon_collect")
    Call<BaseResponse> storeComicChapter(@FieldMap Map<String, String> params);

    /**
     * Moves to the previous chapter. It returns the same ComicChapterDetailBean as
     * getComicChapterDetail, so the reader can render the result the same way.
     */
    @FormUrlEncoded
    @POST("cartoon/beforeArticle")
    Call<BaseObjResponse<ComicChapterDetailBean>> getPreComicChapterDetail(@FieldMap Map<String, String> params);

    /**
     * Moves to the next chapter, with the same bean type as the call above.
     */
    @FormUrlEncoded
    @POST("cartoon/afterArticle")
    Call<BaseObjResponse<ComicChapterDetailBean>> getNextComicChapterDetail(@FieldMap Map<String, String> params);

    /**
     * This is declared with the comics but posts to the official_content path, returning paged
     * Official entries.
     */
    @FormUrlEncoded
    @POST("official_content/data_list")
    Call<BaseObjResponse<BaseListData<Official>>> getCalenderList(@FieldMap Map<String, String> params);


    //******************************** 原创道具相关 *************************************

    @FormUrlEncoded
    @POST("cartoon/get_original_prop")
    Call<BaseObjResponse<PropertyData>> getPropertyData(@FieldMap Map<String, String> params);

    /**
     * As a multipart request, each map entry becomes a part named by its key, and the file part
     * carries the name and filename it was created with.
     */
    @Multipart
    @POST("cartoon/user_upload")
    Call<BaseResponse> uploadProp(@PartMap Map<String, RequestBody> params, @Part MultipartBody.Part file);

    /**
     * Buys a prop, and the status envelope tells the caller whether it succeeded.
     */
    @FormUrlEncoded
    @POST("cartoon/buy_cartoon_prop")
    Call<BaseResponse> buyProperty(@FieldMap Map<String, String> params);

    /**
     * Deletes a prop that the user uploaded with uploadProp.
     */
    @FormUrlEncoded
    @POST("cartoon/delUserUpload")
    Call<BaseResponse> deleteSelfProp(@FieldMap Map<String, String> params);
    //******************************** 想法 *************************************

    @FormUrlEncoded
    @POST("curtain/send_new_message")
    Call<BaseResponse> curtainSendMessage(@FieldMap Map<String, String> params);

    //******************************** 漫画草稿相关 *************************************


    @Multipart
    @POST("cartoon/add_original_acticle")
    Call<BaseResponse> uploadManhua(@PartMap Map<String, RequestBody> params, @Part MultipartBody.Part file);

    /**
     * Drafts come back paged, using the same obj-then-list envelope as the comic lists.
     */
    @FormUrlEncoded
    @POST("cartoon/show_draft")
    Call<BaseObjResponse<BaseListData<ManhuaDraft>>> getManhuaDraftList(@FieldMap Map<String, String> params);

    /**
     * Saves a draft as multipart in the same shape as uploadManhua: text fields in the part map
     * plus one file part.
     */
    @Multipart
    @POST("cartoon/preserve_draft")
    Call<BaseResponse> editManhuaDraft(@PartMap Map<String, RequestBody> params,@Part MultipartBody.Part file);

    /**
     * Deletes drafts using only form fields; the map identifies which drafts to remove.
     */
    @FormUrlEncoded
    @POST("cartoon/mDelete")
    Call<BaseResponse> deleteManhuDraft(@FieldMap Map<String, String> params);

    //******************************** 热搜词相关 *************************************

    @FormUrlEncoded
    @POST("search/hotwords")
    Call<BaseObjResponse<BaseListData<SearchHotKey>>> getHotWords(@FieldMap Map<String, String> params);

}
