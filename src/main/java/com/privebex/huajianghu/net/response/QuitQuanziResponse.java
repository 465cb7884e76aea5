package com.privebex.huajianghu.net.response;

public class QuitQuanziResponse extends BaseResponse {
}
