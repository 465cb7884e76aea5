// Stand-in for the Weibo SDK (com.sina.weibo.sdk), which no registry serves: sign-in through the Weibo client.
// No client exists here, so it answers as WeiboAuth does.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {
    private final WeiboAuth weiboAuth;

    public SsoHandler(Activity activity, WeiboAuth weiboAuth) {
        this.weiboAuth = weiboAuth;
    }

    public void authorize(WeiboAuthListener listener) {
        weiboAuth.anthorize(listener);
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
