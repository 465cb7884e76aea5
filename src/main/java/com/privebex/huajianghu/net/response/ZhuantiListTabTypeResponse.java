package com.privebex.huajianghu.net.response;

public class ZhuantiListTabTypeResponse extends BaseResponse {
}
