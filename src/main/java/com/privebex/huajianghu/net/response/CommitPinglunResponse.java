/*
 * Carries the result of committing a comment: a rank string and a comment id inside a data object.
 */
package com.privebex.huajianghu.net.response;

public class CommitPinglunResponse extends BaseResponse {
    private CommitPinglunData data;

    public CommitPinglunData getData() {
        return data;
    }

    public void setData(CommitPinglunData data) {
        this.data = data;
    }

    public class CommitPinglunData{
        /**
         * Not defaulted, so getRank can return null, while getComment_id never does.
         */
        private String rank;//自己的评分
        private String comment_id;

        public String getRank() {
            return rank;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public String getComment_id() {
            // Null is replaced by "" and kept in the field, so the first read fixes the value
            // until setComment_id is called again.
            if (comment_id == null){
                comment_id = "";
            }
            return comment_id;
        }

        public void setComment_id(String comment_id) {
            this.comment_id = comment_id;
        }
    }
}
