/*
 * Loads danmaku input into an AndroidFileSource, either from a URI or from a stream, and keeps the
 * most recent one for getDataSource to return. A single shared instance is handed out by
 * instance(), so every caller sees and replaces the same data source.
 */
package com.master.flame.danmaku.danmaku.loader.android;

import java.io.InputStream;

import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.parser.android.AndroidFileSource;

public class BiliDanmakuLoader implements MyLoader{
    /**
     * Created lazily on the first instance() call and reused on later calls.
     */
    private static BiliDanmakuLoader _instance;
    /**
     * Null until a load call succeeds; each later load replaces it.
     */
    private AndroidFileSource dataSource;

    private BiliDanmakuLoader() {
    }

    public static BiliDanmakuLoader instance() {
        if (_instance == null)
            _instance = new BiliDanmakuLoader();
        return _instance;
    }

    @Override
    public void load(String uri) throws IllegalDataException {
        // Any exception while opening the URI is wrapped, so callers only ever see
        // IllegalDataException from this overload.
        try {
            dataSource = new AndroidFileSource(uri);
        } catch (Exception e) {
            throw new IllegalDataException(e);
        }
    }

    @Override
    public void load(InputStream stream) {
        // Unlike the URI overload, a failure here is not wrapped into IllegalDataException.
        dataSource = new AndroidFileSource(stream);
    }

    @Override
    public AndroidFileSource getDataSource() {
        return dataSource;
    }

    @Override
    public void customload(String jsondata) throws IllegalDataException {

    }
}
