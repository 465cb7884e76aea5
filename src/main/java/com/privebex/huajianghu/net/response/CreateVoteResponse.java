/*
 * Carries four string values returned when a vote is created: community_id, id, vid and
 * task_success. No getter has a default, so each can return null when its field was never set, and
 * callers need to check.
 */
package com.privebex.huajianghu.net.response;

public class CreateVoteResponse extends BaseResponse {
    private VoteCreateData data;

    public VoteCreateData getData() {
        return data;
    }

    public void setData(VoteCreateData data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so each instance holds a reference to an enclosing
     * CreateVoteResponse and cannot be constructed without one.
     */
    public class VoteCreateData{
        private String community_id;
        private String id;
        private String vid;
        private String task_success;

        public String getCommunity_id() {
            return community_id;
        }

        public void setCommunity_id(String community_id) {
            this.community_id = community_id;
        }

        public String getVid() {
            return vid;
        }

        public void setVid(String vid) {
            this.vid = vid;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTask_success() {
            return task_success;
        }

        public void setTask_success(String task_success) {
            this.task_success = task_success;
        }
    }
}
