/*
 * Binds the circle list fragment's views from the inflated view passed as source, and wires the
 * create and find buttons to target.onClick through debouncing listeners; unbind nulls the four
 * stored fields.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;

public class MyQuanZiFragment$$ViewBinder<T extends MyQuanZiFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.viewButton, "field 'viewButton'");
    // viewButton is declared as a plain View, so it is stored without a cast.
    target.viewButton = view;
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loadingView, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.buttonCreate, "field 'buttonCreate' and method 'onClick'");
    target.buttonCreate = finder.castView(view, R.id.buttonCreate, "field 'buttonCreate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The find button gets only a listener and is kept in no field, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.buttonFind, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.viewButton = null;
    target.loadingView = null;
    target.buttonCreate = null;
  }
}
