/*
 * Holds an XLUser and a ThirdAccount with two boolean flags, third_user and bind_phone. Here the
 * content sits in the user and account fields, not in a data field.
 */
package com.privebex.huajianghu.net.response;

import com.privebex.huajianghu.model.XLUser;

public class RegisterResponse extends BaseResponse {
    private XLUser user;
    private ThirdAccount account;

    /**
     * Returns null when no account was set, so callers must check it before calling isBind_phone
     * or isThird_user.
     */
    public ThirdAccount getAccount() {
        return account;
    }

    public void setAccount(ThirdAccount account) {
        this.account = account;
    }

    public XLUser getUser() {
        return user;
    }

    public void setUser(XLUser user) {
        this.user = user;
    }

    public class ThirdAccount {
        /**
         * Primitive booleans default to false, so an absent flag reads the same as an explicit
         * false.
         */
        private boolean third_user;
        private boolean bind_phone;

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
