// Stand-in for the Weibo SDK (com.sina.weibo.sdk), which no registry serves: the users API.
// For the account a test set with WeiboAuth.setTestAccount it returns its profile and an empty friends
// list; any other token gets a WeiboException.
package com.sina.weibo.sdk.openapi;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

public class UsersAPI {
    private final Oauth2AccessToken token;

    public UsersAPI(Oauth2AccessToken token) {
        this.token = token;
    }

    public void show(long uid, RequestListener listener) {
        String nickname = WeiboAuth.getTestNickname(String.valueOf(uid), token.getToken());
        if (nickname == null) {
            listener.onWeiboException(new WeiboException("no account"));
            return;
        }
        try {
            listener.onComplete(new JSONObject().put("id", String.valueOf(uid)).put("screen_name", nickname)
                    .put("profile_image_url", "").toString());
        } catch (JSONException e) {
            listener.onWeiboException(new WeiboException(e.getMessage()));
        }
    }

    public void friends(long uid, int cursor, RequestListener listener) {
        if (WeiboAuth.getTestNickname(String.valueOf(uid), token.getToken()) == null) {
            listener.onWeiboException(new WeiboException("no account"));
        } else {
            listener.onComplete("{\"users\":[]}");
        }
    }
}
