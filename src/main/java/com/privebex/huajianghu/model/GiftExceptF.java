/*
 * Read-only pair of an int stamps and a GiftInfoExceptF list; the list is null if never filled.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;
import java.util.List;

public class GiftExceptF implements Serializable {
    private int stamps;
    private List<GiftInfoExceptF> list;

    public int getStamps() { return stamps; }
    public List<GiftInfoExceptF> getList() { return list; }
}
