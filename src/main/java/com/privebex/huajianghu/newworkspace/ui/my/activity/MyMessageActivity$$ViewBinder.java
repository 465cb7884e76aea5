/*
 * Connects MyMessageActivity to its layout: bind looks up six required views in the source, stores
 * each in the matching target field, and wires two of them to the activity's onClick. unbind
 * clears the same six fields. Each lookup passes a field description, which ButterKnife uses in
 * its error message when a required view is missing.
 */
package com.privebex.huajianghu.newworkspace.ui.my.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.newworkspace.ui.commonview.CustomLoadingView;

public class MyMessageActivity$$ViewBinder<T extends com.privebex.huajianghu.newworkspace.ui.my.activity.MyMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView converts the found View to the field's declared type, so the id must point at a
    // compatible widget.
    view = finder.findRequiredView(source, R.id.textViewTitle, "field 'textViewTitleMessage'");
    target.textViewTitleMessage = finder.castView(view, R.id.textViewTitle, "field 'textViewTitleMessage'");
    view = finder.findRequiredView(source, R.id.lv_mymessage, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_mymessage, "field 'listView'");
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loadingView, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.imageButtonBack, "field 'imageButtonBack' and method 'onClick'");
    target.imageButtonBack = finder.castView(view, R.id.imageButtonBack, "field 'imageButtonBack'");
    // The back button and the retry panel share one handler; DebouncingOnClickListener drops a
    // second click that arrives before the first one has been handled.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.loadnotsuccess, "field 'loadnotsuccess' and method 'onClick'");
    // No cast is needed here because the field is declared as a plain View.
    target.loadnotsuccess = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.static_loading, "field 'static_loading'");
    target.static_loading = finder.castView(view, R.id.static_loading, "field 'static_loading'");
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.textViewTitleMessage = null;
    target.listView = null;
    target.loadingView = null;
    target.imageButtonBack = null;
    target.loadnotsuccess = null;
    target.static_loading = null;
  }
}
