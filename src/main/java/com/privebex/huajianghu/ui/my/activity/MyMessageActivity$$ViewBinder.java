/*
 * Looks up six views in the message screen's layout by id and stores them in MyMessageActivity's
 * fields, casting each one to its field's type. Two of them, the back button and the load-failure
 * panel, also forward taps to the activity's single onClick, which tells them apart by view id.
 * unbind sets all six fields back to null, so the activity must not touch them after unbinding.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;

public class MyMessageActivity$$ViewBinder<T extends MyMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field is named textViewTitleMessage but is bound to the textViewTitle id, so the name
    // and the id differ.
    view = finder.findRequiredView(source, R.id.textViewTitle, "field 'textViewTitleMessage'");
    target.textViewTitleMessage = finder.castView(view, R.id.textViewTitle, "field 'textViewTitleMessage'");
    view = finder.findRequiredView(source, R.id.lv_mymessage, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_mymessage, "field 'listView'");
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loadingView, "field 'loadingView'");
    // One lookup serves both the field and the click listener, since the same view object is
    // stored and then given the listener.
    view = finder.findRequiredView(source, R.id.imageButtonBack, "field 'imageButtonBack' and method 'onClick'");
    target.imageButtonBack = finder.castView(view, R.id.imageButtonBack, "field 'imageButtonBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.loadnotsuccess, "field 'loadnotsuccess' and method 'onClick'");
    // loadnotsuccess is declared as a plain View, so it is assigned directly without castView.
    target.loadnotsuccess = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.static_loading, "field 'static_loading'");
    target.static_loading = finder.castView(view, R.id.static_loading, "field 'static_loading'");
  }

  @Override public void unbind(T target) {
    target.textViewTitleMessage = null;
    target.listView = null;
    target.loadingView = null;
    target.imageButtonBack = null;
    target.loadnotsuccess = null;
    target.static_loading = null;
  }
}
