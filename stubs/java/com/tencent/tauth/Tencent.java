// Stand-in for the QQ open SDK (com.tencent.tauth), which no registry serves: no QQ client is reached.
// Sign-in answers cancelled unless a test has called setTestAccount; a share always answers cancelled.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    private static String testOpenId, testToken, testNickname;
    private final QQToken token = new QQToken();

    /** Test hook: the QQ account that sign-in returns; null openId means sign-in is cancelled. */
    public static void setTestAccount(String openId, String accessToken, String nickname) {
        testOpenId = openId;
        testToken = accessToken;
        testNickname = nickname;
    }

    /** The nickname of the test account whose openid is given, or null. */
    public static String getTestNickname(String openId) {
        return openId != null && openId.equals(testOpenId) ? testNickname : null;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /**
     * Always false, and the listener is never called; the real SDK hands the QQ client's activity
     * result to the listener here, but in this stub login answers before it returns.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public boolean isSessionValid() {
        return token.isSessionValid();
    }

    public QQToken getQQToken() {
        return token;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        if (testOpenId == null) {
            listener.onCancel();
            return 0;
        }
        try {
            JSONObject values = new JSONObject();
            values.put("openid", testOpenId);
            values.put("access_token", testToken);
            values.put("expires_in", "7776000");
            listener.onComplete(values);
        } catch (JSONException e) {
            listener.onCancel();
        }
        return 0;
    }

    public void logout(Context context) {
        token.setAccessToken(null, "0");
        token.setOpenId(null);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        if (listener != null) listener.onCancel();
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        if (listener != null) listener.onCancel();
    }
}
