/*
 * Groups a list of StoreType entries with a list of StoreBanner entries; the getters return the
 * stored lists themselves, and either list is null until filled.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;
import java.util.List;

public class StoreHomeData implements Serializable {
    private List<StoreType> product_type;
    private List<StoreBanner> banner;

    public List<StoreType> getProduct_type() { return product_type; }
    public List<StoreBanner> getBanner() { return banner; }
}
