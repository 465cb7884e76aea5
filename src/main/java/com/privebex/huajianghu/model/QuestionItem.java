/*
 * Holds one item's id and text plus a check flag; check is the only field with a setter, so it is
 * the only value callers can change.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;

public class QuestionItem implements Serializable {
    private String item_id;
    private String content;
    private boolean check;

    public String getItem_id() { return item_id; }
    public String getContent() { return content; }
    public boolean isCheck() { return check; }
    public void setCheck(boolean check) { this.check = check; }
}
