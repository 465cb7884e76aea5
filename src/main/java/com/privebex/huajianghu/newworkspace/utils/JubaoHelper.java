/*
 * Starts the report flow for a post, a Xuanxiu item or a circle, after asking the server whether
 * the current user has already reported it. Each model-based overload pulls an image, author name,
 * text, time, author uid and item id from its model, adds a fixed source_type code and funnels
 * into the nine-argument method. That method sends a user without a GUID to LoginActivity.
 * Otherwise it posts a signed check request and, on a "1" status with check_report false, opens
 * ReportActivity with the same fields; every other outcome ends in a toast or nothing. An optional
 * JubaoCallBack is notified from the response handler as the request ends.
 */
package com.privebex.huajianghu.newworkspace.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.lurencun.cfuture09.androidkit.http.async.AsyncHttp;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttpResponseHandler;
import com.lurencun.cfuture09.androidkit.http.async.RequestParams;
import com.privebex.huajianghu.ui.HuajianghuApplication;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.activity.ReportActivity;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.model.XuanxiuModel;
import com.privebex.huajianghu.newworkspace.model.Quanzi;
import com.privebex.huajianghu.newworkspace.model.Tiezi;
import com.privebex.huajianghu.utils.DatetimeUtil;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.UserHelper;

import org.json.JSONObject;

public class JubaoHelper {
    /**
     * Uses source_type "2" and no callback; the model's datetime is forwarded exactly as stored,
     * unformatted.
     */
    public static void doCheckAndGo(Activity context, XuanxiuModel xuanxiuModel) {
        doCheckAndGo(context,
                xuanxiuModel.getThumburl(),
                xuanxiuModel.getNickname(),
                xuanxiuModel.getInstruction(),
                xuanxiuModel.getDatetime(),
                xuanxiuModel.getUid(),
                xuanxiuModel.getId(),
                "2");
    }

    public static void doCheckAndGo(Activity context, Tiezi tiezi) {
        // Only the first thumbnail is forwarded; a null or empty list leaves thum null, so the
        // report page gets no image.
        String thum = null;
        if (tiezi.getThumbimg() != null && tiezi.getThumbimg().size() != 0) {
            thum = tiezi.getThumbimg().get(0);
        }

        // Here the raw datetime is formatted by DatetimeUtil.getShowTime and the numeric
        // community_id is turned into a string; source_type is "1".
        doCheckAndGo(context,
                thum,
                tiezi.getUsername(),
                tiezi.getContent(),
                DatetimeUtil.getShowTime("" + tiezi.getDatetime()),
                tiezi.getUid(),
                "" + tiezi.getCommunity_id(),
                "1");
    }

    /**
     * Form without a callback; the check runs exactly the same way, but nothing is notified when
     * it ends.
     */
    public static void doCheckAndGo(Activity context, String imageUrl,
                                    String userName, String contentText,
                                    String dateTime, String fromUid,
                                    String id, String source_type) {
        doCheckAndGo(context, imageUrl,
                userName, contentText,
                dateTime, fromUid,
                id, source_type, null);
    }

    public static void doCheckAndGo(Activity context, Quanzi quanzi, JubaoCallBack callBack) {
        // Circles use source_type "3", the group icon as image, the master uid as the reported
        // user and c_on as the time string; the callback is passed through.
        doCheckAndGo(context, quanzi.getGroup_icon(),
                quanzi.getGroup_name(), quanzi.getGroup_intro(),
                "" + quanzi.getC_on(), quanzi.getMaster_uid(),
                "" + quanzi.getGroup_id(), "3", callBack);
    }

    /**
     * The handler below calls onCheckFinish from onFailure, onFinish and onSuccess, so one request
     * can notify it several times.
     */
    public interface JubaoCallBack {
        public void onCheckFinish();
    }

    public static void doCheckAndGo(final Activity context, final String imageUrl,
                                    final String userName, final String contentText,
                                    final String dateTime, final String fromUid,
                                    final String id, final String source_type, final JubaoCallBack callBack) {
        // A null activity makes the whole call do nothing: no login screen and no request.
        if (null != context) {
            XLUser user = UserHelper.readUserInfo();
            // An empty GUID is taken as not logged in; after logging in the user must start the
            // report again, since nothing here retries it.
            if (TextUtils.isEmpty(user.getGuID())) {
                // 用户没有登录
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
            } else {
                AsyncHttp http = new AsyncHttp();
                // Milliseconds, so 20 seconds.
                http.setTimeout(20000);
                RequestParams requestParams = new RequestParams();
                String ver = "" + FileUtils.getCurrentVersionCode();
                String guid = user.getGuID();
                String security = user.getSecurity();
                String datetime = "" + FileUtils.getCurrentUnixtimestamp();
                String serial_number = FileUtils.getDeviceID(HuajianghuApplication.getContext());
                // FileUtils.getMD5Str is applied to guid, serial number, security, timestamp and
                // id joined by "&", then again to that hash plus "&" and a fixed suffix. The same
                // strings are posted below, so the token must be built from exactly these values
                // in this order.
                String token = FileUtils.getMD5Str(FileUtils.getMD5Str(guid + "&" + serial_number + "&" + security + "&"
                        + datetime + "&" + id) + "&" + "YOUR_REPORT_SECRET_KEY");
                requestParams.put("community_uid", fromUid);
                requestParams.put("source_type", source_type);
                requestParams.put("community_id", id);
                requestParams.put("guid", guid);
                requestParams.put("serial_number", serial_number);
                requestParams.put("security", security);
                requestParams.put("datetime", datetime);
                requestParams.put("token", token);
                requestParams.put("ver", ver);
                String url = "https://community.example/report/is_report";
                http.post(url, requestParams, new AsyncHttpResponseHandler() {
                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                        Toast.makeText(HuajianghuApplication.getContext(), "网络访问失败，请检查网络",
                                Toast.LENGTH_SHORT).show();
                        if (null != callBack) {
                            callBack.onCheckFinish();
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (null != callBack) {
                            callBack.onCheckFinish();
                        }
                    }

                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        if (null != callBack) {
                            callBack.onCheckFinish();
                        }
                        // An empty body shows nothing and opens nothing.
                        if (!TextUtils.isEmpty(content)) {
                            try {
                                JSONObject jsonObject = new JSONObject(content);
                                // A body without "status" is ignored; a body that is not JSON only
                                // prints its stack trace.
                                if (jsonObject.has("status")) {
                                    String status = jsonObject.getString("status");
                                    if ("1".equals(status)) {
                                        // 请求成功
                                        boolean check_report = jsonObject.optBoolean("check_report",
                                                false);
                                        // optBoolean defaults to false, so a response lacking
                                        // check_report opens the report page.
                                        if (check_report) {
                                            // 已经举报过了
                                            Toast.makeText(
                                                    HuajianghuApplication.getContext(),
                                                    "已举报过，无需再次举报",
                                                    Toast.LENGTH_SHORT).show();
                                        } else {
                                            // 还没有举报过
                                            ReportActivity.startInstance(context,
                                                    imageUrl,
                                                    userName, contentText,
                                                    dateTime, fromUid,
                                                    id, source_type);
                                        }
                                    } else {
                                        // 请求失败
                                        String message = jsonObject.optString("message");
                                        // An absent or empty message falls back to a generic
                                        // "report failed" text.
                                        if (TextUtils.isEmpty(message)) {
                                            message = "举报失败";
                                        }
                                        Toast.makeText(HuajianghuApplication.getContext(),
                                                message,
                                                Toast.LENGTH_SHORT).show();

                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                if (null != callBack) {
                                    callBack.onCheckFinish();
                                }
                            }
                        }
                    }
                });
            }
        }
    }
}
