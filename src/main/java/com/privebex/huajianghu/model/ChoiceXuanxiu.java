/*
 * Serializable holder whose only state is its list of entries.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;
import java.util.ArrayList;

/** 精选页的选秀模块：其内容是 XuanxiuModel */
public class ChoiceXuanxiu implements Serializable {
    /**
     * Initialised empty, so a fresh instance returns an empty list rather than null.
     */
    private ArrayList<XuanxiuModel> contents = new ArrayList<XuanxiuModel>();

    public ArrayList<XuanxiuModel> getContents() { return contents; }
}
