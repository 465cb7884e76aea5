/*
 * Connects the three view fields of ManhuaPurchaseFragment to the views of an inflated layout and
 * clears them again. bind looks up each required view by id through the Finder and casts it to the
 * field's type, and unbind sets the same fields back to null.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;

public class ManhuaPurchaseFragment$$ViewBinder<T extends ManhuaPurchaseFragment>
implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    // The description string passed to findRequiredView and castView names the field in the error
    // ButterKnife raises when the view is missing or has the wrong type.
    target.recyclerView = ((RecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.gridView, "field 'recyclerView'"), R.id.gridView, "field 'recyclerView'"));
    target.refreshLayout = ((RefreshLayout)finder.castView((View)finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'"));
    target.loadingView = ((CustomLoadingView)finder.castView((View)finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'"), R.id.loadingView, "field 'loadingView'"));
  }

  @Override
  public void unbind(T target)
  {
    target.recyclerView = null;
    target.refreshLayout = null;
    target.loadingView = null;
  }
}
