/*
 * Carries a response whose data payload is an ArrayList of XuanxiuModel; the concrete type lets
 * callers use ArrayList methods without a cast.
 */
package com.privebex.huajianghu.newworkspace.net.response;

import com.privebex.huajianghu.model.XuanxiuModel;

import java.util.ArrayList;

public class HomeJianghumingshiResponse extends BaseResponse {
    private ArrayList<XuanxiuModel> data;

    public ArrayList<XuanxiuModel> getData() {
        return data;
    }

    public void setData(ArrayList<XuanxiuModel> data) {
        this.data = data;
    }
}
