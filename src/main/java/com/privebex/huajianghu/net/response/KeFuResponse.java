/*
 * Holds one KeFuData object whose getList never returns null, because a missing list is replaced
 * by an empty one.
 */
package com.privebex.huajianghu.net.response;

import com.privebex.huajianghu.model.KeFu;

import java.util.ArrayList;
import java.util.List;

public class KeFuResponse extends BaseResponse {
    private KeFuData data;

    public KeFuData getData() {
        return data;
    }

    public void setData(KeFuData data) {
        this.data = data;
    }

    /**
     * Not a static nested class, so each KeFuData instance needs an enclosing KeFuResponse to be
     * created.
     */
    public class KeFuData {
        private List<KeFu> list;

        public List<KeFu> getList() {
            // The new empty list is stored in the field, so later calls return the same list and
            // anything added to it stays.
            if (list == null) {
                list = new ArrayList<>();
            }
            return list;
        }

        public void setList(List<KeFu> list) {
            this.list = list;
        }
    }
}
