/*
 * Carries one comment_reply_id inside a data object. The getter turns a missing id into "" and
 * stores it, so repeated reads agree.
 */
package com.privebex.huajianghu.net.response;

public class CommitReReplyPinglunResponse extends BaseResponse {
    private CommitReReplyPinglunData data;

    public CommitReReplyPinglunData getData() {
        return data;
    }

    public void setData(CommitReReplyPinglunData data) {
        this.data = data;
    }

    public class CommitReReplyPinglunData{
        private String comment_reply_id;

        public String getComment_reply_id() {
            // A later setComment_reply_id(null) resets the field, and the next read substitutes ""
            // again.
            if (comment_reply_id == null){
                comment_reply_id = "";
            }
            return comment_reply_id;
        }

        public void setComment_reply_id(String comment_reply_id) {
            this.comment_reply_id = comment_reply_id;
        }
    }
}
