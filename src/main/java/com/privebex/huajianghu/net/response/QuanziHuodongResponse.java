/*
 * Holds a Data object with a user's join state for a group, counts of members, three completion
 * flags with matching counts, two scores and an icon. String fields stay null when unset, while
 * int fields read 0, so a missing int value looks the same as an explicit 0. No getter adds
 * defaults or derives one value from another; every field is returned exactly as set.
 */
package com.privebex.huajianghu.net.response;

/**
 * 学院的活动信息提
 */
public class QuanziHuodongResponse extends BaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {
        /**
         * Held as text, so checks must compare strings such as "3"; null means no value was set.
         */
        private String is_join;//1：未加入该圈子，2：审核中，3：已经加入了
        private String cur_join;//当前加入数量
        /**
         * Both counts are strings, so comparing cur_join with limit_join needs parsing first,
         * because as text "10" sorts before "9".
         */
        private String limit_join;//加入数量上限
        private String community_num;//圈子成员的数量
        private String outanime_num;//圈子外的动漫组成
        /**
         * These three text flags go with signed_num, answer_num and onlined_num below; the class
         * does nothing to keep each flag and its count in step.
         */
        private String sign_finish;//是否完成签到
        private String answer_finish;//是否完成答题
        private String online_finish;//是否完成上线
        /**
         * A primitive int, so an absent value reads 0, which the existing comment gives as the
         * "not joined" case.
         */
        private int join_this_group;//该用户是否加入了任意圈子 1：加入了，、0，没加入
        private String group_icon;//圈子的覆盖图
        /**
         * The counts are ints and default to 0 when they are never set.
         */
        private int signed_num;//签到的数量
        private int answer_num;//答题的数量
        private int onlined_num;//上线的数量
        /**
         * Stored separately as given; neither score is summed or derived here.
         */
        private int user_score;//用户总的积分
        private int group_score;//当前圈子总的积分
        /**
         * An int flag that defaults to 0 when absent.
         */
        private int is_short_off;//是否是短线
        /**
         * Text with no "" default, so it may be null when is_short_off is set.
         */
        private String short_off_desc;

        /**
         * This getter comes before the is_master field it reads; Java allows fields to be declared
         * after the methods that use them.
         */
        public int getIs_master() {
            return is_master;
        }

        public void setIs_master(int is_master) {
            this.is_master = is_master;
        }

        /**
         * A primitive int, so a missing value reads 0, which matches neither value listed in the
         * comment.
         */
        private int is_master;//1:是发起人， 2：不是



        public int getIs_short_off() {
            return is_short_off;
        }

        public void setIs_short_off(int is_short_off) {
            this.is_short_off = is_short_off;
        }

        public String getShort_off_desc() {
            return short_off_desc;
        }

        public void setShort_off_desc(String short_off_desc) {
            this.short_off_desc = short_off_desc;
        }

        public int getGroup_score() {
            return group_score;
        }

        public void setGroup_score(int group_score) {
            this.group_score = group_score;
        }

        public int getUser_score() {
            return user_score;
        }

        public void setUser_score(int user_score) {
            this.user_score = user_score;
        }

        public int getSigned_num() {
            return signed_num;
        }

        public void setSigned_num(int signed_num) {
            this.signed_num = signed_num;
        }

        public int getAnswer_num() {
            return answer_num;
        }

        public void setAnswer_num(int answer_num) {
            this.answer_num = answer_num;
        }

        public int getOnlined_num() {
            return onlined_num;
        }

        public void setOnlined_num(int onlined_num) {
            this.onlined_num = onlined_num;
        }

        /**
         * Returns the raw string with no default, so callers must handle null before they compare
         * it.
         */
        public String getIs_join() {
            return is_join;
        }

        public void setIs_join(String is_join) {
            this.is_join = is_join;
        }

        public String getCur_join() {
            return cur_join;
        }

        public void setCur_join(String cur_join) {
            this.cur_join = cur_join;
        }

        public String getLimit_join() {
            return limit_join;
        }

        public void setLimit_join(String limit_join) {
            this.limit_join = limit_join;
        }

        public String getCommunity_num() {
            return community_num;
        }

        public void setCommunity_num(String community_num) {
            this.community_num = community_num;
        }

        public String getOutanime_num() {
            return outanime_num;
        }

        public void setOutanime_num(String outanime_num) {
            this.outanime_num = outanime_num;
        }

        public String getSign_finish() {
            return sign_finish;
        }

        public void setSign_finish(String sign_finish) {
            this.sign_finish = sign_finish;
        }

        public String getAnswer_finish() {
            return answer_finish;
        }

        public void setAnswer_finish(String answer_finish) {
            this.answer_finish = answer_finish;
        }

        public String getOnline_finish() {
            return online_finish;
        }

        public void setOnline_finish(String online_finish) {
            this.online_finish = online_finish;
        }

        public String getGroup_icon() {
            return group_icon;
        }

        public void setGroup_icon(String group_icon) {
            this.group_icon = group_icon;
        }

        /**
         * Separate from is_join: this is an int flag, while is_join is a string code.
         */
        public int getJoin_this_group() {
            return join_this_group;
        }

        public void setJoin_this_group(int join_this_group) {
            this.join_this_group = join_this_group;
        }
    }
}
