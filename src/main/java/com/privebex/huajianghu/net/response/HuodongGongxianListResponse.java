package com.privebex.huajianghu.net.response;

public class HuodongGongxianListResponse extends BaseResponse {
    private BaseListData<HuodongGongxianItem> data;

    public BaseListData<HuodongGongxianItem> getData() {
        return data;
    }

    public class HuodongGongxianItem {
    }
}
