/*
 * Response whose profile strings sit under basic rather than data: nickname, sex, birth,
 * user_background, declare_desc and three avatar strings. All of them are read-only.
 */
package com.privebex.huajianghu.net.response;

public class UserbasicResponse extends BaseResponse {
    private Basic basic;

    public Basic getBasic() {
        return basic;
    }

    public class Basic {
        private String nickname;
        private String sex;
        private String birth;
        private String user_background;
        private String declare_desc;
        private String avatar_big;
        private String avatar_small;
        /**
         * A third avatar string beside avatar_big and avatar_small; nothing here picks among them,
         * so callers choose which one to show.
         */
        private String third_avatar;

        public String getNickname() {
            return nickname;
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

        public String getAvatar_big() {
            return avatar_big;
        }

        public String getAvatar_small() {
            return avatar_small;
        }

        public String getThird_avatar() {
            return third_avatar;
        }
    }
}
