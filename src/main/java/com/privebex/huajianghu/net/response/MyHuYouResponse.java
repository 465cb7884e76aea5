package com.privebex.huajianghu.net.response;

public class MyHuYouResponse extends BaseResponse {
    private HuYou data;

    public HuYou getData() {
        return data;
    }

    public void setData(HuYou data) {
        this.data = data;
    }

    public class HuYou {
        /**
         * Counts are strings, so any numeric use needs parsing, and a getter may hand back an
         * empty string.
         */
        private String follow_count;
        private String fans_count;
        private String unread_fans_count;//未读的粉丝数量
        private String special_follow_count;

        public String getSpecial_follow_count() {
            // Null is replaced with "" and stored, so none of these getters ever returns null.
            if (special_follow_count == null) {
                special_follow_count = "";
            }
            return special_follow_count;
        }

        public void setSpecial_follow_count(String special_follow_count) {
            this.special_follow_count = special_follow_count;
        }

        public String getUnread_fans_count() {
            if (unread_fans_count == null) {
                unread_fans_count = "";
            }
            return unread_fans_count;
        }

        public void setUnread_fans_count(String unread_fans_count) {
            this.unread_fans_count = unread_fans_count;
        }

        public String getFans_count() {
            if (fans_count == null) {
                fans_count = "";
            }
            return fans_count;
        }

        public void setFans_count(String fans_count) {
            this.fans_count = fans_count;
        }

        public String getFollow_count() {
            if (follow_count == null) {
                follow_count = "";
            }
            return follow_count;
        }

        public void setFollow_count(String follow_count) {
            this.follow_count = follow_count;
        }
    }
}
