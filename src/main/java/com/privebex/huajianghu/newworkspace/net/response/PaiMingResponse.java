/*
 * Carries a response whose data payload, DataObject, pairs a self_ranking string with a list of
 * WordRanking entries.
 */
package com.privebex.huajianghu.newworkspace.net.response;

import com.privebex.huajianghu.model.WordRanking;

import java.util.List;

public class PaiMingResponse extends BaseResponse {
    private DataObject data;

    /**
     * Non-static inner class declared after the field that uses it; creating one needs an
     * enclosing PaiMingResponse instance.
     */
    public class DataObject{
        /**
         * Held as a String, not a number, so comparing it with other values needs parsing by the
         * caller.
         */
        private String self_ranking;
        private List<WordRanking> ranking_list;

        public String getSelf_ranking() {
            return self_ranking;
        }

        public void setSelf_ranking(String self_ranking) {
            this.self_ranking = self_ranking;
        }

        public List<WordRanking> getRanking_list() {
            return ranking_list;
        }

        public void setRanking_list(List<WordRanking> ranking_list) {
            this.ranking_list = ranking_list;
        }
    }

    public DataObject getData() {
        return data;
    }

    public void setData(DataObject data) {
        this.data = data;
    }
}
