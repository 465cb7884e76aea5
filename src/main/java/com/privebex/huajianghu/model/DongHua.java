/*
 * Holds two separate pairs of info and episode list. desc and movies are read-only; mInfo and mJD
 * are settable. getmInfo and getJDs return the settable pair, never desc or movies.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;
import java.util.List;

public class DongHua implements Serializable {
    private DongHuaInfo desc;
    private List<DongHuaJD> movies;
    private DongHuaInfo mInfo;
    private List<DongHuaJD> mJD;

    public DongHuaInfo getDesc() { return desc; }
    public List<DongHuaJD> getMovies() { return movies; }
    public DongHuaInfo getmInfo() { return mInfo; }
    public void setmInfo(DongHuaInfo mInfo) { this.mInfo = mInfo; }
    public void setmJD(List<DongHuaJD> mJD) { this.mJD = mJD; }
    public List<DongHuaJD> getJDs() { return mJD; }
}
