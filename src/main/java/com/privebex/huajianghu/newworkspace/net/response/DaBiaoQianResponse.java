/*
 * Response whose BiaoQianData holds tag_id and tag_name, both settable and both read through
 * getters that never return null.
 */
package com.privebex.huajianghu.newworkspace.net.response;

public class DaBiaoQianResponse extends BaseResponse {
    private BiaoQianData data;

    public BiaoQianData getData() {
        return data;
    }

    /**
     * The only setter on a response here besides MyTieziListResponse's, so the payload can be
     * swapped after the response is built.
     */
    public void setData(BiaoQianData data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so each BiaoQianData needs an enclosing DaBiaoQianResponse.
     */
    public class BiaoQianData {
        /**
         * These fields are package-private, so same-package code can read them directly and see
         * the null that the getters hide.
         */
        String tag_id;//	标签id
        String tag_name;//	标签名

        public String getTag_id() {
            // Null becomes "" and is stored, so after one read the field itself is "".
            if (tag_id == null) {
                tag_id = "";
            }
            return tag_id;
        }

        public void setTag_id(String tag_id) {
            this.tag_id = tag_id;
        }

        public String getTag_name() {
            // Same rule as getTag_id: an unset name reads as an empty string, which is then
            // stored.
            if (tag_name == null) {
                tag_name = "";
            }
            return tag_name;
        }

        public void setTag_name(String tag_name) {
            this.tag_name = tag_name;
        }
    }
}
