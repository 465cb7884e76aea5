/*
 * Wraps the community (江湖圈) server calls so that callers get their results through a
 * ResponseHandler instead of a return value. Every public method first checks connectivity on the
 * calling thread, then submits a Runnable to the shared background executor that runs a blocking
 * Retrofit Call. Inside that Runnable, status 1 means success, any other status forwards the
 * server's message and errcode, and a thrown exception becomes DATA_ERROR. Paged list methods keep
 * their accumulated items in the instance lists below and take the next cursor from the last
 * stored item or from pageNum. Several methods share one list or the counter, so calls for
 * different lists on one instance change each other's cursor. createVideoTiezi instead gets a raw
 * string with upload progress and parses it with Gson.
 */
package com.privebex.huajianghu.newworkspace.business;

import com.google.gson.Gson;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.ui.HuajianghuApplication;
import com.privebex.huajianghu.model.Huati;
import com.privebex.huajianghu.model.Person;
import com.privebex.huajianghu.newworkspace.model.Quanzi;
import com.privebex.huajianghu.newworkspace.model.Tiezi;
import com.privebex.huajianghu.newworkspace.model.Zhuanti;
import com.privebex.huajianghu.net.HttpUtil;
import com.privebex.huajianghu.newworkspace.net.api.JianghuApiService;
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
import com.privebex.huajianghu.newworkspace.utils.ExecutorFactory;
import com.privebex.huajianghu.utils.NetUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 江湖圈相关业务
 */
public class JianghuBusiness {
    /**
     * Page counter read and written by searchQuanzi, getQuanziMemberList and
     * getQuanziGongxianList. A fresh load sets it to 1 and a load-more raises it before the
     * request is sent, so the three methods move one shared counter forward.
     */
    private int pageNum = 1;
    /**
     * Topics gathered by getHuatiList across pages; its last element's topic_id is the cursor for
     * the next load-more request.
     */
    private List<Huati> huatis = new ArrayList<Huati>();
    /**
     * Circles gathered by getQuanziByType, searchQuanzi and getMyQuanziList; the last element's
     * group_id is the load-more cursor for the first and last of these. getAllQuanzi builds its
     * own local list and never touches this one.
     */
    private List<Quanzi> quanzis = new ArrayList<Quanzi>();
    /**
     * Special-topic items gathered by getZhuantiList; the last item's article id is sent as the
     * cursor when more are requested.
     */
    private List<Zhuanti> zhuantis = new ArrayList<Zhuanti>();
    /**
     * Members gathered by getQuanziMemberList and getQuanziGongxianList, which both clear and
     * refill this same list. The list itself is what the handler receives on success.
     */
    private List<Person> persons = new ArrayList<>();
    /**
     * Posts gathered by getHuatiDetail, getQuanziTieziList and getMyTieziList; each takes its
     * cursor from the community_id of the last post here, whichever of the three filled it.
     */
    private List<Tiezi> tiezis = new ArrayList<>();

    /**
     * Fetches posts for one community_id in a single request with no paging state; an empty answer
     * is reported as a failure with LOAD_COMMPLETE instead of as an empty success.
     */
    public void getAllTiezi(final String community_id, final ResponseHandler handler) {
        // Runs on the caller's thread before anything is scheduled, so when offline the handler
        // hears NO_CONNECT at once and no background task is created.
        if (!NetUtils.isConnected(HuajianghuApplication.getContext())) {
            if (handler != null) {
                handler.sendFailureMessage(null, "网络未连接", ErrorCode.NO_CONNECT);
            }
            return;
        }
        // The network work below blocks, so it goes to the executor's background thread; this
        // method returns before any result arrives.
        ExecutorFactory.getExecutor().runOnBackground(new Runnable() {
            @Override
            public void run() {
                // Only builds the request here; nothing goes over the network until execute is
                // called.
                Call<AllJianghuquanTieziResponse> call = JianghuApiService.getInstance().getAllTiezi(community_id);
                try {
                    // Synchronous execute blocks this background thread until the response arrives
                    // or an IOException is thrown into the catch below.
                    Response<AllJianghuquanTieziResponse> response = call.execute();
                    // Retrofit returns a null body for a non-2xx HTTP status, and the getStatus
                    // call on it then throws into the catch, so HTTP errors reach the handler as
                    // DATA_ERROR.
                    AllJianghuquanTieziResponse allTieziResponse = response.body();
                    // The server's own status field, not the HTTP code, decides between success
                    // and failure; only the value 1 counts as success.
                    if (allTieziResponse.getStatus() == 1) {
                        // Null and empty data are treated alike: both mean there is nothing to
                        // show and are turned into the LOAD_COMMPLETE end marker.
                        if (allTieziResponse.getData() == null || allTieziResponse.getData().size() == 0) {
                            if (handler != null) {
                                handler.sendFailureMessage(null, "已经加载完全部内容", ErrorCode.LOAD_COMMPLETE);
                            }
                        } else {
                            if (handler != null) {
                                handler.sendSuccessMessage(allTieziResponse.getData());
                            }
                        }
                    } else {
                        // Server-side rejection: the exception argument is null and the server's
                        // message and errcode are passed through unchanged for the caller to show
                        // or branch on.
                        if (handler != null) {
                            handler.sendFailureMessage(null, allTieziResponse.getMessage(), allTieziResponse.getErrcode());
                        }
                    }
                } catch (Exception e) {
                    // Any exception from execute, body parsing or a null field ends here; the
                    // stack trace is printed and the caller gets a generic network message.
                    e.printStackTrace();
                    if (handler != null) {
                        handler.sendFailureMessage(e, "网络访问失败!", ErrorCode.DATA_ERROR);
                    }
                }
            }
        });
    }

    /**
     * Submits the chosen options of a vote post. The option list is validated locally before any
     * request, and success carries no payload.
     */
    public void tieziVote(final String community_id,final List<String> vote, final ResponseHandler handler) {
        if (!NetUtils.isConnected(HuajianghuApplication.getContext())) {
            if (handler != null) {
                handler.sendFailureMessage(null, "网络未连接", ErrorCode.NO_CONNECT);
            }
            return;
        }
        // An empty or null selection is rejected before the network call with error code 0 and a
        // prompt to pick at least one option; this check runs only after the connectivity check
        // has passed.
        if (vote == null || vote.size() == 0) {
            if (handler != null) {
                handler.sendFailureMessage(null, "请至少选择一项", 0);
            }
            return;
        }
        ExecutorFactory.getExecutor().runOnBackground(new Runnable() {
            @Override
            public void run() {
                // The option list is handed to the service as is; its order and contents are
                // whatever the caller selected.
                Call<BaseResponse> call = JianghuApiService.getInstance().tieziVote(community_id, vote);
                try {
                    Response<BaseResponse> response = call.execute();
                    BaseResponse baseResponse = response.body();
                    // A vote returns no data the caller needs, so success is signalled with the
                    // no-argument sendSuccessMessage.
                    if (baseResponse.getStatus() == 1) {
                        if (handler != null) {
                            handler.sendSuccessMessage();
                        }
                    } else {
                        if (handler != null) {
                            handler.sendFailureMessage(null, baseResponse.getMessage(), baseResponse.getErrcode());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (handler != null) {
                        handler.sendFailureMessage(e, "网络访问失败!", ErrorCode.DATA_ERROR);
                    }
                }
            }
        });
    }

    /**
     * Loads one user's detail by fromUid and passes the response's data object straight to the
     * handler; no state in this class changes.
     */
    public void getHisDetail(final String fromUid, final ResponseHandler handler) {
        if (!NetUtils.isConnected(HuajianghuApplication.getContext())) {
            if (handler != null) {
                handler.sendFailureMessage(null, "网络未连接", ErrorCode.NO_CONNECT);
            }
            return;
        }
        ExecutorFactory.getExecutor().runOnBackground(new Runnable() {
            @Override
            public void run() {
                // The service method is named getHisdetail with a lower-case d; the Call it
                // returns is executed on the background thread below.
                Call<HisDetailResponse> call = JianghuApiService.getInstance().getHisdetail(fromUid);
                try {
                    Response<HisDetailResponse> response = call.execute();
                    HisDetailResponse hisDetailResponse = response.body();
                    // Status 1 forwards getData() even if it is null; only a non-1 status is
                    // turned into a failure.
                    if (hisDetailResponse.getStatus() == 1) {
                        if (handler != null) {
                            handler.sendSuccessMessage(hisDetailResponse.getData());
                        }
                    } else {
                        if (handler != null) {
                            handler.sendFailureMessage(null, hisDetailResponse.getMessage(), hisDetailResponse.getErrcode());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (handler != null) {
                        handler.sendFailureMessage(e, "网络访问失败!", ErrorCode.DATA_ERROR);
                    }
                }
            }
        });
    }

    // 圈子分类列表
    public void getQuanziTypeList(final ResponseHandler handler) {
        // Same offline short-circuit as the other methods: NO_CONNECT is reported on the calling
        // thread and nothing is queued.
        if (!NetUtils.isConnected(HuajianghuApplication.getContext())) {
            if (handler != null) {
                handler.sendFailureMessage(null, "网络未连接", ErrorCode.NO_CONNECT);
            }
            return;
        }
        ExecutorFactory.getExecutor().runOnBackground(new Runnable() {
            @Override
            public void run() {
                // Takes no arguments; the category list is fetched whole, with no paging or
                // cursor.
                Call<QuanziTypeListResponse> call = JianghuApiService.getInstance().getQuanziTypeList();
                try {
                    Response<QuanziTypeListResponse> response = call.execute();
                    QuanziTypeListResponse quanziTypeListResponse = response.body();
                    // On success the payload is unwrapped one level: the handler gets
                    // data.getList(), not the wrapper object. A null data object throws into the
                    // catch and is reported as DATA_ERROR.
                    if (quanziTypeListResponse.getStatus() == 1) {
                        if (handler != null) {
                            handler.sendSuccessMessage(quanziTypeListResponse.getData().getList());
                        }
                    } else {
                        if (handler != null) {
                            // The server's message and errcode go to the handler unchanged, with a
                            // null exception.
                            handler.sendFailureMessage(null, quanziTypeListResponse.getMessage(), quanziTypeListResponse.getErrcode());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (handler != null) {
                        handler.sendFailureMessage(e, "网络访问失败!", ErrorCode.DATA_ERROR);
                    }
                }
            }
        });
    }

    // 创建圈子
    public void createQuanzi(final String groupId, final String name, final String content, final String category_id, final File file,
                             final ResponseHandler handler) {
        // Checks connectivity before the file upload is scheduled, so nothing is sent while
        // offline.
        if (!NetUtils.isConnected(HuajianghuApplication.getContext())) {
            if (handler != null) {
                handler.sendFailureMessage(null, "网络未连接", ErrorCode.NO_CONNECT);
            }
            return;
        }
        ExecutorFactory.getExecutor().runOnBackground(new Runnable() {
            @Override
            public void run() {
                // All five values, including the image file, are passed to the service in one
                // call; building the upload body is left to JianghuApiService.
                Call<BaseResponse> call = JianghuApiService.getInstance().createQuanzi(groupId, name, content, category_id, file);
                try {
                    Response<BaseResponse> response = call.execute();
                    BaseResponse quanziResponse = response.body();
                    // Creation returns nothing the caller uses, so success is reported without a
                    // payload; the caller must reload a list to see the new circle.
                    if (quanziResponse.getStatus() == 1) {
                        if (handler != null) {
                            handler.sendSuccessMessage();
                        }
                    } else {
                        if (handler != null) {
                            // A rejected creation reports the server's message and errcode, with
                            // no exception attached.
                            handler.sendFailureMessage(null, quanziResponse.getMessage(), quanziResponse.getErrcode());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (handler != null) {
                        handler.sendFailureMessage(e, "网络访问失败!", ErrorCode.DATA_ERROR);
                    }
                }
            }
        });
    }

    // 全部圈子，分官方盟会与盟主创建两组，组前插入标题项
    public void getAllQuanzi(final ResponseHandler handler) {
        // Reports NO_CONNECT at once on the caller's thread when there is no network.
        if (!NetUtils.isConnected(HuajianghuApplication.getContext())) {
            if (handler != null) {
                handler.sendFailureMessage(null, "网络未连接", ErrorCode.NO_CONNECT);
            }
            return;
        }
        ExecutorFactory.getExecutor().runOnBackground(new Runnable() {
            @Override
            public void run() {
                // One request returns both circle groups at once; there is no cursor or paging
                // here.
                Call<AllQuanziListResponse> call = JianghuApiService.getInstance().getAllQuanzi();
                try {
                    Response<AllQuanziListResponse> response = call.execute();
                    AllQuanziListResponse quanziResponse = response.body();
                    if (quanziResponse.getStatus() == 1) {
                        // A null data object makes the next line throw, which ends in the catch as
                        // DATA_ERROR.
                        AllQuanziListResponse.QuanziList list = quanziResponse.getData();
                        // A new local list on each call, which hides the quanzis field, so this
                        // method neither reads nor changes the paged list kept by the other circle
                        // methods.
                        List<Quanzi> quanzis = new ArrayList<Quanzi>();
                        // The official group is added only when present and non-empty, so no
                        // header appears above an empty group.
                        if (list.getOfficial_grp_list() != null && list.getOfficial_grp_list().size() > 0) {
                            // A header row: a Quanzi holding only a group name and is_official 2,
                            // which marks it apart from real circles that carry 1 or 0.
                            Quanzi guan = new Quanzi();
                            guan.setGroup_name("官方盟会");
                            guan.setIs_official(2);
                            quanzis.add(guan);
                            for (Quanzi quanzi : list.getOfficial_grp_list()) {
                                // The flag is overwritten locally to 1 so each circle's group can
                                // be read from its own object after the two groups are merged.
                                quanzi.setIs_official(1);
                                quanzis.add(quanzi);
                            }
                        }
                        // The leader-created group follows the official one. Example: 2 official
                        // and 1 private circle give [header, o1, o2, header, p1], five items in
                        // all.
                        if (list.getPriviate_grp_list() != null && list.getPriviate_grp_list().size() > 0) {
                            Quanzi min = new Quanzi();
                            // Second header, again marked with is_official 2 and named for
                            // leader-created circles.
                            min.setGroup_name("盟主创建");
                            min.setIs_official(2);
                            quanzis.add(min);
                            for (Quanzi quanzi : list.getPriviate_grp_list()) {
                                // Private circles are marked 0, so each item is one of 2, 1 or 0
                                // in the merged list.
                                quanzi.setIs_official(0);
                                quanzis.add(quanzi);
                            }
                        }
                        if (handler != null) {
                            // If both groups are null or empty, success is still sent, with an
                            // empty list.
                            handler.sendSuccessMessage(quanzis);
                        }
                    } else {
                        if (handler != null) {
                            handler.sendFailureMessage(null, quanziResponse.getMessage(), quanziResponse.getErrcode());
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (handler != null) {
                        handler.sendFailureMessage(e, "网络访问失败!", ErrorCode.DATA_ERROR);
                    }
                }
            }
        });
    }

    // 按类型获取圈子
    public void getQuanziByType(final boolean isLoadMore, final String is_official, final ResponseHandler handler) {
        // Offline check on the caller's thread; the handler gets NO_CONNECT and the method
        // returns.
        if (!NetUtils.isConnected(HuajianghuApplication.getContext())) {
            if (handler != null) {
                handler.sendFailureMessage(null, "网络未连接", ErrorCode.NO_CONNECT);
            }
            return;
        }
        ExecutorFactory.getExecutor().runOnBackground(new Runnable() {
            @Override
            public void run() {
                // Stays null on a fresh load, and also on load-more when quanzis is empty, so both
                // cases request the first page.
                String group_id = null;
                if (isLoadMore) {
                    if (quanzis.size() > 0) {
                        // Cursor is the last stored circle's id turned into a string by
                        // concatenation; e.g. a last group_id of 57 sends "57". Because quanzis is
                        // shared with searchQuanzi and getMyQuanziList, the last item may come
                        // from one of them.
                        group_id = quanzis.get(quanzis.size() - 1).getGroup_id() + "";
                    }
                }

                // is_official selects which kind of circle the server lists; "20" is the same
                // constant string used by every paged request in this class.
                Call<QuanziListResponse> call = JianghuApiService.getInstance().getQuanziByType(group_id, "20", is_official);
                try {
                    Response<QuanziListResponse> response = call.execute();
                    QuanziListResponse quanziResponse = response.body();
                    if (quanziResponse.getStatus() == 1) {
                        List<Quanzi> list = quanziResponse.getData();
                        // Load-more keeps what is already stored and only appends; a fresh load
                        // clears first so the list starts over.
                        if (isLoadMore) {
                            // An empty next page leaves quanzis unchanged and ends with
                            // LOAD_COMMPLETE, so the caller can stop asking for more.
                            if (list == null || list.size() == 0) {
                                if (handler != null) {
                                    handler.sendFailureMessage(null, "已经加载完全部数据！", ErrorCode.LOAD_COMMPLETE);
                                }
                                return;
                            }
                        } else {
                            quanzis.clear();
                        }
                        // Each returned circle is tagged from the request argument: is_official
                        // "1" gives flag 1, any other value gives 0, matching the marks
                        // getAllQuanzi uses.
                        for (Quanzi quanzi : list) {
                            if (is_official.equals("1")) {
                                quanzi.setIs_official(1);
                            } else {
                                quanzi.setIs_official(0);
                            }
                        }
                        // Appends to the shared list and sends that same list object, so the
                        // handler sees every page loaded so far, not just this page.
                        quanzis.addAll(list);
                        if (handler != null) {
                            handler.sendSuccessMessage(quanzis);
                        }
                    } else {
                        if (handler != null) {
                            handler.sendFailureMessage(null, quanziResponse.getMessage(), quanziResponse.getErrcode());
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (handler != null) {
                        handler.sendFailureMessage(e, "网络访问失败!", ErrorCode.DATA_ERROR);
                    }
                }
            }
        });
    }

    // 搜索圈子
    public void searchQuanzi(final boolean isLoadMore, final String keyword, final ResponseHandler handler) {
        // Fails fast with NO_CONNECT on the calling thread when offline.
        if (!NetUtils.isConnected(HuajianghuApplication.getContext())) {
            if (handler != null) {
                handler.sendFailureMessage(null, "网络未连接", ErrorCode.NO_CONNECT);
            }
            return;
        }
        ExecutorFactory.getExecutor().runOnBackground(new Runnable() {
            @Override
            public void run() {
                // Paging here is by page number instead of cursor: a fresh search resets pageNum
                // to 1 and each load-more adds 1 before the request.
                if (isLoadMore) {
                    pageNum++;
                } else {
                    pageNum = 1;
                }
                // Arguments are keyword, the constant "20", then the page number as a string; e.g.
                // the third load-more after a fresh search sends "4".
                Call<QuanziListResponse> call = JianghuApiService.getInstance().searchQuanzi(keyword, "20", pageNum + "");
                try {
                    Response<QuanziListResponse> response = call.execute();
                    QuanziListResponse quanziResponse = response.body();
                    if (quanziResponse.getStatus() == 1) {
                        List<Quanzi> list = quanziResponse.getData();
                        // An empty page on load-more ends with LOAD_COMMPLETE; pageNum has already
                        // been raised and is not lowered again here.
                        if (isLoadMore) {
                            if (list == null || list.size() == 0) {
                                if (handler != null) {
                                    handler.sendFailureMessage(null, "已经加载完全部数据！", ErrorCode.LOAD_COMMPLETE);
                                }
                                return;
                            }
                        } else {
                            // A fresh search drops the old results, so the duplicate filter below
                            // finds nothing to compare against on page 1.
                            quanzis.clear();
                        }
                        // 去掉已在列表中的圈子
                        Iterator<Quanzi> iterator = list.iterator();
                        while (iterator.hasNext()) {
                            Quanzi quanziData = iterator.next();
                            for (Quanzi quanzi : quanzis) {
                                // Ids are compared with ==, and the inner loop breaks at the first
                                // match because one match is enough to drop the item.
                                if (quanzi.getGroup_id() == quanziData.getGroup_id()) {
                                    // Removing through the iterator is what lets the page be
                                    // changed while it is being walked; removing from the list
                                    // itself here would throw ConcurrentModificationException.
                                    iterator.remove();
                                    break;
                                }
                            }
                        }
                        // If every item on a load-more page was a duplicate, nothing is added but
                        // success is still sent, because the empty-page check ran before
                        // filtering.
                        quanzis.addAll(list);
                        if (handler != null) {
                            handler.sendSuccessMessage(quanzis);
                        }
                    } else {
                        if (handler != null) {
                            handler.sendFailureMessage(null, quanziResponse.getMessage(), quanziResponse.getErrcode());
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (handler != null) {
                        handler.sendFailureMessage(e, "网络访问失败!", ErrorCode.DATA_ERROR);
                    }
                }
            }
        });
    }

    // 推荐圈子
    public void recommendQuanzi(final ResponseHandler handler) {
        // NO_CONNECT is delivered right away when offline, without scheduling work.
        if (!NetUtils.isConnected(HuajianghuApplication.getContext())) {
            if (handler != null) {
                handler.sendFailureMessage(null, "网络未连接", ErrorCode.NO_CONNECT);
            }
            return;
        }
        ExecutorFactory.getExecutor().runOnBackground(new Runnable() {
            @Override
            public void run() {
                // Recommendations take no arguments and are not stored; each call returns only
                // what this response holds.
                Call<QuanziListResponse> call = JianghuApiService.getInstance().recommendQuanzi();
                try {
                    Response<QuanziListResponse> response = call.execute();
                    QuanziListResponse quanziResponse = response.body();
                    if (quanziResponse.getStatus() == 1) {
                        // The response's data list goes straight to the handler, with no tagging
                        // or merging.
                        if (handler != null) {
                            handler.sendSuccessMessage(quanziResponse.getData());
                        }
                    } else {
                        if (handler != null) {
                            handler.sendFailureMessage(null, quanziResponse.getMessage(), quanziResponse.getErrcode());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (handler != null) {
                        handler.sendFailureMessage(e, "网络访问失败!", ErrorCode.DATA_ERROR);
                    }
                }
            }
        });
    }

    /**
     * Loads special-topic items page by page into zhuantis, using the last item's article id as
     * the cursor.
     */
    public void getZhuantiList(final boolean isLoadMore, final ResponseHandler handler) {
        // Offline callers get NO_CONNECT at once and no request is queued.
        if (!NetUtils.isConnected(HuajianghuApplication.getContext())) {
            if (handler != null) {
                handler.sendFailureMessage(null, "网络未连接", ErrorCode.NO_CONNECT);
            }
            return;
        }
        ExecutorFactory.getExecutor().runOnBackground(new Runnable() {
            @Override
            public void run() {
                // Null on a fresh load or when nothing is stored yet, which asks for the first
                // page.
                String article_id = null;
                if (isLoadMore) {
                    if (zhuantis.size() > 0) {
                        // The cursor comes from getAricleid on the last stored item, spelt as the
                        // model declares it.
                        article_id = zhuantis.get(zhuantis.size() - 1).getAricleid();
                    }
                }

                // Passes the fixed value "43" first, then the cursor, then the page-size constant
                // "20".
                Call<ZhuantiListResponse> call = JianghuApiService.getInstance().getZhuantiList("43", article_id, "20");
                try {
                    Response<ZhuantiListResponse> response = call.execute();
                    ZhuantiListResponse zhuantiResponse = response.body();
                    if (zhuantiResponse.getStatus() == 1) {
                        // The list sits one level down inside data; a null data object throws into
                        // the catch and becomes DATA_ERROR.
                        List<Zhuanti> list = zhuantiResponse.getData().getList();
                        if (isLoadMore) {
                            // No more items on a load-more gives LOAD_COMMPLETE and leaves
                            // zhuantis as it was.
                            if (list == null || list.size() == 0) {
                                if (handler != null) {
                                    handler.sendFailureMessage(null, "已经加载完全部数据！", ErrorCode.LOAD_COMMPLETE);
                                }
                                return;
                            }
                        } else {
                            // Only a fresh load empties the stored list, so a refresh replaces the
                            // old pages.
                            zhuantis.clear();
                        }
                        zhuantis.addAll(list);
                        if (handler != null) {
                            // The handler gets the whole accumulated list, the same object this
                            // class keeps appending to.
                            handler.sendSuccessMessage(zhuantis);
                        }
                    } else {
                        if (handler != null) {
                            handler.sendFailureMessage(null, zhuantiResponse.getMessage(), zhuantiResponse.getErrcode());
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (handler != null) {
                        handler.sendFailureMessage(e, "网络访问失败!", ErrorCode.DATA_ERROR);
                    }
                }
            }
        });
    }

    /**
     * Loads topics page by page into huatis, using the last topic's id as the cursor for the next
     * page.
     */
    public void getHuatiList(final boolean isLoadMore, final ResponseHandler handler) {
        // Offline check first; the failure is sent on the caller's thread.
        if (!NetUtils.isConnected(HuajianghuApplication.getContext())) {
            if (handler != null) {
                handler.sendFailureMessage(null, "网络未连接", ErrorCode.NO_CONNECT);
            }
            return;
        }
        ExecutorFactory.getExecutor().runOnBackground(new Runnable() {
            @Override
            public void run() {
                // Null means the first page: this holds on a fresh load and on load-more with
                // nothing stored yet.
                String topic_id = null;
                if (isLoadMore) {
                    if (huatis.size() > 0) {
                        topic_id = huatis.get(huatis.size() - 1).getTopic_id();
                    }
                }

                // Sends the fixed value "45", the cursor topic id and the constant "20"; only the
                // cursor changes between calls.
                Call<HuatiListResponse> call = JianghuApiService.getInstance().getHuatiList("45", topic_id, "20");
                try {
                    Response<HuatiListResponse> response = call.execute();
                    HuatiListResponse huatiResponse = response.body();
                    if (huatiResponse.getStatus() == 1) {
                        // Here the data field is the list itself, unlike getZhuantiList where it
                        // is wrapped.
                        List<Huati> list = huatiResponse.getData();
                        if (isLoadMore) {
                            // An empty page on load-more reports LOAD_COMMPLETE and stops; huatis
                            // keeps its earlier items.
                            if (list == null || list.size() == 0) {
                                if (handler != null) {
                                    handler.sendFailureMessage(null, "已经加载完全部数据！", ErrorCode.LOAD_COMMPLETE);
                                }
                                return;
                            }
                        } else {
                            // A fresh load discards the old topics before the new page is added.
                            huatis.clear();
                        }
                        huatis.addAll(list);
                        if (handler != null) {
                            // Sends the accumulated list object, not a copy, so the handler sees
                            // all pages so far.
                            handler.sendSuccessMessage(huatis);
                        }
                    } else {
                        if (handler != null) {
                            handler.sendFailureMessage(null, huatiResponse.getMessage(), huatiResponse.getErrcode());
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (handler != null) {
                        handler.sendFailureMessage(e, "网络访问失败!", ErrorCode.DATA_ERROR);
                    }
                }
            }
        });
    }

    /**
     * Loads one topic's detail together with its posts, paging the posts through the shared tiezis
     * list.
     */
    public void getHuatiDetail(final String topic_id, final boolean isLoadMore, final ResponseHandler handler) {
        // Sends NO_CONNECT right away if the device is offline.
        if (!NetUtils.isConnected(HuajianghuApplication.getContext())) {
            if (handler != null) {
                handler.sendFailureMessage(null, "网络未连接", ErrorCode.NO_CONNECT);
            }
            return;
        }
        ExecutorFactory.getExecutor().runOnBackground(new Runnable() {
            @Override
            public void run() {
                // The post cursor is read from tiezis, which getQuanziTieziList and getMyTieziList
                // also fill, so its last item may come from one of those lists.
                String community_id = null;
                if (isLoadMore) {
                    if (tiezis.size() > 0) {
                        community_id = tiezis.get(tiezis.size() - 1).getCommunity_id();
                    }
                }

                // Cursor, topic id and the constant "20" go to the service; a null cursor asks for
                // the first page of posts.
                Call<HuatiDetailResponse> call = JianghuApiService.getInstance().getHuatiDetail(community_id, topic_id, "20");
                try {
                    Response<HuatiDetailResponse> response = call.execute();
                    HuatiDetailResponse huatiResponse = response.body();
                    if (huatiResponse.getStatus() == 1) {
                        HuatiDetailResponse.HuatiDetail detail = huatiResponse.getData();
                        // A null data object throws on this line and goes to the catch as
                        // DATA_ERROR.
                        List<Tiezi> list = detail.getCommunity_list();
                        if (isLoadMore) {
                            // When load-more brings no posts, LOAD_COMMPLETE is sent and the
                            // detail itself is not delivered again.
                            if (list == null || list.size() == 0) {
                                if (handler != null) {
                                    handler.sendFailureMessage(null, "已经加载完全部数据！", ErrorCode.LOAD_COMMPLETE);
                                }
                                return;
                            }
                        } else {
                            // A fresh load clears the shared post list before this topic's first
                            // page is added.
                            tiezis.clear();
                        }
                        tiezis.addAll(list);
                        // Swaps the response's post list for the accumulated one, so the detail
                        // object sent next carries every post loaded so far, not just this page.
                        detail.setCommunity_list(tiezis);
                        if (handler != null) {
                            handler.sendSuccessMessage(detail);
                        }
                    } else {
                        if (handler != null) {
                            handler.sendFailureMessage(null, huatiResponse.getMessage(), huatiResponse.getErrcode());
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (handler != null) {
                        handler.sendFailureMessage(e, "网络访问失败!", ErrorCode.DATA_ERROR);
                    }
                }
            }
        });
    }


    /**
     * Loads the community home page data and forwards it unchanged; nothing is stored between
     * calls.
     */
    public void getJianghuquanindex(final ResponseHandler handler) {
        // Offline callers are told at once and nothing is scheduled.
        if (!NetUtils.isConnected(HuajianghuApplication.getContext())) {
            if (handler != null) {
                handler.sendFailureMessage(null, "网络未连接", ErrorCode.NO_CONNECT);
            }
            return;
        }
        ExecutorFactory.getExecutor().runOnBackground(new Runnable() {
            @Override
            public void run() {
                // The service method for this is getJianghuquanHomePage; it takes no arguments.
                Call<JianghuquanIndexResponse> call = JianghuApiService.getInstance().getJianghuquanHomePage();
                try {
                    Response<JianghuquanIndexResponse> response = call.execute();
                    JianghuquanIndexResponse tongdaozhongrenResponse = response.body();
                    // Status 1 passes getData() as is; the variable name here does not change what
                    // is fetched.
                    if (tongdaozhongrenResponse.getStatus() == 1) {
                        if (handler != null) {
                            handler.sendSuccessMessage(tongdaozhongrenResponse.getData());
                        }
                    } else {
                        if (handler != null) {
                            handler.sendFailureMessage(null, tongdaozhongrenResponse.getMessage(), tongdaozhongrenResponse.getErrcode());
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (handler != null) {
                        handler.sendFailureMessage(e, "网络访问失败!", ErrorCode.DATA_ERROR);
                    }
                }
            }
        });
    }


    /**
     * Fetches the like-minded people list for uid and forwards the data unchanged; no paging state
     * is kept.
     */
    public void getTongdaozhongren(final String uid, final ResponseHandler handler) {
        // When there is no network, NO_CONNECT is reported synchronously to the caller.
        if (!NetUtils.isConnected(HuajianghuApplication.getContext())) {
            if (handler != null) {
                handler.sendFailureMessage(null, "网络未连接", ErrorCode.NO_CONNECT);
            }
            return;
        }
        ExecutorFactory.getExecutor().runOnBackground(new Runnable() {
            @Override
            public void run() {
                // uid is passed through as given; an empty or null uid is not checked here.
                Call<TongdaozhongrenResponse> call = JianghuApiService.getInstance().getTongdaozhongrenList(uid);
                try {
                    Response<TongdaozhongrenResponse> response = call.execute();
                    TongdaozhongrenResponse tongdaozhongrenResponse = response.body();
                    // The success payload is the response's data as the server sent it.
                    if (tongdaozhongrenResponse.getStatus() == 1) {
                        if (handler != null) {
                            handler.sendSuccessMessage(tongdaozhongrenResponse.getData());
                        }
                    } else {
                        if (handler != null) {
                            handler.sendFailureMessage(null, tongdaozhongrenResponse.getMessage(), tongdaozhongrenResponse.getErrcode());
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (handler != null) {
                        handler.sendFailureMessage(e, "网络访问失败!", ErrorCode.DATA_ERROR);
                    }
                }
            }
        });
    }

    /**
     * Runs a people search for searchtext; searchIndex goes to the service as an int and is not
     * read or changed here.
     */
    public void getSearchTongdaozhongren(final int searchIndex, final String searchtext, final ResponseHandler handler) {
        // No network means an immediate NO_CONNECT and no background task.
        if (!NetUtils.isConnected(HuajianghuApplication.getContext())) {
            if (handler != null) {
                handler.sendFailureMessage(null, "网络未连接", ErrorCode.NO_CONNECT);
            }
            return;
        }
        ExecutorFactory.getExecutor().runOnBackground(new Runnable() {
            @Override
            public void run() {
                // Unlike the paged methods, nothing is stored, so each call's result holds only
                // this response's data.
                Call<TongdaozhongrenResponse> call = JianghuApiService.getInstance().getSearchTongdaozhongren(searchIndex, searchtext);
                try {
                    Response<TongdaozhongrenResponse> response = call.execute();
                    TongdaozhongrenResponse tongdaozhongrenResponse = response.body();
                    // Both this search and getTongdaozhongren use the same response type and
                    // forward getData() the same way.
                    if (tongdaozhongrenResponse.getStatus() == 1) {
                        if (handler != null) {
                            handler.sendSuccessMessage(tongdaozhongrenResponse.getData());
                        }
                    } else {
                        if (handler != null) {
                            handler.sendFailureMessage(null, tongdaozhongrenResponse.getMessage(), tongdaozhongrenResponse.getErrcode());
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (handler != null) {
                        handler.sendFailureMessage(e, "网络访问失败!", ErrorCode.DATA_ERROR);
                    }
                }
            }
        });
    }

    /**
     * Loads a circle's posts, optionally filtered by is_digest, paging through the shared tiezis
     * list.
     */
    public void getQuanziTieziList(final String group_id, final String is_digest, final boolean isLoadMore, final ResponseHandler handler) {
        // Reports NO_CONNECT on the calling thread when the network is down.
        if (!NetUtils.isConnected(HuajianghuApplication.getContext())) {
            if (handler != null) {
                handler.sendFailureMessage(null, "网络未连接", ErrorCode.NO_CONNECT);
            }
            return;
        }
        ExecutorFactory.getExecutor().runOnBackground(new Runnable() {
            @Override
            public void run() {
                // Null asks for the first page; load-more uses the last stored post's
                // community_id.
                String community_id = null;
                if (isLoadMore) {

                    if (tiezis.size() > 0) {
                        community_id = tiezis.get(tiezis.size() - 1).getCommunity_id();
                    }
                }

                // Order of arguments: cursor, constant "20", group id, then the digest flag as the
                // caller gave it.
                Call<QuanziTieziListResponse> call = JianghuApiService.getInstance().getQuanziTieziList(community_id, "20", group_id, is_digest);
                try {
                    Response<QuanziTieziListResponse> response = call.execute();
                    QuanziTieziListResponse quanziResponse = response.body();
                    if (quanziResponse.getStatus() == 1) {
                        // The data object is both read for its list and sent back to the caller
                        // after its list is replaced.
                        QuanziTieziListResponse.QuanziHomeData data = quanziResponse.getData();
                        List<Tiezi> list = data.getList();
                        if (isLoadMore) {
                            // An empty load-more page ends with LOAD_COMMPLETE and the stored
                            // posts stay as they were.
                            if (list == null || list.size() == 0) {
                                if (handler != null) {
                                    handler.sendFailureMessage(null, "已经加载完全部数据！", ErrorCode.LOAD_COMMPLETE);
                                }
                                return;
                            }
                        } else {
                            // A fresh load, for example after switching is_digest, empties the
                            // list so the other filter's posts are not mixed in.
                            tiezis.clear();
                        }

                        tiezis.addAll(list);
                        // Puts the accumulated list into the data object, so the handler gets the
                        // circle's header data together with all posts loaded so far.
                        data.setList(tiezis);
                        if (handler != null) {
                            handler.sendSuccessMessage(data);
                        }
                    } else {
                        if (handler != null) {
                            handler.sendFailureMessage(null, quanziResponse.getMessage(), quanziResponse.getErrcode());
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (handler != null) {
                        handler.sendFailureMessage(e, "网络访问失败!", ErrorCode.DATA_ERROR);
                    }
                }
            }
        });
    }

    /**
     * Publishes a post that may carry pictures, a video with its thumbnail, a topic or circle, and
     * vote settings; all values are forwarded in one request.
     */
    public void createTiezi(final List<File> pictures, final File videoThumb, final File video, final String content,
                            final String group_id, final String topic_id, final int multiple, final int maxchoice, final int expiration
            , final List<String> vote, final int community_type, final ResponseHandler handler) {
        // Checks the network first so no files are prepared for upload while offline.
        if (!NetUtils.isConnected(HuajianghuApplication.getContext())) {
            if (handler != null) {
                handler.sendFailureMessage(null, "网络未连接", ErrorCode.NO_CONNECT);
            }
            return;
        }
        ExecutorFactory.getExecutor().runOnBackground(new Runnable() {
            @Override
            public void run() {
                // Every argument, including the vote option list and the numeric settings, goes to
                // the service unchanged; which ones apply depends on community_type as handled
                // there.
                Call<BaseResponse> call = JianghuApiService.getInstance().createTiezi(pictures, videoThumb,
                        video, content, group_id, topic_id, multiple, maxchoice, expiration, vote,
                        community_type);
                try {
                    Response<BaseResponse> response = call.execute();
                    BaseResponse baseResponse = response.body();
                    // A created post returns nothing used here, so success has no payload.
                    if (baseResponse.getStatus() == 1) {
                        if (handler != null) {
                            handler.sendSuccessMessage();
                        }
                    } else {
                        if (handler != null) {
                            // Rejections carry the server's message and errcode for the caller to
                            // show.
                            handler.sendFailureMessage(null, baseResponse.getMessage(), baseResponse.getErrcode());
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (handler != null) {
                        handler.sendFailureMessage(e, "网络访问失败!", ErrorCode.DATA_ERROR);
                    }
                }
            }
        });
    }

    /**
     * Uploads a video post with progress reports; unlike the other methods it gets a raw response
     * string instead of a Retrofit Call.
     */
    public void createVideoTiezi(final File videoThumb, final File video, final String content, final String group_id, final int community_type, final ResponseHandler handler) {
        // Offline callers get NO_CONNECT at once, before any upload begins.
        if (!NetUtils.isConnected(HuajianghuApplication.getContext())) {
            if (handler != null) {
                handler.sendFailureMessage(null, "网络未连接", ErrorCode.NO_CONNECT);
            }
            return;
        }
        ExecutorFactory.getExecutor().runOnBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    // This service call itself blocks until the upload ends and returns the
                    // response body as text, invoking the progress callback along the way.
                    String result = JianghuApiService.getInstance().createVideoTiezi(videoThumb, video, content, group_id, community_type, new HttpUtil.HttpProgress() {
                        @Override
                        public void onProgress(long currLength, long totalLength, int pro) {
                            if (handler != null) {
                                // Progress is the fraction sent so far, worked out in float: 512
                                // of 2048 bytes gives 0.25. If totalLength is 0, float division
                                // gives NaN or Infinity instead of throwing.
                                float rate = (float) currLength / (float) totalLength;
                                // Progress goes out only when a handler exists, and the ready-made
                                // pro value is not used; the rate is worked out again from the
                                // byte counts.
                                handler.sendProgessMessage(rate);
                            }
                        }
                    });
                    // An empty response string is treated as a failed request with DATA_ERROR.
                    if (result.length() > 0) {
                        try {
                            Gson gson = new Gson();
                            // The text is parsed by hand into the same BaseResponse type the
                            // Retrofit methods use, so status 1 again means success.
                            BaseResponse baseResponse = gson.fromJson(result, BaseResponse.class);
                            if (baseResponse.getStatus() == 1) {
                                if (handler != null) {
                                    handler.sendSuccessMessage();
                                }
                            } else {
                                if (handler != null) {
                                    handler.sendFailureMessage(null, baseResponse.getMessage(), baseResponse.getErrcode());
                                }
                            }
                        } catch (Exception e) {
                            if (handler != null) {
                                handler.sendFailureMessage(null, "网络访问失败", ErrorCode.DATA_ERROR);
                            }
                        }
                    } else {
                        if (handler != null) {
                            handler.sendFailureMessage(null, "网络访问失败", ErrorCode.DATA_ERROR);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    if (handler != null) {
                        handler.sendFailureMessage(null, "网络访问失败", ErrorCode.DATA_ERROR);
                    }
                }
            }
        });
    }

    // 圈子详情
    public void getQuanziDetail(final String groupId, final ResponseHandler handler) {
        // Reports NO_CONNECT at once when offline.
        if (!NetUtils.isConnected(HuajianghuApplication.getContext())) {
            if (handler != null) {
                handler.sendFailureMessage(null, "网络未连接", ErrorCode.NO_CONNECT);
            }
            return;
        }
        ExecutorFactory.getExecutor().runOnBackground(new Runnable() {
            @Override
            public void run() {
                // Fetches one circle by groupId; the result is not stored in quanzis.
                Call<QuanziDetailResponse> call = JianghuApiService.getInstance().getQuanziDetail(groupId);
                try {
                    Response<QuanziDetailResponse> response = call.execute();
                    QuanziDetailResponse quanziResponse = response.body();
                    if (quanziResponse.getStatus() == 1) {
                        // The data of this response is a single Quanzi, which goes to the handler
                        // as is.
                        Quanzi quanzi = quanziResponse.getData();
                        if (handler != null) {
                            handler.sendSuccessMessage(quanzi);
                        }
                    } else {
                        if (handler != null) {
                            handler.sendFailureMessage(null, quanziResponse.getMessage(), quanziResponse.getErrcode());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (handler != null) {
                        handler.sendFailureMessage(e, "网络访问失败!", ErrorCode.DATA_ERROR);
                    }
                }
            }
        });
    }

    /**
     * Gives up the caller's manager role in a circle; success carries nothing.
     */
    public void giveUpManager(final String group_id, final ResponseHandler handler) {
        // Offline check first, reported to the caller at once.
        if (!NetUtils.isConnected(HuajianghuApplication.getContext())) {
            if (handler != null) {
                handler.sendFailureMessage(null, "网络未连接", ErrorCode.NO_CONNECT);
            }
            return;
        }
        ExecutorFactory.getExecutor().runOnBackground(new Runnable() {
            @Override
            public void run() {
                // Only the group id is sent; which member gives up the role is not a parameter
                // here.
                Call<BaseResponse> call = JianghuApiService.getInstance().giveUpManager(group_id);
                try {
                    Response<BaseResponse> response = call.execute();
                    BaseResponse baseResponse = response.body();
                    // Status 1 sends a success with no payload.
                    if (baseResponse.getStatus() == 1) {
                        if (handler != null) {
                            handler.sendSuccessMessage();
                        }
                    } else {
                        if (handler != null) {
                            handler.sendFailureMessage(null, baseResponse.getMessage(), baseResponse.getErrcode());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (handler != null) {
                        handler.sendFailureMessage(e, "网络访问失败!", ErrorCode.DATA_ERROR);
                    }
                }
            }
        });
    }

    /**
     * Applies for the manager role in a circle; unlike most actions, success passes the server's
     * message as the payload.
     */
    public void applyManager(final String group_id, final ResponseHandler handler) {
        // NO_CONNECT is sent right away when there is no network.
        if (!NetUtils.isConnected(HuajianghuApplication.getContext())) {
            if (handler != null) {
                handler.sendFailureMessage(null, "网络未连接", ErrorCode.NO_CONNECT);
            }
            return;
        }
        ExecutorFactory.getExecutor().runOnBackground(new Runnable() {
            @Override
            public void run() {
                Call<BaseResponse> call = JianghuApiService.getInstance().applyManager(group_id);
                try {
                    Response<BaseResponse> response = call.execute();
                    BaseResponse baseResponse = response.body();
                    if (baseResponse.getStatus() == 1) {
                        if (handler != null) {
                            // The success message text from the server is the payload, so the
                            // caller can show it as is.
                            handler.sendSuccessMessage(baseResponse.getMessage());
                        }
                    } else {
                        if (handler != null) {
                            handler.sendFailureMessage(null, baseResponse.getMessage(), baseResponse.getErrcode());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (handler != null) {
                        handler.sendFailureMessage(e, "网络访问失败!", ErrorCode.DATA_ERROR);
                    }
                }
            }
        });
    }

    /**
     * Joins a circle by id; success carries nothing, so the caller updates its own view.
     */
    public void joinQuanzi(final String group_id, final ResponseHandler handler) {
        // Offline callers get NO_CONNECT and nothing is queued.
        if (!NetUtils.isConnected(HuajianghuApplication.getContext())) {
            if (handler != null) {
                handler.sendFailureMessage(null, "网络未连接", ErrorCode.NO_CONNECT);
            }
            return;
        }
        ExecutorFactory.getExecutor().runOnBackground(new Runnable() {
            @Override
            public void run() {
                // One request with only the group id.
                Call<BaseResponse> call = JianghuApiService.getInstance().joinQuanzi(group_id);
                try {
                    Response<BaseResponse> response = call.execute();
                    BaseResponse baseResponse = response.body();
                    if (baseResponse.getStatus() == 1) {
                        if (handler != null) {
                            handler.sendSuccessMessage();
                        }
                    } else {
                        if (handler != null) {
                            handler.sendFailureMessage(null, baseResponse.getMessage(), baseResponse.getErrcode());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (handler != null) {
                        handler.sendFailureMessage(e, "网络访问失败!", ErrorCode.DATA_ERROR);
                    }
                }
            }
        });
    }

    /**
     * Leaves a circle by id; the service method is spelt quiteQuanzi.
     */
    public void quitQuanzi(final String group_id, final ResponseHandler handler) {
        // No network means an immediate NO_CONNECT.
        if (!NetUtils.isConnected(HuajianghuApplication.getContext())) {
            if (handler != null) {
                handler.sendFailureMessage(null, "网络未连接", ErrorCode.NO_CONNECT);
            }
            return;
        }
        ExecutorFactory.getExecutor().runOnBackground(new Runnable() {
            @Override
            public void run() {
                Call<BaseResponse> call = JianghuApiService.getInstance().quiteQuanzi(group_id);
                try {
                    Response<BaseResponse> response = call.execute();
                    BaseResponse baseResponse = response.body();
                    // A successful leave is signalled without data.
                    if (baseResponse.getStatus() == 1) {
                        if (handler != null) {
                            handler.sendSuccessMessage();
                        }
                    } else {
                        if (handler != null) {
                            handler.sendFailureMessage(null, baseResponse.getMessage(), baseResponse.getErrcode());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (handler != null) {
                        handler.sendFailureMessage(e, "网络访问失败!", ErrorCode.DATA_ERROR);
                    }
                }
            }
        });
    }

    /**
     * Removes memberId from circle groupId; success carries nothing.
     */
    public void kickOutQuanzi(final String groupId, final String memberId, final ResponseHandler handler) {
        // Sends NO_CONNECT at once when offline.
        if (!NetUtils.isConnected(HuajianghuApplication.getContext())) {
            if (handler != null) {
                handler.sendFailureMessage(null, "网络未连接", ErrorCode.NO_CONNECT);
            }
            return;
        }
        ExecutorFactory.getExecutor().runOnBackground(new Runnable() {
            @Override
            public void run() {
                // Both ids are forwarded as strings, unchecked.
                Call<BaseResponse> call = JianghuApiService.getInstance().kickOutQuanzi(groupId, memberId);
                try {
                    Response<BaseResponse> response = call.execute();
                    BaseResponse baseResponse = response.body();
                    if (baseResponse.getStatus() == 1) {
                        if (handler != null) {
                            handler.sendSuccessMessage();
                        }
                    } else {
                        if (handler != null) {
                            handler.sendFailureMessage(null, baseResponse.getMessage(), baseResponse.getErrcode());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (handler != null) {
                        handler.sendFailureMessage(e, "网络访问失败!", ErrorCode.DATA_ERROR);
                    }
                }
            }
        });
    }

    /**
     * Sends a manager-role decision for a member; is_agree is forwarded as an int and not read
     * here.
     */
    public void setToManager(final String groupId, final String memberId, final int is_agree, final ResponseHandler handler) {
        // Offline check reported on the calling thread.
        if (!NetUtils.isConnected(HuajianghuApplication.getContext())) {
            if (handler != null) {
                handler.sendFailureMessage(null, "网络未连接", ErrorCode.NO_CONNECT);
            }
            return;
        }
        ExecutorFactory.getExecutor().runOnBackground(new Runnable() {
            @Override
            public void run() {
                // Group, member and the is_agree value go in one request.
                Call<BaseResponse> call = JianghuApiService.getInstance().setToManager(groupId, memberId, is_agree);
                try {
                    Response<BaseResponse> response = call.execute();
                    BaseResponse baseResponse = response.body();
                    if (baseResponse.getStatus() == 1) {
                        if (handler != null) {
                            handler.sendSuccessMessage();
                        }
                    } else {
                        if (handler != null) {
                            handler.sendFailureMessage(null, baseResponse.getMessage(), baseResponse.getErrcode());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (handler != null) {
                        handler.sendFailureMessage(e, "网络访问失败!", ErrorCode.DATA_ERROR);
                    }
                }
            }
        });
    }

    /**
     * Loads a circle's members page by page into persons, paging with the shared pageNum counter.
     */
    public void getQuanziMemberList(final boolean isLoadMore, final String group_id, final ResponseHandler handler) {
        // NO_CONNECT at once when the network is down.
        if (!NetUtils.isConnected(HuajianghuApplication.getContext())) {
            if (handler != null) {
                handler.sendFailureMessage(null, "网络未连接", ErrorCode.NO_CONNECT);
            }
            return;
        }
        ExecutorFactory.getExecutor().runOnBackground(new Runnable() {
            @Override
            public void run() {
                // Fresh load resets pageNum to 1 and load-more adds 1 first; e.g. a fresh load
                // then two load-mores ask for pages 1, 2 and 3. searchQuanzi and
                // getQuanziGongxianList move the same counter.
                if (isLoadMore) {
                    pageNum++;
                } else {
                    pageNum = 1;
                }
                // Here the page number comes before the constant "20", the reverse of the order in
                // searchQuanzi's call.
                Call<QuanziMemberListResponse> call = JianghuApiService.getInstance().getQuanziMemberList(group_id, pageNum + "", "20");
                try {
                    Response<QuanziMemberListResponse> response = call.execute();
                    QuanziMemberListResponse quanziResponse = response.body();
                    if (quanziResponse.getStatus() == 1) {
                        List<Person> list = quanziResponse.getData();
                        if (isLoadMore) {
                            // An empty next page ends with LOAD_COMMPLETE; persons keeps its
                            // members and pageNum stays raised.
                            if (list == null || list.size() == 0) {
                                if (handler != null) {
                                    handler.sendFailureMessage(null, "已经加载完全部数据！", ErrorCode.LOAD_COMMPLETE);
                                }
                                return;
                            }
                        } else {
                            // Only a fresh load drops the members already stored.
                            persons.clear();
                        }
                        persons.addAll(list);
                        if (handler != null) {
                            // The handler gets the shared persons list with every page loaded so
                            // far.
                            handler.sendSuccessMessage(persons);
                        }
                    } else {
                        if (handler != null) {
                            handler.sendFailureMessage(null, quanziResponse.getMessage(), quanziResponse.getErrcode());
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (handler != null) {
                        handler.sendFailureMessage(e, "网络访问失败!", ErrorCode.DATA_ERROR);
                    }
                }
            }
        });
    }

    /**
     * Loads a circle's contribution list into the same persons list and pageNum counter as
     * getQuanziMemberList, so the two lists are not kept apart.
     */
    public void getQuanziGongxianList(final boolean isLoadMore, final String group_id, final ResponseHandler handler) {
        // Reports NO_CONNECT to the caller at once when offline.
        if (!NetUtils.isConnected(HuajianghuApplication.getContext())) {
            if (handler != null) {
                handler.sendFailureMessage(null, "网络未连接", ErrorCode.NO_CONNECT);
            }
            return;
        }
        ExecutorFactory.getExecutor().runOnBackground(new Runnable() {
            @Override
            public void run() {
                // Same page rule as the member list: reset to 1, or add 1 before the request on
                // load-more.
                if (isLoadMore) {
                    pageNum++;
                } else {
                    pageNum = 1;
                }
                // Reuses the member list response type, so each entry arrives as a Person.
                Call<QuanziMemberListResponse> call = JianghuApiService.getInstance().getQuanziGongxianList(group_id, pageNum + "", "20");
                try {
                    Response<QuanziMemberListResponse> response = call.execute();
                    QuanziMemberListResponse quanziResponse = response.body();
                    if (quanziResponse.getStatus() == 1) {
                        List<Person> list = quanziResponse.getData();
                        if (isLoadMore) {
                            // No entries on load-more gives LOAD_COMMPLETE and the stored entries
                            // remain.
                            if (list == null || list.size() == 0) {
                                if (handler != null) {
                                    handler.sendFailureMessage(null, "已经加载完全部数据！", ErrorCode.LOAD_COMMPLETE);
                                }
                                return;
                            }
                        } else {
                            // A fresh load clears persons, which also drops any members loaded by
                            // getQuanziMemberList.
                            persons.clear();
                        }
                        persons.addAll(list);
                        if (handler != null) {
                            // Success hands over the shared persons list itself.
                            handler.sendSuccessMessage(persons);
                        }
                    } else {
                        if (handler != null) {
                            handler.sendFailureMessage(null, quanziResponse.getMessage(), quanziResponse.getErrcode());
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (handler != null) {
                        handler.sendFailureMessage(e, "网络访问失败!", ErrorCode.DATA_ERROR);
                    }
                }
            }
        });
    }

    /**
     * Sets a post's pinned state in a circle; is_sticky is forwarded as the string the caller
     * gives.
     */
    public void setTieziTop(final String group_id, final String community_id, final String is_sticky, final ResponseHandler handler) {
        // Offline callers are told at once.
        if (!NetUtils.isConnected(HuajianghuApplication.getContext())) {
            if (handler != null) {
                handler.sendFailureMessage(null, "网络未连接", ErrorCode.NO_CONNECT);
            }
            return;
        }
        ExecutorFactory.getExecutor().runOnBackground(new Runnable() {
            @Override
            public void run() {
                // The three strings go to the service unchanged; this class does not check
                // is_sticky.
                Call<BaseResponse> call = JianghuApiService.getInstance().setTieziTop(group_id, community_id, is_sticky);
                try {
                    Response<BaseResponse> response = call.execute();
                    BaseResponse baseResponse = response.body();
                    if (baseResponse.getStatus() == 1) {
                        if (handler != null) {
                            handler.sendSuccessMessage();
                        }
                    } else {
                        if (handler != null) {
                            handler.sendFailureMessage(null, baseResponse.getMessage(), baseResponse.getErrcode());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (handler != null) {
                        handler.sendFailureMessage(e, "网络访问失败!", ErrorCode.DATA_ERROR);
                    }
                }
            }
        });
    }

    /**
     * Sets a post's digest state in a circle, forwarding is_digest as given; success carries
     * nothing.
     */
    public void setTieziDigest(final String group_id, final String community_id, final String is_digest, final ResponseHandler handler) {
        // NO_CONNECT is sent at once without a network.
        if (!NetUtils.isConnected(HuajianghuApplication.getContext())) {
            if (handler != null) {
                handler.sendFailureMessage(null, "网络未连接", ErrorCode.NO_CONNECT);
            }
            return;
        }
        ExecutorFactory.getExecutor().runOnBackground(new Runnable() {
            @Override
            public void run() {
                // Same shape as setTieziTop, with the digest flag instead of the pinned flag.
                Call<BaseResponse> call = JianghuApiService.getInstance().setTieziDigest(group_id, community_id, is_digest);
                try {
                    Response<BaseResponse> response = call.execute();
                    BaseResponse baseResponse = response.body();
                    if (baseResponse.getStatus() == 1) {
                        if (handler != null) {
                            handler.sendSuccessMessage();
                        }
                    } else {
                        if (handler != null) {
                            handler.sendFailureMessage(null, baseResponse.getMessage(), baseResponse.getErrcode());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (handler != null) {
                        handler.sendFailureMessage(e, "网络访问失败!", ErrorCode.DATA_ERROR);
                    }
                }
            }
        });
    }

    /**
     * Loads one post by community_id and forwards its data; tiezis is not touched.
     */
    public void getTieziDetail(final String community_id, final ResponseHandler handler) {
        // Reports NO_CONNECT synchronously when offline.
        if (!NetUtils.isConnected(HuajianghuApplication.getContext())) {
            if (handler != null) {
                handler.sendFailureMessage(null, "网络未连接", ErrorCode.NO_CONNECT);
            }
            return;
        }
        ExecutorFactory.getExecutor().runOnBackground(new Runnable() {
            @Override
            public void run() {
                Call<TieziDetailResponse> call = JianghuApiService.getInstance().getTieziDetail(community_id);
                try {
                    Response<TieziDetailResponse> response = call.execute();
                    TieziDetailResponse tieziResponse = response.body();
                    // Status 1 passes the post data straight through.
                    if (tieziResponse.getStatus() == 1) {
                        if (handler != null) {
                            handler.sendSuccessMessage(tieziResponse.getData());
                        }
                    } else {
                        if (handler != null) {
                            handler.sendFailureMessage(null, tieziResponse.getMessage(), tieziResponse.getErrcode());
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (handler != null) {
                        handler.sendFailureMessage(e, "网络访问失败!", ErrorCode.DATA_ERROR);
                    }
                }
            }
        });
    }

    /**
     * Loads comments of a post; reply_id is forwarded as given, and the results are not kept here,
     * so the caller must merge pages itself.
     */
    public void getTieziComments(final String community_id, final String reply_id, final ResponseHandler handler) {
        // Offline means an immediate NO_CONNECT.
        if (!NetUtils.isConnected(HuajianghuApplication.getContext())) {
            if (handler != null) {
                handler.sendFailureMessage(null, "网络未连接", ErrorCode.NO_CONNECT);
            }
            return;
        }
        ExecutorFactory.getExecutor().runOnBackground(new Runnable() {
            @Override
            public void run() {
                Call<TieziCommentsResponse> call = JianghuApiService.getInstance().getTieziComments(community_id, reply_id);
                try {
                    Response<TieziCommentsResponse> response = call.execute();
                    TieziCommentsResponse commentsResponse = response.body();
                    // The comment data goes to the handler unchanged on status 1.
                    if (commentsResponse.getStatus() == 1) {
                        if (handler != null) {
                            handler.sendSuccessMessage(commentsResponse.getData());
                        }
                    } else {
                        if (handler != null) {
                            handler.sendFailureMessage(null, commentsResponse.getMessage(), commentsResponse.getErrcode());
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (handler != null) {
                        handler.sendFailureMessage(e, "网络访问失败!", ErrorCode.DATA_ERROR);
                    }
                }
            }
        });
    }

    /**
     * Loads the circles of user to_uid page by page into the shared quanzis list, using the last
     * stored group_id as cursor.
     */
    public void getMyQuanziList(final boolean isLoadMore, final String to_uid, final ResponseHandler handler) {
        // Sends NO_CONNECT at once when there is no network.
        if (!NetUtils.isConnected(HuajianghuApplication.getContext())) {
            if (handler != null) {
                handler.sendFailureMessage(null, "网络未连接", ErrorCode.NO_CONNECT);
            }
            return;
        }
        ExecutorFactory.getExecutor().runOnBackground(new Runnable() {
            @Override
            public void run() {
                // Null requests the first page; it stays null on a load-more with nothing stored.
                String group_id = null;
                if (isLoadMore) {
                    if (quanzis.size() > 0) {
                        // The id is turned into a string by concatenation, as in getQuanziByType,
                        // whose results share this list.
                        group_id = quanzis.get(quanzis.size() - 1).getGroup_id() + "";
                    }
                }

                // Order of arguments: cursor, constant "20", then the user id.
                Call<QuanziListResponse> call = JianghuApiService.getInstance().getMyQuanziList(group_id, "20", to_uid);
                try {
                    Response<QuanziListResponse> response = call.execute();
                    QuanziListResponse quanziResponse = response.body();
                    if (quanziResponse.getStatus() == 1) {
                        List<Quanzi> list = quanziResponse.getData();
                        if (isLoadMore) {
                            // An empty load-more page reports LOAD_COMMPLETE and leaves quanzis as
                            // it was.
                            if (list == null || list.size() == 0) {
                                if (handler != null) {
                                    handler.sendFailureMessage(null, "已经加载完全部数据！", ErrorCode.LOAD_COMMPLETE);
                                }
                                return;
                            }
                        } else {
                            // Fresh load clears the shared list, dropping circles any other circle
                            // method stored.
                            quanzis.clear();
                        }

                        // Reads getData() again, the same list held in list above, and appends it
                        // to the stored circles.
                        quanzis.addAll(quanziResponse.getData());
                        if (handler != null) {
                            handler.sendSuccessMessage(quanzis);
                        }
                    } else {
                        if (handler != null) {
                            handler.sendFailureMessage(null, quanziResponse.getMessage(), quanziResponse.getErrcode());
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (handler != null) {
                        handler.sendFailureMessage(e, "网络访问失败!", ErrorCode.DATA_ERROR);
                    }
                }
            }
        });
    }

    /**
     * Adds a reply to a post; on success the whole response object goes to the handler, not just
     * its data.
     */
    public void addCommuntiyReply(final String id, final String community_id, final String to_uid,
                                  final String sendtext, final ResponseHandler handler) {
        // Reports NO_CONNECT on the caller's thread when offline.
        if (!NetUtils.isConnected(HuajianghuApplication.getContext())) {
            if (handler != null) {
                handler.sendFailureMessage(null, "网络未连接", ErrorCode.NO_CONNECT);
            }
            return;
        }
        ExecutorFactory.getExecutor().runOnBackground(new Runnable() {
            @Override
            public void run() {
                // id, community_id, to_uid and the text are forwarded unchanged; the text is not
                // checked for emptiness here.
                Call<AddCommuntiyReplyResponse> call = JianghuApiService.getInstance().addCommuntiyReply(id,
                        community_id, to_uid, sendtext);
                try {
                    Response<AddCommuntiyReplyResponse> response = call.execute();
                    AddCommuntiyReplyResponse addCommuntiyReplyResponse = response.body();
                    if (addCommuntiyReplyResponse.getStatus() == 1) {
                        if (handler != null) {
                            // Sending the full response lets the caller read both its status
                            // fields and whatever the reply type carries.
                            handler.sendSuccessMessage(addCommuntiyReplyResponse);
                        }
                    } else {
                        if (handler != null) {
                            handler.sendFailureMessage(null, addCommuntiyReplyResponse.getMessage(), addCommuntiyReplyResponse.getErrcode());
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (handler != null) {
                        handler.sendFailureMessage(e, "网络访问失败!", ErrorCode.DATA_ERROR);
                    }
                }
            }
        });
    }

    /**
     * Deletes a reply from a post; success passes the BaseResponse itself.
     */
    public void delCommunityReply(final String id, final String community_id, final String reply_id, final ResponseHandler handler) {
        // Offline means an immediate NO_CONNECT.
        if (!NetUtils.isConnected(HuajianghuApplication.getContext())) {
            if (handler != null) {
                handler.sendFailureMessage(null, "网络未连接", ErrorCode.NO_CONNECT);
            }
            return;
        }
        ExecutorFactory.getExecutor().runOnBackground(new Runnable() {
            @Override
            public void run() {
                // The three ids go to the service method delCommuntiyReply, spelt as declared
                // there.
                Call<BaseResponse> call = JianghuApiService.getInstance().delCommuntiyReply(id,
                        community_id, reply_id);
                try {
                    Response<BaseResponse> response = call.execute();
                    BaseResponse addCommuntiyReplyResponse = response.body();
                    if (addCommuntiyReplyResponse.getStatus() == 1) {
                        if (handler != null) {
                            // The whole response object is the payload, so the caller may show its
                            // message.
                            handler.sendSuccessMessage(addCommuntiyReplyResponse);
                        }
                    } else {
                        if (handler != null) {
                            handler.sendFailureMessage(null, addCommuntiyReplyResponse.getMessage(), addCommuntiyReplyResponse.getErrcode());
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (handler != null) {
                        handler.sendFailureMessage(e, "网络访问失败!", ErrorCode.DATA_ERROR);
                    }
                }
            }
        });
    }

    /**
     * Loads the current user's posts page by page into the shared tiezis list.
     */
    public void getMyTieziList(final boolean isLoadMore, final ResponseHandler handler) {
        // No network gives NO_CONNECT at once.
        if (!NetUtils.isConnected(HuajianghuApplication.getContext())) {
            if (handler != null) {
                handler.sendFailureMessage(null, "网络未连接", ErrorCode.NO_CONNECT);
            }
            return;
        }
        ExecutorFactory.getExecutor().runOnBackground(new Runnable() {
            @Override
            public void run() {
                // Null asks for the first page; on load-more the last stored post's community_id
                // is the cursor, and that post may have come from getHuatiDetail or
                // getQuanziTieziList.
                String community_id = null;
                if (isLoadMore) {
                    if (tiezis.size() > 0) {
                        community_id = tiezis.get(tiezis.size() - 1).getCommunity_id();
                    }
                }

                // Only the cursor and the constant "20" are sent; no user id is passed.
                Call<MyTieziListResponse> call = JianghuApiService.getInstance().getMyTieziList(community_id, "20");
                try {
                    Response<MyTieziListResponse> response = call.execute();
                    MyTieziListResponse tieziResponse = response.body();
                    if (tieziResponse.getStatus() == 1) {
                        // The list is inside data; a null data object throws into the catch as
                        // DATA_ERROR.
                        List<Tiezi> list = tieziResponse.getData().getList();
                        if (isLoadMore) {
                            // An empty load-more page ends with LOAD_COMMPLETE and tiezis is
                            // unchanged.
                            if (list == null || list.size() == 0) {
                                if (handler != null) {
                                    handler.sendFailureMessage(null, "已经加载完全部数据！", ErrorCode.LOAD_COMMPLETE);
                                }
                                return;
                            }
                        } else {
                            // A fresh load replaces all stored posts, whichever method filled
                            // them.
                            tiezis.clear();
                        }

                        // Reads the same response list again and appends it; the handler then gets
                        // the shared list with every page so far.
                        tiezis.addAll(tieziResponse.getData().getList());
                        if (handler != null) {
                            handler.sendSuccessMessage(tiezis);
                        }
                    } else {
                        if (handler != null) {
                            handler.sendFailureMessage(null, tieziResponse.getMessage(), tieziResponse.getErrcode());
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (handler != null) {
                        handler.sendFailureMessage(e, "网络访问失败!", ErrorCode.DATA_ERROR);
                    }
                }
            }
        });
    }

    /**
     * Adds a reply under an existing reply; success sends the whole response object.
     */
    public void addCommuntiyMoreReply(final String community_id, final String to_uid, final String sendtext, final String reply_id,
                                      final ResponseHandler handler) {
        // Reports NO_CONNECT at once when offline.
        if (!NetUtils.isConnected(HuajianghuApplication.getContext())) {
            if (handler != null) {
                handler.sendFailureMessage(null, "网络未连接", ErrorCode.NO_CONNECT);
            }
            return;
        }
        ExecutorFactory.getExecutor().runOnBackground(new Runnable() {
            @Override
            public void run() {
                // The reply_id is passed last here, after the text, in the service's argument
                // order.
                Call<AddCommuntiyMoreReplyResponse> call = JianghuApiService.getInstance().addCommuntiyMoreReply(community_id, to_uid,
                        sendtext, reply_id);
                try {
                    Response<AddCommuntiyMoreReplyResponse> response = call.execute();
                    AddCommuntiyMoreReplyResponse addCommuntiyMoreReplyResponse = response.body();
                    if (addCommuntiyMoreReplyResponse.getStatus() == 1) {
                        if (handler != null) {
                            // The full response goes to the handler, as with addCommuntiyReply.
                            handler.sendSuccessMessage(addCommuntiyMoreReplyResponse);
                        }
                    } else {
                        if (handler != null) {
                            handler.sendFailureMessage(null, addCommuntiyMoreReplyResponse.getMessage(), addCommuntiyMoreReplyResponse.getErrcode());
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (handler != null) {
                        handler.sendFailureMessage(e, "网络访问失败!", ErrorCode.DATA_ERROR);
                    }
                }
            }
        });
    }

    /**
     * Deletes a post by community_id; success passes the BaseResponse. The post stays in tiezis
     * until a list method reloads it.
     */
    public void delCommunity(final String community_id, final ResponseHandler handler) {
        // Offline callers are told at once and nothing is sent.
        if (!NetUtils.isConnected(HuajianghuApplication.getContext())) {
            if (handler != null) {
                handler.sendFailureMessage(null, "网络未连接", ErrorCode.NO_CONNECT);
            }
            return;
        }
        ExecutorFactory.getExecutor().runOnBackground(new Runnable() {
            @Override
            public void run() {
                Call<BaseResponse> call = JianghuApiService.getInstance().delCommunity(community_id);
                try {
                    Response<BaseResponse> response = call.execute();
                    BaseResponse addCommuntiyMoreReplyResponse = response.body();
                    // Status 1 gives the whole response as payload; the variable name does not
                    // change which request was made.
                    if (addCommuntiyMoreReplyResponse.getStatus() == 1) {
                        if (handler != null) {
                            handler.sendSuccessMessage(addCommuntiyMoreReplyResponse);
                        }
                    } else {
                        if (handler != null) {
                            handler.sendFailureMessage(null, addCommuntiyMoreReplyResponse.getMessage(), addCommuntiyMoreReplyResponse.getErrcode());
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (handler != null) {
                        handler.sendFailureMessage(e, "网络访问失败!", ErrorCode.DATA_ERROR);
                    }
                }
            }
        });
    }

    /**
     * Deletes a reply inside a reply thread, identified by the post, the parent reply and the
     * reply itself.
     */
    public void delCommunityReplyMore(final String community_id, final String community_reply_id, final String reply_id,
                                      final ResponseHandler handler) {
        // NO_CONNECT is delivered synchronously when the network is down.
        if (!NetUtils.isConnected(HuajianghuApplication.getContext())) {
            if (handler != null) {
                handler.sendFailureMessage(null, "网络未连接", ErrorCode.NO_CONNECT);
            }
            return;
        }
        ExecutorFactory.getExecutor().runOnBackground(new Runnable() {
            @Override
            public void run() {
                // All three ids are forwarded unchanged; none is checked for null here.
                Call<BaseResponse> call = JianghuApiService.getInstance().delCommunityReplyMore(community_id,
                        community_reply_id, reply_id);
                try {
                    Response<BaseResponse> response = call.execute();
                    BaseResponse addCommuntiyMoreReplyResponse = response.body();
                    if (addCommuntiyMoreReplyResponse.getStatus() == 1) {
                        if (handler != null) {
                            // The BaseResponse itself is the success payload.
                            handler.sendSuccessMessage(addCommuntiyMoreReplyResponse);
                        }
                    } else {
                        if (handler != null) {
                            handler.sendFailureMessage(null, addCommuntiyMoreReplyResponse.getMessage(), addCommuntiyMoreReplyResponse.getErrcode());
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (handler != null) {
                        handler.sendFailureMessage(e, "网络访问失败!", ErrorCode.DATA_ERROR);
                    }
                }
            }
        });
    }

    /**
     * Sends a tag named tag_name for user toUid and forwards the response's data on success.
     */
    public void daBiaoQian(final String toUid, final String tag_name, final ResponseHandler handler) {
        // Reports NO_CONNECT at once when offline.
        if (!NetUtils.isConnected(HuajianghuApplication.getContext())) {
            if (handler != null) {
                handler.sendFailureMessage(null, "网络未连接", ErrorCode.NO_CONNECT);
            }
            return;
        }
        ExecutorFactory.getExecutor().runOnBackground(new Runnable() {
            @Override
            public void run() {
                // Both strings go to the service unchanged; an empty tag name is not rejected
                // here.
                Call<DaBiaoQianResponse> call = JianghuApiService.getInstance().daBiaoQian(toUid, tag_name);
                try {
                    Response<DaBiaoQianResponse> response = call.execute();
                    DaBiaoQianResponse daBiaoQianResponse = response.body();
                    // On status 1 the handler gets the data object from the response.
                    if (daBiaoQianResponse.getStatus() == 1) {
                        if (handler != null) {
                            handler.sendSuccessMessage(daBiaoQianResponse.getData());
                        }
                    } else {
                        if (handler != null) {
                            handler.sendFailureMessage(null, daBiaoQianResponse.getMessage(), daBiaoQianResponse.getErrcode());
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (handler != null) {
                        handler.sendFailureMessage(e, "网络访问失败!", ErrorCode.DATA_ERROR);
                    }
                }
            }
        });
    }

    /**
     * Loads the replies under one comment; success sends the whole response, not only its data.
     */
    public void getTieziCommentReplays(final String community_id, final String reply_id, final String community_reply_id,
                                       final ResponseHandler handler) {
        // Offline means an immediate NO_CONNECT.
        if (!NetUtils.isConnected(HuajianghuApplication.getContext())) {
            if (handler != null) {
                handler.sendFailureMessage(null, "网络未连接", ErrorCode.NO_CONNECT);
            }
            return;
        }
        ExecutorFactory.getExecutor().runOnBackground(new Runnable() {
            @Override
            public void run() {
                // Post id, reply id and comment reply id are forwarded; nothing is stored here for
                // paging.
                Call<TieziCommentReplaysResponse> call = JianghuApiService.getInstance().getTieziCommentReplays(community_id, reply_id, community_reply_id);
                try {
                    Response<TieziCommentReplaysResponse> response = call.execute();
                    TieziCommentReplaysResponse daBiaoQianResponse = response.body();
                    if (daBiaoQianResponse.getStatus() == 1) {
                        if (handler != null) {
                            // The full response is the payload, so the caller reads its data
                            // through it.
                            handler.sendSuccessMessage(daBiaoQianResponse);
                        }
                    } else {
                        if (handler != null) {
                            handler.sendFailureMessage(null, daBiaoQianResponse.getMessage(), daBiaoQianResponse.getErrcode());
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (handler != null) {
                        handler.sendFailureMessage(e, "网络访问失败!", ErrorCode.DATA_ERROR);
                    }
                }
            }
        });
    }

    /**
     * Loads one special topic's detail by id and forwards its data; zhuantis is not changed.
     */
    public void getZhuantiDetail(final String zhuantiid, final ResponseHandler handler) {
        // NO_CONNECT is sent on the caller's thread when there is no network.
        if (!NetUtils.isConnected(HuajianghuApplication.getContext())) {
            if (handler != null) {
                handler.sendFailureMessage(null, "网络未连接", ErrorCode.NO_CONNECT);
            }
            return;
        }
        ExecutorFactory.getExecutor().runOnBackground(new Runnable() {
            @Override
            public void run() {
                // One request with the topic id; no cursor is involved.
                Call<ZhuantiDetailResponse> call = JianghuApiService.getInstance().getZhuantiDetail(zhuantiid);
                try {
                    Response<ZhuantiDetailResponse> response = call.execute();
                    ZhuantiDetailResponse daBiaoQianResponse = response.body();
                    // On status 1 the topic data goes to the handler as the server sent it.
                    if (daBiaoQianResponse.getStatus() == 1) {
                        if (handler != null) {
                            handler.sendSuccessMessage(daBiaoQianResponse.getData());
                        }
                    } else {
                        if (handler != null) {
                            handler.sendFailureMessage(null, daBiaoQianResponse.getMessage(), daBiaoQianResponse.getErrcode());
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (handler != null) {
                        handler.sendFailureMessage(e, "网络访问失败!", ErrorCode.DATA_ERROR);
                    }
                }
            }
        });
    }
}
