package com.privebex.huajianghu.newworkspace.net.response;

import com.privebex.huajianghu.newworkspace.model.Message;

import java.util.List;

public class MessageResponse extends BaseResponse {
    private List<Message> data;

    public List<Message> getData() {
        return data;
    }
}
