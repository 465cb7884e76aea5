/*
 * Holds the reply listing circles, split into an official list and a private list of Quanzi under
 * data.
 */
package com.privebex.huajianghu.net.response;

import com.privebex.huajianghu.model.Quanzi;

import java.util.ArrayList;
import java.util.List;

public class AllQuanziListResponse extends BaseResponse {

    private QuanziList data;

    public QuanziList getData() {
        return data;
    }

    public void setData(QuanziList data) {
        this.data = data;
    }

    public class QuanziList {
        private List<Quanzi> official_grp_list;
        private List<Quanzi> priviate_grp_list;

        public List<Quanzi> getOfficial_grp_list() {
            // A missing list is replaced by a new empty ArrayList and stored, so later calls
            // return the same list and items added to it are kept; after the setter is given null,
            // the next call makes a new empty list.
            if(official_grp_list == null){
                official_grp_list = new ArrayList<Quanzi>();
            }
            return official_grp_list;
        }

        public void setOfficial_grp_list(List<Quanzi> official_grp_list) {
            this.official_grp_list = official_grp_list;
        }

        public List<Quanzi> getPriviate_grp_list() {
            if(priviate_grp_list == null){
                priviate_grp_list = new ArrayList<Quanzi>();
            }
            return priviate_grp_list;
        }

        public void setPriviate_grp_list(List<Quanzi> priviate_grp_list) {
            this.priviate_grp_list = priviate_grp_list;
        }
    }
}
