/*
 * Carries a response whose data payload groups Quanzi into two separate lists, held together by
 * the inner QuanziList type.
 */
package com.privebex.huajianghu.newworkspace.net.response;

import com.privebex.huajianghu.newworkspace.model.Quanzi;

import java.util.List;

public class AllQuanziListResponse extends BaseResponse{

    /**
     * Non-static inner class, so creating one with new needs an enclosing AllQuanziListResponse
     * instance, as in response.new QuanziList().
     */
    public class QuanziList{

        private List<Quanzi> official_grp_list;

        private List<Quanzi> priviate_grp_list;

        public List<Quanzi> getOfficial_grp_list() {
            return official_grp_list;
        }

        public void setOfficial_grp_list(List<Quanzi> official_grp_list) {
            this.official_grp_list = official_grp_list;
        }

        public List<Quanzi> getPriviate_grp_list() {
            return priviate_grp_list;
        }

        public void setPriviate_grp_list(List<Quanzi> priviate_grp_list) {
            this.priviate_grp_list = priviate_grp_list;
        }
    }

    /**
     * Null until setData runs; getData hands back this same object, not a copy.
     */
    private QuanziList data;

    public QuanziList getData() {
        return data;
    }

    public void setData(QuanziList data) {
        this.data = data;
    }

}
