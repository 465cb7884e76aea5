// Stand-in for the Weibo SDK (com.sina.weibo.sdk), which no registry serves: told when the user declines to install the Weibo client.
package com.sina.weibo.sdk.api.share;

public interface IWeiboDownloadListener {
    void onCancel();
}
