/*
 * Attaches TieziCollectionFragment's five bound fields and its click handler to views under a
 * given root. bind finds each required view by id and stores it on the target, casting wherever
 * the field type is narrower than View. It gives loadnotsuccess and button_del debounced listeners
 * that call the target's onClick, which switches on the view id. unbind clears all five fields but
 * leaves the listeners in place.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;

public class TieziCollectionFragment$$ViewBinder<T extends TieziCollectionFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The id swipeRefresh fills the field refreshLayout. The description names the field, so a
    // missing view is reported under that name.
    view = finder.findRequiredView(source, R.id.swipeRefresh, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.swipeRefresh, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.static_loading, "field 'static_loading'");
    target.static_loading = finder.castView(view, R.id.static_loading, "field 'static_loading'");
    // The field is declared as View, so the view is stored without a cast. The description names
    // both the field and onClick because this one view serves both.
    view = finder.findRequiredView(source, R.id.loadnotsuccess, "field 'loadnotsuccess' and method 'onClick'");
    target.loadnotsuccess = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.listView, "field 'mListview'");
    target.mListview = finder.castView(view, R.id.listView, "field 'mListview'");
    // Cast to Button here, unlike loadnotsuccess, because the field type is Button.
    view = finder.findRequiredView(source, R.id.button_del, "field 'button_del' and method 'onClick'");
    target.button_del = finder.castView(view, R.id.button_del, "field 'button_del'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // From here until the next bind in onCreateView, the fragment's bound fields are null.
    target.refreshLayout = null;
    target.static_loading = null;
    target.loadnotsuccess = null;
    target.mListview = null;
    target.button_del = null;
  }
}
