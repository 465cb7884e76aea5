/*
 * Looks up each view a MyBiaoQianActivity needs by resource id, casts it to the field's type and
 * stores it on the activity. It also wires the retry panel and the back button so that their taps
 * reach the activity's onClick. bind must run after the layout has been set, because the lookups
 * search that layout. unbind clears the same six fields so the views can be released with the
 * activity.
 */
package com.privebex.huajianghu.newworkspace.ui.my.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.newworkspace.ui.commonview.RefreshLayout;

public class MyBiaoQianActivity$$ViewBinder<T extends MyBiaoQianActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView does not return null when the id is absent; it fails with an error that
    // carries the quoted description.
    view = finder.findRequiredView(source, R.id.textViewTitle, "field 'textViewTitleMessage'");
    target.textViewTitleMessage = finder.castView(view, R.id.textViewTitle, "field 'textViewTitleMessage'");
    view = finder.findRequiredView(source, R.id.lv_mymessage, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_mymessage, "field 'listView'");
    view = finder.findRequiredView(source, R.id.swipeRefresh, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.swipeRefresh, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.textViewMenu, "field 'textViewMenu'");
    target.textViewMenu = finder.castView(view, R.id.textViewMenu, "field 'textViewMenu'");
    view = finder.findRequiredView(source, R.id.loadnotsuccess, "field 'loadnotsuccess' and method 'onClick'");
    // loadnotsuccess is declared as a plain View, so it is stored without a cast.
    target.loadnotsuccess = view;
    // The debouncing listener ignores further clicks until the first one has been handled, so a
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.static_loading, "field 'static_loading'");
    target.static_loading = finder.castView(view, R.id.static_loading, "field 'static_loading'");
    // The back button only gets a click listener and no field, so unbind has nothing of it to
    // clear.
    view = finder.findRequiredView(source, R.id.imageButtonBack, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.textViewTitleMessage = null;
    target.listView = null;
    target.refreshLayout = null;
    target.textViewMenu = null;
    target.loadnotsuccess = null;
    target.static_loading = null;
  }
}
