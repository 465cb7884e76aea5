/*
 * Response carrying a BaseListData of HuodongGongxianItem, each a row of user strings: uid,
 * username, score, avatar, sex and lastlogintime.
 */
package com.privebex.huajianghu.net.response;

public class HuodongGongxianListResponse extends BaseResponse {
    private BaseListData<HuodongGongxianItem> data;

    public BaseListData<HuodongGongxianItem> getData() {
        return data;
    }

    /**
     * Non-static inner class, so each item is tied to an enclosing response.
     */
    public class HuodongGongxianItem {
        private String uid;
        private String username;
        /**
         * Kept as a String, so code that compares or sums scores must parse it first.
         */
        private String score;
        private String avatar;
        private String sex;
        private String lastlogintime;

        public String getUid() {
            return uid;
        }

        public String getUsername() {
            return username;
        }

        public String getScore() {
            return score;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getSex() {
            return sex;
        }

        public String getLastlogintime() {
            return lastlogintime;
        }
    }
}
