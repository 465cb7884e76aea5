/*
 * Holds three Quanzi lists, my_join, my_create and my_manager; each getter gives an empty list in
 * place of null.
 */
package com.privebex.huajianghu.net.response;

import com.privebex.huajianghu.model.Quanzi;

import java.util.ArrayList;
import java.util.List;

public class QuanziMyListResponse extends BaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Not a static nested class, so it needs an enclosing QuanziMyListResponse instance.
     */
    public class Data {
        private List<Quanzi> my_join;
        private List<Quanzi> my_create;
        private List<Quanzi> my_manager;

        public List<Quanzi> getMy_join() {
            // The empty list is new on each call and never stored, so items added to it are lost
            // and two calls give different objects; only the setter keeps a list.
            return  my_join == null ? new ArrayList<Quanzi>(): my_join;
        }

        public void setMy_join(List<Quanzi> my_join) {
            this.my_join = my_join;
        }

        public List<Quanzi> getMy_create() {
            return  my_create == null ? new ArrayList<Quanzi>(): my_create;
        }

        public void setMy_create(List<Quanzi> my_create) {
            this.my_create = my_create;
        }

        public List<Quanzi> getMy_manager() {
            return my_manager == null ? new ArrayList<Quanzi>(): my_manager;
        }

        public void setMy_manager(List<Quanzi> my_manager) {
            this.my_manager = my_manager;
        }
    }
}
