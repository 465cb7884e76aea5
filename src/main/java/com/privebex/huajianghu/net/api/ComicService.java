/*
 * Builds signed comic requests and hands them to ComicApi. Every method follows the same order:
 * take the common parameters, add its own fields, compute the sign over that map with MD5_STR,
 * then store the result under "sign". A field added after signing would go out unsigned. The
 * result is an unexecuted Call, so the caller decides whether to execute or enqueue it.
 * BASE_URL_API is read on each call, so HttpConstant.switchToFreeFlow affects every request built
 * afterwards.
 */
package com.privebex.huajianghu.net.api;

import com.privebex.huajianghu.model.ComicMyBean;
import com.privebex.huajianghu.model.ComicRankBean;
import com.privebex.huajianghu.model.NewComicBean;
import com.privebex.huajianghu.net.HttpConstant;
import com.privebex.huajianghu.net.RetrofitTool;
import com.privebex.huajianghu.net.response.BaseListResponse;
import com.privebex.huajianghu.net.response.BaseObjResponse;
import com.privebex.huajianghu.ui.HuajianghuApplication;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.MD5Util;

import java.util.Map;

import retrofit2.Call;

public class ComicService {
    private static ComicService service;

    /**
     * Lazy singleton, synchronized so two threads cannot both create it. The instance holds no
     * state of its own.
     */
    public static synchronized ComicService getInstance() {
        if (service == null)
            service = new ComicService();
        return service;
    }

    private ComicService() {

    }

    public Call<BaseObjResponse<NewComicBean>> getComicHomeData() {
        Map<String, String> map = FileUtils.getCommonParams(HuajianghuApplication.getContext());

        String signStr = MD5Util.getSign(HttpConstant.MD5_STR, map);
        map.put("sign", signStr);
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, ComicApi.class).getComicHomeData(map);
    }

    /**
     * A type of 1 marks a single article and posts article_id to cartoon/set_article_top. Any
     * other value marks the whole book; for example, setLikeData("42", 2) posts cartoon_id=42 to
     * cartoon/set_book_top.
     */
    public Call<BaseObjResponse> setLikeData(String id, int type) {
        Map<String, String> map = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        String signStr = "";
        if (type == 1) {
            map.put("article_id", id);
            signStr = MD5Util.getSign(HttpConstant.MD5_STR, map);
            map.put("sign", signStr);
            return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, ComicApi.class).setArticleLikeData(map);
        } else {
            map.put("cartoon_id", id);
            signStr = MD5Util.getSign(HttpConstant.MD5_STR, map);
            map.put("sign", signStr);
            return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, ComicApi.class).setBookLikeData(map);
        }

    }

    /**
     * 排行数据接口
     *
     * @param rank_type 排行类型
     * @return
     */
    public Call<BaseListResponse<ComicRankBean>> getRankData(int rank_type) {
        Map<String, String> map = FileUtils.getCommonParams(HuajianghuApplication.getContext());
        // Sent as a decimal string (3 becomes "3") and added before signing, so the sign covers
        // it.
        map.put("rank_type", String.valueOf(rank_type));
        String signStr = MD5Util.getSign(HttpConstant.MD5_STR, map);
        map.put("sign", signStr);
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, ComicApi.class).getRankData(map);
    }

    /**
     * 我的收藏接口
     *
     * @return
     */
    public Call<BaseObjResponse<ComicMyBean>> getMyComicData() {
        Map<String, String> map = FileUtils.getCommonParams(HuajianghuApplication.getContext());

        String signStr = MD5Util.getSign(HttpConstant.MD5_STR, map);
        map.put("sign", signStr);
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, ComicApi.class).getMyComicData(map);
    }

}
