/*
 * Holds the payload of a task list reply: data wraps two lists of UserTask, one for new-user tasks
 * and one for daily tasks. Neither list getter returns null; each creates and stores an empty list
 * on first read.
 */
package com.privebex.huajianghu.net.response;

import com.privebex.huajianghu.model.UserTask;

import java.util.ArrayList;
import java.util.List;

public class TaskListResponse extends BaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Data is a non-static inner class, so each instance is tied to an enclosing TaskListResponse.
     */
    public class Data{

        private List<UserTask> new_user_tasks;
        private List<UserTask> day_tasks;

        public List<UserTask> getNew_user_tasks() {
            if (new_user_tasks == null)
                new_user_tasks = new ArrayList<>();
            return new_user_tasks;
        }

        public void setNew_user_tasks(List<UserTask> new_user_tasks) {
            this.new_user_tasks = new_user_tasks;
        }

        public List<UserTask> getDay_tasks() {
            if (day_tasks == null)
                day_tasks = new ArrayList<>();
            return day_tasks;
        }

        public void setDay_tasks(List<UserTask> day_tasks) {
            this.day_tasks = day_tasks;
        }
    }
}
