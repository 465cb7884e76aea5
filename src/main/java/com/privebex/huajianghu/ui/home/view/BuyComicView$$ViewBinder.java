/*
 * Binds BuyComicView's views from a source. Each required id is looked up and cast into its field.
 * Four ids get debounced click listeners that all call onViewClicked: the refresh tip, the buy
 * button, the close button and the background. unbind nulls the eight stored fields but leaves the
 * listeners attached.
 */
package com.privebex.huajianghu.ui.home.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;

public class BuyComicView$$ViewBinder<T extends com.privebex.huajianghu.ui.home.view.BuyComicView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing; the quoted text only appears in that error.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tvPrice, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tvPrice, "field 'tvPrice'");
    // The description uses the field name tvYueCount while the id is tv_yue_count; both refer to
    // the same view.
    view = finder.findRequiredView(source, R.id.tv_yue_count, "field 'tvYueCount'");
    target.tvYueCount = finder.castView(view, R.id.tv_yue_count, "field 'tvYueCount'");
    view = finder.findRequiredView(source, R.id.sss, "field 'sss'");
    target.sss = finder.castView(view, R.id.sss, "field 'sss'");
    view = finder.findRequiredView(source, R.id.myloading_image_id, "field 'myloadingImageId'");
    target.myloadingImageId = finder.castView(view, R.id.myloading_image_id, "field 'myloadingImageId'");
    view = finder.findRequiredView(source, R.id.ll_loading, "field 'llLoading'");
    target.llLoading = finder.castView(view, R.id.ll_loading, "field 'llLoading'");
    // tipRefreshview is both stored and clickable, so one View receives a field assignment and a
    // listener.
    view = finder.findRequiredView(source, R.id.tip_refreshview, "field 'tipRefreshview' and method 'onViewClicked'");
    target.tipRefreshview = finder.castView(view, R.id.tip_refreshview, "field 'tipRefreshview'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_buy, "field 'btnBuy' and method 'onViewClicked'");
    target.btnBuy = finder.castView(view, R.id.btn_buy, "field 'btnBuy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // btn_close and bg are only wired to the click handler and are not stored in fields.
    view = finder.findRequiredView(source, R.id.btn_close, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.bg, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Eight fields are cleared, matching the eight stored in bind.
    target.tv_title = null;
    target.tvPrice = null;
    target.tvYueCount = null;
    target.sss = null;
    target.myloadingImageId = null;
    target.llLoading = null;
    target.tipRefreshview = null;
    target.btnBuy = null;
  }
}
