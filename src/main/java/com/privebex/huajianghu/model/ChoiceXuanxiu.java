package com.privebex.huajianghu.model;

import java.io.Serializable;
import java.util.ArrayList;

/** 精选页的选秀模块：其内容是 XuanxiuModel */
public class ChoiceXuanxiu implements Serializable {
    private ArrayList<Object> contents = new ArrayList<Object>();

    public ArrayList<Object> getContents() { return contents; }
}
