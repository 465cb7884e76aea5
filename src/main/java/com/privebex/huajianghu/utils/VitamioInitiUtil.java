/*
 * Starts Vitamio initialization on a background thread, but only when Vitamio reports it is not
 * yet initialized, using a raw resource named libarm from the app's own package.
 */
package com.privebex.huajianghu.utils;

import android.content.Context;
import android.os.AsyncTask;

import io.vov.vitamio.Vitamio;

public class VitamioInitiUtil {
    private static Context mContext = null;

    /**
     * check init
     */
    public static void checkInitial(Context context) {
        mContext = context;
        if (!Vitamio.isInitialized(context)) {
            new AsyncTask<Object, Object, Boolean>() {
                @Override
                protected void onPreExecute() {
                }

                @Override
                protected Boolean doInBackground(Object... parmas) {
                    // getIdentifier returns 0 when no raw resource named libarm exists. The
                    // Boolean result reaches onPostExecute, which ignores it.
                    return Vitamio.initialize(mContext, mContext.getResources().getIdentifier("libarm", "raw", mContext.getPackageName()));
                }

                @Override
                protected void onPostExecute(Boolean result) {
                }

            }.execute();
        }
    }
}
