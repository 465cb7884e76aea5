package com.privebex.huajianghu.model;

import java.io.Serializable;

/** 漫画草稿中的一格（ManhuaDraftContent.views） */
public class ManhuaItem implements Serializable {
}
