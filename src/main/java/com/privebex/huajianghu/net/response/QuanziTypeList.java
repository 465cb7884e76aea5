/*
 * Plain holder, not a response subclass, pairing a typename string with its list of Quanzi groups.
 */
package com.privebex.huajianghu.net.response;

import com.privebex.huajianghu.model.Quanzi;

import java.util.List;

public class QuanziTypeList {
    private String typename;
    private List<Quanzi> groups;

    public String getTypename() {
        return typename;
    }

    public List<Quanzi> getGroups() {
        return groups;
    }
}
