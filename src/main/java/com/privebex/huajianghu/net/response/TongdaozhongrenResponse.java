/*
 * Response whose Data wraps a Tongdaozhongren list under user_info.
 */
package com.privebex.huajianghu.net.response;

import com.privebex.huajianghu.model.Tongdaozhongren;

import java.util.List;

public class TongdaozhongrenResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        /**
         * Reached as getData().getUser_info(); both calls can return null.
         */
        private List<Tongdaozhongren> user_info;

        public List<Tongdaozhongren> getUser_info() {
            return user_info;
        }
    }
}
