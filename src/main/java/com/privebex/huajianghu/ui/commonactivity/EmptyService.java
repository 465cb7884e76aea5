/*
 * A service with no work of its own; onBind returns null, so binding to it gives no interface.
 */
package com.privebex.huajianghu.ui.commonactivity;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

/**
 * 功能：什么都不做的服务
 */
public class EmptyService extends Service {
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
