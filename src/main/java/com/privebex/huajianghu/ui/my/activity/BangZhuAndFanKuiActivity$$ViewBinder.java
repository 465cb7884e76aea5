/*
 * Binds BangZhuAndFanKuiActivity's five view fields from its layout and routes four clickable
 * views to the activity's single onClick method, which switches on view id. Every lookup is
 * required, so each id here must exist in the layout the activity sets before binding.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;

public class BangZhuAndFanKuiActivity$$ViewBinder<T extends BangZhuAndFanKuiActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings("unchecked")
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field name differs from the layout id: textView is bound to textViewTitle, and the
    // description string names the field so that an error for a missing id reports it.
    target.textView = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.textViewTitle, "field 'textView'"), R.id.textViewTitle, "field 'textView'");
    target.loadingView = (CustomLoadingView)finder.castView((View)finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'"), R.id.loadingView, "field 'loadingView'");
    target.listView = (ListView)finder.castView((View)finder.findRequiredView(source, R.id.listView, "field 'listView'"), R.id.listView, "field 'listView'");
    // loadnotsuccess is kept as a plain View with no cast; a tap on it loads the list again.
    target.loadnotsuccess = (View)finder.findRequiredView(source, R.id.loadnotsuccess, "field 'loadnotsuccess' and method 'onClick'");
    target.loadnotsuccess.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.static_loading = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.static_loading, "field 'static_loading'"), R.id.static_loading, "field 'static_loading'");
    // The back, find and create buttons are click targets only; view is reused for each, and no
    // field keeps them.
    view = (View)finder.findRequiredView(source, R.id.imageButtonBack, "method 'onClick'");
    // Each listener is debounced, so fast repeated taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.buttonFind, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.buttonCreate, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.textView = null;
    target.loadingView = null;
    target.listView = null;
    target.loadnotsuccess = null;
    target.static_loading = null;
  }
}
