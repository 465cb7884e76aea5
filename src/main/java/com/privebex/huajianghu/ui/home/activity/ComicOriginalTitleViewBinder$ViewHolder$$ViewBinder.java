/*
 * Binds the title row's holder views. The TextViews with ids title and tv_more are looked up as
 * required views, cast and stored in the holder, and unbind sets both fields back to null.
 */
package com.privebex.huajianghu.ui.home.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.privebex.huajianghu.R;

public class ComicOriginalTitleViewBinder$ViewHolder$$ViewBinder<T extends ComicOriginalTitleViewBinder.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_more, "field 'tvMore'");
    target.tvMore = finder.castView(view, R.id.tv_more, "field 'tvMore'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.tvMore = null;
  }
}
