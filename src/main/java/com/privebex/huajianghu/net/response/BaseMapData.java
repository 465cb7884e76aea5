/*
 * Generic holder for a map kept under list; callers choose K and V.
 */
package com.privebex.huajianghu.net.response;

import java.util.Map;

public class BaseMapData<K,V> {
    private Map<K,V> list;

    public Map<K, V> getList() {
        return list;
    }

    public void setList(Map<K, V> list) {
        this.list = list;
    }
}
