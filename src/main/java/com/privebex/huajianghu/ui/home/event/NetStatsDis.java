package com.privebex.huajianghu.ui.home.event;

// 网络断开连接的时候被执行
public class NetStatsDis {

}
