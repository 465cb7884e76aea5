/*
 * Binds the eight views of a news-item holder by resource id, and clears them again. bind finds
 * each id in source, casts it to the target field's declared type, and assigns it. unbind nulls
 * the same eight fields. ButterKnife.bind in the holder's constructor runs bind, so the fields
 * hold views only after construction.
 */
package com.privebex.huajianghu.ui.home.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.privebex.huajianghu.R;

public class HomeChoiceZixunViewBinder$ViewHolder$$ViewBinder<T extends HomeChoiceZixunViewBinder.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView throw with the quoted field name, so each id must be
    // present in the layout the holder wraps.
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.ivCoverBig, "field 'ivCoverBig'");
    target.ivCoverBig = finder.castView(view, R.id.ivCoverBig, "field 'ivCoverBig'");
    view = finder.findRequiredView(source, R.id.viewImageBig, "field 'viewImageBig'");
    target.viewImageBig = finder.castView(view, R.id.viewImageBig, "field 'viewImageBig'");
    view = finder.findRequiredView(source, R.id.tvHot, "field 'tvHot'");
    target.tvHot = finder.castView(view, R.id.tvHot, "field 'tvHot'");
    view = finder.findRequiredView(source, R.id.tvCommentNum, "field 'tvCommentNum'");
    target.tvCommentNum = finder.castView(view, R.id.tvCommentNum, "field 'tvCommentNum'");
    view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.ivCover, "field 'ivCover'");
    target.ivCover = finder.castView(view, R.id.ivCover, "field 'ivCover'");
    view = finder.findRequiredView(source, R.id.viewZixun, "field 'viewZixun'");
    target.viewZixun = finder.castView(view, R.id.viewZixun, "field 'viewZixun'");
  }

  /**
   * Must clear every field that bind sets; keep both methods in step whenever fields change.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.ivCoverBig = null;
    target.viewImageBig = null;
    target.tvHot = null;
    target.tvCommentNum = null;
    target.tvTime = null;
    target.ivCover = null;
    target.viewZixun = null;
  }
}
