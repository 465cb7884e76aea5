/*
 * Binds the account-management screen's views for ButterKnife. bind looks up each required view in
 * the source by resource id and stores it in the matching field of the target, casting it to the
 * field's type. It also attaches debounced click listeners, and every one forwards to the target's
 * single onClick. unbind nulls the nine view fields that bind assigned, but leaves the listeners
 * on the views. The activity runs bind from onCreate, so the fields are null until then.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;

public class ZhangHaoManageActivity$$ViewBinder<T extends ZhangHaoManageActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when the id is missing from the inflated layout. The description
   * string names the field or method in that error. castView converts the found view to the
   * declared field type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textViewTitle, "field 'textViewTitleMessage'");
    target.textViewTitleMessage = finder.castView(view, R.id.textViewTitle, "field 'textViewTitleMessage'");
    view = finder.findRequiredView(source, R.id.tv_shoujihao, "field 'tv_shoujihao'");
    target.tv_shoujihao = finder.castView(view, R.id.tv_shoujihao, "field 'tv_shoujihao'");
    view = finder.findRequiredView(source, R.id.tv_weixin, "field 'tv_weixin'");
    target.tv_weixin = finder.castView(view, R.id.tv_weixin, "field 'tv_weixin'");
    view = finder.findRequiredView(source, R.id.tv_qq, "field 'tv_qq'");
    target.tv_qq = finder.castView(view, R.id.tv_qq, "field 'tv_qq'");
    view = finder.findRequiredView(source, R.id.tv_xinlang, "field 'tv_xinlang'");
    target.tv_xinlang = finder.castView(view, R.id.tv_xinlang, "field 'tv_xinlang'");
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loadingView, "field 'loadingView'");
    // loadnotsuccess is declared as a plain View, so it is stored without castView. It is also a
    // click target, because tapping the error overlay retries loading.
    view = finder.findRequiredView(source, R.id.loadnotsuccess, "field 'loadnotsuccess' and method 'onClick'");
    target.loadnotsuccess = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // runs its posted re-enable. A quick double tap therefore calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.static_loading, "field 'static_loading'");
    target.static_loading = finder.castView(view, R.id.static_loading, "field 'static_loading'");
    view = finder.findRequiredView(source, R.id.ll_shoujizhanghao, "field 'll_shoujizhanghao' and method 'onClick'");
    target.ll_shoujizhanghao = finder.castView(view, R.id.ll_shoujizhanghao, "field 'll_shoujizhanghao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These four views are only given listeners and are never stored in fields, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.imageButtonBack, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_weixin, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_qq, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_xinlang, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears exactly the fields set in bind. The listeners still hold the target until the views
   * themselves are released.
   */
  @Override public void unbind(T target) {
    target.textViewTitleMessage = null;
    target.tv_shoujihao = null;
    target.tv_weixin = null;
    target.tv_qq = null;
    target.tv_xinlang = null;
    target.loadingView = null;
    target.loadnotsuccess = null;
    target.static_loading = null;
    target.ll_shoujizhanghao = null;
  }
}
