/*
 * Carries one reply id inside a data object. Its getter never returns null: an unset id reads as
 * "".
 */
package com.privebex.huajianghu.net.response;

public class CommitReplyPinglunResponse extends BaseResponse {
    private CommitReplyPinglunData data;

    public CommitReplyPinglunData getData() {
        return data;
    }

    public void setData(CommitReplyPinglunData data) {
        this.data = data;
    }

    public class CommitReplyPinglunData{
        private String reply_id;

        public String getReply_id() {
            // The "" is written back, so an empty id and a never-set id look the same to callers.
            if (reply_id == null){
                reply_id = "";
            }
            return reply_id;
        }

        public void setReply_id(String reply_id) {
            this.reply_id = reply_id;
        }
    }
}
