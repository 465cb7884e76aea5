package com.privebex.huajianghu.newworkspace.net.response;

import com.privebex.huajianghu.model.TieziComment;
import com.privebex.huajianghu.newworkspace.model.TieziCommentReplay;

import java.util.List;

public class TieziCommentReplaysResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        private TieziComment main_reply;
        private List<TieziCommentReplay> list;

        public TieziComment getMain_reply() {
            return main_reply;
        }

        public List<TieziCommentReplay> getList() {
            return list;
        }
    }
}
