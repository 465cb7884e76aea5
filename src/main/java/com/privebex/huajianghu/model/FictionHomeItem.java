/*
 * List entry that bundles a Fiction, a XiaoshuoHomeItemData and a boolean flag, each set on its
 * own.
 */
package com.privebex.huajianghu.model;

public class FictionHomeItem {

    private Fiction fiction;
    private XiaoshuoHomeItemData data;
    /**
     * The accessors drop the field's "is" prefix and are named isThreeItem and setThreeItem. The
     * flag is false until set.
     */
    private boolean isThreeItem;

    public boolean isThreeItem() {
        return isThreeItem;
    }

    public void setThreeItem(boolean threeItem) {
        isThreeItem = threeItem;
    }

    public Fiction getFiction() {
        return fiction;
    }

    public void setFiction(Fiction fiction) {
        this.fiction = fiction;
    }

    public XiaoshuoHomeItemData getData() {
        return data;
    }

    public void setData(XiaoshuoHomeItemData data) {
        this.data = data;
    }


}
