/*
 * Holds a MyXuanxiudata whose list of XuanxiuModel entries reads as an empty list instead of null.
 */
package com.privebex.huajianghu.net.response;

import com.privebex.huajianghu.model.XuanxiuModel;

import java.util.ArrayList;
import java.util.List;

public class MyXuanxiulistResponse extends BaseResponse {

    private MyXuanxiudata data;

    public MyXuanxiudata getData() {
        return data;
    }

    public void setData(MyXuanxiudata data) {
        this.data = data;
    }

    public class MyXuanxiudata {
        /**
         * Package-private, unlike the private fields elsewhere, so code in the same package can
         * reach it directly and skip the null guard in getList.
         */
        List<XuanxiuModel> list;

        public List<XuanxiuModel> getList() {
            if(list == null){
                list = new ArrayList<>();
            }
            return list;
        }

        public void setList(List<XuanxiuModel> list) {
            this.list = list;
        }
    }
}
