/*
 * Holds an activity-list reply whose data carries two lists of Act, active_image and active_list.
 */
package com.privebex.huajianghu.net.response;

import com.privebex.huajianghu.model.Act;

import java.util.List;

public class ActListResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so each Data is tied to an enclosing ActListResponse; its getters
     * return null when a list was never set.
     */
    public class Data{
        private List<Act> active_image;

        private List<Act> active_list;

        public List<Act> getActive_image() {
            return active_image;
        }

        public void setActive_image(List<Act> active_image) {
            this.active_image = active_image;
        }

        public List<Act> getActive_list() {
            return active_list;
        }

        public void setActive_list(List<Act> active_list) {
            this.active_list = active_list;
        }
    }
}
