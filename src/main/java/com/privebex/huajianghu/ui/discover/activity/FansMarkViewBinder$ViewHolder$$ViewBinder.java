/*
 * Finds the three row views of a fan item (avatar, name, reward text) by id, stores them in a
 * FansMarkViewBinder holder, and clears them on unbind. The holder's constructor calls
 * ButterKnife.bind, which runs bind.
 */
package com.privebex.huajianghu.ui.discover.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonview.CircleImageView;

public class FansMarkViewBinder$ViewHolder$$ViewBinder<T extends com.privebex.huajianghu.ui.discover.activity.FansMarkViewBinder.ViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_str, "field 'tvStr'");
    target.tvStr = finder.castView(view, R.id.tv_str, "field 'tvStr'");
  }

  @Override
  public void unbind(T target) {
    target.ivIcon = null;
    target.tvName = null;
    target.tvStr = null;
  }
}
