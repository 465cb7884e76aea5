/*
 * ButterKnife binder: bind looks up the required textViewMenu view in the source and assigns it to
 * the target's field, and unbind clears that field again.
 */
package com.privebex.huajianghu.ui.jianghu.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.privebex.huajianghu.R;

public class JianghuquanFragment$$ViewBinder<T extends com.privebex.huajianghu.ui.jianghu.activity.JianghuquanFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent; the quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.textViewMenu, "field 'textViewMenu'");
    target.textViewMenu = finder.castView(view, R.id.textViewMenu, "field 'textViewMenu'");
  }

  @Override public void unbind(T target) {
    target.textViewMenu = null;
  }
}
