/*
 * Wraps the app's community, circle, topic, post and activity calls to the server API and reports
 * each result through a ResponseHandler. Almost every method builds a Block and passes it to
 * doRunable wrapped in a MyRunable. Each Block runs one synchronous Retrofit call and checks for
 * status 1 in the body. On success it sends the payload, or nothing. Otherwise it sends the
 * server's message and errcode as a failure. Paged lists keep their rows in instance fields and
 * hand those same list objects to the handler. They advance by the shared page counter or by the
 * id of the last row held. Video posts differ: they run on a background executor, upload the file
 * to Baidu Cloud BOS with session credentials, start VOD processing and then create the post, and
 * an upload id lets the caller stop them.
 */
package com.privebex.huajianghu.business;

import android.util.Log;

import com.baidubce.BceClientConfiguration;
import com.baidubce.BceServiceException;
import com.baidubce.auth.DefaultBceSessionCredentials;
import com.baidubce.services.bos.BosClient;
import com.baidubce.services.bos.BosClientConfiguration;
import com.baidubce.services.vod.VodClient;
import com.baidubce.services.vod.model.InternalCreateMediaRequest;
import com.baidubce.services.vod.model.InternalCreateMediaResponse;
import com.privebex.huajianghu.model.BaiduUploadParam;
import com.privebex.huajianghu.model.HisDetailData;
import com.privebex.huajianghu.model.Huati;
import com.privebex.huajianghu.model.MyGuessGold;
import com.privebex.huajianghu.model.Person;
import com.privebex.huajianghu.model.Quanzi;
import com.privebex.huajianghu.model.QuanziHomeData;
import com.privebex.huajianghu.model.QuestionResult;
import com.privebex.huajianghu.model.Tiezi;
import com.privebex.huajianghu.model.Zan;
import com.privebex.huajianghu.model.Zhuanti;
import com.privebex.huajianghu.net.api.JianghuApiService;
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
import com.privebex.huajianghu.ui.HuajianghuApplication;
import com.privebex.huajianghu.utils.ExecutorFactory;
import com.privebex.huajianghu.utils.FileUploadSession;
import com.privebex.huajianghu.utils.NetUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

/**
 * Each instance carries list state: the page counter and the accumulated row lists below. A screen
 * that pages several lists at once through one instance gets rows and positions from one list
 * mixed into another; separate instances keep them apart.
 */
public class JianghuBusiness extends BaseBusiness {

    /**
     * One page counter is shared by every page-numbered list here: circle search, members,
     * contributions, activity contributions, activity ranking, post list, topic list and likes. A
     * first-page load in any of them resets it to 1, and a load-more in any of them adds 1. Lists
     * paged through the same instance therefore move each other's page.
     */
    private int pageNum = 1;
    /**
     * Topic rows filled by both getHuatiList and getMoreHuati. The first finds its next page from
     * the topic_id of the last row here, the second from pageNum. A first page of either clears
     * the rows of the other.
     */
    private List<Huati> huatis = new ArrayList<>();
    /**
     * Keyword search results accumulated by searchQuanzi. getAllQuanzi builds its own local list
     * with the same name and never touches this field.
     */
    private List<Quanzi> quanzis = new ArrayList<>();
    /**
     * Rows shared by the circle member list and the circle contribution list. A first page of
     * either one clears what the other had loaded.
     */
    private List<Person> persons = new ArrayList<>();
    /**
     * Post rows shared by topic detail, circle posts, my posts, another user's posts and the typed
     * post list. The first four take their next cursor from the community_id of the last row here,
     * so a load-more continues from whichever of those lists filled it most recently.
     */
    private List<Tiezi> tiezis = new ArrayList<>();
    /**
     * Rows accumulated by getHuodongGongxianList only, cleared on its first page.
     */
    private List<HuodongGongxianListResponse.HuodongGongxianItem> huodongGongxianItems = new ArrayList<>();
    /**
     * Ranking rows accumulated by getHuodongQuanziPaihang, which puts this list back into the
     * reply data before handing it on.
     */
    private List<Quanzi> quanziPaihangItems = new ArrayList<>();
    /**
     * Like rows accumulated by getZanList only, cleared on its first page.
     */
    private List<Zan> zans = new ArrayList<>();
    /**
     * Accumulated pages for getZhuantiList(boolean, handler). It is cleared on a first page.
     */
    private List<Zhuanti> zhuantis = new ArrayList<>();
    /**
     * Upload sessions keyed by the id the caller picks for createVideoTiezi, so cancelVideoUpload
     * can reach a running upload. Putting the same id again replaces the earlier session.
     */
    private Map<Long, FileUploadSession> uploadMap = new HashMap<>();

    public JianghuBusiness() {
    }

    /**
     * Loads the posts for community_id in a single request with no paging and nothing kept here.
     * When status is 1 but the list is null or empty, the method reports a failure with code 103
     * and the end-of-list text instead of an empty success. The caller's failure path must
     * therefore treat 103 as "nothing to show" rather than as an error.
     */
    public void getAllTiezi(final String community_id,final ResponseHandler handler){
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                // execute() blocks until the reply arrives, so the handler is called only after
                // the server has answered.
                Response<BaseListResponse<Tiezi>> response = JianghuApiService.getInstance().getAllTiezi(community_id).execute();
                BaseListResponse<Tiezi> body = response.body();
                if(body.getStatus()==1){
                    if(body.getData()==null || body.getData().size()==0){
                        if(handler!=null){
                            handler.sendFailureMessage(null,"已经加载完全部内容", 103L);
                        }
                    }else{
                        if(handler!=null){
                            handler.sendSuccessMessage(body.getData());
                        }
                    }
                }else{
                    if(handler!=null){
                        handler.sendFailureMessage(null,body.getMessage(),body.getErrcode());
                    }
                }
            }
        }));
    }
    /**
     * Loads one page of followed posts. The caller passes the page number as text and keeps track
     * of it, since nothing is stored here. The rows sit in data.list. A missing data, a missing
     * list and an empty list all give the 103 end-of-list failure, even on the first page.
     */
    public void getFollowCommunity(final String page,final ResponseHandler handler){
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Response<JianghuquanGuanzhuTieziResponse> response = JianghuApiService.getInstance().getFollowCommunity(page).execute();
                JianghuquanGuanzhuTieziResponse body = response.body();
                if(body.getStatus()==1){
                    if(body.getData()==null || body.getData().getList()==null|| body.getData().getList().size()==0){
                        if(handler!=null){
                            handler.sendFailureMessage(null,"已经加载完全部内容", 103L);
                        }
                    }else{
                        if(handler!=null){
                            handler.sendSuccessMessage(body.getData().getList());
                        }
                    }
                }else{
                    if(handler!=null){
                        handler.sendFailureMessage(null,body.getMessage(),body.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * 获取盟会月度小饭列表
     * @param group_id
     * @param page
     * @param handler
     */
    public void getMonthXiaofanlist(final String group_id,final String page, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Response<GroupMonthXiaofanResponse> response = JianghuApiService.getInstance().getMonthXiaofanlist(group_id, page).execute();
                GroupMonthXiaofanResponse body = response.body();
                if(body.getStatus()==1){
                    if(body.getData()==null || body.getData().getList()==null|| body.getData().getList().size()==0){
                        if(handler!=null){
                            handler.sendFailureMessage(null,"已经加载完全部内容", 103L);
                        }
                    }else{
                        if(handler!=null){
                            handler.sendSuccessMessage(body.getData().getList());
                        }
                    }
                }else{
                    if(handler!=null){
                        handler.sendFailureMessage(null,body.getMessage(),body.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * The group's monthly posts arrive in the generic BaseObjResponse<BaseListData> wrapper.
     * Otherwise the method matches getMonthXiaofanlist, including the 103 failure on an empty
     * page, and keeps no rows.
     */
    public void getMonthTiezilist(final String group_id,final String page, final ResponseHandler handler){
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Response<BaseObjResponse<BaseListData<Tiezi>>> response = JianghuApiService.getInstance().getMonthTiezilist(group_id, page).execute();
                BaseObjResponse<BaseListData<Tiezi>> body = response.body();
                if(body.getStatus()==1){
                    if(body.getData()==null || body.getData().getList()==null||body.getData().getList().size()==0){
                        if(handler!=null){
                            handler.sendFailureMessage(null,"已经加载完全部内容", 103L);
                        }
                    }else{
                        if(handler!=null){
                            handler.sendSuccessMessage(body.getData().getList());
                        }
                    }
                }else{
                    if(handler!=null){
                        handler.sendFailureMessage(null,body.getMessage(),body.getErrcode());
                    }
                }
            }
        }));
    }




    /**
     * 帖子（投票）
     * @param community_id
     * @param vote
     * @param handler
     */
    public void tieziVote(final String community_id,final List<String> vote, final ResponseHandler handler) {
        // Sends the chosen options of a poll post as a list of strings and reports success with no
        // payload.
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                // A null or empty selection fails here with code 0 and no request is made. This
                // path calls the handler directly, so the caller must pass a non-null handler
                // whenever the selection may be empty.
                if(vote==null || vote.size()==0){
                    handler.sendFailureMessage(null,"请至少选择一项",0L);
                    return;
                }
                Response<BaseResponse> response = JianghuApiService.getInstance().tieziVote(community_id,vote).execute();
                BaseResponse body = response.body();
                if(body.getStatus()==1){
                    if(handler!=null){
                        handler.sendSuccessMessage();
                    }
                }else{
                    if(handler!=null){
                        handler.sendFailureMessage(null,body.getMessage(),body.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * 个人详情
     */
    public void getHisDetail(final String fromUid,final ResponseHandler handler){
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Response<BaseObjResponse<HisDetailData>> response = JianghuApiService.getInstance().getHisdetail(fromUid).execute();
                BaseObjResponse<HisDetailData> body = response.body();
                if(body.getStatus()==1){
                    if(handler!=null){
                        handler.sendSuccessMessage(body.getData());
                    }
                }else{
                    if(handler!=null){
                        handler.sendFailureMessage(null,body.getMessage(),body.getErrcode());
                    }
                }
            }
        }));
    }


    /**
     * Loads the question list for the quiz. A status of 1 alone does not mean success; the reply's
     * chance field decides.
     */
    public void getDatiList(final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Response<QuestionListResponse> response = JianghuApiService.getInstance().getDatiList().execute();
                QuestionListResponse body = response.body();
                if(body.getStatus()==1){
                    // Only a chance of 1 sends the list. Any other value turns the server's
                    // data.msg into a failure with code 100. For example, a reply with status 1
                    // and chance 0 reaches the caller as a failure carrying that message.
                    if(body.getData().getChance()==1){
                        if(handler!=null){
                            handler.sendSuccessMessage(body.getData().getList());
                        }
                    }else{
                        if(handler!=null){
                            handler.sendFailureMessage(null,body.getData().getMsg(),100L);
                        }
                    }
                }else{
                    if(handler!=null){
                        handler.sendFailureMessage(null,body.getMessage(),body.getErrcode());
                    }
                }
            }
        }));
    }
    /**
     * 获取日历列表
     * @param group_id
     * @param handler
     */
    public void getRiLiList(final String group_id, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Response<RiLiResponse> response = JianghuApiService.getInstance().getRiLiList(group_id).execute();
                RiLiResponse body = response.body();
                if(body.getStatus()==1){
                    if(handler!=null){
                        handler.sendSuccessMessage(body.getData().getList());
                    }
                }else{
                    if(handler!=null){
                        handler.sendFailureMessage(null,body.getMessage(),body.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * 提交答题结果
     * @param result_json
     * @param handler
     */
    public void doDaTi(final String result_json, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Response<BaseObjResponse<QuestionResult>> response = JianghuApiService.getInstance().doDaTi(result_json).execute();
                BaseObjResponse<QuestionResult> body = response.body();
                if(body.getStatus()==1){
                    if(handler!=null){
                        handler.sendSuccessMessage(body.getData());
                    }
                }else{
                    if(handler!=null){
                        handler.sendFailureMessage(null,body.getMessage(),body.getErrcode());
                    }
                }
            }
        }));
    }
    /**
     * 屏蔽USER
     * @param fromUid
     * @param handler
     */
    public void doBlack(final String fromUid, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Response<BaseResponse> response = JianghuApiService.getInstance().doBlack(fromUid).execute();
                BaseResponse body = response.body();
                if(body.getStatus()==1){
                    if(handler!=null){
                        handler.sendSuccessMessage(body);
                    }
                }else{
                    if(handler!=null){
                        handler.sendFailureMessage(null,body.getMessage(),body.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Calls doFiveMin with no arguments and hands on only data.score from the reply; the rest of
     * the body is dropped.
     */
    public void doFiveMin(final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Response<FiveMinResponse> response = JianghuApiService.getInstance().doFiveMin().execute();
                FiveMinResponse body = response.body();
                if(body.getStatus()==1){
                    if(handler!=null){
                        handler.sendSuccessMessage(body.getData().getScore());
                    }
                }else{
                    if(handler!=null){
                        handler.sendFailureMessage(null,body.getMessage(),body.getErrcode());
                    }
                }
            }
        }));
    }


    /**
     * Loads the circle categories in one request from data.list. There is no paging, and an empty
     * list is a success.
     */
    public void getQuanziTypeList(final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Response<QuanziTypeListResponse> response = JianghuApiService.getInstance().getQuanziTypeList().execute();
                QuanziTypeListResponse body = response.body();
                if(body.getStatus()==1){
                    if(handler!=null){
                        handler.sendSuccessMessage(body.getData().getList());
                    }
                }else{
                    if(handler!=null){
                        handler.sendFailureMessage(null,body.getMessage(),body.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Creates a circle in one call that carries the parent group id, name, description, category
     * and the given file. Success carries no payload, so the caller must load the circle again to
     * see it.
     */
    public void createQuanzi(final String groupId,final String name,final String content,final String category_id,final File file, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Response<BaseResponse> response = JianghuApiService.getInstance().createQuanzi(groupId,name,content,category_id,file).execute();
                BaseResponse body = response.body();
                if(body.getStatus()==1){
                    if(handler!=null){
                        handler.sendSuccessMessage();
                    }
                }else{
                    if(handler!=null){
                        handler.sendFailureMessage(null,body.getMessage(),body.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Builds the list of all circles for group_id, grouped into official and member-created
     * sections with a header row before each. The request is the same whatever isLoadMore says;
     * the flag only changes how the reply is shaped.
     */
    public void getAllQuanzi(final String group_id ,final boolean isLoadMore, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Response<AllQuanziListResponse> response = JianghuApiService.getInstance().getAllQuanzi(group_id).execute();
                AllQuanziListResponse body = response.body();
                if(body.getStatus()==1){
                    AllQuanziListResponse.QuanziList data = body.getData();
                    // The list is new on every call and is never stored, so unlike searchQuanzi
                    // nothing accumulates here. The caller appends on load-more.
                    List<Quanzi> quanzis = new ArrayList<>();
                    if(!isLoadMore){
                        // Official circles appear only on a first load. They are preceded by a
                        // bare Quanzi that carries just a group name and is_official 2, which sets
                        // it apart from the real rows marked 1 or 0 below.
                        if(data.getOfficial_grp_list()!=null && data.getOfficial_grp_list().size()>0){
                            Quanzi tag = new Quanzi();
                            tag.setGroup_name("官方盟会");
                            tag.setIs_official(2);
                            quanzis.add(tag);
                            for (Quanzi quanzi : data.getOfficial_grp_list()) {
                                // Overwrites whatever is_official the server sent, so the flag
                                // always reflects which list the row came from.
                                quanzi.setIs_official(1);
                                quanzis.add(quanzi);
                            }
                        }
                    }
                    // Private circles are appended on every call with is_official forced to 0, and
                    // their header is added only on a first load. For example, 2 official and 3
                    // private circles on a first load give 7 rows (header, 2, header, 3). A
                    // load-more with the same reply gives just the 3 private rows.
                    if(data.getPriviate_grp_list()!=null && data.getPriviate_grp_list().size()>0){
                        if(!isLoadMore){
                            Quanzi tag = new Quanzi();
                            tag.setGroup_name("盟主创建");
                            tag.setIs_official(2);
                            quanzis.add(tag);
                        }
                        for (Quanzi quanzi : data.getPriviate_grp_list()) {
                            quanzi.setIs_official(0);
                            quanzis.add(quanzi);
                        }
                    }

                    if(handler!=null){
                        handler.sendSuccessMessage(quanzis);
                    }
                }else{
                    if(handler!=null){
                        handler.sendFailureMessage(null,body.getMessage(),body.getErrcode());
                    }
                }
            }
        }));
    }
    /**
     * Runs a keyword search over circles, 20 per page by the shared pageNum, and accumulates the
     * results in quanzis with duplicates dropped.
     */
    public void searchQuanzi(final boolean isLoadMore,final String keyword, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                // The counter moves before the request and is not rolled back if the request fails
                // or the status is not 1.
                if(isLoadMore){
                    pageNum++;
                }else{
                    pageNum = 1;
                }
                Response<QuanziSearchListResponse> response = JianghuApiService.getInstance().searchQuanzi(keyword, "20", pageNum + "").execute();
                QuanziSearchListResponse body = response.body();
                if(body.getStatus()==1){
                    List<Quanzi> grp_list = body.getData().getGrp_list();
                    // Only a load-more that returns nothing produces the 103 end. An empty first
                    // page still clears quanzis and reports an empty list as a success.
                    if(isLoadMore && (grp_list==null || grp_list.size() == 0)){
                        if(handler!=null){
                            handler.sendFailureMessage(null,"已经加载完全部数据！", 103L);
                        }
                    }else{
                        if(!isLoadMore){
                            quanzis.clear();
                        }
                        // iterate over a copy so entries can be removed from grp_list
                        for (Quanzi quanzi : new ArrayList<>(grp_list)) {
                            // Drops from the new page any circle whose group id matches one
                            // already held, so overlapping pages add nothing twice. For example,
                            // if quanzis holds ids 5 and 6 and the page returns 6 and 7, then 6 is
                            // removed and the handler gets 5, 6, 7.
                            for (Quanzi quanzi1 : quanzis) {
                                if(quanzi1.getGroup_id() == quanzi.getGroup_id()){
                                    grp_list.remove(quanzi);
                                }
                            }
                        }
                        // The handler receives the quanzis field itself, so the next search call
                        // changes the list the caller was given.
                        quanzis.addAll(grp_list);
                        if(handler!=null){
                            handler.sendSuccessMessage(quanzis);
                        }
                    }

                }else{
                    if(handler!=null){
                        handler.sendFailureMessage(null,body.getMessage(),body.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Loads a single page of topics for a sort flag, 20 at a time, with article_id as the cursor.
     * Nothing is kept here, so the caller supplies the last id it holds. A null article_id means a
     * first page, where an empty list is a success. With a cursor set, an empty list is the 103
     * end.
     */
    public void getZhuantiList(final String sortflag,final String article_id, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Response<ZhuantiListResponse> response = JianghuApiService.getInstance().getZhuantiList(sortflag, article_id, "20").execute();
                ZhuantiListResponse body = response.body();
                if(body.getStatus()==1){
                    List<Zhuanti> list = body.getData().getList();
                    if(article_id!=null && (list==null || list.size() == 0)){
                        if(handler!=null){
                            handler.sendFailureMessage(null,"已经加载完全部数据！", 103L);
                        }
                    }else{
                        if(handler!=null){
                            handler.sendSuccessMessage(list);
                        }
                    }
                }else{
                    if(handler!=null){
                        handler.sendFailureMessage(null,body.getMessage(),body.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Pages category 43 into zhuantis, 20 at a time; load-more sends the last entry's id.
     */
    public void getZhuantiList(final boolean isLoadMore, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                String article_id = null;
                // Takes the cursor from the last entry held. A load-more with nothing held falls
                // back to a null cursor and fetches the first page, which is then appended to the
                // empty list.
                if(isLoadMore && zhuantis.size()>0){
                    article_id = zhuantis.get(zhuantis.size()-1).getAricleid();
                }
                Response<ZhuantiListResponse> response = JianghuApiService.getInstance().getZhuantiList("43", article_id, "20").execute();
                ZhuantiListResponse body = response.body();
                if(body.getStatus()==1){
                    List<Zhuanti> list = body.getData().getList();
                    if(isLoadMore && (list==null || list.size() == 0)){
                        if(handler!=null){
                            handler.sendFailureMessage(null,"已经加载完全部数据！", 103L);
                        }
                    }else{
                        // Clearing waits until a good reply has arrived, so a failed refresh
                        // leaves the earlier rows in place for the caller.
                        if(!isLoadMore){
                            zhuantis.clear();
                        }
                        zhuantis.addAll(list);
                        if(handler!=null){
                            handler.sendSuccessMessage(zhuantis);
                        }
                    }
                }else{
                    if(handler!=null){
                        handler.sendFailureMessage(null,body.getMessage(),body.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Loads the topics of one category, 20 per page. The next page is found from the topic_id of
     * the last row in huatis, not from pageNum.
     */
    public void getHuatiList(final String category_id,final boolean isLoadMore, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                String topic_id = null;
                // huatis is also filled by getMoreHuati, so a load-more here after that method ran
                // continues from its last topic.
                if(isLoadMore && huatis.size()>0){
                    topic_id = huatis.get(huatis.size()-1).getTopic_id();
                }
                Response<HuatiListResponse> response = JianghuApiService.getInstance().getHuatiList(category_id,topic_id,"20").execute();
                HuatiListResponse body = response.body();
                if(body.getStatus()==1){
                    List<Huati> data = body.getData();
                    if(isLoadMore && (data==null || data.size()==0)){
                        if(handler!=null){
                            handler.sendFailureMessage(null,"已经加载完全部数据！", 103L);
                        }
                    }else{
                        if(!isLoadMore){
                            huatis.clear();
                        }
                        huatis.addAll(data);
                        if(handler!=null){
                            // The handler gets the huatis field itself, which later calls keep
                            // changing.
                            handler.sendSuccessMessage(huatis);
                        }
                    }
                }else{
                    if(handler!=null){
                        handler.sendFailureMessage(null,body.getMessage(),body.getErrcode());
                    }
                }
            }
        }));
    }
    /**
     * Loads a topic's detail together with its posts. The posts page 20 at a time, using the
     * community_id of the last row in tiezis as the cursor.
     */
    public void getHuatiDetail(final String topic_id,final boolean isLoadMore, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                String community_id = null;
                if(isLoadMore && tiezis.size()>0){
                    community_id = tiezis.get(tiezis.size()-1).getCommunity_id();
                }
                Response<HuatiDetailResponse> response = JianghuApiService.getInstance().getHuatiDetail(community_id,topic_id, "20").execute();
                HuatiDetailResponse body = response.body();
                if(body.getStatus()==1){
                    HuatiDetailResponse.HuatiDetail data = body.getData();
                    List<Tiezi> list = data.getCommunity_list();
                    if(isLoadMore && (list==null || list.size() == 0)){
                        if(handler!=null){
                            handler.sendFailureMessage(null,"已经加载完全部数据！", 103L);
                        }
                    }else{
                        if(!isLoadMore){
                            tiezis.clear();
                        }
                        tiezis.addAll(list);
                        // The reply's community_list is replaced with the accumulated tiezis, so
                        // the handler gets the topic header with every post loaded so far. For
                        // example, it holds 20 rows after the first call and 40 after one full
                        // load-more.
                        data.setCommunity_list(tiezis);
                        if(handler!=null){
                            handler.sendSuccessMessage(data);
                        }
                    }
                }else{
                    if(handler!=null){
                        handler.sendFailureMessage(null,body.getMessage(),body.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * 搜索同道中人
     * @param searchIndex
     * @param searchtext
     * @param handler
     */
    public void getSearchTongdaozhongren(final int searchIndex,final String searchtext, final ResponseHandler handler) {
        // Passes searchIndex and the text straight to the API. The user_info list is handed on
        // with no accumulation and no empty check, so a search with no match is an empty success.
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Response<TongdaozhongrenResponse> response = JianghuApiService.getInstance().getSearchTongdaozhongren(searchIndex, searchtext).execute();
                TongdaozhongrenResponse body = response.body();
                if(body.getStatus()==1){
                        if(handler!=null){
                            handler.sendSuccessMessage(body.getData().getUser_info());
                        }
                }else{
                    if(handler!=null){
                        handler.sendFailureMessage(null,body.getMessage(),body.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * The like-minded users for uid (null for the first load); the list is not accumulated.
     */
    public void getTongdaozhongren(final String uid, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Response<TongdaozhongrenResponse> response = JianghuApiService.getInstance().getTongdaozhongrenList(uid).execute();
                TongdaozhongrenResponse body = response.body();
                if(body.getStatus()==1){
                    if(handler!=null){
                        handler.sendSuccessMessage(body.getData().getUser_info());
                    }
                }else{
                    if(handler!=null){
                        handler.sendFailureMessage(null,body.getMessage(),body.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * The community home page; lastId (null for the first page) is the load-more cursor. The page
     * is handed on as it came, so the caller appends.
     */
    public void getJianghuquanindex(final String lastId, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Response<JianghuquanIndexResponse> response = JianghuApiService.getInstance().getJianghuquanHome(lastId).execute();
                JianghuquanIndexResponse body = response.body();
                if(body.getStatus()==1){
                    if(handler!=null){
                        handler.sendSuccessMessage(body.getData());
                    }
                }else{
                    if(handler!=null){
                        handler.sendFailureMessage(null,body.getMessage(),body.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Loads the posts of one circle, with is_digest passed through as given to filter them. Paging
     * uses the last community_id held in tiezis, 20 at a time.
     */
    public void getQuanziTieziList(final String group_id,final String is_digest,final boolean isLoadMore, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                String community_id = null;
                if(isLoadMore && tiezis.size()>0){
                    community_id = tiezis.get(tiezis.size()-1).getCommunity_id();
                }
                Response<BaseObjResponse<QuanziHomeData>> response = JianghuApiService.getInstance().getQuanziTieziList(community_id, "20", group_id,is_digest).execute();
                BaseObjResponse<QuanziHomeData> body = response.body();
                if(body.getStatus()==1){
                    QuanziHomeData data = body.getData();
                    List<Tiezi> lists = data.getList();
                    if(isLoadMore && (lists == null || lists.size() == 0)){
                        if(handler!=null){
                            handler.sendFailureMessage(null,"已经加载完全部数据！", 103L);
                        }
                    }else{
                        if(!isLoadMore){
                            tiezis.clear();
                        }
                        tiezis.addAll(lists);
                        // As in getHuatiDetail, the QuanziHomeData goes out with its list swapped
                        // for the accumulated rows. Its other fields come from the latest page
                        // only.
                        data.setList(tiezis);
                        if(handler!=null){
                            handler.sendSuccessMessage(data);
                        }
                    }
                }else{
                    if(handler!=null){
                        handler.sendFailureMessage(null,body.getMessage(),body.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Creates a post in one request with its pictures, thumbnail, title, content, group, topic,
     * poll settings and an existing media_id. createVideoTiezi calls the same API after finishing
     * its own upload. Success carries no payload.
     */
    public void createTiezi(final List<File> pictures,final File videoThumb, final File video,final String media_id,final String title,final String content,
                            final String group_id, final String topic_id,final int multiple,final int maxchoice,final int expiration, final List<String> vote,final int community_type,final ResponseHandler handler) {
        Block block = new Block() {
            @Override
            public void run() throws Exception {
                Response<BaseResponse> response = JianghuApiService.getInstance().createTiezi(pictures,videoThumb,media_id, title, content, group_id, topic_id, multiple, maxchoice,expiration, vote, community_type).execute();
                BaseResponse body = response.body();
                if(body.getStatus()==1){
                    if(handler!=null){
                        handler.sendSuccessMessage();
                    }
                }else{
                    if(handler!=null){
                        handler.sendFailureMessage(null,body.getMessage(),body.getErrcode());
                    }
                }
            }
        };
        doRunable(new MyRunable(handler, block));
    }


    /**
     * Creates a video post in steps, on the executor's background thread: a text pre-check,
     * fetching upload parameters, the BOS upload with progress, VOD processing, and finally the
     * post. Each step runs only if the one before succeeded, so a rejected title never starts an
     * upload. The uploadId ties this run to cancelVideoUpload.
     */
    public void createVideoTiezi(final long uploadId, final List<File> pictures,final File videoThumb,final File video,final String title,final String content,
                                 final String group_id,final String topic_id,final int multiple,final int maxchoice,final int expiration,final List<String> vote,final int community_type,final ResponseHandler handler){
        // Connectivity is checked on the calling thread before anything is queued. When it fails,
        // the handler gets code 101 and no background work starts.
        if(!NetUtils.isConnected(HuajianghuApplication.getContext())){
            if(handler!=null){
                handler.sendFailureMessage(null, "网络未连接",101L);
            }
            return;
        }
        // This path does not go through doRunable, so the catch below is the only place its
        // exceptions become handler failures.
        ExecutorFactory.getExecutor().runOnBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    // testTiezi sends only the title and content. A rejected text therefore fails
                    // fast, before credentials are fetched or any bytes are sent.
                    Response<BaseResponse> execute = JianghuApiService.getInstance().testTiezi(title, content).execute();
                    BaseResponse body = execute.body();
                    if(body.getStatus()==1){
                        // The reply supplies the session access keys and token, the source bucket
                        // and key, the media id and the transcoding preset group, and all of them
                        // are used below.
                        Response<BaseObjResponse<BaiduUploadParam>> execute1 = JianghuApiService.getInstance().getUploadParam("community_video").execute();
                        BaseObjResponse<BaiduUploadParam> body1 = execute1.body();
                        BaiduUploadParam data = body1.getData();
                        // Both a status of 1 and non-null data are needed to go on. Otherwise the
                        // failure carries this second reply's message and code, not the
                        // pre-check's.
                        if(body1.getStatus()==1 && data!=null){
                            // One set of session credentials feeds both the BOS client and the VOD
                            // client, so the upload and the processing request act under the same
                            // grant.
                            DefaultBceSessionCredentials sessionCredentials = new DefaultBceSessionCredentials(data.getAk(),data.getSk(),data.getSts());
                            BosClientConfiguration configuration = new BosClientConfiguration();
                            configuration.withCredentials(sessionCredentials);
                            BosClient client = new BosClient(configuration);

                            BceClientConfiguration vodConfiguration = new BceClientConfiguration();
                            // the served SDK's VodClient fails on a config without an endpoint: VOD's default one
                            vodConfiguration.withCredentials(sessionCredentials).withEndpoint("http://vod.bj.baidubce.com");
                            VodClient vodClient = new VodClient(vodConfiguration);

                            long start = System.currentTimeMillis();

                            FileUploadSession fileUploadSession = new FileUploadSession(client);
                            // The session is registered before upload starts so cancelVideoUpload
                            // can reach it while upload blocks this thread.
                            uploadMap.put(uploadId,fileUploadSession);
                            boolean success = fileUploadSession.upload(video, data.getSource_bucket(), data.getSource_key(), new FileUploadSession.ProgressCallback() {
                                @Override
                                public void onProgress(long bytesWritten, long totalSize) {
                                    // The cast makes the division floating point. For example,
                                    // 2,500,000 of 10,000,000 bytes gives 0.25, where integer
                                    // division of the two longs would give 0 until the last byte.
                                    float progress = (float)bytesWritten / totalSize;
                                    if(handler!=null){
                                        handler.onProgress(progress);
                                    }
                                }
                            });
                            // Processing and post creation need a successful upload and no stop
                            // request. A stop that lands after upload has returned true still
                            // prevents both.
                            if(success && !fileUploadSession.isStop()){

                                // Asks VOD to process the uploaded media id with the transcoding
                                // group the server chose. The title and description sent are fixed
                                // strings, not the post's own.
                                InternalCreateMediaResponse processMediaResponse = vodClient.processMedia(new InternalCreateMediaRequest()
                                        .withMediaId(data.getMedia_id()).withTitle("mediaTitle").withDescription("mv").withSourceExtension(null)
                                        .withTranscodingPresetGroupName(data.getTranscoding()));

                                // The elapsed time runs from just before the session was made, so
                                // the logged figure covers both the upload and the processing
                                // request.
                                Log.d("uploadXiaofan","上传完成，MediaId="+processMediaResponse.getMediaId()+"; 耗时："+(System.currentTimeMillis()-start)+"ms");

                                // The post is created with the server-issued media id, and the
                                // variables from the pre-check are reused for this final reply.
                                execute = JianghuApiService.getInstance().createTiezi(pictures,videoThumb,data.getMedia_id(),title,content,group_id,topic_id,multiple,maxchoice,expiration,vote,community_type).execute();
                                body = execute.body();
                                if(body.getStatus()==1){
                                    if(handler!=null){
                                        handler.sendSuccessMessage();
                                    }
                                }else{
                                    if(handler!=null){
                                        handler.sendFailureMessage(null,body.getMessage(),body.getErrcode());
                                    }
                                }
                            }else{
                                // A stopped upload ends with no message to the handler at all.
                                // Only a failure that happened without a stop reports code 0.
                                if(!fileUploadSession.isStop()){
                                    if(handler!=null){
                                        handler.sendFailureMessage(null,"上传失败，请重新上传",0L);
                                    }
                                }
                            }
                        }else{
                            if(handler!=null){
                                handler.sendFailureMessage(null,body1.getMessage(),body1.getErrcode());
                            }
                        }
                    }else{
                        if(handler!=null){
                            handler.sendFailureMessage(null,body.getMessage(),body.getErrcode());
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Every exception reports code 102. A BOS 403 with the error code
                    // RequestTimeTooSkewed gets the clock message instead of the generic one,
                    // because that error means the device time is too far from the server's.
                    if(e instanceof BceServiceException){
                        BceServiceException e1 = (BceServiceException) e;
                        if(e1.getStatusCode()==403 && e1.getErrorCode().equals("RequestTimeTooSkewed")){
                            if(handler!=null){
                                handler.sendFailureMessage(e,"手机时间不正确，请修改后再上传！",102L);
                            }
                        }else{
                            if(handler!=null){
                                handler.sendFailureMessage(e,"网络访问失败!",102L);
                            }
                        }
                    }else{
                        if(handler!=null){
                            handler.sendFailureMessage(e,"网络访问失败!",102L);
                        }
                    }
                }
            }
        });
    }

    /**
     * Asks the session registered under uploadId to stop. An unknown id, or one whose upload has
     * not registered yet, is ignored. A stop makes createVideoTiezi skip processing and post
     * creation and send no message.
     */
    public void cancelVideoUpload(long uploadId){
        FileUploadSession fileUploadSession = uploadMap.get(uploadId);
        if(fileUploadSession!=null){
            fileUploadSession.setStop();
        }
    }

    /**
     * Loads one circle's detail, handed on as the Quanzi from the reply.
     */
    public void getQuanziDetail(final String groupId, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Response<QuanziDetailResponse> response = JianghuApiService.getInstance().getQuanziDetail(groupId).execute();
                QuanziDetailResponse body = response.body();
                if(body.getStatus()==1){
                    Quanzi data = body.getData();
                    if(handler!=null){
                        handler.sendSuccessMessage(data);
                    }
                }else{
                    if(handler!=null){
                        handler.sendFailureMessage(null,body.getMessage(),body.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Success carries the server's message text rather than the body, so the caller can show it
     * directly.
     */
    public void giveUpManager(final String group_id, final ResponseHandler handler){
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Response<BaseResponse> execute = JianghuApiService.getInstance().giveUpManager(group_id).execute();
                BaseResponse body = execute.body();
                if(body.getStatus()==1){
                    if(handler!=null){
                        handler.sendSuccessMessage(body.getMessage());
                    }
                }else{
                    if(handler!=null){
                        handler.sendFailureMessage(null,body.getMessage(),body.getErrcode());
                    }
                }
            }
        }));
    }
    /**
     * Mirrors giveUpManager: the success payload is the message string from the server.
     */
    public void applyManager(final String group_id, final ResponseHandler handler){
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Response<BaseResponse> execute = JianghuApiService.getInstance().applyManager(group_id).execute();
                BaseResponse body = execute.body();
                if(body.getStatus()==1){
                    if(handler!=null){
                        handler.sendSuccessMessage(body.getMessage());
                    }
                }else{
                    if(handler!=null){
                        handler.sendFailureMessage(null,body.getMessage(),body.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Joins the circle. Success carries no payload, so the caller must fetch again to read the
     * updated membership.
     */
    public void joinQuanzi(final String group_id, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Response<BaseResponse> response = JianghuApiService.getInstance().joinQuanzi(group_id).execute();
                BaseResponse body = response.body();
                if(body.getStatus()==1){
                    if(handler!=null){
                        handler.sendSuccessMessage();
                    }
                }else{
                    if(handler!=null){
                        handler.sendFailureMessage(null, body.getMessage(),body.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Follows the same shape as joinQuanzi for the circle's activity, and success likewise has no
     * payload.
     */
    public void joinQuanziHuoDong(final String group_id, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Response<BaseResponse> response = JianghuApiService.getInstance().joinQuanziHuoDong(group_id).execute();
                BaseResponse body = response.body();
                if(body.getStatus()==1){
                    if(handler!=null){
                        handler.sendSuccessMessage();
                    }
                }else{
                    if(handler!=null){
                        handler.sendFailureMessage(null, body.getMessage(),body.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Success carries only the is_have_group boolean from the reply data, not the whole body.
     */
    public void quitQuanzi(final String group_id, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Response<QuitQuanziResponse> response = JianghuApiService.getInstance().quiteQuanzi(group_id).execute();
                QuitQuanziResponse body = response.body();
                if(body.getStatus()==1){
                    if(handler!=null){
                        handler.sendSuccessMessage(body.getData().is_have_group());
                    }
                }else{
                    if(handler!=null){
                        handler.sendFailureMessage(null,body.getMessage(),body.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Sends is_blacklist as 1 for true and 0 for false, and success has no payload.
     */
    public void kickOutQuanzi(final String groupId, final String memberId, final boolean is_blacklist, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Response<BaseResponse> response = JianghuApiService.getInstance().kickOutQuanzi(groupId,memberId, is_blacklist?1:0).execute();
                BaseResponse body = response.body();
                if(body.getStatus()==1){
                    if(handler!=null){
                        handler.sendSuccessMessage();
                    }
                }else{
                    if(handler!=null){
                        handler.sendFailureMessage(null,body.getMessage(),body.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Passes is_agree through to the API unchanged as an int. Success has no payload.
     */
    public void setToManager(final String groupId, final String memberId, final int is_agree, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Response<BaseResponse> response = JianghuApiService.getInstance().setToManager(groupId, memberId, is_agree).execute();
                BaseResponse body = response.body();
                if(body.getStatus()==1){
                    if(handler!=null){
                        handler.sendSuccessMessage();
                    }
                }else{
                    if(handler!=null){
                        handler.sendFailureMessage(null,body.getMessage(),body.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Loads the members of a circle that match keyword, 20 per page by the shared pageNum, and
     * accumulates them in persons.
     */
    public void getQuanziMemberList(final boolean isLoadMore,final String keyword, final String group_id, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                if(isLoadMore){
                    pageNum++;
                }else{
                    pageNum = 1;
                }
                // The page is sent as text. For example, a first load followed by two load-mores
                // asks for page "3".
                Response<BaseListResponse<Person>> response = JianghuApiService.getInstance().getQuanziMemberList(group_id,keyword,pageNum+"","20").execute();
                BaseListResponse<Person> body = response.body();
                if(body.getStatus()==1){
                    List<Person> data = body.getData();
                    if(isLoadMore && (data==null || data.size()==0)){
                        if(handler!=null){
                            handler.sendFailureMessage(null,"已经加载完全部数据！", 103L);
                        }
                    }else{
                        if(!isLoadMore){
                            persons.clear();
                        }
                        persons.addAll(data);
                        if(handler!=null){
                            handler.sendSuccessMessage(persons);
                        }
                    }
                }else{
                    if(handler!=null){
                        handler.sendFailureMessage(null,body.getMessage(),body.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Loads the contribution list of a circle, 20 per page. It shares both pageNum and persons
     * with getQuanziMemberList, so the two cannot be paged side by side on one instance.
     */
    public void getQuanziGongxianList(final boolean isLoadMore, final String group_id, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                if(isLoadMore){
                    pageNum++;
                }else{
                    pageNum = 1;
                }
                Response<BaseListResponse<Person>> response = JianghuApiService.getInstance().getQuanziGongxianList(group_id,pageNum+"","20").execute();
                BaseListResponse<Person> body = response.body();
                if(body.getStatus()==1){
                    List<Person> data = body.getData();
                    if(isLoadMore && (data==null || data.size()==0)){
                        if(handler!=null){
                            handler.sendFailureMessage(null,"已经加载完全部数据！", 103L);
                        }
                    }else{
                        if(!isLoadMore){
                            persons.clear();
                        }
                        persons.addAll(data);
                        if(handler!=null){
                            handler.sendSuccessMessage(persons);
                        }
                    }
                }else{
                    if(handler!=null){
                        handler.sendFailureMessage(null,body.getMessage(),body.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Passes is_sticky as text, exactly as the caller gives it, together with the group and post
     * ids. Success has no payload.
     */
    public void setTieziTop(String group_id, String community_id, String is_sticky, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Response<BaseResponse> response = JianghuApiService.getInstance().setTieziTop(group_id,community_id,is_sticky).execute();
                BaseResponse body = response.body();
                if(body.getStatus()==1){
                    if(handler!=null){
                        handler.sendSuccessMessage();
                    }
                }else{
                    if(handler!=null){
                        handler.sendFailureMessage(null,body.getMessage(),body.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Here the handler check wraps the status check, and success carries the whole body so the
     * caller can read its message.
     */
    public void communityApply(String community_id, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Response<BaseResponse> response = JianghuApiService.getInstance().communityApply(community_id).execute();
                BaseResponse body = response.body();
                if(handler!=null){
                    if(body.getStatus()==1){
                        handler.sendSuccessMessage(body);
                    }else{
                        handler.sendFailureMessage(null,body.getMessage(),body.getErrcode());
                    }
                }

            }
        }));
    }

    /**
     * Works like setTieziTop but sets the is_digest flag. Success has no payload.
     */
    public void setTieziDigest(String group_id, String community_id, String is_digest, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Response<BaseResponse> response = JianghuApiService.getInstance().setTieziDigest(group_id,community_id,is_digest).execute();
                BaseResponse body = response.body();
                if(body.getStatus()==1){
                    if(handler!=null){
                        handler.sendSuccessMessage();
                    }
                }else{
                    if(handler!=null){
                        handler.sendFailureMessage(null,body.getMessage(),body.getErrcode());
                    }
                }

            }
        }));
    }

    /**
     * Loads a single post's detail, handed on as the reply data.
     */
    public void getTieziDetail(final String community_id, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Response<TieziDetailResponse> response = JianghuApiService.getInstance().getTieziDetail(community_id).execute();
                TieziDetailResponse body = response.body();
                if(body.getStatus()==1){
                    if(handler!=null){
                        handler.sendSuccessMessage(body.getData());
                    }
                }else{
                    if(handler!=null){
                        handler.sendFailureMessage(null,body.getMessage(),body.getErrcode());
                    }
                }

            }
        }));
    }

    /**
     * Passes reply_id and asc to the API unchanged. The data is handed on whole, so any paging
     * through comments is up to the caller.
     */
    public void getTieziComments(final String community_id, final String reply_id,final int asc, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Response<TieziCommentsResponse> response = JianghuApiService.getInstance().getTieziComments(community_id,reply_id,asc).execute();
                TieziCommentsResponse body = response.body();
                if(body.getStatus()==1){
                    if(handler!=null){
                        handler.sendSuccessMessage(body.getData());
                    }
                }else{
                    if(handler!=null){
                        handler.sendFailureMessage(null,body.getMessage(),body.getErrcode());
                    }
                }

            }
        }));
    }

    /**
     * Loads the circles of to_uid. The data is handed on whole, with no accumulation.
     */
    public void getMyQuanziList(final String to_uid, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Response<QuanziMyListResponse> response = JianghuApiService.getInstance().getMyQuanziList(to_uid).execute();
                QuanziMyListResponse body = response.body();
                if(handler!=null){
                    if(body.getStatus()==1){
                        handler.sendSuccessMessage(body.getData());
                    }else{
                        handler.sendFailureMessage(null,body.getMessage(),body.getErrcode());
                    }
                }
            }
        }));
    }
    /**
     * 获取参与的盟会列表
     * @param handler
     */
    public void getJoinGroupList(final ResponseHandler handler) {
        // Sends data.list of the joined groups with no empty check, so an empty list is a success.
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Response<JoinGroupListResponse> response = JianghuApiService.getInstance().getJoinGroupList().execute();
                JoinGroupListResponse body = response.body();
                if(handler!=null){
                    if(body.getStatus()==1){
                        handler.sendSuccessMessage(body.getData().getList());
                    }else{
                        handler.sendFailureMessage(null,body.getMessage(),body.getErrcode());
                    }
                }

            }
        }));
    }

    /**
     * Posts a reply with optional files and the ids that place it under a post or comment. Success
     * carries the whole AddCommuntiyReplyResponse.
     */
    public void addCommuntiyReply(final String id, final List<File> files,final String reply_id, final String community_reply_id ,final String community_id,final String to_uid, final String sendtext,final ResponseHandler handler){
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Response<AddCommuntiyReplyResponse> response = JianghuApiService.getInstance().addCommuntiyReply(id,files,reply_id,community_reply_id,community_id, to_uid, sendtext).execute();
                AddCommuntiyReplyResponse body = response.body();
                if(body.getStatus()==1){
                    if(handler!=null){
                        handler.sendSuccessMessage(body);
                    }
                }else{
                    if(handler!=null){
                        handler.sendFailureMessage(null,body.getMessage(),body.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Loads the user's own posts, 20 per page. The cursor is the last community_id held in tiezis,
     * and the rows accumulate there.
     */
    public void getMyTieziList(final boolean isLoadMore, final ResponseHandler handler){
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                String community_id = null;
                if(isLoadMore && tiezis.size()>0){
                    community_id = tiezis.get(tiezis.size()-1).getCommunity_id();
                }
                Response<MyTieziListResponse> response = JianghuApiService.getInstance().getMyTieziList(community_id,"20").execute();
                MyTieziListResponse body = response.body();
                if(body.getStatus()==1){
                    List<Tiezi> list = body.getData().getList();
                    if(isLoadMore && (list==null || list.size() == 0)){
                        if(handler!=null){
                            handler.sendFailureMessage(null,"已经加载完全部数据！", 103L);
                        }
                    }else{
                        if(!isLoadMore){
                            tiezis.clear();
                        }
                        tiezis.addAll(body.getData().getList());
                        if(handler!=null){
                            // Hands on the tiezis field itself, not a QuanziHomeData as the circle
                            // and other-user lists do.
                            handler.sendSuccessMessage(tiezis);
                        }
                    }

                }else{
                    if(handler!=null){
                        handler.sendFailureMessage(null,body.getMessage(),body.getErrcode());
                    }
                }
            }
        }));
    }
    /**
     * Loads another user's posts with the same cursor and accumulation as getMyTieziList. The
     * reply is a QuanziHomeData whose list is swapped for the accumulated rows before it goes out.
     */
    public void getHisTieziList(final boolean isLoadMore,final String to_uid, final ResponseHandler handler){
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                String community_id = null;
                if(isLoadMore && tiezis.size()>0){
                    community_id = tiezis.get(tiezis.size()-1).getCommunity_id();
                }
                Response<BaseObjResponse<QuanziHomeData>> response = JianghuApiService.getInstance().getHisTieziList(community_id,"20", to_uid).execute();
                BaseObjResponse<QuanziHomeData> body = response.body();
                if(body.getStatus()==1){
                    QuanziHomeData data = body.getData();
                    List<Tiezi> lists = data.getList();
                    if(isLoadMore && (lists == null || lists.size() == 0)){
                        if(handler!=null){
                            handler.sendFailureMessage(null,"已经加载完全部数据！", 103L);
                        }
                    }else{
                        if(!isLoadMore){
                            tiezis.clear();
                        }
                        tiezis.addAll(lists);
                        data.setList(tiezis);
                        if(handler!=null){
                            handler.sendSuccessMessage(data);
                        }
                    }
                }else{
                    if(handler!=null){
                        handler.sendFailureMessage(null,body.getMessage(),body.getErrcode());
                    }
                }
            }
        }));
    }
    /**
     * 删除帖子
     * @param community_id
     * @param handler
     */
    public void delCommunity(final String community_id,final ResponseHandler handler){
        // Success carries the body so the caller can show the server's message after deleting.
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Response<BaseResponse> response = JianghuApiService.getInstance().delCommunity(community_id).execute();
                BaseResponse body = response.body();
                if(body.getStatus()==1){
                    if(handler!=null){
                        handler.sendSuccessMessage(body);
                    }
                }else{
                    if(handler!=null){
                        handler.sendFailureMessage(null,body.getMessage(),body.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * 判断是否可以创建圈子
     * @param handler
     */
    public void isCanCreatQuanZi(final ResponseHandler handler){
        // The answer is carried by the status alone: 1 is a success with the body, and anything
        // else is a failure whose message the caller can show as the reason.
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Response<BaseResponse> response = JianghuApiService.getInstance().isCanCreatQuanZi().execute();
                BaseResponse body = response.body();
                if(body.getStatus()==1){
                    if(handler!=null){
                        handler.sendSuccessMessage(body);
                    }
                }else{
                    if(handler!=null){
                        handler.sendFailureMessage(null,body.getMessage(),body.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * 删除评论
     * @param id
     * @param community_id
     * @param community_reply_id
     * @param reply_id
     * @param handler
     */
    public void delCommunityReply(final String id,final String community_id,final String community_reply_id,final String reply_id,final ResponseHandler handler){
        // All four ids go to the API as given. Success carries the body.
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Response<BaseResponse> response = JianghuApiService.getInstance().delCommuntiyReply(id, community_id,community_reply_id,reply_id).execute();
                BaseResponse body = response.body();
                if(body.getStatus()==1){
                    if(handler!=null){
                        handler.sendSuccessMessage(body);
                    }
                }else{
                    if(handler!=null){
                        handler.sendFailureMessage(null,body.getMessage(),body.getErrcode());
                    }
                }

            }
        }));
    }

    /**
     * 帖子评论回复列表
     * @param community_id
     * @param reply_id
     * @param community_reply_id
     * @param handler
     */
    public void getTieziCommentReplays(final String community_id,final String reply_id,final String community_reply_id,final ResponseHandler handler){
        // Hands on the whole response body, not its data, and does no paging here.
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Response<TieziCommentReplaysResponse> response = JianghuApiService.getInstance().getTieziCommentReplays(community_id, reply_id,community_reply_id).execute();
                TieziCommentReplaysResponse body = response.body();
                if(body.getStatus()==1){
                    if(handler!=null){
                        handler.sendSuccessMessage(body);
                    }
                }else{
                    if(handler!=null){
                        handler.sendFailureMessage(null,body.getMessage(),body.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * 获取专题详情
     * @param zhuantiid
     * @param handler
     */
    public void getZhuantiDetail(final String zhuantiid,final ResponseHandler handler){
        // Loads the detail of one topic collection, handed on as the reply data.
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Response<ZhuantiDetailResponse> response = JianghuApiService.getInstance().getZhuantiDetail(zhuantiid).execute();
                ZhuantiDetailResponse body = response.body();
                if(body.getStatus()==1){
                    if(handler!=null){
                        handler.sendSuccessMessage(body.getData());
                    }
                }else{
                    if(handler!=null){
                        handler.sendFailureMessage(null,body.getMessage(),body.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Status 2 is also a success. The body is passed in both cases, so the caller can tell 1 from
     * 2 by calling getStatus.
     */
    public void setStatus(final String follow_uid, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Response<BaseResponse> response = JianghuApiService.getInstance().setStatus(follow_uid).execute();
                BaseResponse body = response.body();
                if(body.getStatus()==1){
                    if(handler!=null){
                        handler.sendSuccessMessage(body);
                    }
                }else if(body.getStatus()== 2){
                    if(handler!=null){
                        handler.sendSuccessMessage(body);
                    }
                }else{
                    if(handler!=null){
                        handler.sendFailureMessage(null,body.getMessage(),body.getErrcode());
                    }
                }

            }
        }));
    }
    /**
     * Only status 1 counts as success here, unlike setStatus, where 2 also passes.
     */
    public void setSpesialStatus(final String follow_uid, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Response<BaseResponse> response = JianghuApiService.getInstance().setSpesialStatus(follow_uid).execute();
                BaseResponse body = response.body();
                if(body.getStatus()==1){
                    if(handler!=null){
                        handler.sendSuccessMessage(body);
                    }
                }else{
                    if(handler!=null){
                        handler.sendFailureMessage(null,body.getMessage(),body.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * 取消特殊关注人
     * @param follow_uid
     * @param handler
     */
    public void setDelSpesialStatus(final String follow_uid, final ResponseHandler handler) {
        // Uses the same result handling as setSpesialStatus: only status 1 succeeds, with the body
        // as payload.
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Response<BaseResponse> response = JianghuApiService.getInstance().setDelSpesialStatus(follow_uid).execute();
                BaseResponse body = response.body();
                if(body.getStatus()==1){
                    if(handler!=null){
                        handler.sendSuccessMessage(body);
                    }
                }else{
                    if(handler!=null){
                        handler.sendFailureMessage(null,body.getMessage(),body.getErrcode());
                    }
                }
            }
        }));
    }


    /**
     * Sends a like for the post with community_id and id. Success has no payload.
     */
    public void tieziZan(String community_id, String id, final ResponseHandler handler){
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Response<BaseResponse> response = JianghuApiService.getInstance().tieziZan(community_id,id).execute();
                BaseResponse body = response.body();
                if(body.getStatus()==1){
                    if(handler!=null){
                        handler.sendSuccessMessage();
                    }
                }else{
                    if(handler!=null){
                        handler.sendFailureMessage(null,body.getMessage(),body.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Hands on the recommended data whole. The handler check comes before the status check.
     */
    public void getRecommendData(final ResponseHandler handler){
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Response<RecommendResponse> response = JianghuApiService.getInstance().getRecommendData().execute();
                RecommendResponse body = response.body();
                if(handler!=null){
                    if(body.getStatus()==1){
                        handler.sendSuccessMessage(body.getData());
                    }else{
                        handler.sendFailureMessage(null,body.getMessage(),body.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Removes uid from the circle's activity. Success has no payload.
     */
    public void kickFromHuodong(final String groupId,final String uid, final ResponseHandler handler){
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Response<BaseResponse> response = JianghuApiService.getInstance().kickFormHuodong(groupId,uid).execute();
                BaseResponse body = response.body();
                if(handler!=null){
                    if(body.getStatus()==1){
                        handler.sendSuccessMessage();
                    }else{
                        handler.sendFailureMessage(null,body.getMessage(),body.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Signs in to the circle's activity and hands on the QianDaoResponse data.
     */
    public void huodongSign(final String groupId, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Response<QianDaoResponse> response = JianghuApiService.getInstance().huodongSign(groupId).execute();
                QianDaoResponse body = response.body();
                if(handler!=null){
                    if(body.getStatus()==1){
                        handler.sendSuccessMessage(body.getData());
                    }else{
                        handler.sendFailureMessage(null,body.getMessage(),body.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Loads the circle's activity information, handed on as the reply data.
     */
    public void getHuodongInfo(final String groupId, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Response<QuanziHuodongResponse> response = JianghuApiService.getInstance().getHuodongInfo(groupId).execute();
                QuanziHuodongResponse body = response.body();
                if(handler!=null){
                    if(body.getStatus()==1){
                        handler.sendSuccessMessage(body.getData());
                    }else{
                        handler.sendFailureMessage(null,body.getMessage(),body.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Loads activity contribution rows by pageNum and accumulates them in huodongGongxianItems.
     */
    public void getHuodongGongxianList(final String groupId,final boolean isLoadMore, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                if(isLoadMore){
                    pageNum++;
                }else{
                    pageNum = 1;
                }
                // This call sends pageNum as an int and no page size, while the member lists send
                // both as text.
                Response<HuodongGongxianListResponse> response = JianghuApiService.getInstance().getHuodongGongxianList(groupId, pageNum).execute();
                HuodongGongxianListResponse body = response.body();
                if(body.getStatus()==1){
                    List<HuodongGongxianListResponse.HuodongGongxianItem> data = body.getData().getList();
                    if(isLoadMore && (data==null || data.size()==0)){
                        if(handler!=null){
                            handler.sendFailureMessage(null,"已经加载完全部数据！", 103L);
                        }
                    }else{
                        if(!isLoadMore){
                            huodongGongxianItems.clear();
                        }
                        huodongGongxianItems.addAll(data);
                        if(handler!=null){
                            handler.sendSuccessMessage(huodongGongxianItems);
                        }
                    }
                }else{
                    if(handler!=null){
                        handler.sendFailureMessage(null,body.getMessage(),body.getErrcode());
                    }
                }
            }
        }));
    }
    /**
     * Loads the circle ranking for the current month or, with islastmonth set, the previous one.
     * It is paged by pageNum and accumulated in quanziPaihangItems.
     */
    public void getHuodongQuanziPaihang(final boolean isLoadMore, final boolean islastmonth, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                if(isLoadMore){
                    pageNum++;
                }else{
                    pageNum = 1;
                }
                Response<QuanziPaihangResponse> response = JianghuApiService.getInstance().getHuodongQuanziPaihang(pageNum, islastmonth).execute();
                QuanziPaihangResponse body = response.body();
                if(body.getStatus()==1){
                    QuanziPaihangResponse.Data data = body.getData();
                    List<Quanzi> group_rank_list = body.getData().getGroup_rank_list();
                    if(isLoadMore && (group_rank_list==null || group_rank_list.size()==0)){
                        if(handler!=null){
                            handler.sendFailureMessage(null,"已经加载完全部数据！", 103L);
                        }
                    }else{
                        if(!isLoadMore){
                            quanziPaihangItems.clear();
                        }
                        quanziPaihangItems.addAll(group_rank_list);
                        // data keeps the other fields of the latest reply and carries every
                        // ranking row loaded so far.
                        data.setGroup_rank_list(quanziPaihangItems);
                        if(handler!=null){
                            handler.sendSuccessMessage(data);
                        }
                    }
                }else{
                    if(handler!=null){
                        handler.sendFailureMessage(null,body.getMessage(),body.getErrcode());
                    }
                }
            }
        }));
    }
    /**
     * Always asks for the first page; the shared pageNum is not read.
     */
    public void getQuanziHomeList(final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Response<QuanziHomeListResponse> response = JianghuApiService.getInstance().getQuanziHomeList(1).execute();
                QuanziHomeListResponse body = response.body();
                if(body.getStatus()==1){
                    if(handler!=null){
                        handler.sendSuccessMessage(body.getData());
                    }
                }else{
                    if(handler!=null){
                        handler.sendFailureMessage(null,body.getMessage(),body.getErrcode());
                    }
                }
            }
        }));
    }
    /**
     * Loads the activity's monthly result, handed on as the reply data.
     */
    public void getHuodongMonthResult(final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Response<HuodongMonthResultResponse> response = JianghuApiService.getInstance().getHuodongMonthResult().execute();
                HuodongMonthResultResponse body = response.body();
                if(handler!=null){
                    if(body.getStatus()==1){
                        handler.sendSuccessMessage(body.getData());
                    }else{
                        handler.sendFailureMessage(null,body.getMessage(),body.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Loads the topic categories from data.list, unpaged.
     */
    public void getHuatiTypeList(final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Response<HuatiTypeListResponse> response = JianghuApiService.getInstance().getHuatiTypeList().execute();
                HuatiTypeListResponse body = response.body();
                if(handler!=null){
                    if(body.getStatus()==1){
                        handler.sendSuccessMessage(body.getData().getList());
                    }else{
                        handler.sendFailureMessage(null,body.getMessage(),body.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Sends data.list of the tab types straight to the handler as a success, whatever the status.
     */
    public void getZhuantiTypes(final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Response<ZhuantiListTabTypeResponse> response = JianghuApiService.getInstance().getZhuantiTypes().execute();
                ZhuantiListTabTypeResponse body = response.body();
                if(handler!=null){
                    handler.sendSuccessMessage(body.getData().getList());
                }
            }
        }));
    }

    /**
     * Loads the posts of one type by pageNum and accumulates them in tiezis. The cursor lists that
     * share tiezis read its last row, but this method never does.
     */
    public void getTieziList(final boolean isLoadMore, final String type, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                if(isLoadMore){
                    pageNum++;
                }else{
                    pageNum = 1;
                }
                Response<BaseObjResponse<BaseListData<Tiezi>>> response = JianghuApiService.getInstance().getTieziList(type, pageNum).execute();
                BaseObjResponse<BaseListData<Tiezi>> body = response.body();
                if(body.getStatus()==1){
                    List<Tiezi> data = body.getData().getList();
                    if(isLoadMore && (data==null || data.size()==0)){
                        if(handler!=null){
                            handler.sendFailureMessage(null,"已经加载完全部数据！", 103L);
                        }
                    }else{
                        if(!isLoadMore){
                            tiezis.clear();
                        }
                        // A null page is skipped rather than added. On a first load the cleared
                        // list then goes out as an empty success.
                        if(data!=null){
                            tiezis.addAll(data);
                        }
                        if(handler!=null){
                            handler.sendSuccessMessage(tiezis);
                        }
                    }
                }else{
                    if(handler!=null){
                        handler.sendFailureMessage(null,body.getMessage(),body.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Loads the top topics for the home screen, handed on as the reply data.
     */
    public void getJianghuTopHuati(final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Response<JianghuHomeResponse> response = JianghuApiService.getInstance().getJianghuTopHuati().execute();
                JianghuHomeResponse body = response.body();
                if(body.getStatus()==1){
                    if(handler!=null){
                        handler.sendSuccessMessage(body.getData());
                    }
                }else{
                    if(handler!=null){
                        handler.sendFailureMessage(null,body.getMessage(),body.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Loads the topics of a type by pageNum and accumulates them in huatis, the same list
     * getHuatiList fills.
     */
    public void getMoreHuati(final boolean isLoadMore,final String type, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                if(isLoadMore){
                    pageNum++;
                }else{
                    pageNum = 1;
                }
                Response<BaseObjResponse<BaseListData<Huati>>> response = JianghuApiService.getInstance().getMoreHuati(type, pageNum).execute();
                BaseObjResponse<BaseListData<Huati>> body = response.body();
                if(body.getStatus()==1){
                    List<Huati> data = body.getData().getList();
                    if(isLoadMore && (data==null || data.size()==0)){
                        if(handler!=null){
                            handler.sendFailureMessage(null,"已经加载完全部数据！", 103L);
                        }
                    }else{
                        if(!isLoadMore){
                            huatis.clear();
                        }
                        huatis.addAll(data);
                        if(handler!=null){
                            handler.sendSuccessMessage(huatis);
                        }
                    }
                }else{
                    if(handler!=null){
                        handler.sendFailureMessage(null,body.getMessage(),body.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Success carries only data.top from the reply.
     */
    public void tieziCommentZan(final String reply_id, final String community_id, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Response<TieziCommentZanResponse> response = JianghuApiService.getInstance().tieziCommentZan(reply_id, community_id).execute();
                TieziCommentZanResponse body = response.body();
                if(body.getStatus()==1){
                    if(handler!=null){
                        handler.sendSuccessMessage(body.getData().getTop());
                    }
                }else{
                    if(handler!=null){
                        handler.sendFailureMessage(null,body.getMessage(),body.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Loads circles grouped by type from data.list, unpaged.
     */
    public void getTypeQuanziList(final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Response<BaseObjResponse<BaseListData<QuanziTypeList>>> response = JianghuApiService.getInstance().getTypeQuanziList().execute();
                BaseObjResponse<BaseListData<QuanziTypeList>> body = response.body();
                if(body.getStatus()==1){
                    if(handler!=null && handler!=null){
                        handler.sendSuccessMessage(body.getData().getList());
                    }
                }else{
                    if(handler!=null && handler!=null){
                        handler.sendFailureMessage(null,body.getMessage(),body.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * 获取点赞列表
     * @param isLoadMore
     * @param id 点赞主题ID
     * @param comunity_id 帖子ID
     * @param handler
     */
    public void getZanList(final boolean isLoadMore, final String id, final String comunity_id, final ResponseHandler handler) {
        // Pages likes by the shared pageNum and accumulates them in zans. An empty first page is a
        // success, and an empty load-more is the 103 end.
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                if(isLoadMore){
                    pageNum++;
                }else{
                    pageNum = 1;
                }
                Response<BaseObjResponse<BaseListData<Zan>>> response = JianghuApiService.getInstance().getZanList(id, comunity_id, pageNum).execute();
                BaseObjResponse<BaseListData<Zan>> body = response.body();
                if(body.getStatus()==1){
                    List<Zan> data = body.getData().getList();
                    if(isLoadMore && (data==null || data.size()==0)){
                        if(handler!=null){
                            handler.sendFailureMessage(null,"已经加载完全部数据！", 103L);
                        }
                    }else{
                        if(!isLoadMore){
                            zans.clear();
                        }
                        zans.addAll(data);
                        if(handler!=null){
                            handler.sendSuccessMessage(zans);
                        }
                    }
                }else{
                    if(handler!=null){
                        handler.sendFailureMessage(null,body.getMessage(),body.getErrcode());
                    }
                }
            }
        }));
    }

    public void report(final String content_id, final String report_content_id,final String report_second_content_id ,final String category_id,final String type) {
        // MyRunable gets a null handler and the reply is neither read nor reported, so the caller
        // never learns whether the report arrived.
        doRunable(new MyRunable(null, new Block() {
            @Override
            public void run() throws Exception {
                JianghuApiService.getInstance().report(content_id,report_content_id,report_second_content_id,category_id, type).execute();
            }
        }));
    }


    /**
     * Loads the user's bet data and hands on the MyGuessGold from the reply.
     */
    public void onBet(final ResponseHandler handler){
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Response<BaseObjResponse<MyGuessGold>> response = JianghuApiService.getInstance().onBet().execute();
                BaseObjResponse<MyGuessGold> body = response.body();
                if(body.getStatus()==1){
                    if(handler!=null){
                        handler.sendSuccessMessage(body.getData());
                    }
                }else{
                    if(handler!=null){
                        handler.sendFailureMessage(null,body.getMessage(),body.getErrcode());
                    }
                }
            }
        }));
    }

    /**
     * Sends the guess id, the chosen option and the amount as ints. Success has no payload, so the
     * caller must load the bet data again to see new balances.
     */
    public void doBet(final int guess_id,final int bet_options, final int bet_num, final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Response<BaseResponse> response = JianghuApiService.getInstance().doBet(guess_id,bet_options,bet_num).execute();
                BaseResponse body = response.body();
                if(body.getStatus()==1){
                    if(handler!=null){
                        handler.sendSuccessMessage();
                    }
                }else{
                    if(handler!=null){
                        handler.sendFailureMessage(null,body.getMessage(),body.getErrcode());
                    }
                }
            }
        }));
    }
}
