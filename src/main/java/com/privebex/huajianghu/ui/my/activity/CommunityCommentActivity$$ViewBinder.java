/*
 * Connects CommunityCommentActivity's annotated fields to views in its inflated layout when
 * ButterKnife.bind runs, and clears them again on unbind. The finder looks up each field by id and
 * fails with an error naming the field when the id is absent. It then casts the view to the
 * field's declared type.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;

public class CommunityCommentActivity$$ViewBinder<T extends CommunityCommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textViewMenu, "field 'textViewMenu'");
    target.textViewMenu = finder.castView(view, R.id.textViewMenu, "field 'textViewMenu'");
    view = finder.findRequiredView(source, R.id.lv_mycomments, "field 'mListview'");
    target.mListview = finder.castView(view, R.id.lv_mycomments, "field 'mListview'");
    view = finder.findRequiredView(source, R.id.loadnotsuccess, "field 'loadnotsuccess'");
    // The field is declared as a plain View, so the view found here is stored without a cast.
    target.loadnotsuccess = view;
    view = finder.findRequiredView(source, R.id.static_loading, "field 'static_loading'");
    target.static_loading = finder.castView(view, R.id.static_loading, "field 'static_loading'");
    view = finder.findRequiredView(source, R.id.loadingview, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loadingview, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.swipeRefresh, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.swipeRefresh, "field 'refreshLayout'");
  }

  /**
   * Only the six field references are nulled; listeners the activity attached to these views stay
   * on the views.
   */
  @Override public void unbind(T target) {
    target.textViewMenu = null;
    target.mListview = null;
    target.loadnotsuccess = null;
    target.static_loading = null;
    target.loadingView = null;
    target.refreshLayout = null;
  }
}
