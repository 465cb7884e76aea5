package com.privebex.huajianghu.net.response;

public class QuanziTypeList {
}
