package com.privebex.huajianghu.net.response;

public class MyBianJiResponse extends BaseResponse {
}
