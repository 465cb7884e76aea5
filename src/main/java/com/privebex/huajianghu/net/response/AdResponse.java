/*
 * Adds an integer isopen flag and a nested Data object to the shared response fields. Data holds
 * an id plus picture, video and link strings, and everything is read-only through getters.
 */
package com.privebex.huajianghu.net.response;

public class AdResponse extends BaseResponse {
    private int isopen;
    private Data data;

    public int getIsopen() {
        return isopen;
    }

    public Data getData() {
        return data;
    }

    /**
     * Data is a non-static inner class, so each Data instance belongs to an enclosing AdResponse
     * instance.
     */
    public class Data {
        private String id;
        private String picurl2;
        private String videourl;
        private String linkurl;

        public String getId() {
            return id;
        }

        public String getPicurl2() {
            return picurl2;
        }

        public String getVideourl() {
            return videourl;
        }

        public String getLinkurl() {
            return linkurl;
        }
    }
}
