/*
 * Builds signed request parameter maps for the app's JianghuApi endpoints and turns each into an
 * unexecuted Retrofit Call, which the caller must execute or enqueue itself. Almost every method
 * follows one path: take the common parameter map from FileUtils, add its own fields, put a sign
 * computed by MD5Util from SIGN_KEY over that map, then ask RetrofitTool for a JianghuApi
 * implementation bound to either BASE_URL_API or BASE_URL_COMMUNITY. The upload methods sign the
 * plain string map first and then wrap every entry, sign included, as a text part beside their
 * file parts. setStatus alone skips the sign and sends a two-round MD5 token instead. The single
 * shared instance holds no mutable state, so its methods can be called in any order and from any
 * thread.
 */
package com.privebex.huajianghu.net.api;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonArray;
import com.privebex.huajianghu.model.BaiduUploadParam;
import com.privebex.huajianghu.model.HisDetailData;
import com.privebex.huajianghu.model.Huati;
import com.privebex.huajianghu.model.MyGuessGold;
import com.privebex.huajianghu.model.Person;
import com.privebex.huajianghu.model.QuanziHomeData;
import com.privebex.huajianghu.model.QuestionResult;
import com.privebex.huajianghu.model.Tiezi;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.model.Zan;
import com.privebex.huajianghu.net.HttpConstant;
import com.privebex.huajianghu.net.RetrofitTool;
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
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.MD5Util;
import com.privebex.huajianghu.utils.SpCache;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

public class JianghuApiService {
    // Key used to sign request parameters
    private static final String SIGN_KEY = "YOUR_SIGN_KEY";
    // Key appended when building the follow token
    private static final String COMMENT_KEY = "YOUR_COMMENT_KEY";

    /**
     * Lazily created single instance; it is assigned only inside the synchronized getInstance, so
     * two threads racing on the first call still end up sharing one object.
     */
    private static JianghuApiService service;

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private JianghuApiService() {}

    /**
     * Synchronizing on the class makes the null check and the assignment one atomic step. Since
     * the instance has no fields of its own, sharing it shares only the two constants.
     */
    public synchronized static JianghuApiService getInstance() {
        if (service == null) {
            service = new JianghuApiService();
        }
        return service;
    }

    /**
     * group_id travels only together with page: when page is null or "", neither key is added and
     * the request carries just the common parameters and the sign, so a caller wanting a specific
     * group must also pass a page. Example: page "2" and groupId "7" add page=2 and group_id=7
     * before signing.
     */
    public Call<GroupMonthXiaofanResponse> getMonthXiaofanlist(String groupId, String page) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        if (!TextUtils.isEmpty(page)) {
            params.put("page", page);
            params.put("group_id", groupId);
        }
        // The sign is computed from the map exactly as it stands here, so every field must already
        // be in place. A parameter put after this line would be outside what getSign was given,
        // which is why the sign put comes last in every method.
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API,
                JianghuApi.class).getMonthXiaofanlist(params);
    }

    /**
     * Same page and group_id coupling as getMonthXiaofanlist, but sent to the API base URL's
     * getMonthTiezilist and decoded as a paged BaseListData of Tiezi inside a BaseObjResponse.
     */
    public Call<BaseObjResponse<BaseListData<Tiezi>>> getMonthTiezilist(String groupId,
                                                                        String page) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        if (!TextUtils.isEmpty(page)) {
            params.put("page", page);
            params.put("group_id", groupId);
        }
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API,
                JianghuApi.class).getMonthTiezilist(params);
    }

    /**
     * page_index is optional and skipped when null or empty, while perpage is fixed at "20", so
     * the server always sees a page size of 20 whether or not a page is named.
     */
    public Call<JianghuquanGuanzhuTieziResponse> getFollowCommunity(String pageIndex) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        if (!TextUtils.isEmpty(pageIndex)) {
            params.put("page_index", pageIndex);
        }
        params.put("perpage", "20");
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_COMMUNITY,
                JianghuApi.class).getFollowCommunity(params);
    }

    /**
     * Takes no arguments: only the common parameters and their sign go to the community base URL.
     */
    public Call<QuanziTypeListResponse> getQuanziTypeList() {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_COMMUNITY,
                JianghuApi.class).getQuanziTypeList(params);
    }

    /**
     * communityId is left out only when null; an empty string is still sent as community_id with
     * an empty value, unlike the methods here that test with TextUtils.isEmpty. perpage is fixed
     * at "20".
     */
    public Call<BaseListResponse<Tiezi>> getAllTiezi(String communityId) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("perpage", "20");
        if (communityId != null) {
            params.put("community_id", communityId);
        }
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_COMMUNITY,
                JianghuApi.class).allJianghuquanTiezi(params);
    }

    /**
     * The chosen option ids travel as a single JSON array string, URL-encoded before signing, so
     * the sign covers the encoded form that is sent, not the raw JSON.
     */
    public Call<BaseResponse> tieziVote(String communityId, List<String> voteFields) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("community_id", communityId);
        JsonArray array = new JsonArray();
        // A null or empty list skips the loop and still yields "[]", so vote_field_id is always
        // present in the request.
        if (voteFields != null && voteFields.size() > 0) {
            for (String voteField : voteFields) {
                array.add(voteField);
            }
        }
        // Example: for ids "3" and "5" the array prints as ["3","5"] and URL-encodes to
        // %5B%223%22%2C%225%22%5D, which is the value then put under vote_field_id.
        String voteFieldIdJson = array.toString();
        // UTF-8 is a charset every Java platform must support, so the catch branch, which would
        // leave the unencoded JSON in place and only log, is not reached in practice.
        try {
            voteFieldIdJson = URLEncoder.encode(voteFieldIdJson, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.d("tieziVote", "urlEncoder 出错");
            e.printStackTrace();
        }
        params.put("vote_field_id", voteFieldIdJson);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_COMMUNITY,
                JianghuApi.class).tieziVote(params);
    }

    /**
     * group_id is optional and dropped when null or empty, giving the unfiltered list; perpage is
     * fixed at "20".
     */
    public Call<AllQuanziListResponse> getAllQuanzi(String groupId) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        if (!TextUtils.isEmpty(groupId)) {
            params.put("group_id", groupId);
        }
        params.put("perpage", "20");
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_COMMUNITY,
                JianghuApi.class).getAllQuanzi(params);
    }

    /**
     * article_id is optional and skipped only when null; perpage and category_id are always put,
     * even if the caller passes null for them. Goes to the API base URL rather than the community
     * one.
     */
    public Call<ZhuantiListResponse> getZhuantiList(String category_id, String article_id,
                                                    String perPage) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        if (article_id != null) {
            params.put("article_id", article_id);
        }
        params.put("perpage", perPage);
        params.put("category_id", category_id);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API,
                JianghuApi.class).getZhuantiList(params);
    }

    /**
     * Looks up a single item by article_id on the API base URL; article_id is put unconditionally.
     */
    public Call<ZhuantiDetailResponse> getZhuantiDetail(String article_id) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("article_id", article_id);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API,
                JianghuApi.class).getZhuantiDetail(params);
    }

    /**
     * topic_id is optional and omitted only when null; category_id and perpage are always sent, so
     * paging by topic_id works the same way article_id does in getZhuantiList.
     */
    public Call<HuatiListResponse> getHuatiList(String category_id, String topic_id,
                                                String perPage) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        if (topic_id != null) {
            params.put("topic_id", topic_id);
        }
        params.put("category_id", category_id);
        params.put("perpage", perPage);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API,
                JianghuApi.class).getHuatiList(params);
    }

    /**
     * communityId is optional and dropped when null, while topic_id and perpage are always sent.
     * The request goes to the API base URL even though it carries a community_id.
     */
    public Call<HuatiDetailResponse> getHuatiDetail(String communityId, String topicId,
                                                    String perPage) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        if (communityId != null) {
            params.put("community_id", communityId);
        }
        params.put("topic_id", topicId);
        params.put("perpage", perPage);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API,
                JianghuApi.class).getHuatiDetail(params);
    }

    /**
     * community_id is optional and skipped when null; group_id, perpage and is_digest are always
     * put, so is_digest is passed through as whatever string the caller gives. Decoded as
     * QuanziHomeData, like getHisTieziList.
     */
    public Call<BaseObjResponse<QuanziHomeData>> getQuanziTieziList(String community_id,
                                                                    String perPage, String
                                                                            group_id, String
                                                                            is_digest) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        if (community_id != null) {
            params.put("community_id", community_id);
        }
        params.put("group_id", group_id);
        params.put("perpage", perPage);
        params.put("is_digest", is_digest);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_COMMUNITY,
                JianghuApi.class).getQuanziTieziList(params);
    }

    /**
     * One method serves both create and edit. A null group_id means create and sends group_name
     * and category_id; any non-null group_id means edit and sends only the id, ignoring name and
     * category. content is sent in both cases. Example: (null, "A", "d", "3", icon) reaches
     * createQuanzi with group_name, category_id and content; ("9", "A", "d", "3", null) reaches
     * editQuanzi with group_id=9 and content.
     */
    public Call<BaseResponse> createQuanzi(String group_id, String group_name,
                                           String group_description, String category_id, File file) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        if (group_id == null) {
            params.put("group_name", group_name);
            params.put("category_id", category_id);
        } else {
            params.put("group_id", group_id);
        }
        params.put("content", group_description);
        // The sign is taken over the plain strings before they are wrapped into parts, so it
        // covers exactly the key/value pairs uploaded below; the icon file is outside it.
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        Map<String, RequestBody> bodyMap = new HashMap<String, RequestBody>();
        // Every parameter, the sign included, becomes a separate text part keyed by its own name,
        // so the multipart body mirrors the signed map entry for entry.
        for (String key : params.keySet()) {
            bodyMap.put(key, RequestBody.create(MediaType.parse("form-data"),
                    params.get(key)));
        }
        // body stays null when no icon file is given and is handed on as null to whichever of the
        // two upload calls is chosen below.
        MultipartBody.Part body = null;
        if (file != null) {
            // The file is labelled image/jpeg whatever its real format and goes under the part
            // name group_icon with its own file name.
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), file);
            body = MultipartBody.Part.createFormData("group_icon", file.getName(),
                    requestFile);
        }
        // This second test of group_id must match the first one above, because it decides which
        // endpoint receives the parameters that branch built; changing one without the other would
        // send create fields to edit or the reverse.
        if (group_id != null) {
            return RetrofitTool.getApiImp(HttpConstant.BASE_URL_COMMUNITY,
                    JianghuApi.class).editQuanzi(bodyMap, body);
        } else {
            return RetrofitTool.getApiImp(HttpConstant.BASE_URL_COMMUNITY,
                    JianghuApi.class).createQuanzi(bodyMap, body);
        }
    }

    /**
     * community_type selects what is attached: 0 uploads each file of imgPaths as a picture[]
     * part, 1 adds vote settings as plain fields, and any other value uploads videoThumbFile as a
     * videoThumb part. The optional text fields are then added only when non-null, everything is
     * signed, wrapped as text parts and sent in one multipart request to createTiezi.
     */
    public Call<BaseResponse> createTiezi(List<File> imgPaths, File videoThumbFile,
                                          String media_id, String title, String content,
                                          String group_id, String topic_id, int is_multiple,
                                          int maxchoice, int expiration, List<String> vote,
                                          int community_type) {
        Map<String, String> params =
                FileUtils.getCommonParams(HuajianghuApplication.getContext());
        List<MultipartBody.Part> imagesList = new ArrayList<MultipartBody.Part>();
        if (community_type == 0) {
            // For type 0 imgPaths must not be null, since the for-each dereferences it; an empty
            // list simply sends no picture parts. Each file is labelled image/jpeg.
            for (File imgPath : imgPaths) {
                RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), imgPath);
                MultipartBody.Part body = MultipartBody.Part.createFormData("picture[]",
                        imgPath.getName(), requestFile);
                imagesList.add(body);
            }
        } else if (community_type == 1) {
            // Vote options are serialized the same way as in tieziVote: ["x","y"] becomes
            // %5B%22x%22%2C%22y%22%5D, and a null or empty vote list still gives "[]", encoded as
            // %5B%5D.
            JsonArray array = new JsonArray();
            if (vote != null && vote.size() > 0) {
                for (String s : vote) {
                    array.add(s);
                }
            }
            String voteJson = array.toString();
            try {
                voteJson = URLEncoder.encode(voteJson, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                Log.d("createTiezi", "urlEncoder 出错");
                e.printStackTrace();
            }
            params.put("vote", voteJson);
            // The int settings are turned into decimal strings because every parameter must be a
            // String to be signed and wrapped; for example maxchoice 3 is sent as "3" and
            // is_multiple goes under the key multiple.
            params.put("multiple", is_multiple + "");
            params.put("maxchoice", maxchoice + "");
            params.put("expiration", expiration + "");
        } else {
            // Any type other than 0 or 1 needs a non-null videoThumbFile, because getName and
            // RequestBody.create are called on it directly; imgPaths and vote are ignored on this
            // path.
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), videoThumbFile);
            MultipartBody.Part body =
                    MultipartBody.Part.createFormData("videoThumb", videoThumbFile.getName(),
                            requestFile);
            imagesList.add(body);
        }
        if (group_id != null) {
            params.put("group_id", group_id);
        }
        if (topic_id != null) {
            params.put("topic_id", topic_id);
        }
        if (media_id != null) {
            params.put("media_id", media_id);
        }
        if (title != null) {
            params.put("title", title);
        }
        if (content != null) {
            params.put("content", content);
        }
        // community_type is always sent, so the server sees which of the three branches built the
        // attachments.
        params.put("community_type", community_type + "");
        // Only the string map is signed; the picture or thumbnail parts collected in imagesList
        // are not among getSign's inputs.
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        Map<String, RequestBody> mapBody = new HashMap<String, RequestBody>();
        for (String key : params.keySet()) {
            mapBody.put(key, RequestBody.create(MediaType.parse("form-data"),
                    params.get(key)));
        }
        // imagesList is empty for type 1, which then sends only the text parts.
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_COMMUNITY,
                JianghuApi.class).createTiezi(mapBody, imagesList);
    }

    /**
     * Sends only title and content, each skipped when null, as plain signed parameters with no
     * files attached.
     */
    public Call<BaseResponse> testTiezi(String title, String content) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        if (title != null) {
            params.put("title", title);
        }
        if (content != null) {
            params.put("content", content);
        }
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_COMMUNITY,
                JianghuApi.class).testTiezi(params);
    }

    /**
     * All three arguments are always put; paging uses page_index with a caller-chosen perpage.
     */
    public Call<QuanziSearchListResponse> searchQuanzi(String group_name, String perpage,
                                                       String page_index) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("group_name", group_name);
        params.put("perpage", perpage);
        params.put("page_index", page_index);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_COMMUNITY,
                JianghuApi.class).searchQuanzi(params);
    }

    /**
     * Fetches details for the single group_id given, on the community base URL.
     */
    public Call<QuanziDetailResponse> getQuanziDetail(String group_id) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("group_id", group_id);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_COMMUNITY,
                JianghuApi.class).getQuanziDetail(params);
    }

    /**
     * Sends the same single group_id field as applyManager and differs from it only in the
     * JianghuApi call reached.
     */
    public Call<BaseResponse> giveUpManager(String group_id) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("group_id", group_id);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_COMMUNITY,
                JianghuApi.class).giveUpManager(params);
    }

    /**
     * Same payload as giveUpManager; only the endpoint differs.
     */
    public Call<BaseResponse> applyManager(String group_id) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("group_id", group_id);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_COMMUNITY,
                JianghuApi.class).applyManager(params);
    }

    /**
     * Sends group_id alone to the community base URL.
     */
    public Call<BaseResponse> joinQuanzi(String group_id) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("group_id", group_id);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_COMMUNITY,
                JianghuApi.class).joinQuanzi(params);
    }

    /**
     * Same payload as joinQuanzi but routed to the API base URL and its joinQuanziHuoDong call.
     */
    public Call<BaseResponse> joinQuanziHuoDong(String group_id) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("group_id", group_id);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API,
                JianghuApi.class).joinQuanziHuoDong(params);
    }

    /**
     * Reaches JianghuApi.quitQuanzi and is decoded as QuitQuanziResponse rather than the
     * BaseResponse the join calls use.
     */
    public Call<QuitQuanziResponse> quiteQuanzi(String group_id) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("group_id", group_id);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_COMMUNITY,
                JianghuApi.class).quitQuanzi(params);
    }

    /**
     * is_blacklist is sent as its decimal string, for example 1 becomes "1"; the int is passed
     * through unchanged, so which values are accepted is up to the server.
     */
    public Call<BaseResponse> kickOutQuanzi(String group_id, String member_uid,
                                            int is_blacklist) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("group_id", group_id);
        params.put("member_uid", member_uid);
        params.put("is_blacklist", is_blacklist + "");
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_COMMUNITY,
                JianghuApi.class).kickOutQuanzi(params);
    }

    /**
     * is_agree is stringified the same way as is_blacklist in kickOutQuanzi; group_id and
     * member_uid name the target member.
     */
    public Call<BaseResponse> setToManager(String group_id, String member_uid,
                                           int is_agree) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("group_id", group_id);
        params.put("member_uid", member_uid);
        params.put("is_agree", is_agree + "");
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_COMMUNITY,
                JianghuApi.class).setToManager(params);
    }

    /**
     * Uses the key page_size rather than the perpage used elsewhere in this class; search_content
     * is always put, even when null.
     */
    public Call<BaseListResponse<Person>> getQuanziMemberList(String group_id,
                                                              String search_content, String page_index,
                                                              String page_size) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("page_index", page_index);
        params.put("page_size", page_size);
        params.put("search_content", search_content);
        params.put("group_id", group_id);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_COMMUNITY,
                JianghuApi.class).getQuanziMemberList(params);
    }

    /**
     * Pages with page_index and perpage in the same way as searchQuanzi.
     */
    public Call<BaseListResponse<Person>> getQuanziGongxianList(String group_id,
                                                                String page_index,
                                                                String perPage) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("page_index", page_index);
        params.put("perpage", perPage);
        params.put("group_id", group_id);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_COMMUNITY,
                JianghuApi.class).getQuanziGongxianList(params);
    }

    /**
     * is_sticky is passed through as a string; takes the same group_id and community_id pair as
     * setTieziDigest.
     */
    public Call<BaseResponse> setTieziTop(String group_id, String community_id,
                                          String is_sticky) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("group_id", group_id);
        params.put("community_id", community_id);
        params.put("is_sticky", is_sticky);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_COMMUNITY,
                JianghuApi.class).setTieziTop(params);
    }

    /**
     * Same shape as setTieziTop with is_digest in place of is_sticky.
     */
    public Call<BaseResponse> setTieziDigest(String group_id, String community_id,
                                             String is_digest) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("group_id", group_id);
        params.put("community_id", community_id);
        params.put("is_digest", is_digest);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_COMMUNITY,
                JianghuApi.class).setTieziDigest(params);
    }

    /**
     * Always asks with isshow=1 and a page size of 20; only community_id varies between calls.
     */
    public Call<TieziDetailResponse> getTieziDetail(String communityId) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("community_id", communityId);
        params.put("isshow", "1");
        params.put("perpage", "20");
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_COMMUNITY,
                JianghuApi.class).getTieziDetail(params);
    }

    /**
     * to_uid is added only when non-null; otherwise the request carries nothing beyond the common
     * parameters and the sign.
     */
    public Call<QuanziMyListResponse> getMyQuanziList(String to_uid) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        if (to_uid != null) {
            params.put("to_uid", to_uid);
        }
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_COMMUNITY,
                JianghuApi.class).getMyQuanziList(params);
    }

    /**
     * No extra fields; the request goes to the API base URL.
     */
    public Call<JoinGroupListResponse> getJoinGroupList() {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API,
                JianghuApi.class).getJoinGroupList(params);
    }

    /**
     * community_id is optional and skipped when null, acting as the position to continue from;
     * perpage is always put.
     */
    public Call<MyTieziListResponse> getMyTieziList(String community_id, String perPage) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        if (community_id != null) {
            params.put("community_id", community_id);
        }
        params.put("perpage", perPage);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_COMMUNITY,
                JianghuApi.class).getMyTieziList(params);
    }

    /**
     * Same shape as getMyTieziList plus a to_uid that is always sent; decoded as QuanziHomeData
     * like getQuanziTieziList.
     */
    public Call<BaseObjResponse<QuanziHomeData>> getHisTieziList(String community_id, String perPage,
                                                                 String to_uid) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        if (community_id != null) {
            params.put("community_id", community_id);
        }
        params.put("perpage", perPage);
        params.put("to_uid", to_uid);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_COMMUNITY,
                JianghuApi.class).getHisTieziList(params);
    }

    /**
     * asc is the int ordering flag, sent as its decimal string; reply_id is optional and skipped
     * when null.
     */
    public Call<TieziCommentsResponse> getTieziComments(String community_id,
                                                        String reply_id, int asc) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("community_id", community_id);
        if (reply_id != null) {
            params.put("reply_id", reply_id);
        }
        params.put("asc", asc + "");
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_COMMUNITY,
                JianghuApi.class).getTieziComments(params);
    }

    /**
     * The endpoint depends on community_reply_id: null or empty calls delCommuntiyReply, anything
     * else calls delCommunityReplyMore with community_reply_id included. id is skipped only when
     * null, while community_id and reply_id are always put.
     */
    public Call<BaseResponse> delCommuntiyReply(String id,
                                                String community_id,
                                                String community_reply_id, String reply_id) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        if (id != null) {
            params.put("id", id);
        }
        params.put("community_id", community_id);
        if (!TextUtils.isEmpty(community_reply_id)) {
            params.put("community_reply_id", community_reply_id);
        }
        params.put("reply_id", reply_id);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        // This test uses TextUtils.isEmpty, the same check that decided whether community_reply_id
        // was added, so the chosen endpoint always matches the fields sent.
        if (TextUtils.isEmpty(community_reply_id)) {
            return RetrofitTool.getApiImp(HttpConstant.BASE_URL_COMMUNITY,
                    JianghuApi.class).delCommuntiyReply(params);
        } else {
            return RetrofitTool.getApiImp(HttpConstant.BASE_URL_COMMUNITY,
                    JianghuApi.class).delCommunityReplyMore(params);
        }
    }

    /**
     * page_index arrives as an int and is sent as its decimal string; perpage is fixed at "20" and
     * username is always put.
     */
    public Call<TongdaozhongrenResponse> getSearchTongdaozhongren(int page_index,
                                                                  String username) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("page_index", page_index + "");
        params.put("username", username);
        params.put("perpage", "20");
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API,
                JianghuApi.class).getSearchTongdaozhongren(params);
    }

    /**
     * uid is added only when non-null; the request goes to the API base URL.
     */
    public Call<TongdaozhongrenResponse> getTongdaozhongrenList(String uid) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        if (uid != null) {
            params.put("uid", uid);
        }
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API,
                JianghuApi.class).getTongdaozhongrenList(params);
    }

    /**
     * community_id is the load-more cursor and is omitted when null.
     */
    public Call<JianghuquanIndexResponse> getJianghuquanHome(String community_id) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        if (community_id != null) {
            params.put("community_id", community_id);
        }
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_COMMUNITY,
                JianghuApi.class).getJianghuquanHome(params);
    }

    /**
     * Sends community_id alone to the community base URL's delCommunity call.
     */
    public Call<BaseResponse> delCommunity(String community_id) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("community_id", community_id);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_COMMUNITY,
                JianghuApi.class).delCommunity(params);
    }

    /**
     * Takes no input; the server's answer comes back in a BaseResponse.
     */
    public Call<BaseResponse> isCanCreatQuanZi() {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_COMMUNITY,
                JianghuApi.class).isCanCreatQuanZi(params);
    }

    /**
     * Two request shapes: with reply_id null it builds a multipart request of text parts plus one
     * images[] part per file; with any non-null reply_id it sends the plain signed map to
     * addCommuntiyMoreReply, and the image parts built first are not sent.
     */
    public Call<AddCommuntiyReplyResponse> addCommuntiyReply(String id,
                                                             List<File> images, String reply_id,
                                                             String community_reply_id,
                                                             String community_id, String to_uid,
                                                             String content) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        List<MultipartBody.Part> imagesList = new ArrayList<MultipartBody.Part>();
        // images may be null; imagesList then stays empty and the multipart path sends text parts
        // only.
        if (images != null) {
            for (File imgPath : images) {
                RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), imgPath);
                MultipartBody.Part body = MultipartBody.Part.createFormData("images[]",
                        imgPath.getName(), requestFile);
                imagesList.add(body);
            }
        }
        if (!TextUtils.isEmpty(id)) {
            params.put("id", id);
        }
        // community_reply_id is considered only when reply_id is non-empty, so it is never sent on
        // its own.
        if (!TextUtils.isEmpty(reply_id)) {
            params.put("reply_id", reply_id);
            if (!TextUtils.isEmpty(community_reply_id)) {
                params.put("community_reply_id", community_reply_id);
            }
        }
        params.put("community_id", community_id);
        params.put("content", content);
        params.put("to_uid", to_uid);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        // This branch tests null while the puts above test emptiness, so an empty reply_id is left
        // out of the parameters yet still selects addCommuntiyMoreReply.
        if (reply_id == null) {
            // Text parts are built from the already signed map, in the same way as createQuanzi
            // and createTiezi.
            Map<String, RequestBody> mapBody = new HashMap<String, RequestBody>();
            for (String key : params.keySet()) {
                mapBody.put(key, RequestBody.create(MediaType.parse("form-data"),
                        params.get(key)));
            }
            return RetrofitTool.getApiImp(HttpConstant.BASE_URL_COMMUNITY,
                    JianghuApi.class).addCommuntiyReply(mapBody, imagesList);
        } else {
            return RetrofitTool.getApiImp(HttpConstant.BASE_URL_COMMUNITY,
                    JianghuApi.class).addCommuntiyMoreReply(params);
        }
    }

    /**
     * Sends from_uid to the API base URL; the result is decoded as HisDetailData.
     */
    public Call<BaseObjResponse<HisDetailData>> getHisdetail(String from_uid) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("from_uid", from_uid);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API,
                JianghuApi.class).getHisdetail(params);
    }

    /**
     * No extra fields; only the common parameters and the sign are sent.
     */
    public Call<QuestionListResponse> getDatiList() {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API,
                JianghuApi.class).getDatiList(params);
    }

    /**
     * Sends group_id alone to the API base URL.
     */
    public Call<RiLiResponse> getRiLiList(String group_id) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("group_id", group_id);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API,
                JianghuApi.class).getRiLiList(params);
    }

    /**
     * result_json is sent exactly as given, so producing the JSON text is the caller's job.
     */
    public Call<BaseObjResponse<QuestionResult>> doDaTi(String result_json) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("result_json", result_json);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API,
                JianghuApi.class).doDaTi(params);
    }

    /**
     * Sends add_uid alone to the API base URL.
     */
    public Call<BaseResponse> doBlack(String add_uid) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("add_uid", add_uid);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API,
                JianghuApi.class).doBlack(params);
    }

    /**
     * No extra fields; decoded as FiveMinResponse.
     */
    public Call<FiveMinResponse> doFiveMin() {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API,
                JianghuApi.class).doFiveMin(params);
    }

    /**
     * community_id and reply_id are always put; community_reply_id only when non-null.
     */
    public Call<TieziCommentReplaysResponse> getTieziCommentReplays(String community_id,
                                                                    String reply_id,
                                                                    String community_reply_id) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("community_id", community_id);
        params.put("reply_id", reply_id);
        if (community_reply_id != null) {
            params.put("community_reply_id", community_reply_id);
        }
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_COMMUNITY,
                JianghuApi.class).getTieziCommentReplays(params);
    }

    /**
     * Unlike the rest of the class this call carries no sign: it authenticates with a token built
     * from stored user data, the device id, the current Unix timestamp and the target uid, and
     * sends those inputs alongside it.
     */
    public Call<BaseResponse> setStatus(String followed_uid) {
        // SpCache must hold user info at this point; a null result would throw a
        // NullPointerException at getGuid.
        XLUser person = SpCache.getUserInfo();
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        // datetime is read once and reused, so the same timestamp goes into both the token and the
        // datetime field; reading the clock twice could make them differ by a second.
        String datetime = "" + FileUtils.getCurrentUnixtimestamp();
        String ver = "" + FileUtils.getCurrentVersionCode();
        String guid = person.getGuid();
        String security = person.getSecurity();
        String serialNumber =
                FileUtils.getDeviceID(HuajianghuApplication.getContext());
        // The five values are joined with "&" and hashed, then that hash is joined with
        // COMMENT_KEY and hashed again. Example: for guid g, serial s, security x, time T and uid
        // 42 the inner input is "g&s&x&T&42", and the outer input is that hash followed by "&" and
        // COMMENT_KEY.
        String token = FileUtils.getMD5Str(FileUtils.getMD5Str(guid +
                "&" + serialNumber + "&" + security + "&" + datetime + "&" + followed_uid) +
                "&" + COMMENT_KEY);
        // The target goes out under follow_uid, whereas setSpesialStatus and setDelSpesialStatus
        // use followed_uid.
        params.put("follow_uid", followed_uid);
        params.put("ver", ver);
        params.put("datetime", datetime);
        params.put("guid", guid);
        params.put("security", security);
        params.put("serial_number", serialNumber);
        params.put("token", token);
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_COMMUNITY,
                JianghuApi.class).setStatus(params);
    }

    /**
     * Sends followed_uid alone, signed, to the API base URL.
     */
    public Call<BaseResponse> setSpesialStatus(String followed_uid) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("followed_uid", followed_uid);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API,
                JianghuApi.class).setSpesialStatus(params);
    }

    /**
     * Same payload as setSpesialStatus; only the JianghuApi call differs.
     */
    public Call<BaseResponse> setDelSpesialStatus(String followed_uid) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("followed_uid", followed_uid);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API,
                JianghuApi.class).setDelSpesialStatus(params);
    }

    /**
     * type is passed through unchanged; the result is decoded as the upload parameter model in a
     * BaseObjResponse.
     */
    public Call<BaseObjResponse<BaiduUploadParam>> getUploadParam(String type) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("type", type);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API,
                JianghuApi.class).getUploadParam(params);
    }

    /**
     * tiezi_id goes out under the key id beside community_id.
     */
    public Call<BaseResponse> tieziZan(String community_id, String tiezi_id) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("community_id", community_id);
        params.put("id", tiezi_id);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_COMMUNITY,
                JianghuApi.class).tieziZan(params);
    }

    /**
     * No extra fields; the request goes to the API base URL.
     */
    public Call<RecommendResponse> getRecommendData() {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API,
                JianghuApi.class).getRecommendData(params);
    }

    /**
     * interact_uid is sent under the key shot_off_uid, and the JianghuApi method reached is
     * kickFromHuodong.
     */
    public Call<BaseResponse> kickFormHuodong(String group_id, String interact_uid) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("group_id", group_id);
        params.put("shot_off_uid", interact_uid);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API,
                JianghuApi.class).kickFromHuodong(params);
    }

    /**
     * Sends group_id and is decoded as QianDaoResponse.
     */
    public Call<QianDaoResponse> huodongSign(String group_id) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("group_id", group_id);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API,
                JianghuApi.class).huodongSign(params);
    }

    /**
     * Sends group_id alone to the API base URL.
     */
    public Call<QuanziHuodongResponse> getHuodongInfo(String group_id) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("group_id", group_id);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API,
                JianghuApi.class).getHuodongInfo(params);
    }

    /**
     * page arrives as an int and is sent as its decimal string beside group_id.
     */
    public Call<HuodongGongxianListResponse> getHuodongGongxianList(String group_id, int page) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("group_id", group_id);
        params.put("page", page + "");
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API,
                JianghuApi.class).getHuodongGongxianList(params);
    }

    /**
     * last_month=1 is added only when ismonth is true; with false the key is absent rather than
     * sent as 0. Example: (2, true) sends page=2 and last_month=1, while (2, false) sends page=2
     * only.
     */
    public Call<QuanziPaihangResponse> getHuodongQuanziPaihang(int page, boolean ismonth) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("page", page + "");
        if (ismonth) {
            params.put("last_month", "1");
        }
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API,
                JianghuApi.class).getHuodongPaihangList(params);
    }

    /**
     * No extra fields; decoded as HuodongMonthResultResponse.
     */
    public Call<HuodongMonthResultResponse> getHuodongMonthResult() {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API,
                JianghuApi.class).getHuodongMonthResult(params);
    }

    /**
     * Sends community_id alone to the community base URL.
     */
    public Call<BaseResponse> communityApply(String community_id) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("community_id", community_id);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_COMMUNITY,
                JianghuApi.class).communityApply(params);
    }

    /**
     * Uses the key page here, while several other list calls in this class page with page_index.
     */
    public Call<QuanziHomeListResponse> getQuanziHomeList(int page) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("page", "" + page);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_COMMUNITY,
                JianghuApi.class).getQuanziHomeList(params);
    }

    /**
     * No extra fields; the request goes to the API base URL.
     */
    public Call<ZhuantiListTabTypeResponse> getZhuantiTypes() {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API,
                JianghuApi.class).getZhuantiTypes(params);
    }

    /**
     * No extra fields; the request goes to the API base URL.
     */
    public Call<HuatiTypeListResponse> getHuatiTypeList() {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API,
                JianghuApi.class).getHuatiTypeList(params);
    }

    /**
     * type and page are always sent; page is stringified from the int.
     */
    public Call<BaseObjResponse<BaseListData<Tiezi>>> getTieziList(String type, int page) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("type", type);
        params.put("page", page + "");
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_COMMUNITY,
                JianghuApi.class).getTieziList(params);
    }

    /**
     * Reaches JianghuApi.getTopHuati and is decoded as JianghuHomeResponse.
     */
    public Call<JianghuHomeResponse> getJianghuTopHuati() {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API,
                JianghuApi.class).getTopHuati(params);
    }

    /**
     * Same type and page pair as getTieziList, but on the API base URL and decoded as a paged
     * BaseListData of Huati.
     */
    public Call<BaseObjResponse<BaseListData<Huati>>> getMoreHuati(String type, int page) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("type", type);
        params.put("page", page + "");
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API,
                JianghuApi.class).getMoreHuati(params);
    }

    /**
     * The first argument is sent as reply_id, not id; compare tieziZan, where the id key holds
     * tiezi_id.
     */
    public Call<TieziCommentZanResponse> tieziCommentZan(String id, String community_id) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("reply_id", id);
        params.put("community_id", community_id);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_COMMUNITY,
                JianghuApi.class).tieziCommentZan(params);
    }

    /**
     * No extra fields; decoded as a paged BaseListData of QuanziTypeList.
     */
    public Call<BaseObjResponse<BaseListData<QuanziTypeList>>> getTypeQuanziList() {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_COMMUNITY,
                JianghuApi.class).getTypeQuanziList(params);
    }

    /**
     * id and community_id are each optional and skipped when null, while page is always sent as
     * its decimal string.
     */
    public Call<BaseObjResponse<BaseListData<Zan>>> getZanList(String id,
                                                               String community_id, int page) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        if (id != null) {
            params.put("id", id);
        }
        if (community_id != null) {
            params.put("community_id", community_id);
        }
        params.put("page", "" + page);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_COMMUNITY,
                JianghuApi.class).getZanList(params);
    }

    /**
     * The argument names differ from the keys sent: foreign_id goes as content_id,
     * report_parent_id as report_content_id, report_reply_id as report_second_content_id and
     * report_category_id as category_id. The last three are optional and skipped when null;
     * content_id and type are always put.
     */
    public Call<BaseResponse> report(String foreign_id, String report_parent_id,
                                     String report_reply_id, String report_category_id, String type) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("content_id", foreign_id);
        if (report_parent_id != null) {
            params.put("report_content_id", report_parent_id);
        }
        if (report_reply_id != null) {
            params.put("report_second_content_id", report_reply_id);
        }
        if (report_category_id != null) {
            params.put("category_id", report_category_id);
        }
        params.put("type", type);
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API,
                JianghuApi.class).report(params);
    }

    /**
     * No extra fields; the request goes to the community base URL and is decoded as MyGuessGold.
     */
    public Call<BaseObjResponse<MyGuessGold>> onBet() {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_COMMUNITY,
                JianghuApi.class).onBet(params);
    }

    /**
     * All three ints are sent as decimal strings; for example (12, 1, 50) sends guess_id=12,
     * bet_options=1 and bet_num=50.
     */
    public Call<BaseResponse> doBet(int guess_id, int bet_options, int bet_num) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("guess_id", guess_id + "");
        params.put("bet_options", bet_options + "");
        params.put("bet_num", bet_num + "");
        params.put("sign", MD5Util.getSign(SIGN_KEY, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_COMMUNITY,
                JianghuApi.class).doBet(params);
    }
}
