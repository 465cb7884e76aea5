/*
 * Binds the five views of a download-list row holder by resource id and clears them again. bind
 * looks each view up with findRequiredView and assigns the cast result to the matching holder
 * field, and unbind sets the same five fields to null so the holder drops its references to the
 * row views.
 */
package com.privebex.huajianghu.ui.my.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.privebex.huajianghu.R;

public class DownLoadExpressionAdapter$ViewHolder$$ViewBinder<T extends DownLoadExpressionAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup carries the field's description, so ButterKnife can name the field when a
    // required view is missing, and binding stops at that view.
    view = finder.findRequiredView(source, R.id.iv_expression_packageicon, "field 'ivExpressionPackageicon'");
    target.ivExpressionPackageicon = finder.castView(view, R.id.iv_expression_packageicon, "field 'ivExpressionPackageicon'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_summary, "field 'tvSummary'");
    target.tvSummary = finder.castView(view, R.id.tv_summary, "field 'tvSummary'");
    view = finder.findRequiredView(source, R.id.btn_download, "field 'btnDownload'");
    target.btnDownload = finder.castView(view, R.id.btn_download, "field 'btnDownload'");
    view = finder.findRequiredView(source, R.id.cache_progressbar, "field 'cache_progressbar'");
    target.cache_progressbar = finder.castView(view, R.id.cache_progressbar, "field 'cache_progressbar'");
  }

  @Override public void unbind(T target) {
    target.ivExpressionPackageicon = null;
    target.tvTitle = null;
    target.tvSummary = null;
    target.btnDownload = null;
    target.cache_progressbar = null;
  }
}
