/*
 * Holds a reply with a list of XuanxiuModel under data.
 */
package com.privebex.huajianghu.net.response;

import com.privebex.huajianghu.model.XuanxiuModel;

import java.util.List;

public class HisXuanXiuResponse extends BaseResponse {
    private HisXuanXiuData data;

    public HisXuanXiuData getData() {
        return data;
    }

    public void setData(HisXuanXiuData data) {
        this.data = data;
    }

    public class HisXuanXiuData {
        /**
         * Has no access modifier, so code in the same package can read it directly as well as
         * through getList.
         */
        List<XuanxiuModel> list;

        public List<XuanxiuModel> getList() {
            return list;
        }

        public void setList(List<XuanxiuModel> list) {
            this.list = list;
        }
    }
}
