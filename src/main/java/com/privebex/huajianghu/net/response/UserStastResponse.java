package com.privebex.huajianghu.net.response;

public class UserStastResponse extends BaseResponse {
    private UserData data;

    public UserData getData() {
        return data;
    }

    public class UserData {
        private int power_value;
        private int next_min_power;
        private int finish_task_count;
        private String visited_mark_count;

        public int getPower_value() {
            return power_value;
        }

        public int getNext_min_power() {
            return next_min_power;
        }

        public int getFinish_task_count() {
            return finish_task_count;
        }

        public String getVisited_mark_count() {
            return visited_mark_count;
        }
    }
}
