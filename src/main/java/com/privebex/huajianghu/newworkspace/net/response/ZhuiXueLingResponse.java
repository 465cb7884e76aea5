/*
 * Carries a response whose data payload, ZhuiList, bundles several single values with two task
 * lists, one of ZhuiXueLing and one of WeekTask. Every accessor reads or replaces a field
 * directly. Nothing here computes, validates or links the values, so keeping them consistent rests
 * with whatever fills them.
 */
package com.privebex.huajianghu.newworkspace.net.response;

import com.privebex.huajianghu.newworkspace.model.WeekTask;
import com.privebex.huajianghu.newworkspace.model.ZhuiXueLing;

import java.util.List;

public class ZhuiXueLingResponse extends BaseResponse {
    /**
     * Non-static inner class, so instances need an enclosing ZhuiXueLingResponse, as in
     * response.new ZhuiList().
     */
    public class ZhuiList {
        /**
         * The ranking and power fields in this class are Strings, so callers must parse them
         * before any arithmetic or comparison.
         */
        private String friend_ranking;
        private String avatar;
        private String power_value;
        /**
         * The only int field; it reads 0 when never set, which the code here does not tell apart
         * from a stored 0.
         */
        private int allow_num;
        private String ranking;
        private List<ZhuiXueLing> range_task;
        private List<WeekTask> week_task;

        public String getFriend_ranking() {
            return friend_ranking;
        }

        public void setFriend_ranking(String friend_ranking) {
            this.friend_ranking = friend_ranking;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getPower_value() {
            return power_value;
        }

        public void setPower_value(String power_value) {
            this.power_value = power_value;
        }

        public int getAllow_num() {
            return allow_num;
        }

        public void setAllow_num(int allow_num) {
            this.allow_num = allow_num;
        }

        public String getRanking() {
            return ranking;
        }

        public void setRanking(String ranking) {
            this.ranking = ranking;
        }

        public List<ZhuiXueLing> getRange_task() {
            return range_task;
        }

        public void setRange_task(List<ZhuiXueLing> range_task) {
            this.range_task = range_task;
        }

        public List<WeekTask> getWeek_task() {
            return week_task;
        }

        public void setWeek_task(List<WeekTask> week_task) {
            this.week_task = week_task;
        }
    }

    private ZhuiList data;

    public ZhuiList getData() {
        return data;
    }

    public void setData(ZhuiList data) {
        this.data = data;
    }

}
