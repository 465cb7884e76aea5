/*
 * Extends ILoader with customload for raw string input, and redeclares both load variants as
 * throwing IllegalDataException.
 */
package com.privebex.huajianghu.danmaku;

import java.io.InputStream;

import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.parser.IDataSource;

public interface MyLoader extends ILoader {
    void customload(String jsonStr)throws IllegalDataException;

    @Override
    IDataSource<?> getDataSource();

    @Override
    void load(InputStream stream) throws IllegalDataException;

    @Override
    void load(String uri) throws IllegalDataException;
}
