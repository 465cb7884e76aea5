/*
 * One list row: a title row using mTitle when isTitle is true, otherwise a row carrying a
 * JJPModel.
 */
package com.privebex.huajianghu.model;

public class VideoRecordItem {
    private boolean isTitle = false;
    private String mTitle = "";
    private JJPModel mJpModel;
    public boolean isTitle() {
        return isTitle;
    }
    public void setisTitle(boolean isTitle) {
        this.isTitle = isTitle;
    }
    public String getmTitle() {
        if(mTitle ==null){
            mTitle ="";
        }
        return mTitle;
    }
    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }
    public JJPModel getmJpModel() {
        return mJpModel;
    }
    public void setmJpModel(JJPModel mJpModel) {
        this.mJpModel = mJpModel;
    }

    @Override
    public String toString() {
        // Prints the raw fields, so a title set to null shows as null unless getmTitle has already
        // run.
        return "VideoRecordItem [isTitle=" + isTitle + ", mTitle=" + mTitle
                + ", mJpModel=" + mJpModel + "]";
    }

}
