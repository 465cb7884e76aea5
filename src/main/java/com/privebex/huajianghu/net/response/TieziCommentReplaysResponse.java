/*
 * Response whose Data pairs one TieziComment, main_reply, with a list of TieziComment; the
 * newworkspace class of the same name types that list as TieziCommentReplay.
 */
package com.privebex.huajianghu.net.response;

import com.privebex.huajianghu.model.TieziComment;

import java.util.List;

public class TieziCommentReplaysResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        private TieziComment main_reply;
        private List<TieziComment> list;

        public TieziComment getMain_reply() {
            return main_reply;
        }

        public List<TieziComment> getList() {
            return list;
        }
    }
}
