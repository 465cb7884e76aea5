/*
 * Generic holder of one list of T, which can be read and replaced through its getter and setter.
 */
package com.privebex.huajianghu.net.response;

import java.util.List;

public class BaseListData<T> {
    private List<T> list;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
