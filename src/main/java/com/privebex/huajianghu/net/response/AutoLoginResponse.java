/*
 * Holds an auto-login reply whose account reports group membership, phone binding, third-party
 * status and an r_img string.
 */
package com.privebex.huajianghu.net.response;

public class AutoLoginResponse extends BaseResponse {

    private Account account;

    public Account getAccount() {
        return account;
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    public class Account {
        private boolean is_have_group;
        /**
         * Starts as true, so an Account built through its constructor reports a bound phone until
         * set to false.
         */
        private boolean bind_phone = true;
        private boolean third_user;

        /**
         * Named after the field instead of with an "is" prefix.
         */
        public boolean is_have_group() {
            return is_have_group;
        }

        public void setIs_have_group(boolean is_have_group) {
            this.is_have_group = is_have_group;
        }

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

        private String r_img;

        public String getR_img() {
            // A null value becomes "" and is stored, so callers always get a non-null string.
            if (r_img == null) {
                r_img = "";
            }
            return r_img;
        }

        public void setR_img(String r_img) {
            this.r_img = r_img;
        }

    }
}
