// Stand-in for the Weibo SDK (com.sina.weibo.sdk), which no registry serves: a shared message.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
    public WebpageObject mediaObject;
}
