/*
 * Carries one page of a group's content: regular Tiezi posts, sticky Tiezi posts and a weekly list
 * of Person contributors. All three getters create and store an empty list when the field is null,
 * so callers can iterate without null checks.
 */
package com.privebex.huajianghu.net.response;

import com.privebex.huajianghu.model.Person;
import com.privebex.huajianghu.model.Tiezi;

import java.util.ArrayList;
import java.util.List;

public class QuanziTieziListResponse extends BaseResponse {
    private QuanziHomeData data;

    public QuanziHomeData getData() {
        return data;
    }

    public void setData(QuanziHomeData data) {
        this.data = data;
    }

    public class QuanziHomeData {
        private List<Tiezi> list;
        private List<Person> contri_week;
        /**
         * Kept as a separate field from list, so nothing in this class orders sticky posts
         * relative to the others.
         */
        private List<Tiezi> sticky_list;

        public List<Tiezi> getList() {
            // The new list is stored before it is returned, so items added to it persist in this
            // data object.
            if (list == null){
                list = new ArrayList<>();
            }
            return list;
        }

        public void setList(List<Tiezi> list) {
            this.list = list;
        }

        public List<Person> getContri_week() {
            if (contri_week == null){
                contri_week = new ArrayList<>();
            }
            return contri_week;
        }

        public void setContri_week(List<Person> contri_week) {
            this.contri_week = contri_week;
        }

        public List<Tiezi> getSticky_list() {
            if (sticky_list == null){
                sticky_list = new ArrayList<>();
            }
            return sticky_list;
        }

        public void setSticky_list(List<Tiezi> sticky_list) {
            this.sticky_list = sticky_list;
        }
    }
}
