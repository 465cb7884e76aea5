/*
 * Handler that holds its owner only weakly, so queued messages do not keep the owner from being
 * collected. Each message goes to the alive hook together with the owner, or to the dead hook once
 * the owner is gone.
 */
package com.privebex.huajianghu.utils;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public abstract class AbstractNoLeakHandler<T> extends Handler {

    private WeakReference<T> mT;

    public AbstractNoLeakHandler(T t) {
        mT = new WeakReference<>(t);
    }

    @Override
    public void handleMessage(Message msg) {
        T t;
        if ((t = mT.get()) != null) {
            onHandleOutClassAlivemessage(msg, t);
        } else {
            onHandlerOutClassDeadMessage(msg);
        }
    }

    //持有Handler的对象存在时
    protected abstract void onHandleOutClassAlivemessage(Message msg, T t);

    //持有Handler的对象被回收了
    protected abstract void onHandlerOutClassDeadMessage(Message msg);
}
