/*
 * Groups a name with a list of DatasBean entries; the getter returns the stored list, which is
 * null until filled.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;
import java.util.List;

public class XiaoshuoBuyinfosModel implements Serializable {
    private String name;
    private List<DatasBean> datas;

    public String getName() { return name; }
    public List<DatasBean> getDatas() { return datas; }

    /**
     * One entry of ints (goods_id, balance, difference, spend, rebate, status) plus a story
     * string. Nothing is derived here, so difference is read as given and never recomputed from
     * balance and spend.
     */
    public static class DatasBean implements Serializable {
        private int goods_id;
        private String story;
        private int balance;
        private int difference;
        private int spend;
        private int rebate;
        private int status;

        public int getGoods_id() { return goods_id; }
        public String getStory() { return story; }
        public int getBalance() { return balance; }
        public int getDifference() { return difference; }
        public int getSpend() { return spend; }
        public int getRebate() { return rebate; }
        public int getStatus() { return status; }
    }
}
