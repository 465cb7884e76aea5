// Stand-in for the older WeChat open SDK's share request (com.tencent.mm.sdk.openapi), which no
// registry serves. IWXAPI answers it cancelled.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class SendMessageToWX {
    public static class Req extends BaseReq {
        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;
        public int scene;
    }
}
