/*
 * Binds the ten views of a featured-topic row's holder by resource id, and clears them again. bind
 * looks up each id in source through the finder. Typed fields go through castView to their
 * declared view types, and each result is stored on the target. unbind sets the same fields back
 * to null, so the holder drops its view references. The holder's constructor triggers bind through
 * ButterKnife.bind, so the fields are usable only after construction.
 */
package com.privebex.huajianghu.ui.home.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.privebex.huajianghu.R;

public class HomeChoiceZhuantiViewBinder$ViewHolder$$ViewBinder<T extends HomeChoiceZhuantiViewBinder.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception quoting the field name when the id is absent, so every
    // one of these ids must exist in the layout the holder wraps.
    view = finder.findRequiredView(source, R.id.dividerleft, "field 'dividerleft'");
    // dividerleft and dividerright are declared as plain View, so no cast is needed; every other
    // field is cast to match its declared widget type.
    target.dividerleft = view;
    view = finder.findRequiredView(source, R.id.choice_topimg, "field 'choiceTopimg'");
    target.choiceTopimg = finder.castView(view, R.id.choice_topimg, "field 'choiceTopimg'");
    view = finder.findRequiredView(source, R.id.choice_topimgtitle_flag, "field 'choiceTopimgtitleFlag'");
    target.choiceTopimgtitleFlag = finder.castView(view, R.id.choice_topimgtitle_flag, "field 'choiceTopimgtitleFlag'");
    view = finder.findRequiredView(source, R.id.choice_topimg_tag_playcount, "field 'choiceTopimgTagPlaycount'");
    target.choiceTopimgTagPlaycount = finder.castView(view, R.id.choice_topimg_tag_playcount, "field 'choiceTopimgTagPlaycount'");
    view = finder.findRequiredView(source, R.id.choice_topimg_tag_commentcount, "field 'choiceTopimgTagCommentcount'");
    target.choiceTopimgTagCommentcount = finder.castView(view, R.id.choice_topimg_tag_commentcount, "field 'choiceTopimgTagCommentcount'");
    view = finder.findRequiredView(source, R.id.choice_topimg_tagll, "field 'choiceTopimgTagll'");
    target.choiceTopimgTagll = finder.castView(view, R.id.choice_topimg_tagll, "field 'choiceTopimgTagll'");
    view = finder.findRequiredView(source, R.id.choice_topimgtitle, "field 'choiceTopimgtitle'");
    target.choiceTopimgtitle = finder.castView(view, R.id.choice_topimgtitle, "field 'choiceTopimgtitle'");
    view = finder.findRequiredView(source, R.id.choice_topimgtitle_subtitle, "field 'choiceTopimgtitleSubtitle'");
    target.choiceTopimgtitleSubtitle = finder.castView(view, R.id.choice_topimgtitle_subtitle, "field 'choiceTopimgtitleSubtitle'");
    view = finder.findRequiredView(source, R.id.choice_item, "field 'choiceItem'");
    target.choiceItem = finder.castView(view, R.id.choice_item, "field 'choiceItem'");
    view = finder.findRequiredView(source, R.id.dividerright, "field 'dividerright'");
    target.dividerright = view;
  }

  /**
   * Nulls exactly the fields bind assigned; a field added to bind needs a matching line here, or
   * the holder keeps a stale view reference.
   */
  @Override public void unbind(T target) {
    target.dividerleft = null;
    target.choiceTopimg = null;
    target.choiceTopimgtitleFlag = null;
    target.choiceTopimgTagPlaycount = null;
    target.choiceTopimgTagCommentcount = null;
    target.choiceTopimgTagll = null;
    target.choiceTopimgtitle = null;
    target.choiceTopimgtitleSubtitle = null;
    target.choiceItem = null;
    target.dividerright = null;
  }
}
