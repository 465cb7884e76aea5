/*
 * Carries a reply whose data holds a group flag, two strings r_img and r_val, and an Account with
 * a third-party flag and a phone-binding flag. Each nested class is a non-static inner class of
 * the one around it.
 */
package com.privebex.huajianghu.net.response;

public class ZiDongLoginResponse extends BaseResponse {

    private ZiDong data;

    public ZiDong getData() {
        return data;
    }

    public void setData(ZiDong data) {
        this.data = data;
    }

    public class ZiDong {

        private boolean is_have_group;
        private String r_img;
        private String r_val;
        private Account account;

        /**
         * The getter keeps the field's own name instead of a get or is prefix, while the setter is
         * setIs_have_group.
         */
        public boolean is_have_group() {
            return is_have_group;
        }

        public void setIs_have_group(boolean is_have_group) {
            this.is_have_group = is_have_group;
        }

        public String getR_img() {
            return r_img;
        }

        public void setR_img(String r_img) {
            this.r_img = r_img;
        }

        public String getR_val() {
            return r_val;
        }

        public void setR_val(String r_val) {
            this.r_val = r_val;
        }

        public Account getAccount() {
            return account;
        }

        public void setAccount(Account account) {
            this.account = account;
        }

        public class Account {

            private boolean third_user;
            /**
             * Starts true, so if the value is never set isBind_phone reports true, whereas
             * third_user starts false.
             */
            private boolean bind_phone = true;

            public boolean isBind_phone() {
                return bind_phone;
            }

            public void setBind_phone(boolean bind_phone) {
                this.bind_phone = bind_phone;
            }

            public boolean isThird_user() {
                return third_user;
            }

            public void setThird_user(boolean third_user) {
                this.third_user = third_user;
            }
        }
    }
}
