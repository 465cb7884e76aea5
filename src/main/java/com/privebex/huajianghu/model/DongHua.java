package com.privebex.huajianghu.model;

import java.io.Serializable;
import java.util.List;

public class DongHua implements Serializable {
    private DongHuaInfo desc;
    private List<DongHuaJD> movies;

    public DongHuaInfo getDesc() { return desc; }
    public List<DongHuaJD> getMovies() { return movies; }
}
