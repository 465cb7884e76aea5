/*
 * Connects the seven HomeChoiceFictionViewBinder.ViewHolder fields to views in the inflated item
 * when ButterKnife.bind runs in the holder's constructor, and unbind clears the same seven fields
 * again.
 */
package com.privebex.huajianghu.ui.home.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.privebex.huajianghu.R;

public class HomeChoiceFictionViewBinder$ViewHolder$$ViewBinder<T extends HomeChoiceFictionViewBinder.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so every
    // listed id must exist in the item_fiction layout the holder is built from.
    view = finder.findRequiredView(source, R.id.ivBook, "field 'ivBook'");
    target.ivBook = finder.castView(view, R.id.ivBook, "field 'ivBook'");
    view = finder.findRequiredView(source, R.id.tvBookName, "field 'tvBookName'");
    target.tvBookName = finder.castView(view, R.id.tvBookName, "field 'tvBookName'");
    view = finder.findRequiredView(source, R.id.tvBookAuthor, "field 'tvBookAuthor'");
    target.tvBookAuthor = finder.castView(view, R.id.tvBookAuthor, "field 'tvBookAuthor'");
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.view = finder.castView(view, R.id.view, "field 'view'");
    // The two dividers are declared as plain View fields, so they are assigned directly without
    // castView; the other fields are cast to their declared widget types.
    view = finder.findRequiredView(source, R.id.dividerleft, "field 'dividerleft'");
    target.dividerleft = view;
    view = finder.findRequiredView(source, R.id.dividerright, "field 'dividerright'");
    target.dividerright = view;
    view = finder.findRequiredView(source, R.id.iv_flag_music_story, "field 'ivFlagMusicStory'");
    target.ivFlagMusicStory = finder.castView(view, R.id.iv_flag_music_story, "field 'ivFlagMusicStory'");
  }

  @Override public void unbind(T target) {
    target.ivBook = null;
    target.tvBookName = null;
    target.tvBookAuthor = null;
    target.view = null;
    target.dividerleft = null;
    target.dividerright = null;
    target.ivFlagMusicStory = null;
  }
}
