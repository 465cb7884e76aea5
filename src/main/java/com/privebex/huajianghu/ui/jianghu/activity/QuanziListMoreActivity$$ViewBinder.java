/*
 * Binds eight view fields of QuanziListMoreActivity from the source by resource id and routes
 * clicks on the back button to the activity's onViewClicked. Each lookup uses findRequiredView, so
 * binding fails if any of these ids is absent from the layout. The fields must be bound before the
 * activity touches them, and unbind clears them again.
 */
package com.privebex.huajianghu.ui.jianghu.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;

public class QuanziListMoreActivity$$ViewBinder<T extends com.privebex.huajianghu.ui.jianghu.activity.QuanziListMoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lvType, "field 'lvType'");
    target.lvType = finder.castView(view, R.id.lvType, "field 'lvType'");
    view = finder.findRequiredView(source, R.id.lvContent, "field 'lvContent'");
    target.lvContent = finder.castView(view, R.id.lvContent, "field 'lvContent'");
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loadingView, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.tv_toptittle, "field 'tvToptittle'");
    target.tvToptittle = finder.castView(view, R.id.tv_toptittle, "field 'tvToptittle'");
    view = finder.findRequiredView(source, R.id.loadnotsuccess, "field 'loadnotsuccess'");
    // The target field is a plain View, so the found view is assigned directly with no cast.
    target.loadnotsuccess = view;
    view = finder.findRequiredView(source, R.id.static_loading, "field 'staticLoading'");
    target.staticLoading = finder.castView(view, R.id.static_loading, "field 'staticLoading'");
    view = finder.findRequiredView(source, R.id.tips_1, "field 'tips1'");
    target.tips1 = finder.castView(view, R.id.tips_1, "field 'tips1'");
    view = finder.findRequiredView(source, R.id.tips_2, "field 'tips2'");
    target.tips2 = finder.castView(view, R.id.tips_2, "field 'tips2'");
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so several fast taps
    // on back call onViewClicked once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked();
        }
      });
  }

  /**
   * Only the eight fields are nulled here; the click listener set on btn_back during bind is left
   * on that view.
   */
  @Override
  public void unbind(T target) {
    target.lvType = null;
    target.lvContent = null;
    target.loadingView = null;
    target.tvToptittle = null;
    target.loadnotsuccess = null;
    target.staticLoading = null;
    target.tips1 = null;
    target.tips2 = null;
  }
}
