package com.privebex.huajianghu.newworkspace.net.response;

public class MyBianJiResponse extends BaseResponse {
    private BianJi data;

    public BianJi getData() {
        return data;
    }

    public class BianJi {
        private String big;
        private String small;
        private String sex;
        private String birth;
        private String user_background;
        private String declare_desc;

        public String getBig() {
            return big;
        }

        public String getSmall() {
            return small;
        }

        public String getSex() {
            return sex;
        }

        public String getBirth() {
            return birth;
        }

        public String getUser_background() {
            return user_background;
        }

        public String getDeclare_desc() {
            return declare_desc;
        }
    }
}
