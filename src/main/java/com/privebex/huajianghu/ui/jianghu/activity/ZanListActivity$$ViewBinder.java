/*
 * Butter Knife binder for ZanListActivity: bind looks up the list, refresh layout and title views
 * in the given source and stores them in the activity's package-private fields. It also wires the
 * back button to the activity's onViewClicked. findRequiredView fails with the quoted description
 * when an id is missing, so the layout must contain all four ids. unbind clears only the stored
 * fields.
 */
package com.privebex.huajianghu.ui.jianghu.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;

public class ZanListActivity$$ViewBinder<T extends ZanListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (ListView) finder.castView(view, R.id.listView, "field 'listView'");
    view = (View) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = (RefreshLayout) finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = (View) finder.findRequiredView(source, R.id.textViewTitle, "field 'textViewTitle'");
    target.textViewTitle = (TextView) finder.castView(view, R.id.textViewTitle, "field 'textViewTitle'");
    // The back button is looked up only to attach the listener and is never stored, so unbind has
    // no field to clear for it.
    view = (View) finder.findRequiredView(source, R.id.imageButtonBack, "method 'onViewClicked'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap calls finish through
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.listView = null;
    target.refreshLayout = null;
    target.textViewTitle = null;
  }
}
