/*
 * Connects the activity's annotated view fields to the views in its layout, and clears them again.
 * bind looks up each id in source through the finder, which fails with the quoted field
 * description when an id is missing. It casts the typed fields and assigns the result to target.
 * unbind sets the same eleven fields back to null. bind has to run before any of these fields is
 * read.
 */
package com.privebex.huajianghu.ui.jianghu.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.privebex.huajianghu.R;

public class CommentZhuantiDetailActivity$$ViewBinder<T extends com.privebex.huajianghu.ui.jianghu.activity.CommentZhuantiDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // Fields declared as plain View are assigned directly. The typed fields go through castView
    // with the same id and description, so a wrong view type is reported against that field.
    view = finder.findRequiredView(source, R.id.viewBottom, "field 'viewBottom'");
    target.viewBottom = view;
    view = finder.findRequiredView(source, R.id.viewStore, "field 'viewStore'");
    target.viewStore = view;
    view = finder.findRequiredView(source, R.id.ivStore, "field 'ivStore'");
    target.ivStore = finder.castView(view, R.id.ivStore, "field 'ivStore'");
    view = finder.findRequiredView(source, R.id.tvStoreNum, "field 'tvStoreNum'");
    target.tvStoreNum = finder.castView(view, R.id.tvStoreNum, "field 'tvStoreNum'");
    view = finder.findRequiredView(source, R.id.viewComment, "field 'viewComment'");
    target.viewComment = view;
    view = finder.findRequiredView(source, R.id.tvCommentNum, "field 'tvCommentNum'");
    target.tvCommentNum = finder.castView(view, R.id.tvCommentNum, "field 'tvCommentNum'");
    view = finder.findRequiredView(source, R.id.viewZan, "field 'viewZan'");
    target.viewZan = view;
    view = finder.findRequiredView(source, R.id.ivZan, "field 'ivZan'");
    target.ivZan = finder.castView(view, R.id.ivZan, "field 'ivZan'");
    view = finder.findRequiredView(source, R.id.tvZanNum, "field 'tvZanNum'");
    target.tvZanNum = finder.castView(view, R.id.tvZanNum, "field 'tvZanNum'");
    view = finder.findRequiredView(source, R.id.viewShare, "field 'viewShare'");
    target.viewShare = view;
  }

  @Override
  public void unbind(T target) {
    // These must be the same fields bind assigns, so that every reference taken in bind is
    // released here.
    target.toolbar = null;
    target.viewBottom = null;
    target.viewStore = null;
    target.ivStore = null;
    target.tvStoreNum = null;
    target.viewComment = null;
    target.tvCommentNum = null;
    target.viewZan = null;
    target.ivZan = null;
    target.tvZanNum = null;
    target.viewShare = null;
  }
}
