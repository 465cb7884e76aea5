// Stand-in for the older WeChat open SDK's shared web page (com.tencent.mm.sdk.openapi), which no
// registry serves.
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
