/*
 * Wires a MedalDetailActivity to its layout. bind looks up each required view under the source,
 * casts it into the matching target field, and attaches debouncing click listeners that forward to
 * target.onClick. The back button gets both a field and a listener, while the six share buttons
 * get only listeners. unbind reverses the field part by nulling the nine fields.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;

public class MedalDetailActivity$$ViewBinder<T extends com.privebex.huajianghu.ui.my.activity.MedalDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup throws when the id is absent from the layout, and the description string
    // names the field and method in that error. A layout missing btn_back therefore fails at bind
    // time rather than with a null later.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'onClick'");
    target.btn_back = finder.castView(view, R.id.btn_back, "field 'btn_back'");
    // The debouncing listener drops any click on any debounced view until a runnable it posts
    // re-enables clicks. A quick double tap on back reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_toptittle = finder.castView(finder.findRequiredView(source, R.id.tv_toptittle, "field 'tv_toptittle'"), R.id.tv_toptittle, "field 'tv_toptittle'");
    target.iv_medal = finder.castView(finder.findRequiredView(source, R.id.iv_medal, "field 'iv_medal'"), R.id.iv_medal, "field 'iv_medal'");
    target.iv_name = finder.castView(finder.findRequiredView(source, R.id.iv_name, "field 'iv_name'"), R.id.iv_name, "field 'iv_name'");
    target.iv_when_get = finder.castView(finder.findRequiredView(source, R.id.iv_when_get, "field 'iv_when_get'"), R.id.iv_when_get, "field 'iv_when_get'");
    target.tv_content = finder.castView(finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'"), R.id.tv_content, "field 'tv_content'");
    target.tv_time = finder.castView(finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'"), R.id.tv_time, "field 'tv_time'");
    target.ll_cut = finder.castView(finder.findRequiredView(source, R.id.ll_cut, "field 'll_cut'"), R.id.ll_cut, "field 'll_cut'");
    target.hs_share = finder.castView(finder.findRequiredView(source, R.id.hs_share, "field 'hs_share'"), R.id.hs_share, "field 'hs_share'");
    // Share buttons are fetched only to attach listeners. No field keeps them, which is why unbind
    // leaves them alone.
    view = finder.findRequiredView(source, R.id.share_to_jianghuquan, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.share_to_weixin_friend, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.share_to_weibo, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.share_to_qq_friend, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.share_to_qq_zone, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.share_to_weixin, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the listeners set in bind stay attached to their views.
    target.btn_back = null;
    target.tv_toptittle = null;
    target.iv_medal = null;
    target.iv_name = null;
    target.iv_when_get = null;
    target.tv_content = null;
    target.tv_time = null;
    target.ll_cut = null;
    target.hs_share = null;
  }
}
