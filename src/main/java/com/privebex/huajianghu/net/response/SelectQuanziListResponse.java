/*
 * Response whose Data holds a Quanzi list under rec_group, read as getData().getRec_group(); both
 * steps may yield null.
 */
package com.privebex.huajianghu.net.response;

import com.privebex.huajianghu.model.Quanzi;

import java.util.List;

public class SelectQuanziListResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        private List<Quanzi> rec_group;

        public List<Quanzi> getRec_group() {
            return rec_group;
        }
    }
}
