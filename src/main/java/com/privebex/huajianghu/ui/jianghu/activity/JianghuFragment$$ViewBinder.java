/*
 * Attaches four views from an inflated layout to the matching fields of a JianghuFragment, and
 * detaches them again. bind looks up each id through the Finder. That lookup fails with the quoted
 * field description if the view is missing, and the view is then cast to the field's type. unbind
 * nulls the same four fields so the fragment holds no view references after teardown.
 */
package com.privebex.huajianghu.ui.jianghu.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonview.SlidingTabLayoutTitleSizeCanChange;

public class JianghuFragment$$ViewBinder<T extends com.privebex.huajianghu.ui.jianghu.activity.JianghuFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
        target.tabLayout = (SlidingTabLayoutTitleSizeCanChange) finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
        view = (View) finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
        target.viewPager = (ViewPager) finder.castView(view, R.id.viewPager, "field 'viewPager'");
        view = (View) finder.findRequiredView(source, R.id.viewStatusBar, "field 'viewStatusBar'");
        // viewStatusBar is declared as a plain View, so no cast step is needed.
        target.viewStatusBar = view;
        view = (View) finder.findRequiredView(source, R.id.iv_sousuo, "field 'iv_sousuo'");
        target.iv_sousuo = (ImageView) finder.castView(view, R.id.iv_sousuo, "field 'iv_sousuo'");
    }

    @Override
    public void unbind(T target) {
        target.tabLayout = null;
        target.viewPager = null;
        target.viewStatusBar = null;
        target.iv_sousuo = null;
    }
}
