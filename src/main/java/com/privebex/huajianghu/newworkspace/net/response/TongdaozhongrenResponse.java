/*
 * Carries a response whose data payload is an ArrayList of Tongdaozhongren; the concrete type lets
 * callers use ArrayList methods without a cast.
 */
package com.privebex.huajianghu.newworkspace.net.response;

import com.privebex.huajianghu.model.Tongdaozhongren;

import java.util.ArrayList;

public class TongdaozhongrenResponse extends BaseResponse {
    private ArrayList<Tongdaozhongren> data;

    public ArrayList<Tongdaozhongren> getData() {
        return data;
    }

    public void setData(ArrayList<Tongdaozhongren> data) {
        this.data = data;
    }
}
