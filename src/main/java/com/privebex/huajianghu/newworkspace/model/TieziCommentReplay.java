package com.privebex.huajianghu.newworkspace.model;

import java.io.Serializable;

/**
 * 帖子评论下的一条回复（TieziCommentReplaysResponse 的列表项）。
 * 读取回复字段的界面都在 ui/ 的同名类里，此处只是响应的元素类型。
 */
public class TieziCommentReplay implements Serializable {
}
