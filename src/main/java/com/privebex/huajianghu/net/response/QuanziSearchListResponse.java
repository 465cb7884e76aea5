package com.privebex.huajianghu.net.response;

public class QuanziSearchListResponse extends BaseResponse {
}
