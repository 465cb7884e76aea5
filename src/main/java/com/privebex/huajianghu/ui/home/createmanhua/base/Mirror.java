package com.privebex.huajianghu.ui.home.createmanhua.base;

/**
 * Implementations flip their content by the given angle.
 */
public interface Mirror {
    /**
     * 镜像
     *
     * @param degree 角度
     */
    public void mirror(int degree);
}
