/*
 * Holds a DataObject with the caller's own ranking as text and a list of WordRanking entries. Both
 * getters put an empty value in place of null.
 */
package com.privebex.huajianghu.net.response;

import com.privebex.huajianghu.model.WordRanking;

import java.util.ArrayList;
import java.util.List;

public class PaiMingResponse extends BaseResponse {
    private DataObject data;

    public DataObject getData() {
        return data;
    }

    public void setData(DataObject data) {
        this.data = data;
    }

    public class DataObject {
        /**
         * Kept as a String, so any numeric comparison needs parsing first.
         */
        private String self_ranking;
        private List<WordRanking> ranking_list;

        public String getSelf_ranking() {
            // Null becomes "" and is stored, so this getter never returns null.
            if (self_ranking == null) {
                self_ranking = "";
            }
            return self_ranking;
        }

        public void setSelf_ranking(String self_ranking) {
            this.self_ranking = self_ranking;
        }

        public List<WordRanking> getRanking_list() {
            // The empty list is stored in the field, so repeat calls return the same instance.
            if (ranking_list == null) {
                ranking_list = new ArrayList<>();
            }
            return ranking_list;
        }

        public void setRanking_list(List<WordRanking> ranking_list) {
            this.ranking_list = ranking_list;
        }
    }
}
