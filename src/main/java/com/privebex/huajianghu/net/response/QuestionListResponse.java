/*
 * Response whose Data bundles a Question list with an int chance and a msg string.
 */
package com.privebex.huajianghu.net.response;

import com.privebex.huajianghu.model.Question;

import java.util.List;

public class QuestionListResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        /**
         * Defaults to 0 when never set; nothing in this class checks or lowers it.
         */
        private int chance;
        private List<Question> list;
        private String msg;

        public int getChance() {
            return chance;
        }

        public List<Question> getList() {
            return list;
        }

        public String getMsg() {
            return msg;
        }
    }
}
