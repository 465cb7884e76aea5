/*
 * Finds the section title text and its "more" text view by id in the source and stores them on the
 * holder's fields; unbind sets both fields back to null.
 */
package com.privebex.huajianghu.ui.home.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.privebex.huajianghu.R;

public class ComicTypeTitleViewBinder$ViewHolder$$ViewBinder<T extends ComicTypeTitleViewBinder.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    // The layout id tv_more is stored in the field tvMore.
    view = finder.findRequiredView(source, R.id.tv_more, "field 'tvMore'");
    target.tvMore = finder.castView(view, R.id.tv_more, "field 'tvMore'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.tvMore = null;
  }
}
