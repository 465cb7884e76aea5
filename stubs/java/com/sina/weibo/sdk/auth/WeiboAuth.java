// Stand-in for the Weibo SDK (com.sina.weibo.sdk), which no registry serves: no Weibo client or web page is reached.
// Sign-in answers cancelled unless a test has called setTestAccount; UsersAPI then returns that account.
package com.sina.weibo.sdk.auth;

import android.content.Context;
import android.os.Bundle;

public class WeiboAuth {
    private static String testUid, testToken, testNickname;

    /** Test hook: the Weibo account that sign-in returns (uid is numeric); null uid means cancelled. */
    public static void setTestAccount(String uid, String accessToken, String nickname) {
        testUid = uid;
        testToken = accessToken;
        testNickname = nickname;
    }

    /** The nickname of the test account whose uid and token are given, or null. */
    public static String getTestNickname(String uid, String accessToken) {
        return uid != null && uid.equals(testUid) && accessToken != null && accessToken.equals(testToken) ? testNickname : null;
    }

    public static class AuthInfo {
        public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        }
    }

    public WeiboAuth(Context context, AuthInfo authInfo) {
    }

    public void anthorize(WeiboAuthListener listener) {
        if (testUid == null) {
            listener.onCancel();
            return;
        }
        Bundle values = new Bundle();
        values.putString("uid", testUid);
        values.putString("access_token", testToken);
        values.putString("expires_in", "7776000");
        listener.onComplete(values);
    }
}
