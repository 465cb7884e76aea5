/*
 * Connects the three HomeChoiceMoreBottomViewBinder.ViewHolder fields to views in the inflated
 * layout when ButterKnife.bind runs in the holder's constructor, and unbind clears them.
 */
package com.privebex.huajianghu.ui.home.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.privebex.huajianghu.R;

public class HomeChoiceMoreBottomViewBinder$ViewHolder$$ViewBinder<T extends HomeChoiceMoreBottomViewBinder.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // viewWhite is a plain View and is assigned without castView; tvMore and viewMore are cast to
    // their field types.
    view = finder.findRequiredView(source, R.id.viewWhite, "field 'viewWhite'");
    target.viewWhite = view;
    view = finder.findRequiredView(source, R.id.tvMore, "field 'tvMore'");
    target.tvMore = finder.castView(view, R.id.tvMore, "field 'tvMore'");
    view = finder.findRequiredView(source, R.id.viewMore, "field 'viewMore'");
    target.viewMore = finder.castView(view, R.id.viewMore, "field 'viewMore'");
  }

  @Override public void unbind(T target) {
    target.viewWhite = null;
    target.tvMore = null;
    target.viewMore = null;
  }
}
