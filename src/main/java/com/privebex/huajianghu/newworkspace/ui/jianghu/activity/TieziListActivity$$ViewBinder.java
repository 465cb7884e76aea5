/*
 * Connects the post list layout to its activity. bind finds nine views by resource id, casts each
 * one to its field's type and stores it on the target. It sends clicks on the load-failure panel
 * and on the back button to the target's onClick. unbind clears those nine fields; the two click
 * listeners remain set on their views.
 */
package com.privebex.huajianghu.newworkspace.ui.jianghu.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.newworkspace.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.newworkspace.ui.commonview.RefreshLayout;

public class TieziListActivity$$ViewBinder<T extends TieziListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, using the given description, when the id is missing from the source,
    // so the layout must contain every id listed here.
    view = finder.findRequiredView(source, R.id.id_tool_bar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.id_tool_bar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.textViewTitle, "field 'textViewTitle'");
    target.textViewTitle = (TextView) finder.castView(view, R.id.textViewTitle, "field 'textViewTitle'");
    view = finder.findRequiredView(source, R.id.loadingview, "field 'mLoadingView'");
    target.mLoadingView = (CustomLoadingView) finder.castView(view, R.id.loadingview, "field 'mLoadingView'");
    // The failure panel is stored as a plain View, so it needs no cast; it is both a field and a
    // click target.
    view = finder.findRequiredView(source, R.id.loadnotsuccess, "field 'loadnotsuccess' and method 'onClick'");
    target.loadnotsuccess = view;
    // The debouncing listener drops repeated taps until the main thread posts its reset, so one
    // burst of taps triggers a single retry.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tips_1, "field 'tip1'");
    target.tip1 = (TextView) finder.castView(view, R.id.tips_1, "field 'tip1'");
    view = finder.findRequiredView(source, R.id.tips_2, "field 'tip2'");
    target.tip2 = (TextView) finder.castView(view, R.id.tips_2, "field 'tip2'");
    view = finder.findRequiredView(source, R.id.static_loading, "field 'static_loading'");
    target.static_loading = (ImageView) finder.castView(view, R.id.static_loading, "field 'static_loading'");
    view = finder.findRequiredView(source, R.id.swipeRefresh, "field 'refreshLayout'");
    target.refreshLayout = (RefreshLayout) finder.castView(view, R.id.swipeRefresh, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.lv_tiezi, "field 'mListView'");
    target.mListView = (ListView) finder.castView(view, R.id.lv_tiezi, "field 'mListView'");
    // The back button is bound for clicks only, so it has no field and unbind does not touch it.
    view = finder.findRequiredView(source, R.id.imageButtonBack, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.textViewTitle = null;
    target.mLoadingView = null;
    target.loadnotsuccess = null;
    target.tip1 = null;
    target.tip2 = null;
    target.static_loading = null;
    target.refreshLayout = null;
    target.mListView = null;
  }
}
