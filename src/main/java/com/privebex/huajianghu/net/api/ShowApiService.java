/*
 * Builds request parameters for the talent, outanime and collect endpoints and hands them to
 * ShowApi through RetrofitTool. Every method returns an unexecuted Call, except the multi-image
 * upload, which runs synchronously. Most methods start from FileUtils.getCommonParams, add their
 * own fields, compute a sign over the map with MD5Util and KEY_TOKEN, and add that sign last. The
 * like and delete methods instead hash the stored user's guid and security, the device ID and a
 * timestamp twice with MD5 to form a token. All access goes through the lazily created singleton.
 */
package com.privebex.huajianghu.net.api;

import android.util.Log;

import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.net.HttpConstant;
import com.privebex.huajianghu.net.HttpUtil;
import com.privebex.huajianghu.net.ParamFile;
import com.privebex.huajianghu.net.RetrofitTool;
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
import com.privebex.huajianghu.ui.HuajianghuApplication;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.MD5Util;
import com.privebex.huajianghu.utils.SpCache;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

public class ShowApiService {

    // Key used for request signing and token hashing
    private static final String KEY_TOKEN = "YOUR_SIGN_KEY";

    /**
     * The single shared instance, created on the first getInstance call.
     */
    private static ShowApiService service;

    /**
     * Synchronized so that two threads making the first call at once cannot each create an
     * instance. The class holds no other state, so the instance only groups the request builders.
     */
    public static synchronized ShowApiService getInstance(){
        if(service==null){
            service=new ShowApiService();
        }
        return service;
    }

    private ShowApiService(){

    }

    /**
     * Unlike the other methods, this performs the upload itself through HttpUtil.upload and
     * returns the raw response text instead of a Call, throwing IOException on failure. params is
     * sent as given, with no common fields or sign added here, so any such fields must already be
     * in it. Every file becomes a "picture[]" part typed image/jpeg; an empty list sends the
     * params with no files.
     */
    public String uploadXuanxiu(List<File> fileList, Map<String, String> params, HttpUtil.HttpProgress httpProgress) throws IOException {
        List<ParamFile> paramFiles=new ArrayList<>();
        for(File f:fileList){
            ParamFile paramFile=new ParamFile();
            paramFile.setFile(f);
            paramFile.setParamName("picture[]");
            paramFile.setFileType("image/jpeg");
            paramFiles.add(paramFile);
        }
        String result=HttpUtil.upload(HttpConstant.BASE_URL_API+"talent/new_upload",params,paramFiles,httpProgress);
        Log.d("result",result);
        return result;
    }

    public Call<TongrenxiaofanResponse> getTongrenxiaofanDetail(String articleId){
        Map<String,String> params= FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("article_id",articleId);
        // The sign is computed only after all request fields are in the map and is put in
        // afterwards, so it is not part of its own input. Any field added after this point would
        // be sent unsigned.
        String Sign = MD5Util.getSign(KEY_TOKEN, params);
        params.put("sign",Sign);
        Call<TongrenxiaofanResponse> mCall=RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, ShowApi.class).getTongrenxiaofanDetail(params);
        return mCall;
    }

    public Call<XuanxiulistResponse> getXuanxiulist(String tabId,String page,String tid,String uid){
        Map<String,String> params= FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("tab_id",tabId);
        // The page argument is sent under the key "type_id", and the page size is fixed at 20.
        params.put("type_id",page);
        params.put("perpapge", "20");
        // Both tid and uid must be non-null for the anchor fields to be sent. If either is null,
        // the request goes out without touch, talent_id or uid.
        if(tid!=null&&uid!=null){
            params.put("touch","down");
            params.put("talent_id",tid);
            params.put("uid",uid);
        }
        String Sign = MD5Util.getSign(KEY_TOKEN, params);
        params.put("sign",Sign);
        Call<XuanxiulistResponse> mCall=RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, ShowApi.class).getXuanxiuList(params);
        return mCall;
    }

    public Call<XuanxiuResponse> getXuanxiuDetail(String talentId,String uid){
        Map<String,String> params= FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("talent_id",talentId);
        params.put("uid",uid);
        String Sign = MD5Util.getSign(KEY_TOKEN, params);
        params.put("sign",Sign);
        Call<XuanxiuResponse> mCall=RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, ShowApi.class).getXuanxiuDetail(params);
        return mCall;
    }

    public Call<BaseResponse> commitXuanxiuLove(String talentId,String uid){
        // The stored user is dereferenced without a null check, so a null from getUserInfo throws
        // NullPointerException here.
        XLUser user= SpCache.getUserInfo();
        String guId=user.getGuid();
        String sec=user.getSecurity();
        String serialNumber= FileUtils.getDeviceID(HuajianghuApplication.getContext());
        String ver=""+FileUtils.getCurrentVersionCode();
        // Read once, so the value hashed into the token is the same one sent as the datetime
        // field.
        String datetime=""+ FileUtils.getCurrentUnixtimestamp();
        // token = MD5(MD5(guid&serial&security&datetime&talentId&uid) + "&" + KEY_TOKEN). For
        // example, talentId "5" and uid "9" end the inner string with "&5&9" before the first
        // hash.
        String preToken=guId+"&"+serialNumber+"&"+sec+"&"+datetime+"&"+talentId+"&"+uid;
        preToken= FileUtils.getMD5Str(preToken);
        preToken+="&"+KEY_TOKEN;
        preToken= FileUtils.getMD5Str(preToken);
        // A plain HashMap instead of the common params, with no sign field; this request carries
        // only the token.
        Map<String,String> params=new HashMap<>();
        params.put("datetime",datetime);
        params.put("ver",ver);
        params.put("uid",uid);
        params.put("guid",guId);
        params.put("security",sec);
        params.put("serial_number",serialNumber);
        params.put("talent_id",talentId);
        params.put("token",preToken);
        Call<BaseResponse> mCall=RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, ShowApi.class).commitXuanxiuLove(params);
        return mCall;
    }

    public Call<SelectQuanziListResponse> getSelectQuanziList(){
        Map<String,String> params= FileUtils.getCommonParams(HuajianghuApplication.getContext());
        String Sign = MD5Util.getSign(KEY_TOKEN, params);
        params.put("sign",Sign);
        Call<SelectQuanziListResponse> mCall=RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, ShowApi.class).getSelectQuanziList(params);
        return mCall;
    }

    /**
     * Same endpoint and signing as getSelectQuanziList, parsed into XuanXiuUploadCategoryResponse
     * instead.
     */
    public Call<XuanXiuUploadCategoryResponse> getXuanXiuUploadCategory(){
        Map<String,String> params= FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("sign",MD5Util.getSign(KEY_TOKEN, params));
        return RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, ShowApi.class).getXuanXiuUploadCategory(params);
    }

    public Call<MyXuanxiulistResponse> getMyShowList(String talentId){
        Map<String,String> params= FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("order","datetime");
        params.put("perpapge", "20");
        // A null talentId sends no anchor. Otherwise touch=down and talent_id are added, as in
        // getXuanxiulist.
        if(talentId!=null){
            params.put("touch","down");
            params.put("talent_id",talentId);
        }
        String Sign = MD5Util.getSign(KEY_TOKEN, params);
        params.put("sign",Sign);
        Call<MyXuanxiulistResponse> mCall=RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, ShowApi.class).getMyShowList(params);
        return mCall;
    }

    public Call<BaseResponse> deleteXuanxiu(String talentId){
        XLUser user= SpCache.getUserInfo();
        String guId=user.getGuid();
        String sec=user.getSecurity();
        String serialNumber= FileUtils.getDeviceID(HuajianghuApplication.getContext());
        String ver=""+FileUtils.getCurrentVersionCode();
        String datetime=""+ FileUtils.getCurrentUnixtimestamp();
        // Same double-MD5 scheme as commitXuanxiuLove but without uid. The order field added below
        // is sent but is not part of the token.
        String preToken=guId+"&"+serialNumber+"&"+sec+"&"+datetime+"&"+talentId;
        preToken= FileUtils.getMD5Str(preToken);
        preToken+="&"+KEY_TOKEN;
        preToken= FileUtils.getMD5Str(preToken);
        Map<String,String> params=new HashMap<>();
        params.put("datetime",datetime);
        params.put("ver",ver);
        params.put("guid",guId);
        params.put("security",sec);
        params.put("serial_number",serialNumber);
        params.put("talent_id",talentId);
        params.put("order","datetime");
        params.put("token",preToken);
        Call<BaseResponse> mCall=RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, ShowApi.class).deleteXuanxiu(params);
        return mCall;
    }

    public Call<XiaofanListTabTypeResponse> getXiaofanTypes(){
        Map<String,String> params= FileUtils.getCommonParams(HuajianghuApplication.getContext());
        String Sign = MD5Util.getSign(KEY_TOKEN, params);
        params.put("sign",Sign);
        Call<XiaofanListTabTypeResponse> mCall=RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, ShowApi.class).getXiaofanTypes(params);
        return mCall;
    }

    public Call<TongrenxiaofanListResponse> getXiaofanList(String sortFlag,int page){
        Map<String,String> params= FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("sort_flag",sortFlag);
        // page is sent as its decimal string; for example, 3 becomes "3".
        params.put("page",""+page);
        String Sign = MD5Util.getSign(KEY_TOKEN, params);
        params.put("sign",Sign);
        Call<TongrenxiaofanListResponse> mCall=RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, ShowApi.class).getXiaofanList(params);
        return mCall;
    }

    public Call<TongrenxiaofanListResponse> getXiaofanCollection(int page){
        Map<String,String> params= FileUtils.getCommonParams(HuajianghuApplication.getContext());
        // collect_type is fixed at "1" for every call.
        params.put("collect_type","1");
        params.put("page",""+page);
        String Sign = MD5Util.getSign(KEY_TOKEN, params);
        params.put("sign",Sign);
        Call<TongrenxiaofanListResponse> mCall=RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, ShowApi.class).getXiaofanCollection(params);
        return mCall;
    }

    public Call<BaseResponse> getUploadStatus(File image, String title, String content, String typeId, String ids){
        Map<String,String> params= FileUtils.getCommonParams(HuajianghuApplication.getContext());
        params.put("title",title);
        params.put("content",content);
        params.put("typeid",typeId);
        params.put("media_id",ids);
        String Sign = MD5Util.getSign(KEY_TOKEN, params);
        params.put("sign",Sign);
        // The sign is computed over the plain strings first. Then every entry, the sign included,
        // is wrapped as its own RequestBody typed "form-data" for the multipart part map.
        Map<String,RequestBody> mapRequestBody=new HashMap<>();
        for(String key:params.keySet()){
            RequestBody requestBody = RequestBody.create(MediaType.parse("form-data"), params.get(key));
            mapRequestBody.put(key,requestBody);
        }
        RequestBody fileRQ=RequestBody.create(MediaType.parse("image/jpeg"), image);
        // The image goes in the "videoThumb" part under its own file name, typed image/jpeg
        // whatever its actual format.
        MultipartBody.Part imgF=MultipartBody.Part.createFormData("videoThumb",image.getName(),fileRQ);
        Call<BaseResponse> mCall=RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, ShowApi.class).getUploadStatus(mapRequestBody,imgF);
        return mCall;
    }

    /**
     * Sends only the common fields and their sign.
     */
    public Call<UploadXiaofanTypeResponse> outanimeTag_list(){
        Map<String,String> params= FileUtils.getCommonParams(HuajianghuApplication.getContext());
        String Sign = MD5Util.getSign(KEY_TOKEN, params);
        params.put("sign",Sign);
        Call<UploadXiaofanTypeResponse> mCall=RetrofitTool.getApiImp(HttpConstant.BASE_URL_API, ShowApi.class).outanimeTag_list(params);
        return mCall;
    }

}
