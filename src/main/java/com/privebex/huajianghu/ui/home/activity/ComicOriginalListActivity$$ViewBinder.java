/*
 * Wires the list screen's views into the activity's fields and click handlers through
 * ButterKnife's Finder. Each required view is looked up in source by id, cast to the field's type
 * and stored on the target. The retry panel, back button and create button get
 * DebouncingOnClickListener instances that forward to the activity's onClick or onViewClicked.
 * unbind clears the same eight fields, so the activity stops holding the views.
 */
package com.privebex.huajianghu.ui.home.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;

public class ComicOriginalListActivity$$ViewBinder<T extends ComicOriginalListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.recycleView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycleView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loadingView, "field 'loadingView'");
    // The retry panel is stored as a plain View, so no cast is needed. The description string
    // names the field and the method; findRequiredView uses it in the error it raises when the id
    // is missing from the layout.
    view = finder.findRequiredView(source, R.id.loadnotsuccess, "field 'loadnotsuccess' and method 'onClick'");
    target.loadnotsuccess = view;
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.static_loading, "field 'static_loading'");
    target.static_loading = finder.castView(view, R.id.static_loading, "field 'static_loading'");
    view = finder.findRequiredView(source, R.id.textViewTitle, "field 'textView'");
    target.textView = finder.castView(view, R.id.textViewTitle, "field 'textView'");
    view = finder.findRequiredView(source, R.id.tips_1, "field 'tips1'");
    target.tips1 = finder.castView(view, R.id.tips_1, "field 'tips1'");
    view = finder.findRequiredView(source, R.id.tips_2, "field 'tips2'");
    target.tips2 = finder.castView(view, R.id.tips_2, "field 'tips2'");
    // The back button is not kept in a field, and only its listener is set, so unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.imageButtonBack, "method 'onClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    // The create button calls onViewClicked without passing the clicked view, because that method
    // takes no argument.
    view = finder.findRequiredView(source, R.id.imgbtn_create, "method 'onViewClicked'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked();
        }
      });
  }

  /**
   * Only the fields are nulled. The listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.refreshLayout = null;
    target.recyclerView = null;
    target.loadingView = null;
    target.loadnotsuccess = null;
    target.static_loading = null;
    target.textView = null;
    target.tips1 = null;
    target.tips2 = null;
  }
}
