/*
 * Lazily created singleton MyLoader that wraps danmaku JSON into a JSONSource, whether it comes
 * from a URI, a stream or a raw string. Each successful load call replaces the stored source.
 * getDataSource returns the source from the latest success, or null before any. A failed call is
 * rethrown as IllegalDataException and leaves the previous source in place.
 */
package com.privebex.huajianghu.danmaku;

import android.net.Uri;

import java.io.InputStream;

import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.parser.android.JSONSource;

public class AcFunDanmakuLoader implements MyLoader {

    private JSONSource dataSource;


    private AcFunDanmakuLoader() {

    }

    /**
     * Volatile, so the double-checked locking in instance() publishes a fully built object to
     * other threads.
     */
    private static volatile AcFunDanmakuLoader instance;

    public static AcFunDanmakuLoader instance() {
        if (instance == null) {
            synchronized (AcFunDanmakuLoader.class) {
                if (instance == null) {
                    instance = new AcFunDanmakuLoader();
                }
            }
        }
        return instance;
    }


    @Override
    public void load(String uri) throws IllegalDataException {
        try {
            dataSource = new JSONSource(Uri.parse(uri));
        } catch (Exception e) {
            throw new IllegalDataException(e);
        }
    }

    @Override
    public void load(InputStream stream) throws IllegalDataException {
        try {
            dataSource = new JSONSource(stream);
        } catch (Exception e) {
            throw new IllegalDataException(e);
        }
    }

    @Override
    public void customload(String jsonstr) throws IllegalDataException {
        try {
            dataSource = new JSONSource(jsonstr);
        } catch (Exception e) {
            throw new IllegalDataException(e);
        }
    }

    @Override
    public JSONSource getDataSource() {
        return dataSource;
    }
}
