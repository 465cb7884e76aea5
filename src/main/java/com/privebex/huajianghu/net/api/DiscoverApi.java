/*
 * Retrofit declaration of the discover, article, story, audio, gift, author-draft, story account
 * and game endpoints. Nearly every method posts its map as form fields to a path relative to the
 * base URL given when the interface is created. The two draft methods marked Multipart send
 * RequestBody parts plus one file part instead, and getGameList is a GET with no parameters. Some
 * endpoints parse into dedicated response classes; others use the generic BaseResponse,
 * BaseObjResponse and BaseListResponse wrappers, with BaseListData nested inside BaseObjResponse
 * for several lists.
 */
package com.privebex.huajianghu.net.api;

import com.privebex.huajianghu.model.Discover;
import com.privebex.huajianghu.model.FansMark;
import com.privebex.huajianghu.model.FansMarkRecord;
import com.privebex.huajianghu.model.Fiction;
import com.privebex.huajianghu.model.MyBalanceData;
import com.privebex.huajianghu.model.XiaoshuoBuyinfosModel;
import com.privebex.huajianghu.model.XiaoshuoBuylist;
import com.privebex.huajianghu.model.XiaoshuoHomeListData;
import com.privebex.huajianghu.model.XiaoshuoStatistics;
import com.privebex.huajianghu.model.XiaoshuoWithdrawalRecord;
import com.privebex.huajianghu.net.response.BaseListData;
import com.privebex.huajianghu.net.response.BaseListResponse;
import com.privebex.huajianghu.net.response.BaseObjResponse;
import com.privebex.huajianghu.net.response.BaseResponse;
import com.privebex.huajianghu.net.response.ChapterResponse;
import com.privebex.huajianghu.net.response.CreateFictionResponse;
import com.privebex.huajianghu.net.response.FictionArticleOptionResponse;
import com.privebex.huajianghu.net.response.FictionContentResponse;
import com.privebex.huajianghu.net.response.FictionDetailResponse;
import com.privebex.huajianghu.net.response.FlowerListResponse;
import com.privebex.huajianghu.net.response.GameResponse;
import com.privebex.huajianghu.net.response.GiftListResponseE;
import com.privebex.huajianghu.net.response.GiftResponse;
import com.privebex.huajianghu.net.response.MusicDetailResponse;
import com.privebex.huajianghu.net.response.MusicResponse;
import com.privebex.huajianghu.net.response.MusicStoreResponse;
import com.privebex.huajianghu.net.response.MyficitionArticleInfoResponse;
import com.privebex.huajianghu.net.response.MyfictionArticleListResponse;
import com.privebex.huajianghu.net.response.MyfictionInfoResponse;
import com.privebex.huajianghu.net.response.MyfictionsResponse;
import com.privebex.huajianghu.net.response.StoryResource;
import com.privebex.huajianghu.net.response.WallPaperResponse;
import com.privebex.huajianghu.net.response.XiaoshuoHdpResponse;
import com.privebex.huajianghu.net.response.ZiXunDetailResponse;
import com.privebex.huajianghu.net.response.ZiXunResponse;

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

public interface DiscoverApi {
    /**
     * Each element of the list wrapper is itself a List<Discover>, so the data arrives as a list
     * of lists.
     */
    @FormUrlEncoded
    @POST("discover/index")
    Call<BaseListResponse<List<Discover>>> getDiscover(@FieldMap Map<String, String> map);

    /**
     * Same path as getWallPaper; only the response class the body is parsed into differs.
     */
    @FormUrlEncoded
    @POST("article/get_article")
    Call<ZiXunResponse> getZiXun(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("article/get_detail_article")
    Call<ZiXunDetailResponse> getZiXunDetail(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("story/get_story_info")
    Call<FictionDetailResponse> getFictionDetail(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("story/get_story_list")
    Call<ChapterResponse> getChapter(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("story/get_story_content")
    Call<FictionContentResponse> getContent(@FieldMap Map<String, String> map);

    /**
     * This reward list and the presentation records below both nest BaseListData inside
     * BaseObjResponse, unlike the flat list endpoints further down.
     */
    @FormUrlEncoded
    @POST("story/story_reward_list")
    Call<BaseObjResponse<BaseListData<FansMark>>> getFansMark(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("story/presentation_records")
    Call<BaseObjResponse<BaseListData<FansMarkRecord>>> getFansMarkRecord(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("audio/set_agree")
    Call<BaseResponse> commitMusic(@FieldMap Map<String, String> map);

    /**
     * Shares the audio/add_favorites path with commitMusicStoreMore; this one parses the body as a
     * single BaseResponse.
     */
    @FormUrlEncoded
    @POST("audio/add_favorites")
    Call<BaseResponse> commitMusicStore(@FieldMap Map<String, String> map);

    /**
     * Same path as commitMusicStore, but the body is declared as a list of BaseResponse, which a
     * JSON converter binds only from an array.
     */
    @FormUrlEncoded
    @POST("audio/add_favorites")
    Call<List<BaseResponse>> commitMusicStoreMore(@FieldMap Map<String, String> map);


    /**
     * Declared as Call<Object>, so the body is handed back without binding to a model class, and
     * callers must inspect it themselves.
     */
    @FormUrlEncoded
    @POST("audio/del_favorites")
    Call<Object> delMusicStore(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("audio/default")
    Call<MusicResponse> getMusic(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("audio/get_favorites")
    Call<MusicStoreResponse> getMusicStore(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("audio/get_store")
    Call<MusicDetailResponse> getMusicDetai(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("article/get_article")
    Call<WallPaperResponse> getWallPaper(@FieldMap Map<String, String> map);

    /**
     * The gift/ and lgift/ groups mirror each other: giftList and giftSend exist under both
     * prefixes, with the lgift list parsed into GiftListResponseE.
     */
    @FormUrlEncoded
    @POST("gift/giftList")
    Call<FlowerListResponse> getFlowerList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("lgift/giftList")
    Call<GiftListResponseE> getGiftListE(@FieldMap Map<String, String> map);

    /**
     * sendGift and sendGiftE both parse into GiftResponse and differ only in path prefix.
     */
    @FormUrlEncoded
    @POST("gift/giftSend")
    Call<GiftResponse> sendGift(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("lgift/giftSend")
    Call<GiftResponse> sendGiftE(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("gift/sendMonth")
    Call<BaseResponse> postMonthTicket(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("story/userAutoBuy")
    Call<BaseResponse> postAutoBuyNext(@FieldMap Map<String, String> map);

    /**
     * Start of the draftStory/ endpoints: listing, creating, editing and deleting drafts, then
     * managing their articles, pen name and messages.
     */
    @FormUrlEncoded
    @POST("draftStory/myList")
    Call<MyfictionsResponse> getMyfictions(@FieldMap Map<String, String> map);

    /**
     * Multipart rather than form-encoded: every text field must be wrapped as a RequestBody in the
     * map, and the single MultipartBody.Part carries the file.
     */
    @Multipart
    @POST("draftStory/create")
    Call<CreateFictionResponse> createMyfictions(@PartMap Map<String, RequestBody> map, @Part MultipartBody.Part part);

    /**
     * Same multipart shape as createMyfictions, but the result is a plain BaseResponse instead of
     * CreateFictionResponse.
     */
    @Multipart
    @POST("draftStory/edit")
    Call<BaseResponse> modifyMyfictions(@PartMap Map<String, RequestBody> map, @Part MultipartBody.Part part);

    @FormUrlEncoded
    @POST("draftStory/delete")
    Call<BaseResponse> deleteFiction(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("draftStory/info")
    Call<MyfictionInfoResponse> getMyfictionInfo(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("draftStory/storyResource")
    Call<StoryResource> getStoryResource(@FieldMap Map<String, String> map);

    /**
     * Creating and editing an article both parse into FictionArticleOptionResponse, as do
     * articleExamine and articleUnExamine below.
     */
    @FormUrlEncoded
    @POST("draftStory/articleCreate")
    Call<FictionArticleOptionResponse> createMyfictionArticle(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("draftStory/articleEdit")
    Call<FictionArticleOptionResponse> modifyMyfiction(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("draftStory/articleInfo")
    Call<MyficitionArticleInfoResponse> getArticleInfo(@FieldMap Map<String, String> map);

    /**
     * getArticleList and getArticleAllList share MyfictionArticleListResponse and differ only in
     * path.
     */
    @FormUrlEncoded
    @POST("draftStory/articleList")
    Call<MyfictionArticleListResponse> getArticleList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("draftStory/articleAllList")
    Call<MyfictionArticleListResponse> getArticleAllList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("draftStory/articleDelete")
    Call<BaseResponse> deleteFictionArticle(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("draftStory/articleExamine")
    Call<FictionArticleOptionResponse> articleExamine(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("draftStory/articleUnExamine")
    Call<FictionArticleOptionResponse> articleUnExamine(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("draftStory/authorEdit")
    Call<BaseResponse> modifyPenName(@FieldMap Map<String, String> map);

    /**
     * Unlike articleCreate, the multi-create endpoint returns only a BaseResponse.
     */
    @FormUrlEncoded
    @POST("draftStory/articleMultiCreate")
    Call<BaseResponse> articleMultiCreate(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("draftStory/authorMsg")
    Call<BaseResponse> draftStoryAuthorMsg(@FieldMap Map<String, String> map);

    /**
     * Start of the story/ listing endpoints. This one, getRecommendMore and getMusicXiaoshuoList
     * nest BaseListData inside BaseObjResponse. The others return a flat
     * BaseListResponse<Fiction>, so the same model arrives through two wrapper shapes.
     */
    @FormUrlEncoded
    @POST("story/issign_story")
    Call<BaseObjResponse<BaseListData<Fiction>>> getXiaoshuoRespo(@FieldMap Map<String, String> map);

    /**
     * Parses into the dedicated XiaoshuoHomeListData rather than a list of Fiction.
     */
    @FormUrlEncoded
    @POST("story/story_list")
    Call<BaseObjResponse<XiaoshuoHomeListData>> getXiaoshuoList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("story/story_new_list")
    Call<BaseListResponse<Fiction>> getNewXiaoshuoList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("story/get_new_story_class")
    Call<BaseListResponse<Fiction>> getFictions(@FieldMap Map<String, String> map);


    @FormUrlEncoded
    @POST("story/story_rank_list")
    Call<BaseListResponse<Fiction>> getStoryRankList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("story/story_search")
    Call<BaseListResponse<Fiction>> getSearchXiaoshuo(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("story/more_recommend_story")
    Call<BaseObjResponse<BaseListData<Fiction>>> getRecommendMore(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("story/story_finish_list")
    Call<BaseListResponse<Fiction>> getFinishXiaoshuoList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("story/story_sound_list")
    Call<BaseObjResponse<BaseListData<Fiction>>> getMusicXiaoshuoList(@FieldMap Map<String, String> map);

    /**
     * Account endpoints: balance, a withdrawal request, monthly statistics and withdrawal records.
     * The two record lists use the nested BaseListData wrapper.
     */
    @FormUrlEncoded
    @POST("story/account_assets")
    Call<BaseObjResponse<MyBalanceData>> getBalanceData(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("story/cash_withdrawal")
    Call<BaseResponse> xiaoshuotixian(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("story/monthly_statistics")
    Call<BaseObjResponse<BaseListData<XiaoshuoStatistics>>> getXiaoshuoStatistics(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("story/withdrawals_record")
    Call<BaseObjResponse<BaseListData<XiaoshuoWithdrawalRecord>>> getXiaoshuoWithdrawalecords(@FieldMap Map<String, String> map);

    /**
     * The buy-info call and the purchase call below parse into different models:
     * XiaoshuoBuyinfosModel and XiaoshuoBuylist.
     */
    @FormUrlEncoded
    @POST("story/buy_article_list")
    Call<BaseObjResponse<XiaoshuoBuyinfosModel>> getXiaoshuoBuyinfo(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("story/buy_article")
    Call<BaseObjResponse<XiaoshuoBuylist>> buyXiaoshuoChapter(@FieldMap Map<String, String> map);

    /**
     * collectStory and cancelCollectStorys return only a BaseResponse; the collected stories are
     * read back through getMyXiaoshuoCollections.
     */
    @FormUrlEncoded
    @POST("story/story_collect")
    Call<BaseResponse> collectStory(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("story/story_cancel_collect")
    Call<BaseResponse> cancelCollectStorys(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("story/story_collect_list")
    Call<BaseListResponse<Fiction>> getMyXiaoshuoCollections(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("story/story_new_home")
    Call<XiaoshuoHdpResponse> getStoryHomeHeader(@FieldMap Map<String, String> map);

    /**
     * The only GET and the only method without parameters. No form fields or sign can be passed
     * through it; the request is just this path on the given base URL.
     */
    @GET("games/get_games_info")
    Call<GameResponse> getGameList();
}
