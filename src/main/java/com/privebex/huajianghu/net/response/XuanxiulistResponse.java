package com.privebex.huajianghu.net.response;

public class XuanxiulistResponse extends BaseResponse {
}
