package com.privebex.huajianghu.newworkspace.net.response;

import com.privebex.huajianghu.model.Person;

import java.util.List;

public class QuanziMemberListResponse extends BaseResponse {
    private List<Person> data;

    public List<Person> getData() {
        return data;
    }
}
