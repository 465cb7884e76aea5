/*
 * Connects the views in one HomeChoiceDongmanViewBinder row to its ViewHolder fields. bind looks
 * up each required id in source, casts it where the field has a narrower type, and stores it on
 * target. unbind clears all ten fields.
 */
package com.privebex.huajianghu.ui.home.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.privebex.huajianghu.R;

/**
 * ButterKnife finds this binder by the holder's nested class name, which is why the name contains
 * $ViewHolder$$ViewBinder.
 */
public class HomeChoiceDongmanViewBinder$ViewHolder$$ViewBinder<T extends HomeChoiceDongmanViewBinder.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The divider fields are declared as plain View, so the view is stored without castView.
    view = finder.findRequiredView(source, R.id.dividerleft, "field 'dividerleft'");
    target.dividerleft = view;
    view = finder.findRequiredView(source, R.id.choice_topimg, "field 'choiceTopimg'");
    // castView checks that the view matches the field's type, and its description names the field
    // in the error if it does not.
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
   * Clears every bound field so the holder no longer refers to the views.
   */
  @Override
  public void unbind(T target) {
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
