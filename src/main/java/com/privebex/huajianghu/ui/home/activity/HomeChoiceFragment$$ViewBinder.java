/*
 * Wires the views of the fragment's layout into its fields and sends taps on two of them to its
 * click handler. bind looks up each view by resource id through the Finder, casts it to the
 * field's type and stores it on the target. unbind clears the same eight fields, so the fragment
 * holds no views after unbinding.
 */
package com.privebex.huajianghu.ui.home.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;

public class HomeChoiceFragment$$ViewBinder<T extends HomeChoiceFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Every lookup is a required one. The description string names the field in the error raised
    // when the id is absent from the layout or the view has the wrong type.
    target.listChoice = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.list_choice, "field 'listChoice'"), R.id.list_choice, "field 'listChoice'");
    target.refreshLayout = (RefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.swipeRefresh, "field 'refreshLayout'"), R.id.swipeRefresh, "field 'refreshLayout'");
    target.mLoadingView = (CustomLoadingView) finder.castView((View) finder.findRequiredView(source, R.id.loadingview, "field 'mLoadingView'"), R.id.loadingview, "field 'mLoadingView'");
    target.static_loading = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.static_loading, "field 'static_loading'"), R.id.static_loading, "field 'static_loading'");
    target.tip1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tips_1, "field 'tip1'"), R.id.tips_1, "field 'tip1'");
    target.tip2 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tips_2, "field 'tip2'"), R.id.tips_2, "field 'tip2'");
    // One local is reused for each of the two views that needs both a field and a click listener,
    // so the listener goes on the same instance that was cast into the field.
    View view;
    view = (View) finder.findRequiredView(source, R.id.tip_refreshview, "field 'loadnotsuccess' and method 'onViewClicked'");
    target.loadnotsuccess = (LinearLayout) finder.castView(view, R.id.tip_refreshview, "field 'loadnotsuccess'");
    // DebouncingOnClickListener collapses rapid repeat taps into one. It then forwards to
    // onViewClicked, which tells the two views apart by switching on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ivGift, "field 'ivGift' and method 'onViewClicked'");
    target.ivGift = (ImageView) finder.castView(view, R.id.ivGift, "field 'ivGift'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls exactly the fields that bind set. The click listeners stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.listChoice = null;
    target.refreshLayout = null;
    target.mLoadingView = null;
    target.static_loading = null;
    target.tip1 = null;
    target.tip2 = null;
    target.loadnotsuccess = null;
    target.ivGift = null;
  }
}
