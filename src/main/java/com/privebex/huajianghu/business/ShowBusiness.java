/*
 * Request layer for the show and article screens. Every public method except cancelUploadXiaofan
 * takes a ResponseHandler and reports only through its success, failure and progress callbacks;
 * none returns a value. Most methods first check connectivity on the calling thread, run a
 * blocking Retrofit call on a background executor, and map status 1 to success and other statuses
 * to the server's message and errcode. uploadXuanxiu instead sends its multipart request on the
 * calling thread. uploadXiaofan chains a text check, a credential fetch, an object-store upload, a
 * media-processing request and a final server notice, and keeps its session in uploadMap so
 * cancelUploadXiaofan can stop it.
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
import com.google.gson.Gson;
import com.privebex.huajianghu.model.BaiduUploadParam;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.model.XuanxiuModel;
import com.privebex.huajianghu.net.HttpUtil;
import com.privebex.huajianghu.net.api.JianghuApiService;
import com.privebex.huajianghu.net.api.ShowApiService;
import com.privebex.huajianghu.net.response.BaseObjResponse;
import com.privebex.huajianghu.net.response.BaseResponse;
import com.privebex.huajianghu.net.response.MyXuanxiulistResponse;
import com.privebex.huajianghu.net.response.SelectQuanziListResponse;
import com.privebex.huajianghu.net.response.TongrenxiaofanListResponse;
import com.privebex.huajianghu.net.response.TongrenxiaofanResponse;
import com.privebex.huajianghu.net.response.UploadXiaofanTypeResponse;
import com.privebex.huajianghu.net.response.XiaofanListTabTypeResponse;
import com.privebex.huajianghu.net.response.XuanxiuResponse;
import com.privebex.huajianghu.net.response.XuanxiulistResponse;
import com.privebex.huajianghu.net.response.XuanXiuUploadCategoryResponse;
import com.privebex.huajianghu.ui.HuajianghuApplication;
import com.privebex.huajianghu.utils.ExecutorFactory;
import com.privebex.huajianghu.utils.FileUploadSession;
import com.privebex.huajianghu.utils.NetUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The four methods that call doRunable with a MyRunable and a Block use helpers from BaseBusiness.
 * Those methods have no connectivity check or try/catch of their own, so any exception in their
 * Block leaves run() and goes to MyRunable.
 */
public class ShowBusiness extends BaseBusiness {

    /**
     * Maps the caller-supplied uploadId to the session that uploadXiaofan creates. The shown code
     * only puts and reads entries. Reusing an uploadId replaces the earlier session, so
     * cancelUploadXiaofan can then reach only the latest one.
     */
    private Map<Long,FileUploadSession> uploadMap = new HashMap<>();

    /**
     * Unlike the other request methods, this one runs the request and the JSON parsing directly on
     * the calling thread, with no executor. Every outcome still reaches the handler, and a null
     * handler makes the call silent.
     */
    public void uploadXuanxiu(final List<File> fileList, final Map<String, String> map, final ResponseHandler handler) {
        // When offline, the failure carries ErrorCode.NO_CONNECT and is sent at once on the
        // caller's thread. No request is made.
        if (!NetUtils.isConnected(HuajianghuApplication.getContext())) {
            if (handler != null) {
                handler.sendFailureMessage(null, "网络未连接", ErrorCode.NO_CONNECT);
            }
            return;
        }
        try {
            // The handler receives a fraction rather than bytes. For example, 512 of 2048 bytes
            // gives 0.25. The third callback argument is ignored. A total of 0 gives NaN for 0/0
            // or Infinity instead of a fraction.
            String result = ShowApiService.getInstance().uploadXuanxiu(fileList, map, new HttpUtil.HttpProgress() {
                @Override
                public void onProgress(long downloadSize, long allSize, int num) {
                    if (handler != null) {
                        handler.sendProgessMessage((float) downloadSize / (float) allSize);
                    }
                }

            });
            // An empty body counts as a data error, the same as an IOException from the request.
            if (result.length() > 0) {
                try {
                    // Drops any text before the first '{' and after the last '}' so that only the
                    // JSON object is parsed. For example, "x{\"status\":1}\n" becomes
                    // "{\"status\":1}". If the text has no braces, indexOf returns -1, substring
                    // throws, and the catch below reports DATA_ERROR.
                    result = result.substring(result.indexOf("{"), result.lastIndexOf("}") + 1);
                    JSONObject obj = new JSONObject(result);
                    // Only "status" is tested for presence. If "message" or "errcode" is missing,
                    // getString or getInt throws JSONException, which ends in the generic
                    // DATA_ERROR failure rather than the server's error.
                    if (obj.has("status")) {
                        int status = obj.getInt("status");
                        String message = obj.getString("message");
                        int errcode = obj.getInt("errcode");
                        // Status 1 alone is not enough for success. A "data" object must also be
                        // present, otherwise the generic DATA_ERROR failure is sent.
                        if (status == 1) {
                            if (obj.has("data")) {
                                JSONObject jsonobj = obj.getJSONObject("data");
                                // The data object is turned back into text through toString and
                                // then mapped to XuanxiuModel by Gson.
                                XuanxiuModel data = new Gson().fromJson(String.valueOf(jsonobj), XuanxiuModel.class);
                                // These setters run after parsing, so they override whatever
                                // comment_count and islocal the server sent before the model
                                // reaches the handler.
                                data.setComment_count("0");
                                data.setIslocal(true);
                                if (handler != null) {
                                    handler.sendSuccessMessage(data);
                                }
                            } else if (handler != null) {
                                handler.sendFailureMessage(null, "网络访问失败", ErrorCode.DATA_ERROR);
                            }
                        } else if (handler != null) {
                            // Any status other than 1 forwards the server's own message and
                            // errcode unchanged.
                            handler.sendFailureMessage(null, message, errcode);
                        }
                    } else if (handler != null) {
                        handler.sendFailureMessage(null, "网络访问失败", ErrorCode.DATA_ERROR);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (handler != null) {
                        handler.sendFailureMessage(null, "网络访问失败", ErrorCode.DATA_ERROR);
                    }
                }

            } else if (handler != null) {
                handler.sendFailureMessage(null, "网络访问失败", ErrorCode.DATA_ERROR);
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (handler != null) {
                handler.sendFailureMessage(null, "网络访问失败", ErrorCode.DATA_ERROR);
            }
        }
    }

    //获取选秀列表
    public void getXuanxiulist(final String mTabID, final String mTypeID, final String talent_id, final String uid, final ResponseHandler handler) {
        if (!NetUtils.isConnected(HuajianghuApplication.getContext())) {
            if (handler != null) {
                handler.sendFailureMessage(null, "网络未连接", ErrorCode.NO_CONNECT);
            }
            return;
        }
        ExecutorFactory.getExecutor().runOnBackground(new Runnable() {
            @Override
            public void run() {
                // call.execute() blocks, which is why the call is made inside the background
                // Runnable.
                Call<XuanxiulistResponse> call = ShowApiService.getInstance().getXuanxiulist(mTabID, mTypeID, talent_id, uid);
                try {
                    Response<XuanxiulistResponse> res = call.execute();
                    // Retrofit returns a null body for non-2xx responses. The getStatus() call
                    // below then throws, and the catch reports DATA_ERROR with the exception
                    // attached.
                    XuanxiulistResponse result = res.body();
                    if (result.getStatus() == 1) {
                        // A successful status with null or empty data becomes a LOAD_COMMPLETE
                        // failure, not an empty success. Callers that page through results see the
                        // end of the list on the failure path.
                        if (result.getData() == null || result.getData().size() == 0) {
                            if (handler != null) {
                                handler.sendFailureMessage(null, "已经加载完全部内容", ErrorCode.LOAD_COMMPLETE);
                            }
                        } else if (handler != null) {
                            handler.sendSuccessMessage(result.getData());
                        }
                    } else {
                        if (handler != null) {
                            handler.sendFailureMessage(null, result.getMessage(), result.getErrcode());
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

    //获取选秀详情
    public void getXuanxiuDetail(final String talent_id, final String uid, final ResponseHandler handler) {
        if (!NetUtils.isConnected(HuajianghuApplication.getContext())) {
            if (handler != null) {
                handler.sendFailureMessage(null, "网络未连接", ErrorCode.NO_CONNECT);
            }
            return;
        }
        ExecutorFactory.getExecutor().runOnBackground(new Runnable() {
            @Override
            public void run() {
                // Unlike the list methods, there is no empty-data check here. With status 1,
                // getData() is passed to success even if it is null.
                Call<XuanxiuResponse> call = ShowApiService.getInstance().getXuanxiuDetail(talent_id, uid);
                try {
                    Response<XuanxiuResponse> res = call.execute();
                    XuanxiuResponse result = res.body();
                    if (result.getStatus() == 1) {
                        if (handler != null) {
                            handler.sendSuccessMessage(result.getData());
                        }
                    } else {
                        if (handler != null) {
                            handler.sendFailureMessage(null, result.getMessage(), result.getErrcode());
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

    //选秀-喜欢
    public void commitXuanxiuLove(final String uid, final String talent_id, final ResponseHandler handler) {
        if (!NetUtils.isConnected(HuajianghuApplication.getContext())) {
            if (handler != null) {
                handler.sendFailureMessage(null, "网络未连接", ErrorCode.NO_CONNECT);
            }
            return;
        }
        ExecutorFactory.getExecutor().runOnBackground(new Runnable() {
            @Override
            public void run() {
                // The arguments go to the service in the order talent_id, uid, the reverse of this
                // method's parameter order.
                Call<BaseResponse> call = ShowApiService.getInstance().commitXuanxiuLove(talent_id, uid);
                try {
                    Response<BaseResponse> res = call.execute();
                    BaseResponse result = res.body();
                    // The whole BaseResponse is sent as success whatever its status, so the
                    // handler must read getStatus and getMessage itself. Only an exception or a
                    // null body produces a failure.
                    if (handler != null) {
                        handler.sendSuccessMessage(result);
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

    //选秀-获取推荐圈子列表
    public void getSelectQuanziList(final ResponseHandler handler) {
        // Only the Block's body is shown here. The thread it runs on and what happens to its
        // exceptions are decided by doRunable and MyRunable.
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Call<SelectQuanziListResponse> call = ShowApiService.getInstance().getSelectQuanziList();
                Response<SelectQuanziListResponse> response = call.execute();
                SelectQuanziListResponse result = response.body();
                if (result.getStatus() == 1) {
                    if (handler != null) {
                        // On success only the rec_group part of the data is delivered. A null
                        // getData() would throw inside the Block.
                        handler.sendSuccessMessage(result.getData().getRec_group());
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, result.getMessage(), result.getErrcode());
                    }
                }
            }
        }));
    }

    //选秀-获取上传分类
    public void getXuanXiuUploadCategory(final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                // execute() and body() are chained in one expression. A non-2xx response therefore
                // gives a null result, and getStatus() throws inside the Block.
                XuanXiuUploadCategoryResponse result = ShowApiService.getInstance().getXuanXiuUploadCategory().execute().body();
                if (result.getStatus() == 1) {
                    if (handler != null) {
                        handler.sendSuccessMessage(result.getData());
                    }
                } else if (handler != null) {
                    handler.sendFailureMessage(null, result.getMessage(), result.getErrcode());
                }
            }
        }));
    }

    //获取我的选秀列表
    public void getMyShowList(final String talent_id, final ResponseHandler handler) {
        if (!NetUtils.isConnected(HuajianghuApplication.getContext())) {
            if (handler != null) {
                handler.sendFailureMessage(null, "网络未连接", ErrorCode.NO_CONNECT);
            }
            return;
        }
        ExecutorFactory.getExecutor().runOnBackground(new Runnable() {
            @Override
            public void run() {
                Call<MyXuanxiulistResponse> call = ShowApiService.getInstance().getMyShowList(talent_id);
                try {
                    Response<MyXuanxiulistResponse> res = call.execute();
                    MyXuanxiulistResponse result = res.body();
                    if (result.getStatus() == 1) {
                        // Only the data object is checked for null here; getList() is used
                        // directly. A null list throws, and the catch reports DATA_ERROR instead
                        // of LOAD_COMMPLETE.
                        if (result.getData() == null || result.getData().getList().size() == 0) {
                            if (handler != null) {
                                handler.sendFailureMessage(null, "已经加载完全部内容", ErrorCode.LOAD_COMMPLETE);
                            }
                        } else if (handler != null) {
                            // Success delivers only the inner list, not the wrapper object.
                            handler.sendSuccessMessage(result.getData().getList());
                        }
                    } else {
                        if (handler != null) {
                            handler.sendFailureMessage(null, result.getMessage(), result.getErrcode());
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

    //删除选秀
    public void deleteXuanxiu(final String talent_id, final ResponseHandler handler) {
        if (!NetUtils.isConnected(HuajianghuApplication.getContext())) {
            if (handler != null) {
                handler.sendFailureMessage(null, "网络未连接", ErrorCode.NO_CONNECT);
            }
            return;
        }
        ExecutorFactory.getExecutor().runOnBackground(new Runnable() {
            @Override
            public void run() {
                Call<BaseResponse> call = ShowApiService.getInstance().deleteXuanxiu(talent_id);
                try {
                    Response<BaseResponse> res = call.execute();
                    BaseResponse result = res.body();
                    // As with commitXuanxiuLove, the raw BaseResponse is sent as success, so a
                    // server-side refusal has to be detected by the handler from its status.
                    if (handler != null) {
                        handler.sendSuccessMessage(result);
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

    //获取同人小饭详情
    public void getTongrenxiaofanDetail(final String aricleid, final ResponseHandler handler) {
        if (!NetUtils.isConnected(HuajianghuApplication.getContext())) {
            if (handler != null) {
                handler.sendFailureMessage(null, "网络未连接", ErrorCode.NO_CONNECT);
            }
            return;
        }
        ExecutorFactory.getExecutor().runOnBackground(new Runnable() {
            @Override
            public void run() {
                Call<TongrenxiaofanResponse> call = ShowApiService.getInstance().getTongrenxiaofanDetail(aricleid);
                try {
                    Response<TongrenxiaofanResponse> res = call.execute();
                    TongrenxiaofanResponse result = res.body();
                    if (result.getStatus() == 1) {
                        if (handler != null) {
                            // Status 1 forwards getData() as it is, with no null or empty check.
                            handler.sendSuccessMessage(result.getData());
                        }
                    } else {
                        if (handler != null) {
                            handler.sendFailureMessage(null, result.getMessage(), result.getErrcode());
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

    //获取小饭种类
    public void getXiaofanTypes(final ResponseHandler handler) {
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Call<XiaofanListTabTypeResponse> call = ShowApiService.getInstance().getXiaofanTypes();
                Response<XiaofanListTabTypeResponse> response = call.execute();
                XiaofanListTabTypeResponse result = response.body();
                // No status check is made. Whatever getData() holds, including null when the
                // server reports an error, is sent as success.
                if (handler != null) {
                    handler.sendSuccessMessage(result.getData());
                }
            }
        }));
    }

    //获取同人小饭列表
    public void getXiaofanList(final String sort_flag, final int page, final ResponseHandler handler) {
        if (!NetUtils.isConnected(HuajianghuApplication.getContext())) {
            if (handler != null) {
                handler.sendFailureMessage(null, "网络未连接", ErrorCode.NO_CONNECT);
            }
            return;
        }
        ExecutorFactory.getExecutor().runOnBackground(new Runnable() {
            @Override
            public void run() {
                // sort_flag and page are passed through unchanged. Any page numbering scheme is
                // decided by the service and the caller.
                Call<TongrenxiaofanListResponse> call = ShowApiService.getInstance().getXiaofanList(sort_flag, page);
                try {
                    Response<TongrenxiaofanListResponse> res = call.execute();
                    TongrenxiaofanListResponse result = res.body();
                    if (result.getStatus() == 1) {
                        // The data wrapper, its list, and the list's size are each checked in
                        // turn. Any of the three being null or empty ends paging with
                        // LOAD_COMMPLETE.
                        if (result.getData() == null || result.getData().getList() == null || result.getData().getList().size() == 0) {
                            if (handler != null) {
                                handler.sendFailureMessage(null, "已经加载完全部内容", ErrorCode.LOAD_COMMPLETE);
                            }
                        } else if (handler != null) {
                            handler.sendSuccessMessage(result.getData().getList());
                        }
                    } else {
                        if (handler != null) {
                            handler.sendFailureMessage(null, result.getMessage(), result.getErrcode());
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

    //获取我的收藏列表
    public void getXiaofanCollection(final int page, final ResponseHandler handler) {
        if (!NetUtils.isConnected(HuajianghuApplication.getContext())) {
            if (handler != null) {
                handler.sendFailureMessage(null, "网络未连接", ErrorCode.NO_CONNECT);
            }
            return;
        }
        ExecutorFactory.getExecutor().runOnBackground(new Runnable() {
            @Override
            public void run() {
                // Same status mapping and end-of-list rule as getXiaofanList, but only a page
                // number is sent.
                Call<TongrenxiaofanListResponse> call = ShowApiService.getInstance().getXiaofanCollection(page);
                try {
                    Response<TongrenxiaofanListResponse> res = call.execute();
                    TongrenxiaofanListResponse result = res.body();
                    if (result.getStatus() == 1) {
                        if (result.getData() == null || result.getData().getList() == null || result.getData().getList().size() == 0) {
                            if (handler != null) {
                                handler.sendFailureMessage(null, "已经加载完全部内容", ErrorCode.LOAD_COMMPLETE);
                            }
                        } else if (handler != null) {
                            handler.sendSuccessMessage(result.getData().getList());
                        }
                    } else {
                        if (handler != null) {
                            handler.sendFailureMessage(null, result.getMessage(), result.getErrcode());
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

    //上传小饭
    public void uploadXiaofan(final long uploadId, final File fileThumb, final File file, final String type,
                              final String title, final String content, final String typeid, final ResponseHandler handler) {
        // All steps after this check run in one background Runnable, and any step that fails stops
        // the chain. The steps are the text check, the upload credentials, the BOS upload, VOD
        // processing, and the final server notice.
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
                    // Title and content are checked by the server before anything is uploaded. A
                    // status other than 1 skips all later steps and forwards that response's
                    // message and errcode.
                    Call<BaseResponse> callYanzheng = JianghuApiService.getInstance().testTiezi(title, content);
                    Response<BaseResponse> resYanzheng = callYanzheng.execute();
                    BaseResponse resultYanzheng = resYanzheng.body();
                    if (resultYanzheng.getStatus() == 1) {
                        // type selects the set of upload parameters. These are the temporary ak,
                        // sk and sts credentials, the bucket and key for the file, the media id,
                        // and the transcoding preset group.
                        Call<BaseObjResponse<BaiduUploadParam>> call = JianghuApiService.getInstance().getUploadParam(type);
                        Response<BaseObjResponse<BaiduUploadParam>> res = call.execute();
                        BaseObjResponse<BaiduUploadParam> result = res.body();
                        BaiduUploadParam param = result.getData();
                        // Both a status of 1 and a non-null param are required. Otherwise the
                        // credential response's own message and errcode are forwarded, even if
                        // status was 1.
                        if (result.getStatus() == 1 && param != null) {
                            // The same temporary session credentials sign both the BOS client for
                            // the file upload and the VOD client for processing.
                            DefaultBceSessionCredentials sessionCredentials = new DefaultBceSessionCredentials(param.getAk(), param.getSk(), param.getSts());
                            BosClientConfiguration config = new BosClientConfiguration();
                            config.withCredentials(sessionCredentials);
                            BosClient client = new BosClient(config);

                            BceClientConfiguration vodConfig = new BceClientConfiguration();
                            // the served SDK's VodClient fails on a config without an endpoint: VOD's default one
                            vodConfig.withCredentials(sessionCredentials).withEndpoint("http://vod.bj.baidubce.com");
                            VodClient vodClient = new VodClient(vodConfig);

                            // Start time used only for the elapsed-milliseconds value in the log
                            // line after processing.
                            long t1 = System.currentTimeMillis();
                            FileUploadSession uploadSession = new FileUploadSession(client);
                            // The session is registered before the upload starts, so
                            // cancelUploadXiaofan called from another thread during the transfer
                            // can find it.
                            uploadMap.put(uploadId,uploadSession);
                            // upload() returns a boolean for the transfer's outcome. Only a true
                            // result leads to media processing.
                            if (uploadSession.upload(file, param.getSource_bucket(), param.getSource_key(), new FileUploadSession.ProgressCallback() {
                                @Override
                                public void onProgress(long transferedBytes, long totalBytes) {
                                    // Progress goes to handler.onProgress, not the
                                    // sendProgessMessage used by uploadXuanxiu. For example, 3 MB
                                    // transferred of 12 MB gives 0.25.
                                    float progress = (float) transferedBytes / (float) totalBytes;
                                    if (handler != null) {
                                        handler.onProgress(progress);
                                    }
                                }
                            })) {
                                // isStop is checked after upload returns. If the session was
                                // cancelled, no processing or server notice happens and no handler
                                // message is sent at all.
                                if (!uploadSession.isStop()) {
                                    // Asks VOD to process the uploaded object under the
                                    // server-issued media id, with title and content as its title
                                    // and description and the issued transcoding preset group. The
                                    // response is used only for the log line.
                                    InternalCreateMediaResponse response = vodClient.processMedia(new InternalCreateMediaRequest().withMediaId(param.getMedia_id())
                                            .withTitle(title).withDescription(content).withSourceExtension(null)
                                            .withTranscodingPresetGroupName(param.getTranscoding()));
                                    Log.d("uploadXiaofan", "上传完成，MediaId=" + response.getMediaId() + "; 耗时：" + (System.currentTimeMillis() - t1) + "ms");

                                    // The final request sends the thumbnail file, the texts,
                                    // typeid and the media id to the server. Its status alone
                                    // decides success or failure for the whole upload.
                                    Call<BaseResponse> upCall = ShowApiService.getInstance().getUploadStatus(fileThumb, title, content, typeid, param.getMedia_id());
                                    Response<BaseResponse> upRes = upCall.execute();
                                    BaseResponse upResult = upRes.body();
                                    // On success the handler receives the server's message string,
                                    // not a model object.
                                    if (upResult.getStatus() == 1) {
                                        if (handler != null) {
                                            handler.sendSuccessMessage(upResult.getMessage());
                                        }
                                    } else {
                                        if (handler != null) {
                                            handler.sendFailureMessage(null, upResult.getMessage(), upResult.getErrcode());
                                        }
                                    }
                                }
                            }else if(!uploadSession.isStop()){
                                // A false upload result gives a failure with code 0, but only if
                                // the session was not stopped. A cancelled upload ends silently in
                                // this branch too.
                                if (handler != null) {
                                    handler.sendFailureMessage(null, "上传失败，请重新上传", 0);
                                }
                            }
                        } else {
                            // Reached when the parameter response has a status other than 1 or
                            // returns no data.
                            if (handler != null) {
                                handler.sendFailureMessage(null, result.getMessage(), result.getErrcode());
                            }
                        }
                    } else {
                        // Failure from the text check, before any credentials are requested.
                        if (handler != null) {
                            handler.sendFailureMessage(null, resultYanzheng.getMessage(), resultYanzheng.getErrcode());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Exceptions from the BOS or VOD clients arrive as BceServiceException. Other
                    // exceptions, such as IOException from Retrofit or a null-body dereference,
                    // take the generic branch below.
                    if(e instanceof BceServiceException){
                        BceServiceException serviceException = (BceServiceException) e;
                        // The message for HTTP 403 with error code "RequestTimeTooSkewed" tells
                        // the user to correct the phone's clock. Any other service error gets the
                        // generic failure message.
                        if(serviceException.getStatusCode() == 403 && serviceException.getErrorCode().equals("RequestTimeTooSkewed")){
                            if (handler != null) {
                                handler.sendFailureMessage(e, "手机时间不正确，请修改后再上传！", ErrorCode.DATA_ERROR);
                            }
                        }else if (handler != null) {
                            handler.sendFailureMessage(e, "网络访问失败!", ErrorCode.DATA_ERROR);
                        }
                    }else if (handler != null) {
                        handler.sendFailureMessage(e, "网络访问失败!", ErrorCode.DATA_ERROR);
                    }
                }
            }
        });
    }

    /**
     * Looks up the session by the same uploadId passed to uploadXiaofan. An unknown id, or a call
     * made before uploadXiaofan has registered its session, does nothing.
     */
    public void cancelUploadXiaofan(final long uploadId) {
        FileUploadSession uploadSession = uploadMap.get(uploadId);
        if(uploadSession != null){
            // Only sets the stop flag. uploadXiaofan reads that flag after upload returns, and
            // when it is set, no further requests are made and no result is sent to the handler.
            uploadSession.setStop();
        }
    }

    //上传小饭--获取种类
    public void outanimeTag_list(final ResponseHandler handler) {
        // Follows the same doRunable pattern as getXuanXiuUploadCategory: status 1 delivers
        // getData(), and other statuses forward the server's message and errcode.
        doRunable(new MyRunable(handler, new Block() {
            @Override
            public void run() throws Exception {
                Call<UploadXiaofanTypeResponse> call = ShowApiService.getInstance().outanimeTag_list();
                Response<UploadXiaofanTypeResponse> res = call.execute();
                UploadXiaofanTypeResponse result = res.body();
                if (result.getStatus() == 1) {
                    if (handler != null) {
                        handler.sendSuccessMessage(result.getData());
                    }
                } else {
                    if (handler != null) {
                        handler.sendFailureMessage(null, result.getMessage(), result.getErrcode());
                    }
                }
            }
        }));
    }
}
