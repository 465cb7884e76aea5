/*
 * Response whose Data lists ZhuantiType entries, each a classid and a name string.
 */
package com.privebex.huajianghu.net.response;

import java.util.List;

public class ZhuantiListTabTypeResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        private List<ZhuantiType> list;

        public List<ZhuantiType> getList() {
            return list;
        }

        /**
         * Nested two levels deep as a non-static inner class, so each instance needs an enclosing
         * Data.
         */
        public class ZhuantiType {
            private String classid;
            private String name;

            public String getClassid() {
                return classid;
            }

            public String getName() {
                return name;
            }
        }
    }
}
