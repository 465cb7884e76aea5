/*
 * Holds the reply to a third-party login: a status int, the user in a field named message, and an
 * account object with two flags. It does not extend BaseResponse, and none of its getters have
 * defaults, so getMessage and getAccount can return null.
 */
package com.privebex.huajianghu.net.response;

import com.privebex.huajianghu.model.XLUser;

public class ThirdLoginResponse {
    private int status;
    private XLUser message;
    private ThirdAccount account;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public XLUser getMessage() {
        return message;
    }

    public void setMessage(XLUser message) {
        this.message = message;
    }

    public ThirdAccount getAccount() {
        return account;
    }

    public void setAccount(ThirdAccount account) {
        this.account = account;
    }

    public class ThirdAccount {
        /**
         * Both flags default to false when the account object is created without values, so false
         * cannot be told apart from unset.
         */
        private boolean bind_phone;//是否绑定手机号
        private boolean third_user;//	是否是第三方用户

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
