/*
 * Declares the Retrofit endpoints that ShowApiService calls with parameter maps it has already
 * built, relative to the base URL it passes to RetrofitTool. Every form-encoded method sends each
 * map entry as one POST field, so the keys and any sign or token inside the map reach the server
 * unchanged. The one multipart method carries text parts plus a single image part.
 */
package com.privebex.huajianghu.net.api;

import com.privebex.huajianghu.net.response.BaseResponse;
import com.privebex.huajianghu.net.response.MyXuanxiulistResponse;
import com.privebex.huajianghu.net.response.SelectQuanziListResponse;
import com.privebex.huajianghu.net.response.XuanXiuUploadCategoryResponse;
import com.privebex.huajianghu.net.response.TongrenxiaofanListResponse;
import com.privebex.huajianghu.net.response.TongrenxiaofanResponse;
import com.privebex.huajianghu.net.response.UploadXiaofanTypeResponse;
import com.privebex.huajianghu.net.response.XiaofanListTabTypeResponse;
import com.privebex.huajianghu.net.response.XuanxiuResponse;
import com.privebex.huajianghu.net.response.XuanxiulistResponse;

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

public interface ShowApi {

    @FormUrlEncoded
    @POST("outanime/info")
    Call<TongrenxiaofanResponse> getTongrenxiaofanDetail(@FieldMap Map<String, String> params);

    /**
     * Multipart rather than form-encoded, so the text fields in the part map and the image part
     * travel in one request body. ShowApiService wraps each string field as its own RequestBody
     * before calling this.
     */
    @Multipart
    @POST("outanime/outanime_save")
    Call<BaseResponse> getUploadStatus(@PartMap Map<String, RequestBody> params, @Part MultipartBody.Part imgFile);

    @FormUrlEncoded
    @POST("talent/new/hotTalent")
    Call<XuanxiulistResponse> getXuanxiuList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("talent/detail")
    Call<XuanxiuResponse> getXuanxiuDetail(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("talent/praise")
    Call<BaseResponse> commitXuanxiuLove(@FieldMap Map<String, String> params);

    /**
     * Posts to the same path as getXuanXiuUploadCategory. The two differ only in the response type
     * that Retrofit parses the reply into.
     */
    @FormUrlEncoded
    @POST("talent/upload_category")
    Call<SelectQuanziListResponse> getSelectQuanziList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("talent/upload_category")
    Call<XuanXiuUploadCategoryResponse> getXuanXiuUploadCategory(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("talent/new_my")
    Call<MyXuanxiulistResponse> getMyShowList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("talent/del")
    Call<BaseResponse> deleteXuanxiu(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("outanime/list_tap")
    Call<XiaofanListTabTypeResponse> getXiaofanTypes(@FieldMap Map<String, String> params);

    /**
     * getXiaofanList and getXiaofanCollection both return TongrenxiaofanListResponse, although
     * they post to different paths with different fields.
     */
    @FormUrlEncoded
    @POST("outanime/flag_list")
    Call<TongrenxiaofanListResponse> getXiaofanList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("collect/index")
    Call<TongrenxiaofanListResponse> getXiaofanCollection(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("outanime/tag_list")
    Call<UploadXiaofanTypeResponse> outanimeTag_list(@FieldMap Map<String, String> params);

}
