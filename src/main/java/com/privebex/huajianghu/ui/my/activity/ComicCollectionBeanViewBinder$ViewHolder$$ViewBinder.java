/*
 * Binds and unbinds the six view fields of ComicCollectionBeanViewBinder.ViewHolder. bind looks up
 * each required view by id in the source and casts it to the field's type, using the field name in
 * its error text. unbind sets every field to null, so the holder no longer references the views.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.privebex.huajianghu.R;

public class ComicCollectionBeanViewBinder$ViewHolder$$ViewBinder<T extends ComicCollectionBeanViewBinder.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cb_delete, "field 'cbDelete'");
    target.cbDelete = finder.castView(view, R.id.cb_delete, "field 'cbDelete'");
    view = finder.findRequiredView(source, R.id.dividerleft, "field 'dividerleft'");
    // dividerleft and dividerright are plain View fields, so they need no cast.
    target.dividerleft = view;
    view = finder.findRequiredView(source, R.id.ivCover, "field 'ivCover'");
    target.ivCover = finder.castView(view, R.id.ivCover, "field 'ivCover'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.view = finder.castView(view, R.id.view, "field 'view'");
    view = finder.findRequiredView(source, R.id.dividerright, "field 'dividerright'");
    target.dividerright = view;
  }

  @Override
  public void unbind(T target) {
    target.cbDelete = null;
    target.dividerleft = null;
    target.ivCover = null;
    target.tvName = null;
    target.view = null;
    target.dividerright = null;
  }
}
