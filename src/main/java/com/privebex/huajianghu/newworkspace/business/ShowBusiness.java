/*
 * Uploads a list of image files with form parameters through ShowApiService, passes upload
 * progress to the handler as a fraction, and parses the returned text as JSON. A status of 1 with
 * a data object yields a decoded XuanxiuModel passed to sendSuccessMessage. Every other outcome
 * ends in a sendFailureMessage call carrying a message and either an ErrorCode value or the
 * server's errcode. The handler may be null, and each callback checks for that.
 */
package com.privebex.huajianghu.newworkspace.business;

import com.privebex.huajianghu.ui.HuajianghuApplication;
import com.privebex.huajianghu.model.XuanxiuHelper;
import com.privebex.huajianghu.model.XuanxiuModel;
import com.privebex.huajianghu.newworkspace.model.ErrorCode;
import com.privebex.huajianghu.newworkspace.net.HttpUtil;
import com.privebex.huajianghu.newworkspace.net.api.ShowApiService;
import com.privebex.huajianghu.newworkspace.utils.NetUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ShowBusiness {


    /**上传宣修
     * @param imgFiles
     * @param param
     * @param handler
     */
    public void uploadXuanxiu(List<File> imgFiles, Map<String,String> param, final ResponseHandler handler)
    {
        // Connectivity is checked first, so an offline device gets NO_CONNECT at once and the
        // service is never called.
        if(!NetUtils.isConnected(HuajianghuApplication.getContext()))
        {
            if(handler!=null)
                handler.sendFailureMessage(null,"网络未连接",ErrorCode.NO_CONNECT);
            return;
        }
        try {
            // The service hands back the response text only when the call returns, so the parsing
            // below runs on the same thread that called this method.
            String result = ShowApiService.getInstance().uploadXuanxiu(imgFiles, param, new HttpUtil.HttpProgress() {
                @Override
                public void onProgress(long currentLength, long totalLength, int what) {
                    if(handler!=null)
                    {
                        // Progress is a fraction, not a percentage: 512 of 2048 bytes sends 0.25.
                        float percent = (float)currentLength/(float)totalLength;
                        handler.sendProgessMessage(percent);
                    }
                }
            });
            if(result.length()>0)
            {
                try{
                    // Keeps only the span from the first '{' to the last '}', so any text around
                    // the JSON is dropped; with no brace the substring call throws and the catch
                    // reports DATA_ERROR.
                    String responseu = result.substring(result.indexOf("{"),result.lastIndexOf("}")+1);
                    JSONObject root =new JSONObject(responseu);
                    if(root.has("status"))
                    {
                        int status= root.getInt("status");
                        // message and errcode are read before status is tested, so a reply lacking
                        // either one throws and ends as DATA_ERROR even when status is 1.
                        String messsage = root.getString("message");
                        int errorCode = root.getInt("errcode");
                        if(status==1)
                        {
                            if(root.has("data"))
                            {
                                JSONObject jsonObject = root.getJSONObject("data");
                                XuanxiuModel xuanxiucontent = XuanxiuHelper.decodeXuanxiuModel(jsonObject);
                                // The decoded model is marked local with a comment count of "0"
                                // before the handler sees it.
                                xuanxiucontent.setCommentCount("0");
                                xuanxiucontent.setIslocal(true);
                                if(handler!=null)
                                    handler.sendSuccessMessage(xuanxiucontent);
                            }
                            else {
                                if(handler!=null)
                                    handler.sendFailureMessage(null,"网络访问失败",ErrorCode.DATA_ERROR);
                            }
                        }else
                        {
                            if(handler!=null)
                                handler.sendFailureMessage(null,messsage,errorCode);
                        }
                    }
                    else {
                        if(handler!=null)
                            handler.sendFailureMessage(null,"网络访问失败",ErrorCode.DATA_ERROR);
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                    if(handler!=null)
                        handler.sendFailureMessage(null,"网络访问失败",ErrorCode.DATA_ERROR);
                }
            }
            else {
                if(handler!=null)
                    handler.sendFailureMessage(null,"网络访问失败",ErrorCode.DATA_ERROR);
            }
        } catch (IOException e) {
            e.printStackTrace();
            if(handler!=null)
                handler.sendFailureMessage(null,"网络访问失败",ErrorCode.DATA_ERROR);
        }

    }
}
