/*
 * Groups a user's comics into three buckets, approve, waiting and nopass, each with its own count
 * and list of ItemBean, plus an overall allcount. The three bucket classes have identical fields
 * but are distinct types, so code cannot treat them through one type and must handle each
 * separately. Nothing here ties allcount or any count to a list size; each is taken as loaded.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;
import java.util.List;

public class ComicMyBean implements Serializable {
    private int allcount;
    private ApproveBean approve;
    private WaitingBean waiting;
    private NopassBean nopass;

    public int getAllcount() { return allcount; }
    public ApproveBean getApprove() { return approve; }
    public WaitingBean getWaiting() { return waiting; }
    public NopassBean getNopass() { return nopass; }

    public static class ApproveBean implements Serializable {
        private int count;
        private List<ItemBean> list;

        public int getCount() { return count; }
        public List<ItemBean> getList() { return list; }
    }

    public static class WaitingBean implements Serializable {
        private int count;
        private List<ItemBean> list;

        public int getCount() { return count; }
        public List<ItemBean> getList() { return list; }
    }

    public static class NopassBean implements Serializable {
        private int count;
        private List<ItemBean> list;

        public int getCount() { return count; }
        public List<ItemBean> getList() { return list; }
    }

    /**
     * One comic in any bucket. Its type is an int, unlike the String type in ComicMoreBean.
     */
    public static class ItemBean implements Serializable {
        private int type;
        private String cartoon_id;
        private String article_id;
        private String url;
        private String title;
        private String datetime;

        public int getType() { return type; }
        public String getCartoon_id() { return cartoon_id; }
        public String getArticle_id() { return article_id; }
        public String getUrl() { return url; }
        public String getTitle() { return title; }
        public String getDatetime() { return datetime; }
    }
}
