/*
 * Declares two callbacks for an item inside a view pager, initData and onPageScrollOver; neither
 * takes arguments or returns a value, so each implementing item must keep whatever data these
 * calls work on.
 */
package com.privebex.huajianghu.custominterface;

/**
 * ==============================================================================
 * <p/>
 * ClassName： IViewPagerItemListener
 * <p/>
 * Description：自定义viewpager中每一item的interface
 * <p/>
 * ==============================================================================
 */
public interface IViewPagerItemListener {
    public void initData();

    public void onPageScrollOver();
}
