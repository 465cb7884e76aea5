/*
 * Carries an account reply: data holds a mobile number and a list of ThirdBangDing entries, each
 * giving a third-party type, whether it is bound, and its nickname.
 */
package com.privebex.huajianghu.net.response;

import java.util.List;

public class ZhangHaoResponse extends BaseResponse {

    private ZhangHao data;

    public ZhangHao getData() {
        return data;
    }

    public void setData(ZhangHao data) {
        this.data = data;
    }

    public class ZhangHao{

        private String mobile;
        private List<ThirdBangDing> third;

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        /**
         * Returns null when no list was set, so callers must check before iterating.
         */
        public List<ThirdBangDing> getThird() {
            return third;
        }

        public void setThird(List<ThirdBangDing> third) {
            this.third = third;
        }

        /**
         * Non-static inner class nested in ZhangHao, which is itself inside the response, so an
         * instance needs an enclosing ZhangHao.
         */
        public class ThirdBangDing{

            private int third_type;
            /**
             * False unless set; it is read through isBind rather than a get-prefixed accessor.
             */
            private boolean bind;
            private String nickname;

            public boolean isBind() {
                return bind;
            }

            public void setBind(boolean bind) {
                this.bind = bind;
            }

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
}
