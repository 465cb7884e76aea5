/*
 * Opens the report page for a post, a Xuanxiu item or a Quanzi group, after checking that the user
 * is logged in, is not reporting themselves and has not already reported that item. Each model
 * overload copies image, name, text, time, owner uid and id into strings with a fixed source_type
 * and passes them on. All paths end in the full string overload, which asks
 * HomeBusiness.checkIsReported and then either starts ReportActivity or shows a toast. The
 * optional callback fires only once that server check returns.
 */
package com.privebex.huajianghu.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.privebex.huajianghu.business.HomeBusiness;
import com.privebex.huajianghu.model.Quanzi;
import com.privebex.huajianghu.model.Tiezi;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.model.XuanxiuModel;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.my.activity.ReportActivity;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;

public class JubaoHelper {
    /**
     * 检查并进入举报页
     * @param activity
     * @param tiezi
     */
    public static void doCheckAndGo(Activity activity, Tiezi tiezi){

        // Uses the first thumbnail as the preview image, or null when the list is null or empty.
        String imageUrl = (tiezi.getThumbimg()!=null && tiezi.getThumbimg().size()!=0)?tiezi.getThumbimg().get(0):null;
        String userName = tiezi.getUsername();
        String contentText = tiezi.getContent();
        // Converts the datetime value to a string before DatetimeUtil formats it for display.
        String dateTime = DatetimeUtil.getShowTime(tiezi.getDatetime()+"");
        String fromUid = tiezi.getUid();
        String id = tiezi.getCommunity_id()+"";
        String source_type = "1";
        doCheckAndGo(activity, imageUrl, userName, contentText, dateTime, fromUid, id, source_type);

    }

    /**
     * 检查并进入举报页
     * @param activity
     * @param xuanxiuMode
     */
    public static void doCheckAndGo(Activity activity, XuanxiuModel xuanxiuMode) {
        String imageUrl = xuanxiuMode.getThumburl();
        String userName = xuanxiuMode.getNickname();
        String contentText = xuanxiuMode.getInstruction();
        String dateTime = xuanxiuMode.getDatetime();
        String fromUid = xuanxiuMode.getUid();
        String id = xuanxiuMode.getId();
        String source_type = "2";
        doCheckAndGo(activity, imageUrl, userName, contentText, dateTime, fromUid, id, source_type);

    }

    /**
     * 检查并进入举报页
     * @param activity
     * @param quanzi
     */
    public static void doCheckAndGo(Activity activity, Quanzi quanzi, JubaoCallBack callBack) {
        String imageUrl = quanzi.getGroup_icon();
        String userName = quanzi.getGroup_name();
        String contentText = quanzi.getGroup_intro();
        // Concatenating with "" turns the creation value into a string as it stands, with no time
        // formatting.
        String dateTime = ""+quanzi.getC_on();
        String fromUid = quanzi.getMaster_uid();
        String id = quanzi.getGroup_id()+"";
        String source_type = "3";
        doCheckAndGo(activity, imageUrl, userName, contentText, dateTime, fromUid, id, source_type, callBack);

    }

    /**
     *
     * @param activity
     * @param imageUrl 图片
     * @param userName 被举报对象的名字
     * @param contentText 被举报内容
     * @param dateTime 发布时间
     * @param fromUid 被举报者的Uid
     * @param id 被举报对象的id
     * @param source_type 被举报对象的类型 1,帖子 2,宣修 3,圈子
     */
    public static void doCheckAndGo(Activity activity,
                              String imageUrl,//图片
                              String userName,
                              String contentText,
                              String dateTime,
                              String fromUid,//被举报人Id
                              String id,//被举报对象的id
                              String source_type){
        doCheckAndGo(activity, imageUrl, userName, contentText, dateTime, fromUid, id, source_type, null);

    }

    /**
     *
     * @param context
     * @param imageUrl
     * @param userName
     * @param contentText
     * @param dateTime
     * @param fromUid
     * @param id
     * @param source_type
     * @param callBack 检查结束的回调，不为null，无论最后成功与否都会回调
     */
    public static void  doCheckAndGo(final Activity context,
                            final String imageUrl, final String userName,
                            final String contentText, final String dateTime,
                            final String fromUid, final String id,
                            final String source_type, final JubaoCallBack callBack){
        if (context == null){
            return;
        }
        XLUser xlUser = SpCache.getUserInfo();
        // A user with no guid counts as logged out and is sent to the login screen instead of
        // being reported for.
        if(TextUtils.isEmpty(xlUser.getGuid())){
            LoginActivity.startInstance(context);
        }else {
            String guid = xlUser.getGuid();
            String security = xlUser.getSecurity();
            // Compares the logged-in uid with the reported owner, so users cannot report their own
            // content.
            if (xlUser.getUid().equals(fromUid)){
                ToastHelper.shortshow("不能举报自己");
                return;
            }
            // The server answer decides the next step, and guid and security go along as the
            // credentials.
            new HomeBusiness().checkIsReported(fromUid, source_type, id, guid, security, new ResponseHandler() {
                @Override
                public void onSuccess(Object message) {
                    super.onSuccess(message);
                    // The success payload is cast to Boolean and unboxed, so any other type or a
                    // null payload throws here.
                    Boolean isReported = (Boolean) message;
                    if (isReported){
                        ToastHelper.shortshow("已举报过，无需再次举报");
                    }else {
                        ReportActivity.startInstance(context, imageUrl,userName,contentText,dateTime,fromUid,id, source_type);
                    }
                    if(callBack!=null){
                        callBack.onCheckFinish();
                    }
                }

                @Override
                public void onFailure(Throwable error, String msg, long code) {
                    super.onFailure(error, msg, code);
                    // Code 102 always shows the server message. Other failures show it too,
                    // falling back to a generic toast only when it is empty.
                    if(code == 102L){
                        ToastHelper.shortshow(msg);
                    }else if(TextUtils.isEmpty(msg)){
                        ToastHelper.shortshow("举报失败");
                    }else {
                        ToastHelper.shortshow(msg);
                    }
                    if(callBack!=null){
                        callBack.onCheckFinish();
                    }
                }
            });
        }
    }

    /**
     * Lets a caller learn when the report check has finished, whatever its outcome.
     */
    public interface JubaoCallBack{
        public void onCheckFinish();
    }
}
