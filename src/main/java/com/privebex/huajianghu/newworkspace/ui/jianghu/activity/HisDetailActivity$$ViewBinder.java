/*
 * Binds the views of a HisDetailActivity once its layout is set. Each required view is looked up
 * by id in source, cast to its field's type and stored on target. Four of them (tv_guanzhu,
 * hisxingwei, loadnotsuccess, btn_back) also get a debouncing click listener that forwards to
 * target.onClick. unbind clears every field that bind set. bind must run before any bound field is
 * read, which is why the activity calls ButterKnife.bind right after setContentView.
 */
package com.privebex.huajianghu.newworkspace.ui.jianghu.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;

/**
 * T is bounded by HisDetailActivity so that one binder also serves any subclass, whose fields are
 * reached through the same target reference.
 */
public class HisDetailActivity$$ViewBinder<T extends HisDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is absent from the layout, and
    // its message uses the description string, so a renamed layout id fails at bind time rather
    // than later.
    view = finder.findRequiredView(source, R.id.zuiai_container, "field 'zuiai_container'");
    target.zuiai_container = finder.castView(view, R.id.zuiai_container, "field 'zuiai_container'");
    view = finder.findRequiredView(source, R.id.zuiaiScrollview, "field 'zuiaiScrollview'");
    target.zuiaiScrollview = finder.castView(view, R.id.zuiaiScrollview, "field 'zuiaiScrollview'");
    view = finder.findRequiredView(source, R.id.jianghu_container, "field 'jianghu_container'");
    target.jianghu_container = finder.castView(view, R.id.jianghu_container, "field 'jianghu_container'");
    view = finder.findRequiredView(source, R.id.jianghuScrollview, "field 'jianghuScrollview'");
    target.jianghuScrollview = finder.castView(view, R.id.jianghuScrollview, "field 'jianghuScrollview'");
    view = finder.findRequiredView(source, R.id.xiu_container, "field 'xiu_container'");
    target.xiu_container = finder.castView(view, R.id.xiu_container, "field 'xiu_container'");
    view = finder.findRequiredView(source, R.id.xiuScrollview, "field 'xiuScrollview'");
    target.xiuScrollview = finder.castView(view, R.id.xiuScrollview, "field 'xiuScrollview'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tv_nickname'");
    target.tv_nickname = finder.castView(view, R.id.tv_nickname, "field 'tv_nickname'");
    // The description names both the field and the method, so a missing tv_guanzhu is reported
    // against both uses.
    view = finder.findRequiredView(source, R.id.tv_guanzhu, "field 'tv_guanzhu' and method 'onClick'");
    target.tv_guanzhu = finder.castView(view, R.id.tv_guanzhu, "field 'tv_guanzhu'");
    // DebouncingOnClickListener swallows a second tap that arrives before the first has been
    // handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_declare_desc, "field 'tv_declare_desc'");
    target.tv_declare_desc = finder.castView(view, R.id.tv_declare_desc, "field 'tv_declare_desc'");
    view = finder.findRequiredView(source, R.id.tequan_count, "field 'tequan_count'");
    target.tequan_count = finder.castView(view, R.id.tequan_count, "field 'tequan_count'");
    view = finder.findRequiredView(source, R.id.tv_degree_name, "field 'tv_degree_name'");
    target.tv_degree_name = finder.castView(view, R.id.tv_degree_name, "field 'tv_degree_name'");
    view = finder.findRequiredView(source, R.id.iv, "field 'iv'");
    target.iv = finder.castView(view, R.id.iv, "field 'iv'");
    view = finder.findRequiredView(source, R.id.personicon, "field 'personicon'");
    target.personicon = finder.castView(view, R.id.personicon, "field 'personicon'");
    view = finder.findRequiredView(source, R.id.iv_sex, "field 'iv_sex'");
    target.iv_sex = finder.castView(view, R.id.iv_sex, "field 'iv_sex'");
    view = finder.findRequiredView(source, R.id.hisxingwei, "field 'hisxingwei' and method 'onClick'");
    target.hisxingwei = finder.castView(view, R.id.hisxingwei, "field 'hisxingwei'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loadingView, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.loadnotsuccess, "field 'loadnotsuccess' and method 'onClick'");
    // No cast here because loadnotsuccess is declared as a plain View in the activity.
    target.loadnotsuccess = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.static_loading, "field 'static_loading'");
    target.static_loading = finder.castView(view, R.id.static_loading, "field 'static_loading'");
    // btn_back has no field; only its listener is set, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to the views, which still hold
   * target through them.
   */
  @Override public void unbind(T target) {
    target.zuiai_container = null;
    target.zuiaiScrollview = null;
    target.jianghu_container = null;
    target.jianghuScrollview = null;
    target.xiu_container = null;
    target.xiuScrollview = null;
    target.tv_nickname = null;
    target.tv_guanzhu = null;
    target.tv_declare_desc = null;
    target.tequan_count = null;
    target.tv_degree_name = null;
    target.iv = null;
    target.personicon = null;
    target.iv_sex = null;
    target.hisxingwei = null;
    target.loadingView = null;
    target.loadnotsuccess = null;
    target.static_loading = null;
  }
}
