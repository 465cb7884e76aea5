package com.privebex.huajianghu.custominterface;

/**
 * Passes the keyword with which, so the handler needs no other search state.
 */
public interface XuanxiuSearch3MoreClickListener {
    /** 当用户在‘搜索文修人’页面点击搜索结果了的‘更多’时的监听
     * @param which 点击的那个
     * @param searchName 搜索的关键字
     * */
    void onXuanxiuSearch3MoreOnclick(int which, String searchName);
}
