/*
 * Carries a reply with one third-party user record made of an integer third_type and a nickname.
 */
package com.privebex.huajianghu.net.response;

public class ThirdUserResponse extends BaseResponse {

    private ThirdUser data;

    public ThirdUser getData() {
        return data;
    }

    public void setData(ThirdUser data) {
        this.data = data;
    }

    public class ThirdUser{

        /**
         * Stays 0 when never set, and nickname stays null; neither getter substitutes a default.
         */
        private int third_type;
        private String nickname;

        public int getThird_type() {
            return third_type;
        }

        public void setThird_type(int third_type) {
            this.third_type = third_type;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }
}
