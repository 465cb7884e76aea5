/*
 * Wires the contribution-ranking screen's views into its activity: bind looks up each required
 * view by id, casts it into the matching field, and gives the back button a debounced click
 * handler that calls onViewClicked; unbind clears those fields afterwards.
 */
package com.privebex.huajianghu.ui.jianghu.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;

public class QuanziMemberPaihangActivity$$ViewBinder<T extends QuanziMemberPaihangActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each description string is what ButterKnife reports if a required view is absent from the
    // source, so it names the field being filled.
    view = finder.findRequiredView(source, R.id.textViewTitle, "field 'textViewTitle'");
    target.textViewTitle = finder.castView(view, R.id.textViewTitle, "field 'textViewTitle'");
    view = finder.findRequiredView(source, R.id.tvMemberNum, "field 'tvMemberNum'");
    target.tvMemberNum = finder.castView(view, R.id.tvMemberNum, "field 'tvMemberNum'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loadingView, "field 'loadingView'");
    // The back button is looked up only for its click handler, so no field holds it and unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.imageButtonBack, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the five view fields are nulled here; the click listener stays attached to the back
    // button view itself.
    target.textViewTitle = null;
    target.tvMemberNum = null;
    target.listView = null;
    target.refreshLayout = null;
    target.loadingView = null;
  }
}
