/*
 * Binds views from the inflated layout into the activity's fields by resource id, and clears those
 * fields again on unbind. Each lookup resolves the view and casts it to the field's type. The
 * retry panel and the back button also get click listeners that forward to the activity's onClick,
 * which tells them apart by view id.
 */
package com.privebex.huajianghu.newworkspace.ui.jianghu.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;

public class TieziCommentMoreActivity$$ViewBinder<T extends com.privebex.huajianghu.newworkspace.ui.jianghu.activity.TieziCommentMoreActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails if the id is absent from the source layout, and the quoted
   * description names the field, so the error shows which binding broke.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipeRefresh, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.swipeRefresh, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.list_comment, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_comment, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.loadingview, "field 'mLoadingView'");
    target.mLoadingView = finder.castView(view, R.id.loadingview, "field 'mLoadingView'");
    view = finder.findRequiredView(source, R.id.loadnotsuccess, "field 'loadnotsuccess' and method 'onClick'");
    // No cast here, because the loadnotsuccess field is declared as a plain View.
    target.loadnotsuccess = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before doClick runs, so a double
    // tap on the retry panel starts one reload rather than two.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tips_1, "field 'tip1'");
    target.tip1 = finder.castView(view, R.id.tips_1, "field 'tip1'");
    view = finder.findRequiredView(source, R.id.tips_2, "field 'tip2'");
    target.tip2 = finder.castView(view, R.id.tips_2, "field 'tip2'");
    view = finder.findRequiredView(source, R.id.static_loading, "field 'static_loading'");
    target.static_loading = finder.castView(view, R.id.static_loading, "field 'static_loading'");
    view = finder.findRequiredView(source, R.id.textViewTitle, "field 'tv_tittle'");
    target.tv_tittle = finder.castView(view, R.id.textViewTitle, "field 'tv_tittle'");
    view = finder.findRequiredView(source, R.id.imageButtonBack, "field 'btn_back' and method 'onClick'");
    target.btn_back = finder.castView(view, R.id.imageButtonBack, "field 'btn_back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls every field that bind assigned, in the same order, so the activity no longer holds the
   * views after unbinding.
   */
  @Override public void unbind(T target) {
    target.refreshLayout = null;
    target.mListView = null;
    target.mLoadingView = null;
    target.loadnotsuccess = null;
    target.tip1 = null;
    target.tip2 = null;
    target.static_loading = null;
    target.tv_tittle = null;
    target.btn_back = null;
  }
}
