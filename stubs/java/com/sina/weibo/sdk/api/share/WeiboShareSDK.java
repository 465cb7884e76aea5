// Stand-in for the Weibo SDK (com.sina.weibo.sdk), which no registry serves: no Weibo client is reached.
// It plays an installed client that answers every share cancelled (errCode 1), handed to the sending
// activity when it implements IWeiboHandler.Response.
package com.sina.weibo.sdk.api.share;

import android.content.Context;
import android.content.Intent;

public class WeiboShareSDK {
    public static IWeiboShareAPI createWeiboAPI(final Context context, String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean registerApp() {
                return true;
            }

            @Override
            public boolean isWeiboAppInstalled() {
                return true;
            }

            @Override
            public void registerWeiboDownloadListener(IWeiboDownloadListener listener) {
            }

            @Override
            public boolean sendRequest(SendMultiMessageToWeiboRequest request) {
                if (context instanceof IWeiboHandler.Response) {
                    BaseResponse response = new BaseResponse();
                    response.errCode = 1;
                    response.transaction = request.transaction;
                    ((IWeiboHandler.Response) context).onResponse(response);
                }
                return true;
            }

            @Override
            public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
                return false;
            }
        };
    }
}
