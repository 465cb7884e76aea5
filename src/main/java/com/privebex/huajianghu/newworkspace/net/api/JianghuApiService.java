/*
 * Builds the signed requests for the community screens: posts, circles, comments, topics, special
 * pages, members and user tags. Every public method follows one path. It takes the shared
 * parameter map from FileUtils.getCommonParams, adds its own fields, and adds a "sign" entry from
 * MD5Util.getSign over the whole map with SecretKey. Then it asks RetrofitTool for a JianghuApi
 * implementation bound to one of two base URLs and returns that Call without running it. The
 * upload methods also wrap every field in a multipart part. The class keeps no per-request state;
 * its only field is the lazily created singleton.
 */
package com.privebex.huajianghu.newworkspace.net.api;

import android.util.Log;

import com.google.gson.JsonArray;
import com.privebex.huajianghu.ui.HuajianghuApplication;
import com.privebex.huajianghu.net.HttpUtil;
import com.privebex.huajianghu.net.ParamFile;
import com.privebex.huajianghu.net.RetrofitTool;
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
import com.privebex.huajianghu.utils.MD5Util;
import com.privebex.huajianghu.utils.FileUtils;

import java.io.File;
import java.io.IOException;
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

    /**
     * Key given to MD5Util.getSign in every method, so changing it changes the "sign" value of
     * every request this class builds.
     */
    private static final String SecretKey = "YOUR_SIGN_SECRET";
    /**
     * Base URL for the special-page, topic, fellow-user, user-detail, tagging and home-title
     * requests; every other Call-returning method uses COMMUNITY_URL.
     */
    private static final String API_URL = "https://api.service.example/";
    /**
     * Base URL for circle, post, comment and vote requests. createVideoTiezi does not use this
     * constant; it writes the full URL out itself.
     */
    private static final String COMMUNITY_URL = "https://community.service.example/";

    /**
     * Set once by getInstance and never cleared. The instance holds no other data, so all callers
     * share the same stateless object.
     */
    private static JianghuApiService service;

    /**
     * Private so that getInstance is the only way to get an instance.
     */
    private JianghuApiService() {


    }

    /**
     * Synchronized so two threads calling at once cannot both see null and create separate
     * instances.
     */
    public static synchronized JianghuApiService getInstance() {
        if (service == null) {
            service = new JianghuApiService();
        }
        return service;
    }

    /**
     * 获取所有圈子类型列表
     *
     * @return
     */
    public Call<QuanziTypeListResponse> getQuanziTypeList() {
        // Sends only the common parameters plus the sign, since listing circle types needs no
        // filter.
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());

        // The sign is computed over the map as it stands, so it has to be the last entry added;
        // any field put after this line would reach the server without being covered by the sign.
        params.put("sign", MD5Util.getSign(SecretKey, params));
        return RetrofitTool
                .getApiImp(COMMUNITY_URL, JianghuApi.class)
                .getQuanziTypeList(params);

    }

    /**
     * 江湖圈帖子列表
     *
     * @param community_id 0表示首页，获取全部帖子
     * @return
     */
    public Call<AllJianghuquanTieziResponse> getAllTiezi(String community_id) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        // Page size is fixed at 20 here and cannot be set by the caller.
        params.put("perpage", "20");
        // A null community_id leaves the key out of the map entirely, so the sign is computed
        // without it, which is not the same as sending an empty value.
        if (community_id != null) {
            params.put("community_id", community_id);
        }
        params.put("sign", MD5Util.getSign(SecretKey, params));
        return RetrofitTool
                .getApiImp(COMMUNITY_URL, JianghuApi.class)
                .allJianghuquanTiezi(params);
    }

    /**
     * 帖子 投票
     *
     * @param community_id
     * @param vote
     * @return
     */
    public Call<BaseResponse> tieziVote(String community_id, List<String> vote) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("community_id", community_id);
        // Each chosen option id becomes one string element of a JSON array; a null or empty list
        // still yields the empty array "[]".
        JsonArray jsonArray = new JsonArray();
        if (vote != null && vote.size() > 0) {
            for (String v : vote) {
                jsonArray.add(v);
            }
        }
        // Gson writes string elements quoted. For example, vote ["3","5"] becomes ["3","5"], which
        // the next step encodes as %5B%223%22%2C%225%22%5D.
        String jsonVote = jsonArray.toString();
        // UTF-8 is a charset every Java platform must support, so this catch is not expected to
        // run. If it did, the unencoded JSON text would be sent instead.
        try {
            jsonVote = URLEncoder.encode(jsonVote, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.d("tieziVote", "urlEncoder 出错");
            e.printStackTrace();
        }
        // The encoded form is stored before signing, so the sign covers the percent-encoded text,
        // not the raw JSON.
        params.put("vote_field_id", jsonVote);
        params.put("sign", MD5Util.getSign(SecretKey, params));
        return RetrofitTool
                .getApiImp(COMMUNITY_URL, JianghuApi.class)
                .tieziVote(params);
    }

    /**
     * 获取所有圈子
     *
     * @return
     */
    public Call<AllQuanziListResponse> getAllQuanzi() {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("sign", MD5Util.getSign(SecretKey, params));
        return RetrofitTool
                .getApiImp(COMMUNITY_URL, JianghuApi.class)
                .getAllQuanzi(params);
    }

    /**
     * 根据圈子类型id获取圈子列表
     *
     * @param groupId     0 表示热门
     * @param perpage
     * @param is_official
     * @return
     */
    public Call<QuanziListResponse> getQuanziByType(String groupId, String perpage, String is_official) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        // group_id is optional and is left out when null, while perpage and is_official are always
        // put as given.
        if (groupId != null) {
            params.put("group_id", groupId);
        }
        params.put("perpage", perpage);
        params.put("is_official", is_official); //1表示官方 0非官方
        params.put("sign", MD5Util.getSign(SecretKey, params));
        return RetrofitTool
                .getApiImp(COMMUNITY_URL, JianghuApi.class)
                .getQuanziByType(params);
    }

    /**
     * 编辑页面 获取专题列表
     *
     * @param category_id
     * @param article_id
     * @param perpage
     * @return
     */
    public Call<ZhuantiListResponse> getZhuantiList(String category_id, String article_id, String perpage) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        // Only article_id is optional; category_id and perpage are always added, whatever the
        // caller passes.
        if (article_id != null) {
            params.put("article_id", article_id);
        }
        params.put("perpage", perpage);
        params.put("category_id", category_id);
        params.put("sign", MD5Util.getSign(SecretKey, params));
        return RetrofitTool
                .getApiImp(API_URL, JianghuApi.class)
                .getZhuantiList(params);
    }

    /**
     * 获取专题详情
     *
     * @param article_id
     * @return
     */
    public Call<ZhuantiDetailResponse> getZhuantiDetail(String article_id) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("article_id", article_id);
        params.put("sign", MD5Util.getSign(SecretKey, params));
        return RetrofitTool
                .getApiImp(API_URL, JianghuApi.class)
                .getZhuantiDetail(params);
    }

    /**
     * 话题列表
     *
     * @param category_id
     * @param topic_id
     * @param perpage
     * @return
     */
    public Call<HuatiListResponse> getHuatiList(String category_id, String topic_id, String perpage) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        // topic_id is added only when non-null; category_id and perpage are always put.
        if (topic_id != null) {
            params.put("topic_id", topic_id);
        }
        params.put("category_id", category_id);
        params.put("perpage", perpage);
        params.put("sign", MD5Util.getSign(SecretKey, params));
        return RetrofitTool
                .getApiImp(API_URL, JianghuApi.class)
                .getHuatiList(params);
    }

    /**
     * 话题详情（帖子列表）
     *
     * @param community_id
     * @param topic_id
     * @param perpage
     * @return
     */
    public Call<HuatiDetailResponse> getHuatiDetail(String community_id, String topic_id, String perpage) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        // community_id is optional here, but topic_id is always put, so callers must supply it.
        if (community_id != null) {
            params.put("community_id", community_id);
        }
        params.put("topic_id", topic_id);
        params.put("perpage", perpage);
        params.put("sign", MD5Util.getSign(SecretKey, params));
        return RetrofitTool
                .getApiImp(API_URL, JianghuApi.class)
                .getHuatiDetail(params);
    }

    /**
     * 圈子中的帖子列表
     *
     * @param community_id
     * @param perpage
     * @param group_id
     * @param is_digest    1为精帖，0为全部
     * @return
     */
    public Call<QuanziTieziListResponse> getQuanziTieziList(String community_id, String perpage, String group_id, String is_digest) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        // Only community_id is optional; group_id, perpage and is_digest are always put into the
        // map.
        if (community_id != null) {
            params.put("community_id", community_id);
        }
        params.put("group_id", group_id);
        params.put("perpage", perpage);
        params.put("is_digest", is_digest);
        params.put("sign", MD5Util.getSign(SecretKey, params));
        return RetrofitTool
                .getApiImp(COMMUNITY_URL, JianghuApi.class)
                .getQuanziTieziList(params);
    }

    /**
     * 创建或编辑圈子
     *
     * @param groupId     传就是编辑
     * @param name
     * @param content
     * @param category_id 分类
     * @param fileIcon    图标
     * @return
     */
    public Call<BaseResponse> createQuanzi(String groupId, String name, String content, String category_id, File fileIcon) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        // A null groupId means create: the name and category are sent. A non-null groupId means
        // edit: only group_id identifies the circle, and name and category_id are ignored.
        if (groupId == null) {
            params.put("group_name", name);
            params.put("category_id", category_id);
        } else {
            params.put("group_id", groupId);
        }
        params.put("content", content);
        // Signing happens before the fields are turned into parts, so "sign" travels as one more
        // form field beside the others. The icon file is not in params and so is not part of the
        // sign input.
        params.put("sign", MD5Util.getSign(SecretKey, params));

        Map<String, RequestBody> requestBodyMap = new HashMap<>();
        // Every string field, the sign included, becomes its own RequestBody typed "form-data" and
        // keyed by its parameter name, which is what the multipart upload needs.
        for (String key : params.keySet()) {
            requestBodyMap.put(key, RequestBody.create(MediaType.parse("form-data"), params.get(key)));
        }

        // Stays null when no icon is given, and that null is passed through to the API call as the
        // file part.
        MultipartBody.Part body = null;
        if (fileIcon != null) {
            RequestBody requestFile =
                    RequestBody.create(MediaType.parse("image/jpeg"), fileIcon);
            // MultipartBody.Part is used to send also the actual file name
            body =
                    MultipartBody.Part.createFormData("group_icon", fileIcon.getName(), requestFile);
        }

        // This uses the same null test on groupId as the field choice above, so an edit request
        // always carries group_id and a create request always carries group_name and category_id.
        if (groupId != null) {
            //编辑
            return RetrofitTool
                    .getApiImp(COMMUNITY_URL, JianghuApi.class)
                    .editQuanzi(requestBodyMap, body);
        } else {
            //创建
            return RetrofitTool
                    .getApiImp(COMMUNITY_URL, JianghuApi.class)
                    .createQuanzi(requestBodyMap, body);
        }
    }

    /**
     * @param file
     * @param fileVideoThumb
     * @param fileVideo
     * @param content
     * @param group_id
     * @param topic_id
     * @param multiple       投票支持多选 0否 1是
     * @param maxchoice      多选最大选择
     * @param expiration     截至时间
     * @param vote
     * @param community_type 图片0   投票1   其他为视频
     * @return
     */
    public Call<BaseResponse> createTiezi(List<File> file, File fileVideoThumb, File fileVideo, String content, String group_id, String topic_id, int multiple, int maxchoice, int expiration, List<String> vote, int community_type) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        // Collects the file parts for the upload. For a vote post (type 1) it stays empty and only
        // form fields are sent.
        List<MultipartBody.Part> parts = new ArrayList<>();
        // Image post: the file list is iterated without a null check, so it must be non-null when
        // community_type is 0. An empty list sends no picture parts.
        if (community_type == 0) {
            //图片
            for (File f : file) {
                RequestBody requestFile =
                        RequestBody.create(MediaType.parse("image/jpeg"), f);
                // Every image uses the same field name "picture[]", so three files produce three
                // parts with that name, each keeping its own file name.
                MultipartBody.Part body =
                        MultipartBody.Part.createFormData("picture[]", f.getName(), requestFile);
                parts.add(body);
            }
        } else if (community_type == 1) {
            //投票
            JsonArray jsonArray = new JsonArray();
            if (vote != null && vote.size() > 0) {
                for (String v : vote) {
                    jsonArray.add(v);
                }
            }
            String jsonVote = jsonArray.toString();
            try {
                jsonVote = URLEncoder.encode(jsonVote, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                Log.d("createTiezi", "urlEncoder 出错");
                e.printStackTrace();
            }
            // multiple, maxchoice and expiration are sent only for vote posts, turned from int to
            // text. For example, maxchoice 3 becomes "3".
            params.put("vote", jsonVote);
            params.put("multiple", multiple + "");
            params.put("maxchoice", maxchoice + "");
            params.put("expiration", expiration + "");
        } else {
            //视频
            RequestBody requestFileVideo = RequestBody.create(MediaType.parse("file/mp4"), fileVideo); // 视频
            // MultipartBody.Part is used to send also the actual file name
            MultipartBody.Part bodyVideo =
                    MultipartBody.Part.createFormData("video", fileVideo.getName(), requestFileVideo);
            parts.add(bodyVideo);
            // body  视频缩略图
            RequestBody requestFileVideoThumb =
                    RequestBody.create(MediaType.parse("image/jpeg"), fileVideoThumb);
            MultipartBody.Part bodyVideoThumb =
                    MultipartBody.Part.createFormData("videoThumb", fileVideoThumb.getName(), requestFileVideoThumb);
            parts.add(bodyVideoThumb);
        }
        // group_id and topic_id are each left out when null, so a post can be sent without a
        // circle or a topic.
        if (group_id != null) {
            params.put("group_id", group_id);
        }
        if (topic_id != null) {
            params.put("topic_id", topic_id);
        }
        params.put("content", content);
        params.put("community_type", community_type + "");
        // The sign is the last entry put into the map, after community_type and any vote fields.
        // The file parts are not in the map, so the sign does not cover them.
        params.put("sign", MD5Util.getSign(SecretKey, params));

        // Turns each signed field into a form-data part, as createQuanzi does, and sends it
        // together with the collected file parts.
        Map<String, RequestBody> requestBodyMap = new HashMap<>();
        for (String key : params.keySet()) {
            requestBodyMap.put(key, RequestBody.create(MediaType.parse("form-data"), params.get(key)));
        }
        return RetrofitTool
                .getApiImp(COMMUNITY_URL, JianghuApi.class)
                .createTiezi(requestBodyMap, parts);
    }

    /**
     * 创建视频帖子
     *
     * @param fileVideoThumb
     * @param fileVideo
     * @param content
     * @param group_id
     * @param community_type
     * @param progress
     * @return
     * @throws IOException
     */
    public String createVideoTiezi(File fileVideoThumb, File fileVideo, String content, String group_id, int community_type, HttpUtil.HttpProgress progress) throws IOException {
        // Unlike the other methods, this one returns a String and may throw IOException instead of
        // returning a Call. It sends only group_id, content and community_type, with no topic_id
        // or vote fields.
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        if (group_id != null) {
            params.put("group_id", group_id);
        }
        params.put("content", content);
        params.put("community_type", community_type + "");
        // The sign is computed over the text fields only; the two files are added through
        // ParamFile entries and are not part of it.
        params.put("sign", MD5Util.getSign(SecretKey, params));

        // The thumbnail is listed first and the video second, each with its field name and content
        // type. This order is the reverse of the part order in createTiezi.
        List<ParamFile> list = new ArrayList<>();
        ParamFile paramFile = new ParamFile();
        paramFile.setFile(fileVideoThumb);
        paramFile.setParamName("videoThumb");
        paramFile.setFileType("image/jpeg");
        list.add(paramFile);

        paramFile = new ParamFile();
        paramFile.setFile(fileVideo);
        paramFile.setParamName("video");
        paramFile.setFileType("file/mp4");
        list.add(paramFile);

        // Uses a full URL on the same host as COMMUNITY_URL rather than RetrofitTool, and hands
        // the progress callback to HttpUtil.upload together with the signed fields and the file
        // list.
        String result = HttpUtil.upload("https://community.service.example/community/createNote", params, list, progress);
        // Logs whatever upload returned before handing it back to the caller.
        Log.d("result", result);
        return result;
    }

    /**
     * 搜索圈子
     *
     * @param group_name 参数为空时，返回全部的圈子列表
     * @param perpage
     * @param page_index
     * @return
     */
    public Call<QuanziListResponse> searchQuanzi(String group_name, String perpage, String page_index) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        // group_name is always put, even when empty, which per the doc comment returns all
        // circles. Both paging fields are passed through as given.
        params.put("group_name", group_name);
        params.put("perpage", perpage);
        params.put("page_index", page_index);
        params.put("sign", MD5Util.getSign(SecretKey, params));
        return RetrofitTool
                .getApiImp(COMMUNITY_URL, JianghuApi.class)
                .searchQuanzi(params);
    }

    /**
     * 推荐圈子
     *
     * @return
     */
    public Call<QuanziListResponse> recommendQuanzi() {
        // Sends only the common fields and the sign; the server decides which circles to return.
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("sign", MD5Util.getSign(SecretKey, params));
        return RetrofitTool
                .getApiImp(COMMUNITY_URL, JianghuApi.class)
                .recommendQuanzi(params);
    }

    /**
     * 获取圈子详情
     *
     * @param group_id
     * @return
     */
    public Call<QuanziDetailResponse> getQuanziDetail(String group_id) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        // Single-field request: group_id plus the common fields, signed.
        params.put("group_id", group_id);
        params.put("sign", MD5Util.getSign(SecretKey, params));
        return RetrofitTool
                .getApiImp(COMMUNITY_URL, JianghuApi.class)
                .getQuanziDetail(params);
    }

    /**
     * 辞掉管理员
     *
     * @param groupId
     * @return
     */
    public Call<BaseResponse> giveUpManager(String groupId) {
        // giveUpManager, applyManager, joinQuanzi and quiteQuanzi all build the same map of
        // group_id plus sign and differ only in the JianghuApi method they call.
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("group_id", groupId);
        params.put("sign", MD5Util.getSign(SecretKey, params));
        return RetrofitTool
                .getApiImp(COMMUNITY_URL, JianghuApi.class)
                .giveUpManager(params);
    }

    /**
     * 申请管理员
     *
     * @param group_id
     * @return
     */
    public Call<BaseResponse> applyManager(String group_id) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("group_id", group_id);
        params.put("sign", MD5Util.getSign(SecretKey, params));
        return RetrofitTool
                .getApiImp(COMMUNITY_URL, JianghuApi.class)
                .applyManager(params);
    }

    /**
     * 加入圈子
     *
     * @param group_id
     * @return
     */
    public Call<BaseResponse> joinQuanzi(String group_id) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("group_id", group_id);
        params.put("sign", MD5Util.getSign(SecretKey, params));
        return RetrofitTool
                .getApiImp(COMMUNITY_URL, JianghuApi.class)
                .joinQuanzi(params);
    }

    /**
     * 退出圈子
     *
     * @param group_id
     * @return
     */
    public Call<BaseResponse> quiteQuanzi(String group_id) {
        // The public name quiteQuanzi forwards to the interface method quitQuanzi.
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("group_id", group_id);
        params.put("sign", MD5Util.getSign(SecretKey, params));
        return RetrofitTool
                .getApiImp(COMMUNITY_URL, JianghuApi.class)
                .quitQuanzi(params);
    }

    /**
     * 踢出圈子
     *
     * @param group_id
     * @param member_uid
     * @return
     */
    public Call<BaseResponse> kickOutQuanzi(String group_id, String member_uid) {
        // Both the circle and the member being removed are always put; neither is optional.
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("group_id", group_id);
        params.put("member_uid", member_uid);
        params.put("sign", MD5Util.getSign(SecretKey, params));
        return RetrofitTool
                .getApiImp(COMMUNITY_URL, JianghuApi.class)
                .kickOutQuanzi(params);
    }

    /**
     * 同意申请成为管理员
     *
     * @param group_id
     * @param member_uid
     * @param is_agree
     * @return
     */
    public Call<BaseResponse> setToManager(String group_id, String member_uid, int is_agree) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("group_id", group_id);
        params.put("member_uid", member_uid);
        // The int flag is turned into text before signing. For example, is_agree 1 is sent as "1".
        params.put("is_agree", is_agree + "");
        params.put("sign", MD5Util.getSign(SecretKey, params));
        return RetrofitTool
                .getApiImp(COMMUNITY_URL, JianghuApi.class)
                .setToManager(params);
    }

    /**
     * 获取圈子成员列表
     *
     * @param group_id
     * @param page_index
     * @param perpage
     * @return
     */
    public Call<QuanziMemberListResponse> getQuanziMemberList(String group_id, String page_index, String perpage) {
        // getQuanziMemberList and getQuanziGongxianList put the same three fields in the same
        // order and differ only in the endpoint method they call.
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("page_index", page_index);
        params.put("perpage", perpage);
        params.put("group_id", group_id);
        params.put("sign", MD5Util.getSign(SecretKey, params));
        return RetrofitTool
                .getApiImp(COMMUNITY_URL, JianghuApi.class)
                .getQuanziMemberList(params);

    }

    /**
     * 获取圈子贡献列表
     *
     * @param group_id
     * @param page_index
     * @param perpage
     * @return
     */
    public Call<QuanziMemberListResponse> getQuanziGongxianList(String group_id, String page_index, String perpage) {
        // Same fields as the member list, but sent to getQuanziGongxianList.
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("page_index", page_index);
        params.put("perpage", perpage);
        params.put("group_id", group_id);
        params.put("sign", MD5Util.getSign(SecretKey, params));
        return RetrofitTool
                .getApiImp(COMMUNITY_URL, JianghuApi.class)
                .getQuanziGongxianList(params);
    }

    /**
     * @param group_id
     * @param community_id
     * @param is_sticky    0不置顶 1置顶
     * @return
     */
    public Call<BaseResponse> setTieziTop(String group_id, String community_id, String is_sticky) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("group_id", group_id);
        params.put("community_id", community_id);
        // is_sticky is a String passed through unchanged, so the caller must already use the "0"
        // or "1" form.
        params.put("is_sticky", is_sticky);
        params.put("sign", MD5Util.getSign(SecretKey, params));
        return RetrofitTool
                .getApiImp(COMMUNITY_URL, JianghuApi.class)
                .setTieziTop(params);
    }

    /**
     * @param group_id
     * @param community_id
     * @param is_digest    0取消精华 1设为精华
     * @return
     */
    public Call<BaseResponse> setTieziDigest(String group_id, String community_id, String is_digest) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("group_id", group_id);
        params.put("community_id", community_id);
        // Like setTieziTop, the flag is passed through as text without checking.
        params.put("is_digest", is_digest);
        params.put("sign", MD5Util.getSign(SecretKey, params));
        return RetrofitTool
                .getApiImp(COMMUNITY_URL, JianghuApi.class)
                .setTieziDigest(params);
    }

    /**
     * 帖子详情
     *
     * @param community_id
     * @return
     */
    public Call<TieziDetailResponse> getTieziDetail(String community_id) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("community_id", community_id);
        // isshow and perpage are fixed at "1" and "20", so the detail call always asks for those
        // settings.
        params.put("isshow", "1");
        params.put("perpage", "20");
        params.put("sign", MD5Util.getSign(SecretKey, params));
        return RetrofitTool
                .getApiImp(COMMUNITY_URL, JianghuApi.class)
                .getTieziDetail(params);

    }

    /**
     * @param group_id 圈子id，不传为获取所有圈子
     * @param perpage
     * @param to_uid   用户id，为空为当前用户
     * @return
     */

    public Call<QuanziListResponse> getMyQuanziList(String group_id, String perpage, String to_uid) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        // Both group_id and to_uid are optional. Leaving out to_uid asks for the current user's
        // circles, and leaving out group_id asks for all circles.
        if (group_id != null) {
            params.put("group_id", group_id);
        }
        if (to_uid != null) {
            params.put("to_uid", to_uid);
        }
        params.put("perpage", perpage);
        params.put("sign", MD5Util.getSign(SecretKey, params));
        return RetrofitTool
                .getApiImp(COMMUNITY_URL, JianghuApi.class)
                .getMyQuanziList(params);
    }

    /**
     * 获取我的帖子列表
     *
     * @param community_id 初始为0，看下一页，传上次返回的参数
     * @param perpage
     * @return
     */
    public Call<MyTieziListResponse> getMyTieziList(String community_id, String perpage) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        // community_id serves as a paging cursor, so a null is simply not sent and only perpage
        // controls the page size.
        if (community_id != null) {
            params.put("community_id", community_id);
        }
        params.put("perpage", perpage);
        params.put("sign", MD5Util.getSign(SecretKey, params));
        return RetrofitTool
                .getApiImp(COMMUNITY_URL, JianghuApi.class)
                .getMyTieziList(params);
    }

    /**
     * 获取帖子下面评论列表
     *
     * @param community_id 帖子id
     * @param reply_id     你的评论id
     * @return
     */
    public Call<TieziCommentsResponse> getTieziComments(String community_id, String reply_id) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("community_id", community_id);
        // reply_id is added only when given; community_id is always required.
        if (reply_id != null) {
            params.put("reply_id", reply_id);
        }
        params.put("sign", MD5Util.getSign(SecretKey, params));
        return RetrofitTool
                .getApiImp(COMMUNITY_URL, JianghuApi.class)
                .getTieziComments(params);

    }

    /**
     * 添加评论(评论)
     *
     * @param id
     * @param community_id
     * @param to_uid
     * @param content
     * @return
     */

    public Call<AddCommuntiyReplyResponse> addCommuntiyReply(String id, String community_id, String to_uid, String content) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        // The reply is identified by "id" here, whereas addCommuntiyMoreReply sends "reply_id" for
        // the same role.
        params.put("id", id);
        params.put("community_id", community_id);
        params.put("content", content);
        params.put("to_uid", to_uid);
        params.put("sign", MD5Util.getSign(SecretKey, params));
        return RetrofitTool
                .getApiImp(COMMUNITY_URL, JianghuApi.class)
                .addCommuntiyReply(params);
    }

    /**
     * 删除评论
     *
     * @param id
     * @param community_id
     * @param reply_id
     * @return
     */
    public Call<BaseResponse> delCommuntiyReply(String id, String community_id, String reply_id) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        // All three identifiers are always put; deleting needs the reply's id, its post and
        // reply_id together.
        params.put("id", id);
        params.put("community_id", community_id);
        params.put("reply_id", reply_id);
        params.put("sign", MD5Util.getSign(SecretKey, params));
        return RetrofitTool
                .getApiImp(COMMUNITY_URL, JianghuApi.class)
                .delCommuntiyReply(params);
    }

    /**
     * 获取某人的同道中人
     *
     * @param uid
     * @return
     */
    public Call<TongdaozhongrenResponse> getTongdaozhongrenList(String uid) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        // A null uid leaves the field out, so the request carries only the common parameters and
        // the sign.
        if (uid != null) {
            params.put("uid", uid);
        }
        params.put("sign", MD5Util.getSign(SecretKey, params));
        return RetrofitTool
                .getApiImp(API_URL, JianghuApi.class)
                .getTongdaozhongrenList(params);
    }

    /**
     * 按用户名搜索同道中人
     *
     * @return
     */
    public Call<TongdaozhongrenResponse> getSearchTongdaozhongren(int searchIndex, String searchtext) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        // The int page index is turned into text; the page size is fixed at "20" and the search
        // text is sent as the "username" field.
        params.put("page_index", searchIndex + "");
        params.put("username", searchtext);
        params.put("perpage", "20");
        params.put("sign", MD5Util.getSign(SecretKey, params));
        return RetrofitTool
                .getApiImp(API_URL, JianghuApi.class)
                .getSearchTongdaozhongren(params);
    }

    /**
     * 删除帖子
     *
     * @param community_id
     * @return
     */

    public Call<BaseResponse> delCommunity(String community_id) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        // Deletes a post by community_id alone, through the community base URL.
        params.put("community_id", community_id);
        params.put("sign", MD5Util.getSign(SecretKey, params));
        return RetrofitTool
                .getApiImp(COMMUNITY_URL, JianghuApi.class)
                .delCommunity(params);
    }

    /**
     * 添加评论（回复）
     *
     * @param community_id
     * @param to_uid
     * @param content
     * @param reply_id
     * @return
     */

    public Call<AddCommuntiyMoreReplyResponse> addCommuntiyMoreReply(String community_id, String to_uid, String content, String reply_id) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("reply_id", reply_id);
        params.put("community_id", community_id);
        params.put("content", content);
        params.put("to_uid", to_uid);
        params.put("sign", MD5Util.getSign(SecretKey, params));
        return RetrofitTool
                .getApiImp(COMMUNITY_URL, JianghuApi.class)
                .addCommuntiyMoreReply(params);
    }

    /**
     * 删除评论（回复）
     *
     * @param community_id
     * @param community_reply_id 被回复的评论id
     * @param reply_id           回复id
     * @return
     */

    public Call<BaseResponse> delCommunityReplyMore(String community_id, String community_reply_id, String reply_id) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        // Both the parent comment id (community_reply_id) and the reply's own id (reply_id) are
        // always sent.
        params.put("community_id", community_id);
        params.put("community_reply_id", community_reply_id);
        params.put("reply_id", reply_id);
        params.put("sign", MD5Util.getSign(SecretKey, params));
        return RetrofitTool
                .getApiImp(COMMUNITY_URL, JianghuApi.class)
                .delCommunityReplyMore(params);
    }

    /**
     * 他人详情页面
     * @param fromUid
     * @return
     */
    public Call<HisDetailResponse> getHisdetail(String fromUid) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        // Sent to API_URL, not the community host; from_uid is always put, even when null.
        params.put("from_uid",fromUid);
        params.put("sign", MD5Util.getSign(SecretKey, params));
        return RetrofitTool
                .getApiImp(API_URL, JianghuApi.class)
                .getHisdetail(params);
    }

    /**
     *
     * @param toUid      被打标签人
     * @param tag_name   标签名
     * @return
     */
    public Call<DaBiaoQianResponse> daBiaoQian(String toUid, String tag_name) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        // Both the tag text and the target user are always put before signing.
        params.put("tag_name",tag_name);
        params.put("to_uid",toUid);
        params.put("sign", MD5Util.getSign(SecretKey, params));
        return RetrofitTool
                .getApiImp(API_URL, JianghuApi.class)
                .daBiaoQian(params);
    }

    /**
     * 江湖圈各页面的标题
     * @return
     */
    public Call<JianghuquanIndexResponse> getJianghuquanHomePage() {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        // Sends only the common parameters and the sign to fetch the home-page titles.
        params.put("sign", MD5Util.getSign(SecretKey, params));
        return RetrofitTool
                .getApiImp(API_URL, JianghuApi.class)
                .getJianghuquanHomePage(params);
    }

    /**
     *  评论回复
     * @param community_id   帖子id
     * @param reply_id
     * @param community_reply_id
     * @return
     */
    public Call<TieziCommentReplaysResponse> getTieziCommentReplays(String community_id, String reply_id, String community_reply_id) {
        Map<String, String> params = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("community_id",community_id);
        params.put("reply_id",reply_id);
        // community_reply_id is optional and is left out when null, while community_id and
        // reply_id are always put.
        if(community_reply_id != null){
            params.put("community_reply_id",community_reply_id);
        }
        params.put("sign", MD5Util.getSign(SecretKey, params));
        return RetrofitTool
                .getApiImp(COMMUNITY_URL, JianghuApi.class)
                .getTieziCommentReplays(params);

    }
}
