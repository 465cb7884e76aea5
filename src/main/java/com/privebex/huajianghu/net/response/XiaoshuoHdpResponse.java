/*
 * Carries a reply whose data holds two lists: act_data entries, each with a URL, an icon URL and
 * an integer status, and banner_data entries of XiaoshuoHdpModel. Data and WebData are nested
 * non-static inner classes, so each WebData belongs to a Data, which in turn belongs to a
 * response.
 */
package com.privebex.huajianghu.net.response;

import com.privebex.huajianghu.model.XiaoshuoHdpModel;

import java.util.ArrayList;

public class XiaoshuoHdpResponse extends BaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {

        private ArrayList<WebData> act_data;
        private ArrayList<XiaoshuoHdpModel> banner_data;

        /**
         * Unlike the lazy list getters in the other responses, this returns null when nothing was
         * set, and getBanner_data does the same.
         */
        public ArrayList<WebData> getAct_data() {
            return act_data;
        }

        public void setAct_data(ArrayList<WebData> act_data) {
            this.act_data = act_data;
        }

        public ArrayList<XiaoshuoHdpModel> getBanner_data() {
            return banner_data;
        }

        public void setBanner_data(ArrayList<XiaoshuoHdpModel> banner_data) {
            this.banner_data = banner_data;
        }

        public class WebData {

            private String story_act_url;
            /**
             * Defaults to 0 when never set.
             */
            private int act_status;
            private String icon_url;

            public String getIcon_url() {
                return icon_url;
            }

            public void setIcon_url(String icon_url) {
                this.icon_url = icon_url;
            }

            public String getStory_act_url() {
                return story_act_url;
            }

            public void setStory_act_url(String story_act_url) {
                this.story_act_url = story_act_url;
            }

            public int getAct_status() {
                return act_status;
            }

            public void setAct_status(int act_status) {
                this.act_status = act_status;
            }
        }

    }
}
