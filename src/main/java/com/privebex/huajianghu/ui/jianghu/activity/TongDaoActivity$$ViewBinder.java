/*
 * Connects TongDaoActivity to its layout: bind finds each required view by id and casts it into
 * the matching field. Both the search bar and the back button get debounced click handlers that
 * call the same onClick with the clicked view. unbind clears the five fields.
 */
package com.privebex.huajianghu.ui.jianghu.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;

public class TongDaoActivity$$ViewBinder<T extends TongDaoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_tool_bar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.id_tool_bar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.textViewTitle, "field 'textViewTitle'");
    target.textViewTitle = finder.castView(view, R.id.textViewTitle, "field 'textViewTitle'");
    // search_top is both a field and a click target, so its description names both uses for the
    // missing-view error.
    view = finder.findRequiredView(source, R.id.search_top, "field 'search_top' and method 'onClick'");
    target.search_top = finder.castView(view, R.id.search_top, "field 'search_top'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.loadingview, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loadingview, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.lv_tdzrlist, "field 'mListview'");
    target.mListview = finder.castView(view, R.id.lv_tdzrlist, "field 'mListview'");
    // The back button has no field; onClick tells it apart from the search bar by view id.
    view = finder.findRequiredView(source, R.id.imageButtonBack, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are released; the click listeners remain on the views.
    target.toolbar = null;
    target.textViewTitle = null;
    target.search_top = null;
    target.loadingView = null;
    target.mListview = null;
  }
}
