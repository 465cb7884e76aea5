package com.privebex.huajianghu.custominterface;

import com.privebex.huajianghu.model.JiangHuQuan;

/**
 * 当用户点击回复一条心情按钮
 *
 */
public interface ReplyOnClickListener {
    /** 当用户点击回复一条心情按钮的监听接口
     * @param jiangHuQuan 被用户点击回复的心情，即模型
     */
    void onReplyClicked(JiangHuQuan jiangHuQuan);
}
