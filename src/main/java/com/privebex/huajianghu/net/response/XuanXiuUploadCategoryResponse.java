/*
 * Holds two lists for upload setup: UploadXuanxiuType entries under list and UploadXuanxiuGroup
 * entries under rec_group. Both getters store and return an empty ArrayList when the field is
 * null.
 */
package com.privebex.huajianghu.net.response;

import com.privebex.huajianghu.model.UploadXuanxiuGroup;
import com.privebex.huajianghu.model.UploadXuanxiuType;

import java.util.ArrayList;
import java.util.List;

public class XuanXiuUploadCategoryResponse extends BaseResponse{
    private UploadXuanxiudata data;

    public UploadXuanxiudata getData() {
        return data;
    }

    public void setData(UploadXuanxiudata data) {
        this.data = data;
    }

    public class UploadXuanxiudata{
        private List<UploadXuanxiuType> list;
        private List<UploadXuanxiuGroup> rec_group;

        public List<UploadXuanxiuType> getList() {
            // Because the created list is kept, a list set to empty and a list never set look the
            // same to callers, and later adds to it persist here.
            if (list == null){
                list = new ArrayList<>();
            }
            return list;
        }

        public void setList(List<UploadXuanxiuType> list) {
            this.list = list;
        }

        public List<UploadXuanxiuGroup> getRec_group() {
            if (rec_group == null){
                rec_group = new ArrayList<>();
            }
            return rec_group;
        }

        public void setRec_group(List<UploadXuanxiuGroup> rec_group) {
            this.rec_group = rec_group;
        }
    }
}
