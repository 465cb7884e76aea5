/*
 * Wraps fiction, article, news, wallpaper, music, gift and account endpoints of
 * DiscoverApiService. Each one becomes a Block that is handed to doRunable together with the
 * caller's ResponseHandler, executes its Retrofit call synchronously, and turns the parsed body
 * into a success or failure message on that handler. Most methods treat a status of 1 as success
 * and otherwise forward the server's message and error code. Paged feeds report an empty page as a
 * failure carrying ErrorCode.LOAD_COMMPLETE so a list view can stop asking for more. Two feed
 * methods share a page counter and an accumulated Fiction list kept in fields, and splitLocalBook
 * parses a local text file into chapters without any request, producing a list that
 * articleMultiCreate can upload as one JSON array.
 */
package com.privebex.huajianghu.business;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.privebex.huajianghu.model.Discover;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.model.FansMark;
import com.privebex.huajianghu.model.FansMarkRecord;
import com.privebex.huajianghu.model.Fiction;
import com.privebex.huajianghu.model.MyBalanceData;
import com.privebex.huajianghu.model.MyfictionArticle;
import com.privebex.huajianghu.model.XiaoshuoBuyinfosModel;
import com.privebex.huajianghu.model.XiaoshuoBuylist;
import com.privebex.huajianghu.model.XiaoshuoHomeListData;
import com.privebex.huajianghu.model.XiaoshuoStatistics;
import com.privebex.huajianghu.model.XiaoshuoWithdrawalRecord;
import com.privebex.huajianghu.net.api.DiscoverApiService;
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
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Every public method is void, so results reach the caller only through the handler. The payload
 * type differs per method: a data object, an inner list, the whole response, a message string, an
 * Integer, or nothing at all. A caller must cast what it receives according to the method it
 * called.
 */
public class DiscoverBusiness extends BaseBusiness{

    /**
     * 获取小说详情
     * @param storyid
     * @param handler
     */
    public void getFictionDetail(final String storyid, final ResponseHandler handler){
        // On status 1 the handler receives the response's data object. Any other status sends a
        // failure with a null first argument, the server's message and its error code. A null
        // handler is allowed: every send is guarded, so the result is simply dropped.
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                // execute() is Retrofit's blocking call, so the request has finished and the JSON
                // body has been converted before the status is read on the next lines.
                Call<FictionDetailResponse> call = DiscoverApiService.getInstance().getFictionDetail(storyid);
                FictionDetailResponse response = call.execute().body();
                if (response.getStatus() == 1){
                    if (handler != null)
                        handler.sendSuccessMessage(response.getData());
                }else {
                    if (handler != null)
                        handler.sendFailureMessage(null, response.getMessage(),response.getErrcode());
                }
            }
        }));
    }

    /**
     * 获取小说列表
     * @param handler
     */
    public void getFiction(final ResponseHandler handler){
        // Follows the same status-1 pattern as the detail lookup, but delivers the list held in
        // BaseListResponse. An empty list is still passed on as a success here.
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Call<BaseListResponse<Fiction>> call = DiscoverApiService.getInstance().getFictionList();
                BaseListResponse<Fiction> response = call.execute().body();
                 if (response.getStatus() == 1){
                     if (handler != null)
                        handler.sendSuccessMessage(response.getData());
                 }else {
                     if (handler != null)
                        handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
                 }
            }
        }));
}
    /**
     * The response type is parameterised with List<Discover>, and whatever its getData() returns
     * is passed to the handler unchanged on status 1. Any other status forwards the server's
     * message and error code.
     */
    public void getDiscover(final ResponseHandler handler){
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Call<BaseListResponse<List<Discover>>> call = DiscoverApiService.getInstance().getDiscoverList();
                BaseListResponse<List<Discover>> response = call.execute().body();
                if (response.getStatus() == 1){
                    if (handler != null)
                        handler.sendSuccessMessage(response.getData());
                }else {
                    if (handler != null)
                        handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
                }
            }
        }));
    }
    /**
     * Pages news articles by perpage, article_id and category_id, all forwarded to the service as
     * strings. On status 1 the handler receives the list nested inside the data object rather than
     * the data object itself.
     */
    public void getZiXun(final String perpage , final String article_id , final String category_id ,final ResponseHandler handler){
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Call<ZiXunResponse> call = DiscoverApiService.getInstance().getZiXun(perpage, article_id,category_id);
                ZiXunResponse response = call.execute().body();
                if (response.getStatus() == 1){
                    // A null or empty page is not reported as a success. It becomes a failure with
                    // ErrorCode.LOAD_COMMPLETE and a fixed end-of-content message, so a caller
                    // that appends pages must read this code as end-of-list, not as an error.
                    if (response.getData().getList() == null || response.getData().getList().size() == 0){
                        if (handler != null)
                            handler.sendFailureMessage(null , "已经加载完全部内容" , ErrorCode.LOAD_COMMPLETE);
                    }
                    else if (handler != null)
                        handler.sendSuccessMessage(response.getData().getList());
                }else {
                    if (handler != null)
                        handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
                }
            }
        }));
    }
    /**
     * Loads a single news article by id. Status 1 delivers the data object; any other status
     * forwards the server's message and error code.
     */
    public void getZiXunDetail(final String article_id ,final ResponseHandler handler){
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Call<ZiXunDetailResponse> call = DiscoverApiService.getInstance().getZiXunDetail(article_id);
                ZiXunDetailResponse response = call.execute().body();
                if (response.getStatus() == 1){
                    if (handler != null)
                        handler.sendSuccessMessage(response.getData());
                }else {
                    if (handler != null)
                        handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
                }
            }
        }));
    }
  /**
   * Sends the whole ChapterResponse to the handler, not just part of it. On any other status the
   * server's message is ignored, and a fixed network hint is sent with error code 0 instead.
   */
  public void getChapter(final String story_id , final ResponseHandler handler){
      doRunable(new MyRunable(handler, new Block() {
          @Override
          public void run() throws Exception {
              Call<ChapterResponse> call = DiscoverApiService.getInstance().getChapter(story_id);
              ChapterResponse response = call.execute().body();
              if (response.getStatus() == 1){
                  if (handler != null)
                      handler.sendSuccessMessage(response);
              }else {
                  if (handler != null)
                      handler.sendFailureMessage(null , "获取章节失败,请检查网络" , 0);
              }
          }
      }));
  }
    /**
     * Delivers response.getStory() on success. A failure uses the same fixed message and code 0 as
     * getChapter, so the two cannot be told apart by their failure text.
     */
    public void getContent(final String id , final ResponseHandler handler){
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Call<FictionContentResponse> call = DiscoverApiService.getInstance().getContent(id);
                FictionContentResponse response = call.execute().body();
                if (response.getStatus() == 1){
                    if (handler != null)
                        handler.sendSuccessMessage(response.getStory());
                }else {
                    if (handler != null)
                        handler.sendFailureMessage(null , "获取章节失败,请检查网络" , 0);
                }
            }
        }));
    }
    /**
     * The paged list sits under getArticle() here instead of getData(). A null or empty list maps
     * to LOAD_COMMPLETE, and a non-1 status yields a fixed network message with code 0 rather than
     * the server's text.
     */
    public void getWallPaper(final String article_id , final ResponseHandler handler){
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Call<WallPaperResponse> call = DiscoverApiService.getInstance().getWallPaper(article_id);
                WallPaperResponse response = call.execute().body();
                if (response.getStatus() == 1){
                    if (response.getArticle().getList() == null || response.getArticle().getList().size() == 0){
                        if (handler != null)
                            handler.sendFailureMessage(null , "已经加载完全部内容" , ErrorCode.LOAD_COMMPLETE);
                    }
                    else if (handler != null)
                        handler.sendSuccessMessage(response.getArticle().getList());
                }else {
                    if (handler != null)
                        handler.sendFailureMessage(null, "网络获取失败" , 0);
                }
            }
        }));
    }
    /**
     * Passes the whole MusicResponse on status 1. A failure carries a fixed music-load hint and
     * code 0.
     */
    public void getMusic( final ResponseHandler handler){
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Call<MusicResponse> call = DiscoverApiService.getInstance().getMusic();
                MusicResponse response = call.execute().body();
                if (response.getStatus() == 1){
                    if (handler != null)
                        handler.sendSuccessMessage(response);
                }else {
                    if (handler != null)
                        handler.sendFailureMessage(null , "获取音乐失败,请检查网络" , 0);
                }
            }
        }));
    }
    /**
     * Loads the entries of one music class given by classId and delivers response.getList(). A
     * failure uses the same fixed hint and code 0 as getMusic.
     */
    public void getMusicDetai(final String classId , final ResponseHandler handler){
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Call<MusicDetailResponse> call = DiscoverApiService.getInstance().getMusicDetai(classId);
                MusicDetailResponse response = call.execute().body();
                if (response.getStatus() == 1){
                    if (handler != null)
                        handler.sendSuccessMessage(response.getList());
                }else {
                    if (handler != null)
                        handler.sendFailureMessage(null , "获取音乐失败,请检查网络" , 0);
                }
            }
        }));
    }
    /**
     * Delivers only getAudio_list() from the store response. A failure again uses the fixed music
     * hint with code 0.
     */
    public void getMusicStore(final ResponseHandler handler){
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Call<MusicStoreResponse> call = DiscoverApiService.getInstance().getMusicStore();
                MusicStoreResponse response = call.execute().body();
                if (response.getStatus() == 1){
                    if (handler != null)
                        handler.sendSuccessMessage(response.getAudio_list());
                }else {
                    if (handler != null)
                        handler.sendFailureMessage(null , "获取音乐失败,请检查网络" , 0);
                }
            }
        }));
    }
    /**
     * Success carries no payload, so the handler's no-argument success is used. A failure ignores
     * the server's text and sends a fixed like-failed message with code 0.
     */
    public void commitMusic(final String audio_id , final ResponseHandler handler){
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Call<BaseResponse> call = DiscoverApiService.getInstance().commitMusic(audio_id);
                BaseResponse response = call.execute().body();
                if (response.getStatus() == 1){
                    if (handler != null)
                        handler.sendSuccessMessage();
                }else {
                    if (handler != null)
                        handler.sendFailureMessage(null , "点赞失败，请检查网络" , 0);
                }
            }
        }));
    }
    /**
     * The flag chooses both the service request and how the raw body is cast: a List when isMore
     * is true, otherwise a BaseResponse. No status is checked, so whatever body arrives is sent as
     * a success and the receiver must inspect it. The cast holds only while the service's call for
     * each flag value produces exactly that type.
     */
    public void commitMusicStore(final String audio_id , final ResponseHandler handler , final boolean isMore){
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Call call = DiscoverApiService.getInstance().commitMusicStore(audio_id , isMore);
                if (isMore){
                    List response = (List) call.execute().body();
                    handler.sendSuccessMessage(response);
                }
                else {
                    BaseResponse response =  (BaseResponse) call.execute().body();
                    handler.sendSuccessMessage(response);
                }
            }
        }));
    }


    /**
     * Checks only that a body was produced. Retrofit's body() is null for a non-2xx HTTP reply,
     * and that case becomes DATA_ERROR with a fixed empty-data message. The whole GameResponse is
     * delivered, and its status field is not examined.
     */
    public void getGameList(final ResponseHandler handler){
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Call<GameResponse> call = DiscoverApiService.getInstance().getGameList();
                GameResponse response = call.execute().body();
                if (response != null){
                    if (handler != null)
                        handler.sendSuccessMessage(response);
                }else {
                    if (handler != null)
                        handler.sendFailureMessage(null , "数据为空！" , ErrorCode.DATA_ERROR);
                }
            }
        }));
    }
    /**
     * Runs the delete and discards the body. Success is sent whenever execute() returns, whatever
     * the server replied.
     */
    public void delMusicStore(final String id , final ResponseHandler handler){
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Call<Object> call = DiscoverApiService.getInstance().delMusicStore(id);
                call.execute().body();
                handler.sendSuccessMessage();
            }
        }));
    }
    /**
     * Like getGameList, this checks only for a null body rather than a status. Unlike it, the
     * handler receives response.getData() instead of the whole response.
     */
    public void getMyfictions(final ResponseHandler handler){
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Call<MyfictionsResponse> call = DiscoverApiService.getInstance().getMyfictions();
                MyfictionsResponse response = call.execute().body();
                if (response != null){
                    if (handler != null)
                        handler.sendSuccessMessage(response.getData());
                }else {
                    if (handler != null)
                        handler.sendFailureMessage(null , "数据为空！" , ErrorCode.DATA_ERROR);
                }
            }
        }));
    }


    /**
     * 新建或者编辑小说
     * @param isModify 是否是编辑操作
     * @param storyid 小说ID（编辑时填写）
     * @param book_name 小说名称
     * @param status_type 小说状态
     * @param story_type 小说分类
     * @param category_type 小说类别
     * @param intro 小说简介
     * @param photo_id 图片ID
     * @param handler
     */
    public void createOrModifyMyfictions(final boolean isModify , final String storyid ,final String book_name ,final String status_type ,final String story_type ,final String category_type ,final String intro, final String photo_id  ,final File file ,final ResponseHandler handler){
        // isModify decides both which request the service builds and the type the body is cast to:
        // a BaseResponse for an edit, a CreateFictionResponse for a new story. In both cases the
        // whole response goes to the handler on status 1, so a creator can read fields that the
        // edit reply lacks. The file is forwarded alongside photo_id; how the two combine is
        // decided by the service.
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Call call  = DiscoverApiService.getInstance().createOrModifyMyfictions(isModify, storyid , book_name , status_type , story_type , category_type , intro , photo_id ,file );
                if (isModify) {
                    BaseResponse response = (BaseResponse) call.execute().body();
                    if (response.getStatus() == 1) {
                        if (handler != null)
                            handler.sendSuccessMessage(response);
                    } else {
                        if (handler != null)
                            handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
                    }
                }
                else {
                    CreateFictionResponse response = (CreateFictionResponse) call.execute().body();
                    if (response.getStatus() == 1) {
                        if (handler != null)
                            handler.sendSuccessMessage(response);
                    } else {
                        if (handler != null)
                            handler.sendFailureMessage(null, response.getMessage(), response.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * 获取作品的标签类型
     * @param handler
     */
    public void getStoryResource(final ResponseHandler handler){
        // Fetches the tag and category options offered when editing a story. Status 1 delivers the
        // data object; any other status forwards the server's message and error code.
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Call<StoryResource> call  = DiscoverApiService.getInstance().getStoryResource();
                StoryResource response = call.execute().body();
                if (response.getStatus() ==1) {
                    if (handler != null)
                        handler.sendSuccessMessage(response.getData());
                }
                else
                    if (handler != null)
                        handler.sendFailureMessage(null , response.getMessage(), response.getErrcode());
            }
        }));
    }

    /**
     * 删除小说
     * @param id 小说id
     * @param handler
     */
    public void deleteFiction ( final String id , final ResponseHandler handler ){
        // The success payload is the server's message string, not the response object. A receiver
        // expecting a response object would need a different method.
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Call<BaseResponse> call = DiscoverApiService.getInstance().deleteFiction( id );
                BaseResponse response = call.execute().body();
                if (response.getStatus() == 1 ) {
                    if (handler != null)
                        handler.sendSuccessMessage(response.getMessage());
                }
                else
                    if (handler != null)
                        handler.sendFailureMessage(null , response.getMessage(),response.getErrcode());
            }
        }));
    }

    /**
     * 获取小说详情
     * @param id 小说id
     * @param handler
     */
    public void getMyfictionInfo(final String id , final ResponseHandler handler ){
        // Returns the data object of the caller's own story. Any other status forwards the
        // server's message and error code.
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Call<MyfictionInfoResponse> call =DiscoverApiService.getInstance().getMyfictionInfo(id);
                MyfictionInfoResponse response = call.execute().body();
                if (response.getStatus() == 1) {
                    if (handler != null)
                        handler.sendSuccessMessage(response.getData());
                }
                else
                    if (handler != null)
                        handler.sendFailureMessage(null , response.getMessage() , response.getErrcode());
            }
        }));
    }

    /**
     * 获取文章列表
     * @param id 小说id
     * @param page
     * @param handler
     */
    public void getArticleList(final String id , final int page , final ResponseHandler handler ){
        // The page is sent as an int. Unlike the news and public fiction feeds, an empty page is
        // delivered here as an ordinary success, so the caller must detect the end of the list
        // itself.
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Call<MyfictionArticleListResponse> call =DiscoverApiService.getInstance().getArticleList(id ,page);
                MyfictionArticleListResponse response = call.execute().body();
                if (response.getStatus() == 1) {
                    if (handler != null)
                        handler.sendSuccessMessage(response.getData());
                }
                else
                    if (handler != null)
                        handler.sendFailureMessage(null , response.getMessage() , response.getErrcode());
            }
        }));
    }

    /**
     * 编辑或创建文章
     * @param isModifyArticle
     * @param id
     * @param draft_story_id
     * @param strTitle
     * @param strContent
     * @param examine
     * @param handler
     */
    public void createOrModifyMyfictionArticle ( final boolean isModifyArticle , final String id , final String draft_story_id , final String strTitle ,final String strContent , final String  examine, final ResponseHandler handler ){
        // Creation and editing share one call typed FictionArticleOptionResponse. The flag, both
        // ids, title, content and the examine string are forwarded unchanged, and the whole
        // response is delivered on status 1.
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Call<FictionArticleOptionResponse> call = DiscoverApiService.getInstance().createOrModifyMyfictionArticle(isModifyArticle , id , draft_story_id , strTitle , strContent ,examine);
                FictionArticleOptionResponse response = call.execute().body();
                if (response.getStatus() == 1) {
                    if (handler != null)
                        handler.sendSuccessMessage(response);
                }
                else
                    if (handler != null)
                        handler.sendFailureMessage(null , response.getMessage() , response.getErrcode());
            }
        }));
    }

    /**
     * 删除文章
     * @param draft_story_id
     * @param id
     * @param handler
     */
    public void deleteFictionArticle( final String draft_story_id , final String id , final ResponseHandler handler ){
        // Takes the draft story id first and the article id second, in the same order the service
        // call receives them. Success yields the server's message string.
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Call<BaseResponse> call = DiscoverApiService.getInstance().deleteFictionArticle( draft_story_id , id );
                BaseResponse response = call.execute().body();
                if (response.getStatus() == 1 ) {
                    if (handler != null)
                        handler.sendSuccessMessage(response.getMessage());
                }
                else
                    if (handler != null)
                        handler.sendFailureMessage(null , response.getMessage(),response.getErrcode());
            }
        }));
    }

    /**
     * 文章反审核
     * @param draft_story_id
     * @param id
     * @param handler
     */
    public void articleUnExamine ( final String draft_story_id , final String id ,final ResponseHandler handler ){
        // Withdraws an article from review through the service's unexamine request. Status 1
        // delivers the full FictionArticleOptionResponse; any other status forwards message and
        // error code.
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Call<FictionArticleOptionResponse> call = DiscoverApiService.getInstance().articleUnExamine( draft_story_id  , id);
                FictionArticleOptionResponse response = call.execute().body();
                if (response.getStatus() == 1) {
                    if (handler != null)
                        handler.sendSuccessMessage(response);
                }
                else
                    if (handler != null)
                        handler.sendFailureMessage(null , response.getMessage() , response.getErrcode());
            }
        }));
    }

    /**
     * 文章审核
     * @param draft_story_id
     * @param id
     * @param handler
     */
    public void articleExamine ( final String draft_story_id , final String id ,final ResponseHandler handler ){
        // Mirrors articleUnExamine but uses the service's examine request. Both return the full
        // FictionArticleOptionResponse on success.
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Call<FictionArticleOptionResponse> call = DiscoverApiService.getInstance().articleExamine( draft_story_id  , id);
                FictionArticleOptionResponse response = call.execute().body();
                if (response.getStatus() == 1) {
                    if (handler != null)
                        handler.sendSuccessMessage(response);
                }
                else
                    if (handler != null)
                        handler.sendFailureMessage(null , response.getMessage() , response.getErrcode());
            }
        }));
    }

    /**
     * 获取文章内容
     * @param id
     * @param handler
     */
    public void getArticleInfo( final  String id ,final ResponseHandler handler ){
        // Loads one article of the caller's story by id and delivers its data object on status 1.
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Call<MyficitionArticleInfoResponse> call = DiscoverApiService.getInstance().getArticleInfo( id );
                MyficitionArticleInfoResponse response = call.execute().body();
                if (response.getStatus() == 1 ) {
                    if (handler != null)
                        handler.sendSuccessMessage(response.getData());
                }
                else
                    if (handler != null)
                        handler.sendFailureMessage(null , response.getMessage(),response.getErrcode());
            }
        }));
    }

    /**
     * 获取草稿所有的章节列表
     * @param story_id
     * @param handler
     */
    public void getArticleAllList( final String story_id , final ResponseHandler handler ){
        // Uses the same response type as getArticleList but takes no page. It is meant for
        // fetching every chapter of a draft at once, and an empty result is still a success.
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Call<MyfictionArticleListResponse> call = DiscoverApiService.getInstance().getArticleAllList( story_id );
                MyfictionArticleListResponse response = call.execute().body();
                if (response.getStatus() == 1 ) {
                    if (handler != null)
                        handler.sendSuccessMessage(response.getData());
                }
                else
                    if (handler != null)
                        handler.sendFailureMessage(null , response.getMessage(),response.getErrcode());
            }
        }));
    }

    /**
     * 拆分本地书
     * @param path 文件路径
     * @param handler 回调
     */
    public void splitLocalBook(final String path, final ResponseHandler handler) {
        // Uses a plain Runnable instead of MyRunable, so this method catches IOException itself
        // and reports it with code 0; other exceptions are not caught here. The lines are scanned
        // once. A non-blank line that follows two or more blank lines opens a chapter, whose title
        // is that line cut to 20 chars. The lines after a title become its content, each with a
        // newline added. On success the list is sent even when it is empty; each item carries a
        // title, content and a character-length count.
        doRunable(new Runnable() {
            @Override
            public void run() {
                File file = new File(path);
                List<MyfictionArticle> myfictionArticles = new ArrayList<>();
                // Holds the content of the chapter being built. It is reused for the whole file
                // and emptied each time a new title starts.
                StringBuilder stringBuilder = new StringBuilder();
                try {
                    //判断是否有文件编码
                    String incode = FileUtils.getFileIncode(file);
                    // A null result means no charset could be determined. The user is asked to
                    // re-save the file in another encoding, and nothing is parsed.
                    if (incode == null) {
                        if (handler != null)
                            handler.sendFailureMessage(null, "读取不到文件编码格式，请改为其他编码格式再试试！", 0);
                        return;
                    }

                    // Reads the whole file into memory as lines decoded with the detected charset
                    // name. Line terminators are stripped, which is why a newline is appended to
                    // every content line below.
                    List<String> strings = org.apache.commons.io.FileUtils.readLines(file, incode);
                    // No callback of either kind is sent on this path.
                    if (strings == null)
                        return;

                    //当前章节，遇到第一个标题后才开始填充
                    MyfictionArticle myfictionArticle =  null;
                    //用于记录连续空行的次数
                    int isSpaceCountYes = 0;

                    //遍历整体文章
                    for (int i = 0 ; i < strings.size() ; i++){
                        // Example: the lines "", "", "Ch1", "a", "", "", "Ch2", "b" give two
                        // chapters. The two leading blanks make "Ch1" the first title. Then "a"
                        // and the following two blanks are appended, so when "Ch2" arrives, "Ch1"
                        // is saved with content "a\n\n\n" and a count of 4. "Ch2" is closed after
                        // the loop with "b\n" and a count of 2.
                        String str  = strings.get(i);
                        //连续两个以上空行之后的非空行作为新章节的标题
                        if (isSpaceCountYes >= 2 && !TextUtils.isEmpty(str.trim())){
                            //已有章节时先保存上一章
                            if (myfictionArticle != null){

                                //判断内容是否为空
                                if (!TextUtils.isEmpty(stringBuilder.toString().trim())) {
                                    // The saved chapter is a new object that copies only the
                                    // title, so the working object can be replaced without
                                    // touching the list. A previous chapter whose content is blank
                                    // after trimming is dropped entirely, title included.
                                    MyfictionArticle onemyfictionArticle = new MyfictionArticle();
                                    onemyfictionArticle.setTitle(myfictionArticle.getTitle());
                                    onemyfictionArticle.setContent(stringBuilder.toString());
                                    // The count is the content's length in chars. It includes
                                    // newlines and the blank lines that preceded the next title,
                                    // so it is not a count of words.
                                    onemyfictionArticle.setWord_count(stringBuilder.toString().length());
                                    myfictionArticles.add(onemyfictionArticle);
                                }

                                //初始化当前
                                myfictionArticle = new MyfictionArticle();
                                String title = str;
                                // Titles longer than 20 chars are truncated. The title line is
                                // never added to the content, so the rest of a long title line is
                                // lost.
                                if (str.length() > 20)
                                    title = str.substring(0, 20);
                                myfictionArticle.setTitle(title);
                                // Emptying the builder here starts the new chapter's content from
                                // nothing. Without it, the previous chapter's text would carry
                                // over into the new one.
                                stringBuilder.delete(0, stringBuilder.length());
                            } else {
                                //对当前做初始化，包括标题或者内容
                                myfictionArticle = new MyfictionArticle();
                                // This branch runs only for the first title in the file, because
                                // no chapter exists yet that could be saved. The title handling is
                                // the same as above.
                                String title = str;
                                if (str.length() > 20)
                                    title = str.substring(0, 20);
                                myfictionArticle.setTitle(title);
                                stringBuilder.delete(0, stringBuilder.length());
                            }
                        }
                        else {
                            //判断每一行是否为空行
                            if (str.trim().equals(""))
                                isSpaceCountYes++;
                            // Before the first title, nothing is stored. This continue also skips
                            // the reset at the end of the loop, so blank lines seen before the
                            // first title keep adding up across non-blank lines. Two blank lines
                            // anywhere in a preface are therefore enough to make the next
                            // non-blank line after them the first title.
                            if (myfictionArticle == null)
                                continue;
                            // Blank lines inside a chapter are kept as empty lines in its content
                            // and count toward its length.
                            stringBuilder.append(str + "\n");
                            // A blank line skips the reset so that consecutive blanks keep
                            // counting. A non-blank content line falls through, and the count
                            // returns to 0.
                            if (str.trim().equals(""))
                                continue;
                        }
                        // Reached after a title line and after each non-blank content line. The
                        // next title therefore needs two fresh blank lines in a row before it.
                        isSpaceCountYes = 0;
                    }
                    // Closes the last chapter, which has no following title to trigger its save.
                    // This check does not trim, so a final chapter made only of blank lines is
                    // still kept, unlike chapters saved inside the loop.
                    if (myfictionArticle != null){
                        if (!TextUtils.isEmpty(stringBuilder.toString())){
                            MyfictionArticle onemyfictionArticle = new MyfictionArticle();
                            onemyfictionArticle.setTitle(myfictionArticle.getTitle());
                            onemyfictionArticle.setContent(stringBuilder.toString());
                            onemyfictionArticle.setWord_count(stringBuilder.toString().length());
                            myfictionArticles.add(onemyfictionArticle);
                        }
                    }
                    // A file that never contains a qualifying title produces an empty list, and
                    // that empty list is sent as a success.
                    if (handler != null)
                        handler.sendSuccessMessage(myfictionArticles);

                } catch (IOException e) {
                    // Only I/O failures from the read reach here. The stack trace is printed, and
                    // the handler gets a fixed read-error message with code 0.
                    e.printStackTrace();
                    if (handler != null)
                        handler.sendFailureMessage(null, "读取文件时出错", 0);
                }
            }
        });
    }

    /**
     * 本地书添加多个章节
     * @param draft_story_id
     * @param filterArticles
     * @param handler
     */
    public void articleMultiCreate ( final String draft_story_id , final List<MyfictionArticle> filterArticles ,final ResponseHandler handler ){
        // Serialises each article's title and content with Gson into one JSON array string, for
        // example [{"title":"Ch1","content":"a\n"}], with the newline escaped by Gson. Word counts
        // are not sent. An empty list yields "[]". On status 1 the whole response is the success
        // payload.
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                JsonArray jsonArray = new JsonArray();
                for (MyfictionArticle article : filterArticles){
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("title" , article.getTitle());
                    jsonObject.addProperty("content" , article.getContent());
                    jsonArray.add(jsonObject);
                }
                String articles = jsonArray.toString();
                Call<BaseResponse> call = DiscoverApiService.getInstance().articleMultiCreate( draft_story_id , articles );
                BaseResponse response = call.execute().body();
                if (response.getStatus() == 1) {
                    if (handler != null)
                        handler.sendSuccessMessage(response);
                }
                else
                    if (handler != null)
                        handler.sendFailureMessage(null , response.getMessage() , response.getErrcode());
            }
        }));
    }

    /**
     * 保存作品的 作者签名
     * @param id 小说id
     * @param authorMessage 作者签名
     * @param handler
     */
    public void draftStoryAuthorMsg ( final String id , final String authorMessage , final ResponseHandler handler ){
        // Saves the author's note for a story. On status 1 the whole BaseResponse is delivered
        // rather than only its message.
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Call<BaseResponse> call = DiscoverApiService.getInstance().draftStoryAuthorMsg( id , authorMessage);
                BaseResponse response = call.execute().body();
                if (response.getStatus() == 1) {
                    if (handler != null)
                        handler.sendSuccessMessage(response);
                }
                else
                    if (handler != null)
                        handler.sendFailureMessage(null , response.getMessage () , response.getErrcode());
            }
        }));
    }

    /**
     * 获取小说主页轮播图
     * @param handler
     */
    public void getStoryHomeHeader(final ResponseHandler handler){
        // Loads the carousel entries for the fiction home page and delivers the data object on
        // status 1.
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Call<XiaoshuoHdpResponse> call = DiscoverApiService.getInstance().getStoryHomeHeader();
                XiaoshuoHdpResponse response = call.execute().body();
                if (response.getStatus() == 1) {
                    if (handler != null)
                        handler.sendSuccessMessage(response.getData());
                }
                else
                    if (handler != null)
                        handler.sendFailureMessage(null , response.getMessage() , response.getErrcode());
            }
        }));
    }

    /**
     * 获取小说首页列表数据
     * @param handler
     */
    public void getXiaoshuoList(final ResponseHandler handler){
        // The home-page data comes wrapped in BaseObjResponse, and its XiaoshuoHomeListData is
        // delivered as a single object.
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Call<BaseObjResponse<XiaoshuoHomeListData>> call = DiscoverApiService.getInstance().getXiaoshuoList();
                BaseObjResponse<XiaoshuoHomeListData> response = call.execute().body();
                if (response.getStatus() == 1) {
                    if (handler != null)
                        handler.sendSuccessMessage(response.getData());
                }
                else
                    if (handler != null)
                        handler.sendFailureMessage(null , response.getMessage() , response.getErrcode());
            }
        }));
    }

    /**
     * 获取最新小说列表
     * @param page
     * @param handler
     */
    public void getNewXiaoshuoList(final String page ,final ResponseHandler handler){
        // The page is passed as a string. A null or empty list on status 1 becomes a
        // LOAD_COMMPLETE failure, so every successful call carries at least one Fiction.
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Call<BaseListResponse<Fiction>> call = DiscoverApiService.getInstance().getNewXiaoshuoList(page);
                BaseListResponse<Fiction> response = call.execute().body();
                if (response.getStatus() == 1) {
                    if (response.getData() == null || response.getData().size() == 0 ){
                        if (handler != null)
                            handler.sendFailureMessage(null , "已经加载完全部内容" , ErrorCode.LOAD_COMMPLETE);
                    }
                    else
                        if (handler != null)
                            handler.sendSuccessMessage(response.getData());
                }
                else
                    if (handler != null)
                        handler.sendFailureMessage(null , response.getMessage() , response.getErrcode());
            }
        }));
    }

    /**
     * 获取完结小说列表
     * @param page
     * @param handler
     */
    public void getFinishXiaoshuoList(final String page ,final ResponseHandler handler){
        // Same paging contract as getNewXiaoshuoList, but it queries the finished-story list. An
        // empty page means end-of-list.
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Call<BaseListResponse<Fiction>> call = DiscoverApiService.getInstance().getFinishXiaoshuoList(page);
                BaseListResponse<Fiction> response = call.execute().body();
                if (response.getStatus() == 1) {
                    if (response.getData() == null || response.getData().size() == 0 ){
                        if (handler != null)
                            handler.sendFailureMessage(null , "已经加载完全部内容" , ErrorCode.LOAD_COMMPLETE);
                    }
                    else
                        if (handler != null)
                            handler.sendSuccessMessage(response.getData());
                }
                else
                    if (handler != null)
                        handler.sendFailureMessage(null , response.getMessage() , response.getErrcode());
            }
        }));
    }

    /**
     * 获取排行小说列表
     * @param handler
     */
    public void getStoryRankList(final String sort_type , final String page ,final ResponseHandler handler){
        // sort_type and page are forwarded as strings. On status 1 an empty result is split into
        // two cases by the page value, and a non-empty result is delivered as the list.
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Call<BaseListResponse<Fiction>> call = DiscoverApiService.getInstance().getStoryRankList(sort_type , page);
                BaseListResponse<Fiction> response = call.execute().body();
                if (response.getStatus() == 1) {
                    if (response.getData() == null || response.getData().size() == 0){
                        if (handler != null){
                            //page为1代表尚未排行
                            if (page.equals("1"))
                                handler.sendFailureMessage(null , "" , 5);
                            //page不为1代表已加载完全部内容
                            else
                                handler.sendFailureMessage(null , "已经加载完全部内容" , ErrorCode.LOAD_COMMPLETE);
                        }
                    }
                    else
                        if (handler != null)
                            handler.sendSuccessMessage(response.getData());
                }
                else
                    if (handler != null)
                        handler.sendFailureMessage(null , response.getMessage() , response.getErrcode());
            }
        }));
    }

    /**
     * Accumulated feed shared by getXiaoshuoRespo and getRecommendMore. It is created, if still
     * null, before doRunable is called, then cleared and extended inside the block. The same list
     * object is handed to the handler, so a receiver that keeps it will see later appends and
     * clears.
     */
    private List<Fiction> fictions;
    /**
     * Page counter shared by both feed methods. It starts at 1 and is changed only inside the
     * blocks, so a load-more after refreshing the other feed continues from that feed's page.
     * Example: a refresh sets 1, and two load-mores then request pages 2 and 3.
     */
    private int pageNum = 1 ;
    /** 需要请求数据之前，重新加载一下page */
    public void getXiaoshuoRespo(final boolean isLoadMore , final int free , final ResponseHandler handler){
        if (fictions == null)
            fictions = new ArrayList<>();
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                // A refresh resets to page 1, while a load-more advances before the request is
                // made. The counter is not rolled back afterwards, so after an empty load-more the
                // next load-more asks for the page following the empty one.
                if (isLoadMore)
                    pageNum ++;
                else
                    pageNum = 1;
                // free is forwarded as an int together with the current page; its meaning is
                // decided by the service.
                Call<BaseObjResponse<BaseListData<Fiction>>> call = DiscoverApiService.getInstance().getXiaoshuoRespo(free , pageNum);
                BaseObjResponse<BaseListData<Fiction>> response = call.execute().body();
                if (response.getStatus() == 1) {
                    List<Fiction> fictionList = response.getData().getList();
                    // Only a load-more that brings no items counts as end-of-list. An empty first
                    // page clears the list and sends it empty as a success.
                    if (isLoadMore &&(fictionList == null || fictionList.size() == 0)){
                        if (handler != null)
                            handler.sendFailureMessage(null , "已经加载完全部内容" , ErrorCode.LOAD_COMMPLETE);
                    }
                    else {
                        // Clearing only on refresh keeps earlier pages when appending. For
                        // example, 10 items from page 1 plus 10 from page 2 are sent as one
                        // 20-item list.
                        if (!isLoadMore)
                            fictions.clear();
                        fictions.addAll(fictionList);
                        if (handler != null)
                            handler.sendSuccessMessage(fictions);
                    }
                }
                else
                    if (handler != null)
                        handler.sendFailureMessage(null , response.getMessage() , 0);
            }
        }));
    }

    /**
     * 收藏作品
     * @param story_id
     * @param handler
     */
    public void collectStory(final String story_id , final ResponseHandler handler){
        // Success carries no payload. A failure sends the server's message but always with code 0
        // instead of its error code.
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Call<BaseResponse> call = DiscoverApiService.getInstance().collectStory(story_id );
                BaseResponse response = call.execute().body();
                if (response.getStatus() == 1) {
                    if (handler != null)
                        handler.sendSuccessMessage();
                }
                else
                    if (handler != null)
                        handler.sendFailureMessage(null , response.getMessage() , 0);
            }
        }));
    }

    /**
     * 取消收藏多作品
     * @param story_ids_str
     * @param handler
     */
    public void cancelCollectStorys(final String story_ids_str , final ResponseHandler handler){
        // story_ids_str is forwarded unchanged, so the caller must join several ids in the form
        // the service expects. Results follow the same pattern as collectStory: no payload on
        // success and code 0 on failure.
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Call<BaseResponse> call = DiscoverApiService.getInstance().cancelCollectStorys(story_ids_str );
                BaseResponse response = call.execute().body();
                if (response.getStatus() == 1) {
                    if (handler != null)
                        handler.sendSuccessMessage();
                }
                else
                    if (handler != null)
                        handler.sendFailureMessage(null , response.getMessage() , 0);
            }
        }));
    }

    /**
     * 获取花朵列表
     * @param handler
     */
    public void getFlowerList(final ResponseHandler handler){
        // Loads the flower list and delivers the data object on status 1. Any other status
        // forwards the server's message and error code.
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Call<FlowerListResponse> call = DiscoverApiService.getInstance().getFlowerList();
                FlowerListResponse response = call.execute().body();
                if (response.getStatus() == 1) {

                    if (handler != null)
                        handler.sendSuccessMessage(response.getData());
                }
                else
                    if (handler != null)
                        handler.sendFailureMessage(null , response.getMessage() , response.getErrcode());
            }
        }));
    }

    /**
     * 获取礼物列表
     * @param handler
     */
    public void getGiftListE(final ResponseHandler handler){
        // Same pattern as getFlowerList, but it uses the service's getGiftListE request and
        // GiftListResponseE.
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Call<GiftListResponseE> call = DiscoverApiService.getInstance().getGiftListE();
                GiftListResponseE response = call.execute().body();
                if (response.getStatus() == 1) {

                    if (handler != null)
                        handler.sendSuccessMessage(response.getData());
                }
                else
                    if (handler != null)
                        handler.sendFailureMessage(null , response.getMessage() , response.getErrcode());
            }
        }));
    }

    /**
     * 赠送鲜花或者礼物
     * @param send_type 赠送类型
     * @param send_content_id 作品或文章的id
     * @param gift_id 赠送礼物的id
     * @param handler
     */
    public void sendGift( final String send_type , final String send_content_id , final String gift_id ,final ResponseHandler handler){
        // On status 1 the payload is an Integer built with Integer.valueOf from the response's
        // gift value, not the response itself. A failure sends the server's message with code 0.
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Call<GiftResponse> call = DiscoverApiService.getInstance().sendGift( send_type , send_content_id , gift_id);
                GiftResponse response = call.execute().body();
                if (response.getStatus() == 1) {

                    if (handler != null)
                        handler.sendSuccessMessage(Integer.valueOf(response.getData().getGift()));
                }
                else
                    if (handler != null)
                        handler.sendFailureMessage(null , response.getMessage() , 0);
            }
        }));
    }
    /**
     * Identical to sendGift except that it goes through the service's sendGiftE request. The
     * success payload is the same Integer.
     */
    public void sendGiftE( final String send_type , final String send_content_id , final String gift_id ,final ResponseHandler handler){
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Call<GiftResponse> call = DiscoverApiService.getInstance().sendGiftE( send_type , send_content_id , gift_id);
                GiftResponse response = call.execute().body();
                if (response.getStatus() == 1) {

                    if (handler != null)
                        handler.sendSuccessMessage(Integer.valueOf(response.getData().getGift()));
                }
                else
                    if (handler != null)
                        handler.sendFailureMessage(null , response.getMessage() , 0);
            }
        }));
    }


    /**
     * 获取收藏作品
     * @param handler
     */
    public void getMyXiaoshuoCollections(final ResponseHandler handler){
        // An empty collection is reported as a failure with code 5 and an empty message, the same
        // code the rank list uses for an empty first page. Otherwise the list is delivered.
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Call<BaseListResponse<Fiction>> call = DiscoverApiService.getInstance().getMyXiaoshuoCollections();
                BaseListResponse<Fiction> response = call.execute().body();
                if (response.getStatus() == 1) {
                    if (response.getData() == null || response.getData().size() == 0){
                        if (handler != null){
                            //列表为空代表尚未收藏
                            handler.sendFailureMessage(null , "" , 5);
                        }
                    }
                    else
                        if (handler != null)
                            handler.sendSuccessMessage(response.getData());
                }
                else
                    if (handler != null)
                        handler.sendFailureMessage(null , response.getMessage() , response.getErrcode());
            }
        }));
    }

    /**
     * 搜索小说
     * @param page
     * @param searchtext
     * @param handler
     */
    public void getSearchXiaoshuo(final int page , final String searchtext , final ResponseHandler handler){
        // page is an int and searchtext is forwarded as typed. An empty result is delivered as an
        // ordinary success, not as end-of-list.
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Call<BaseListResponse<Fiction>> call = DiscoverApiService.getInstance().getSearchXiaoshuo(page, searchtext);
                BaseListResponse<Fiction> response = call.execute().body();
                if (response.getStatus() == 1) {
                    if (handler != null)
                        handler.sendSuccessMessage(response.getData());
                }
                else
                    if (handler != null)
                        handler.sendFailureMessage(null , response.getMessage() , response.getErrcode());
            }
        }));
    }

    /**
     * 更多推荐
     * @param isLoadMore
     * @param recommend_id
     * @param handler
     */
    public void getRecommendMore(final boolean isLoadMore , final int recommend_id , final ResponseHandler handler){
        // Same refresh and load-more logic as getXiaoshuoRespo, and it shares the same fictions
        // list and pageNum. The only difference is that results are filtered by recommend_id, and
        // the service receives the page first.
        if (fictions == null)
            fictions = new ArrayList<>();
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                if (isLoadMore)
                    pageNum ++;
                else
                    pageNum = 1;
                Call<BaseObjResponse<BaseListData<Fiction>>> call = DiscoverApiService.getInstance().getRecommendMore(pageNum , recommend_id);
                BaseObjResponse<BaseListData<Fiction>> response = call.execute().body();
                if (response.getStatus() == 1) {
                    List<Fiction> fictionList = response.getData().getList();
                    // As in getXiaoshuoRespo, an empty page is end-of-list only on load-more. A
                    // refresh always replaces the shared list.
                    if (isLoadMore &&(fictionList == null || fictionList.size() == 0)){
                        if (handler != null)
                            handler.sendFailureMessage(null , "已经加载完全部内容" , ErrorCode.LOAD_COMMPLETE);
                    }
                    else {
                        if (!isLoadMore)
                            fictions.clear();
                        fictions.addAll(fictionList);
                        if (handler != null)
                            handler.sendSuccessMessage(fictions);
                    }
                }
                else
                    if (handler != null)
                        handler.sendFailureMessage(null , response.getMessage() , 0);
            }
        }));
    }

    /**
     * 获取粉丝打分
     * @param story_id
     * @param page
     * @param handler
     */
    public void getFansMark(final String story_id , final int page , final ResponseHandler handler){
        // The service takes page before story_id, the reverse of this method's parameter order. On
        // status 1 only the inner list of the BaseListData is delivered.
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Call<BaseObjResponse<BaseListData<FansMark>>> call = DiscoverApiService.getInstance().getFansMark(page , story_id);
                BaseObjResponse<BaseListData<FansMark>> response = call.execute().body();
                if (response.getStatus() == 1) {
                    if (handler != null)
                        handler.sendSuccessMessage(response.getData().getList());
                }
                else
                    if (handler != null)
                        handler.sendFailureMessage(null , response.getMessage() , response.getErrcode());
            }
        }));
    }

    /**
     * 获取粉丝打分日志
     * @param story_id
     * @param page
     * @param handler
     */
    public void getFansMarkRecord( final String story_id , final int page ,final ResponseHandler handler){
        // Same argument swap and inner-list delivery as getFansMark, but for the log of fan rating
        // records.
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Call<BaseObjResponse<BaseListData<FansMarkRecord>>> call = DiscoverApiService.getInstance().getFansMarkRecord(page , story_id);
                BaseObjResponse<BaseListData<FansMarkRecord>> response = call.execute().body();
                if (response.getStatus() == 1) {
                    if (handler != null)
                        handler.sendSuccessMessage(response.getData().getList());
                }
                else
                    if (handler != null)
                        handler.sendFailureMessage(null , response.getMessage() , response.getErrcode());
            }
        }));
    }

    /**
     * 获取统计数据
     * @param handler
     */
    public void getXiaoshuoStatistics ( final ResponseHandler handler){
        // Statistics arrive as a BaseListData, and only its list goes to the handler. Any other
        // status forwards the server's message and error code.
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Call<BaseObjResponse<BaseListData<XiaoshuoStatistics>>> call = DiscoverApiService.getInstance().getXiaoshuoStatistics();
                BaseObjResponse<BaseListData<XiaoshuoStatistics>> response = call.execute().body();
                if (response.getStatus() == 1) {
                    if (handler != null)
                        handler.sendSuccessMessage(response.getData().getList());
                }
                else
                    if (handler != null)
                        handler.sendFailureMessage(null , response.getMessage() , response.getErrcode());
            }
        }));
    }

    /**
     * 获取提现记录
     * @param page
     * @param handler
     */
    public void getXiaoshuoWithdrawalecords (final int page , final ResponseHandler handler){
        // The page is sent as an int. The withdrawal records list is delivered even when empty,
        // with no end-of-list failure.
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Call<BaseObjResponse<BaseListData<XiaoshuoWithdrawalRecord>>> call = DiscoverApiService.getInstance().getXiaoshuoWithdrawalecords(page);
                BaseObjResponse<BaseListData<XiaoshuoWithdrawalRecord>> response = call.execute().body();
                if (response.getStatus() == 1) {
                    if (handler != null)
                        handler.sendSuccessMessage(response.getData().getList());
                }
                else
                    if (handler != null)
                        handler.sendFailureMessage(null , response.getMessage() , response.getErrcode());
            }
        }));
    }

    /**
     * 投票月票
     * @param storyid
     * @param handler
     */
    public void postMonthTicket (final String storyid , final ResponseHandler handler){
        // Votes a monthly ticket for storyid. Success sends the server's message string, so the
        // caller can show it directly.
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Call<BaseResponse> call = DiscoverApiService.getInstance().postMonthTicket( storyid );
                BaseResponse response = call.execute().body();
                if (response.getStatus() == 1) {
                    if (handler != null)
                        handler.sendSuccessMessage(response.getMessage());
                }
                else
                    if (handler != null)
                        handler.sendFailureMessage(null , response.getMessage() , response.getErrcode());
            }
        }));
    }

    /**
     * 获取章节购买信息
     * @param chapterid 章节id
     * @param handler
     */
    public void getXiaoshuoBuyinfo ( final String chapterid , final ResponseHandler handler){
        // Delivers the XiaoshuoBuyinfosModel for one chapter on status 1. Any other status
        // forwards the server's message and error code.
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Call<BaseObjResponse<XiaoshuoBuyinfosModel>> call = DiscoverApiService.getInstance().getXiaoshuoBuyinfo( chapterid );
                BaseObjResponse<XiaoshuoBuyinfosModel> response = call.execute().body();
                if (response.getStatus() == 1) {
                    if (handler != null)
                        handler.sendSuccessMessage(response.getData());
                }
                else
                    if (handler != null)
                        handler.sendFailureMessage(null , response.getMessage() , response.getErrcode());
            }
        }));
    }

    /**
     * 小说修改笔名
     * @param str
     * @param handler
     */
    public void modifyPenName ( final String str , final ResponseHandler handler){
        // The new pen name is forwarded without any check here. Success yields the server's
        // message string.
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Call<BaseResponse> call = DiscoverApiService.getInstance().modifyPenName( str );
                BaseResponse response = call.execute().body();
                if (response.getStatus() == 1) {
                    if (handler != null)
                        handler.sendSuccessMessage(response.getMessage());
                }
                else
                    if (handler != null)
                        handler.sendFailureMessage(null , response.getMessage() , response.getErrcode());
            }
        }));
    }

    /**
     * 获取余额数据
     * @param handler
     */
    public void getBalanceData ( final ResponseHandler handler){
        // Delivers the MyBalanceData object on status 1. Any other status forwards the server's
        // message and error code.
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Call<BaseObjResponse<MyBalanceData>> call = DiscoverApiService.getInstance().getBalanceData();
                BaseObjResponse<MyBalanceData> response = call.execute().body();
                if (response.getStatus() == 1) {
                    if (handler != null)
                        handler.sendSuccessMessage(response.getData());
                }
                else
                    if (handler != null)
                        handler.sendFailureMessage(null , response.getMessage() , response.getErrcode());
            }
        }));
    }

    /**
     * 小说提现
     * @param balance  提现金额
     * @param handler
     */
    public void xiaoshuotixian ( final float balance , final ResponseHandler handler){
        // The amount goes to the service as a float, and it is not checked here. Success sends the
        // server's message string.
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Call<BaseResponse> call = DiscoverApiService.getInstance().xiaoshuotixian( balance );
                BaseResponse response = call.execute().body();
                if (response.getStatus() == 1) {
                    if (handler != null)
                        handler.sendSuccessMessage(response.getMessage());
                }
                else
                    if (handler != null)
                        handler.sendFailureMessage(null , response.getMessage() , response.getErrcode());
            }
        }));
    }

    /**
     * 购买章节
     * @param chapterid 章节id
     * @param selectGoodid 阅读券id
     * @param auto_status 是否自动购买下一章
     * @param handler
     */
    public void buyXiaoshuoChapter ( final String chapterid  , final int selectGoodid , final int auto_status , final ResponseHandler handler){
        // selectGoodid and auto_status are sent as ints. On success only getIsbuy() of the
        // returned XiaoshuoBuylist reaches the handler, not the full purchase data.
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Call<BaseObjResponse<XiaoshuoBuylist>> call = DiscoverApiService.getInstance().buyXiaoshuoChapter(chapterid , selectGoodid , auto_status);
                BaseObjResponse<XiaoshuoBuylist> response = call.execute().body();
                if (response.getStatus() == 1) {
                    if (handler != null)
                        handler.sendSuccessMessage(response.getData().getIsbuy());
                }
                else
                    if (handler != null)
                        handler.sendFailureMessage(null , response.getMessage() , response.getErrcode());
            }
        }));
    }

    /**
     * 设置是否自动购买下一章
     * @param story_id  小说id
     * @param auto_status 是否自动购买下一章
     * @param handler
     */
    public void postAutoBuyNext ( final String story_id  , final int auto_status , final ResponseHandler handler){
        // Stores the auto-buy flag for a whole story, unlike buyXiaoshuoChapter, which sets it
        // alongside one purchase. Success yields the message string.
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Call<BaseResponse> call = DiscoverApiService.getInstance().postAutoBuyNext(story_id , auto_status);
                BaseResponse response = call.execute().body();
                if (response.getStatus() == 1) {
                    if (handler != null)
                        handler.sendSuccessMessage(response.getMessage());
                }
                else
                    if (handler != null)
                        handler.sendFailureMessage(null , response.getMessage() , response.getErrcode());
            }
        }));
    }

    /**
     * 获取听书列表
     * @param page
     * @param handler
     */
    public void getMusicXiaoshuoList (final String page  , final ResponseHandler handler){
        // The page is passed as a string. A null data object or an empty inner list becomes
        // LOAD_COMMPLETE; otherwise the inner list is delivered.
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Call<BaseObjResponse<BaseListData<Fiction>>> call = DiscoverApiService.getInstance().getMusicXiaoshuoList(page);
                BaseObjResponse<BaseListData<Fiction>> response = call.execute().body();
                if (response.getStatus() == 1) {
                    if (response.getData() == null || response.getData().getList().size() ==  0){
                        if (handler != null)
                            handler.sendFailureMessage(null , "已经加载完全部内容" , ErrorCode.LOAD_COMMPLETE);
                    }
                    else
                        if (handler != null)
                            handler.sendSuccessMessage(response.getData().getList());
                }
                else
                        if (handler != null)
                            handler.sendFailureMessage(null , response.getMessage() , response.getErrcode());
            }
        }));
    }
}
