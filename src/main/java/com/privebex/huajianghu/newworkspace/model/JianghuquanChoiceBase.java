/*
 * One section of the index list: a plain-text title and the row where the section starts, with
 * each section taking one row by default.
 */
package com.privebex.huajianghu.newworkspace.model;

import android.text.Html;

public class JianghuquanChoiceBase {
    private String title;
    private int mStartRowPosition;
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        // Null becomes an empty string, and HTML tags and entities are reduced to text, so "a
        // &amp; b" is stored as "a & b".
        this.title = Html.fromHtml(title==null?"":title).toString();
    }

    public int getRowCount()
    {
        return 1;
    }
    public int getStartRowPosition() {
        return mStartRowPosition;
    }
    public void setStartRowPosition(int mStartRowPosition) {
        this.mStartRowPosition = mStartRowPosition;
    }

}
