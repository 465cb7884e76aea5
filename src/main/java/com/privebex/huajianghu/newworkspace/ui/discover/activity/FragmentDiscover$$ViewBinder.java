/*
 * Wires the discover fragment's views into its fields through ButterKnife. bind looks up five
 * views by id in the source and casts the typed ones. It also attaches a click listener on the
 * failure panel that forwards to the target's onClick. unbind nulls the same five fields, so the
 * fragment keeps no views after unbinding.
 */
package com.privebex.huajianghu.newworkspace.ui.discover.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.privebex.huajianghu.R;

public class FragmentDiscover$$ViewBinder<T extends com.privebex.huajianghu.newworkspace.ui.discover.activity.FragmentDiscover> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so every id bound
    // here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loadingView, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.loadnotsuccess, "field 'loadnotsuccess' and method 'onClick'");
    target.loadnotsuccess = view;
    // The debouncing listener suppresses repeated clicks in quick succession before forwarding the
    // view to the fragment's package-private onClick.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.static_loading, "field 'static_loading'");
    target.static_loading = finder.castView(view, R.id.static_loading, "field 'static_loading'");
    view = finder.findRequiredView(source, R.id.viewStatusBar, "field 'viewStatusBar'");
    target.viewStatusBar = view;
  }

  @Override public void unbind(T target) {
    target.listview = null;
    target.loadingView = null;
    target.loadnotsuccess = null;
    target.static_loading = null;
    target.viewStatusBar = null;
  }
}
