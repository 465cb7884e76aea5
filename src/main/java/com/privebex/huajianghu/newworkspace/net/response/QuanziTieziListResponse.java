/*
 * Carries a response whose data payload, QuanziHomeData, holds two Tiezi lists and one Person list
 * side by side.
 */
package com.privebex.huajianghu.newworkspace.net.response;

import com.privebex.huajianghu.model.Person;
import com.privebex.huajianghu.newworkspace.model.Tiezi;

import java.util.List;

public class QuanziTieziListResponse extends BaseResponse {

    /**
     * Non-static inner class, so new instances need an enclosing QuanziTieziListResponse; nothing
     * here ties list and sticky_list together or removes overlap between them.
     */
    public class QuanziHomeData {
        private List<Tiezi> list;
        // 贡献周榜
        private List<Person> contri_week;

        private List<Tiezi> sticky_list;

        public List<Tiezi> getList() {
            return list;
        }

        public void setList(List<Tiezi> list) {
            this.list = list;
        }

        public List<Person> getContri_week() {
            return contri_week;
        }

        public void setContri_week(List<Person> contri_week) {
            this.contri_week = contri_week;
        }

        public List<Tiezi> getSticky_list() {
            return sticky_list;
        }

        public void setSticky_list(List<Tiezi> sticky_list) {
            this.sticky_list = sticky_list;
        }
    }

    /**
     * Null until setData runs; getData returns this same object, not a copy.
     */
    private QuanziHomeData data;

    public QuanziHomeData getData() {
        return data;
    }

    public void setData(QuanziHomeData data) {
        this.data = data;
    }
}
