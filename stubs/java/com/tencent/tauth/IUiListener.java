// Stand-in for the QQ open SDK (com.tencent.tauth), which no registry serves: the result listener.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
