/*
 * Holds the help reply, whose data wraps a list of HelpAndBack entries that is returned as stored.
 */
package com.privebex.huajianghu.net.response;

import com.privebex.huajianghu.model.HelpAndBack;

import java.util.List;

public class HelpResponse extends BaseResponse {

    private KeFuData data;

    public KeFuData getData() {
        return data;
    }

    public void setData(KeFuData data) {
        this.data = data;
    }

    public class KeFuData{
        private List<HelpAndBack> list;

        public List<HelpAndBack> getList() {
            return list;
        }

        public void setList(List<HelpAndBack> list) {
            this.list = list;
        }
    }
}
