/*
 * Lazily created singleton MyLoader that wraps a URI or a stream in an AndroidFileSource for
 * getDataSource. Only the URI path turns failures into IllegalDataException. customload does
 * nothing, so the previous source stays.
 */
package com.privebex.huajianghu.danmaku;

import java.io.InputStream;

import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.parser.android.AndroidFileSource;

public class BiliDanmakuLoader implements MyLoader {

    private AndroidFileSource dataSource;

    private BiliDanmakuLoader() {

    }

    /**
     * Created on the first instance() call and reused afterwards.
     */
    private static BiliDanmakuLoader _instance;

    public static BiliDanmakuLoader instance() {
        if (_instance == null) {
            _instance = new BiliDanmakuLoader();
        }
        return _instance;
    }


    @Override
    public void load(String uri) throws IllegalDataException {
        try {
            this.dataSource = new AndroidFileSource(uri);
        } catch (Exception e) {
            throw new IllegalDataException(e);
        }
    }

    @Override
    public void load(InputStream stream) {
        this.dataSource = new AndroidFileSource(stream);
    }

    @Override
    public void customload(String jsonStr) throws IllegalDataException {

    }

    @Override
    public AndroidFileSource getDataSource() {
        return dataSource;
    }
}
