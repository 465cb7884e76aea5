// Stand-in for the QQ open SDK (com.tencent.connect), which no registry serves: returns the profile of
// the account a test set with Tencent.setTestAccount, and answers cancelled for any other token.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        String nickname = token.isSessionValid() ? Tencent.getTestNickname(token.getOpenId()) : null;
        if (nickname == null) {
            listener.onCancel();
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("nickname", nickname);
            json.put("figureurl_qq_2", "");
            listener.onComplete(json);
        } catch (JSONException e) {
            listener.onCancel();
        }
    }
}
