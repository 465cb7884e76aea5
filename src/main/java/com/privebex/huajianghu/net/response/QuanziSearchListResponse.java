/*
 * Response whose Data wraps a Quanzi list under grp_list; reaching it takes
 * getData().getGrp_list(), and either step may return null.
 */
package com.privebex.huajianghu.net.response;

import com.privebex.huajianghu.model.Quanzi;

import java.util.List;

public class QuanziSearchListResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        private List<Quanzi> grp_list;

        public List<Quanzi> getGrp_list() {
            return grp_list;
        }
    }
}
