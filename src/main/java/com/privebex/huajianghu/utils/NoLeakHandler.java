/*
 * Concrete subclass of AbstractNoLeakHandler whose two hooks are left empty, so it adds no message
 * handling of its own.
 */
package com.privebex.huajianghu.utils;

import android.os.Message;

public class NoLeakHandler<T> extends AbstractNoLeakHandler<T> {
    public NoLeakHandler(T obj) {
        super(obj);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }

    @Override
    protected void onHandlerOutClassDeadMessage(Message msg) {

    }

    @Override
    protected void onHandleOutClassAlivemessage(Message msg, T outClass) {

    }
}
