/*
 * Fills FictionPurchaseFragment's list, refresh layout and loading view fields from the inflated
 * view by id, and clears them again in unbind; the fragment's ButterKnife.bind and
 * ButterKnife.unbind calls drive these two methods.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;

public class FictionPurchaseFragment$$ViewBinder<T extends com.privebex.huajianghu.ui.my.activity.FictionPurchaseFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field, when the id is absent, so the layout must contain
    // all three views.
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loadingView, "field 'loadingView'");
  }

  @Override
  public void unbind(T target) {
    // After this the fragment's fields are null, which is what its response callbacks test for.
    target.listView = null;
    target.refreshLayout = null;
    target.loadingView = null;
  }
}
