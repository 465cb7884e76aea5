/*
 * Holds a ranking summary: avatar, ranking, power value, friend ranking, a maximum friend count,
 * and two task lists of ZhuiXueLing and WeekTask entries. String getters turn null into "", and
 * list getters store and return an empty ArrayList. allow_num is a plain int that reads 0 when
 * unset.
 */
package com.privebex.huajianghu.net.response;

import com.privebex.huajianghu.model.WeekTask;
import com.privebex.huajianghu.model.ZhuiXueLing;

import java.util.ArrayList;
import java.util.List;

public class ZhuiXueLingResponse extends BaseResponse {
    private ZhuiList data;

    public ZhuiList getData() {
        return data;
    }

    public void setData(ZhuiList data) {
        this.data = data;
    }

    public class ZhuiList {

        private String avatar;
        private String ranking;//	千里之外排名
        private String power_value;//	权力值
        private String friend_ranking;//	朋友圈排名
        /**
         * An unset value reads as 0, which cannot be told apart from a real limit of zero.
         */
        private int allow_num;//	允许的最大好友个数

        public String getFriend_ranking() {
            // ranking and friend_ranking are strings, so comparing ranks needs parsing, and ""
            // means unset.
            if (friend_ranking == null) {
                friend_ranking = "";
            }
            return friend_ranking;
        }

        public void setFriend_ranking(String friend_ranking) {
            this.friend_ranking = friend_ranking;
        }

        public String getAvatar() {
            if (avatar == null) {
                avatar = "";
            }
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getPower_value() {
            if (power_value == null) {
                power_value = "";
            }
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
            if (ranking == null) {
                ranking = "";
            }
            return ranking;
        }

        public void setRanking(String ranking) {
            this.ranking = ranking;
        }

        /**
         * Like week_task below, this list field starts as null and stays so until it is set or
         * first read.
         */
        private List<ZhuiXueLing> range_task;

        public List<ZhuiXueLing> getRange_task() {
            // The stored list is shared with the caller, so adds made through the returned list
            // persist here.
            if (range_task == null) {
                range_task = new ArrayList<>();
            }
            return range_task;
        }

        public void setRange_task(List<ZhuiXueLing> range_task) {
            this.range_task = range_task;
        }

        public List<WeekTask> getWeek_task() {
            if (week_task == null) {
                week_task = new ArrayList<>();
            }
            return week_task;
        }

        public void setWeek_task(List<WeekTask> week_task) {
            this.week_task = week_task;
        }

        /**
         * Read by getWeek_task above; Java lets methods use a field declared after them.
         */
        private List<WeekTask> week_task;

    }
}
