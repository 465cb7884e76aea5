/*
 * Holds one MedalListData object with a date string, an int rank and a list of Medal entries, and
 * has no null defaults.
 */
package com.privebex.huajianghu.net.response;

import com.privebex.huajianghu.model.Medal;

import java.util.List;

public class MedalListResponse extends BaseResponse {
    private MedalListData data;

    public MedalListData getData() {
        return data;
    }

    public void setData(MedalListData data) {
        this.data = data;
    }

    /**
     * Not a static nested class, so it can only be created through a MedalListResponse instance.
     */
    public class MedalListData {
        private String get_date;
        /**
         * A primitive int, so a rank that was never set reads as 0 rather than null.
         */
        private int rank;
        private List<Medal> list;

        public String getGet_date() {
            return get_date;
        }

        public void setGet_date(String get_date) {
            this.get_date = get_date;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        /**
         * Returns the field as it is, so an unset list comes back as null and callers must check
         * it before they iterate.
         */
        public List<Medal> getList() {
            return list;
        }

        public void setList(List<Medal> list) {
            this.list = list;
        }
    }
}
