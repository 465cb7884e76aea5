/*
 * Looks up the five views of one comic grid cell by id in the source and stores them on the
 * holder's fields. The two spacer views are kept as plain views, and the cover, name and clickable
 * container are cast to their declared field types. Each description string names the field in the
 * error raised when its id is not found. unbind clears the same five fields.
 */
package com.privebex.huajianghu.ui.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.privebex.huajianghu.R;

public class ComicTypeInfoBeanViewBinder$ViewHolder$$ViewBinder<T extends ComicTypeInfoBeanViewBinder.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dividerleft, "field 'dividerleft'");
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

  /**
   * Nulling each field drops the holder's references to the cell's views once unbinding is
   * requested.
   */
  @Override public void unbind(T target) {
    target.dividerleft = null;
    target.ivCover = null;
    target.tvName = null;
    target.view = null;
    target.dividerright = null;
  }
}
