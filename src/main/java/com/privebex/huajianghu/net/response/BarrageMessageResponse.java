/*
 * Holds a status int and a nested message whose list text reads back as an empty string when
 * unset; it does not extend BaseResponse, unlike most responses here.
 */
package com.privebex.huajianghu.net.response;

public class BarrageMessageResponse {
    private int status;
    private BarrageMessage message;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public BarrageMessage getMessage() {
        return message;
    }

    public void setMessage(BarrageMessage message) {
        this.message = message;
    }

    public class BarrageMessage {
        private String list;

        public String getList() {
            // The empty string is stored on the first read, so later reads return it until setList
            // changes the field.
            if (list == null){
                list = "";
            }
            return list;
        }

        public void setList(String list) {
            this.list = list;
        }
    }
}
