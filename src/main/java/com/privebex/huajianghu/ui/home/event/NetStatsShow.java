package com.privebex.huajianghu.ui.home.event;

// 网络已经连接的时候会被执行
public class NetStatsShow {

}
