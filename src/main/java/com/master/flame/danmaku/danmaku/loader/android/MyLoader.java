/*
 * Extends ILoader with customload, which takes JSON text directly, and redeclares getDataSource
 * and both load overloads, allowing each load overload to throw IllegalDataException.
 */
package com.master.flame.danmaku.danmaku.loader.android;

import java.io.InputStream;

import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.parser.IDataSource;

public interface MyLoader extends ILoader{

    /**
     * Receives the JSON content itself rather than a URI or stream to read from.
     */
    void customload(String jsondata) throws IllegalDataException;

    @Override
    IDataSource<?> getDataSource();

    @Override
    void load(InputStream stream) throws IllegalDataException;

    @Override
    void load(String uri) throws IllegalDataException;
}
