/*
 * Connects a MonthResultDialog to its content view. bind finds each required view by id and casts
 * it into the dialog's field: three sets of avatar, name, score and owner-name views, one set per
 * ranked entry, plus the OK button. The button's clicks are routed to onViewClicked, and unbind
 * nulls every field again. bind has to run after the content view exists, because findRequiredView
 * throws on any missing id.
 */
package com.privebex.huajianghu.ui.commonview;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;

public class MonthResultDialog$$ViewBinder<T extends MonthResultDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView checks the found view against the field's type. A layout whose ivAvatar1 is not a
    // CircleImageView fails here, with the field name in the message.
    view = finder.findRequiredView(source, R.id.ivAvatar1, "field 'ivAvatar1'");
    target.ivAvatar1 = finder.castView(view, R.id.ivAvatar1, "field 'ivAvatar1'");
    view = finder.findRequiredView(source, R.id.tvName1, "field 'tvName1'");
    target.tvName1 = finder.castView(view, R.id.tvName1, "field 'tvName1'");
    view = finder.findRequiredView(source, R.id.tvScore1, "field 'tvScore1'");
    target.tvScore1 = finder.castView(view, R.id.tvScore1, "field 'tvScore1'");
    view = finder.findRequiredView(source, R.id.tvOwnerName1, "field 'tvOwnerName1'");
    target.tvOwnerName1 = finder.castView(view, R.id.tvOwnerName1, "field 'tvOwnerName1'");
    view = finder.findRequiredView(source, R.id.ivAvatar2, "field 'ivAvatar2'");
    target.ivAvatar2 = finder.castView(view, R.id.ivAvatar2, "field 'ivAvatar2'");
    view = finder.findRequiredView(source, R.id.tvName2, "field 'tvName2'");
    target.tvName2 = finder.castView(view, R.id.tvName2, "field 'tvName2'");
    view = finder.findRequiredView(source, R.id.tvScore2, "field 'tvScore2'");
    target.tvScore2 = finder.castView(view, R.id.tvScore2, "field 'tvScore2'");
    view = finder.findRequiredView(source, R.id.tvOwnerName2, "field 'tvOwnerName2'");
    target.tvOwnerName2 = finder.castView(view, R.id.tvOwnerName2, "field 'tvOwnerName2'");
    view = finder.findRequiredView(source, R.id.ivAvatar3, "field 'ivAvatar3'");
    target.ivAvatar3 = finder.castView(view, R.id.ivAvatar3, "field 'ivAvatar3'");
    view = finder.findRequiredView(source, R.id.tvName3, "field 'tvName3'");
    target.tvName3 = finder.castView(view, R.id.tvName3, "field 'tvName3'");
    view = finder.findRequiredView(source, R.id.tvScore3, "field 'tvScore3'");
    target.tvScore3 = finder.castView(view, R.id.tvScore3, "field 'tvScore3'");
    view = finder.findRequiredView(source, R.id.tvOwnerName3, "field 'tvOwnerName3'");
    target.tvOwnerName3 = finder.castView(view, R.id.tvOwnerName3, "field 'tvOwnerName3'");
    // btnOk is the only clickable view, and the debounce keeps a double tap in one frame from
    // calling onViewClicked twice.
    view = finder.findRequiredView(source, R.id.btnOk, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = finder.castView(view, R.id.btnOk, "field 'btnOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Clears the same thirteen fields that bind set. Until the dialog is bound again, setData and
   * onViewClicked would find null views.
   */
  @Override public void unbind(T target) {
    target.ivAvatar1 = null;
    target.tvName1 = null;
    target.tvScore1 = null;
    target.tvOwnerName1 = null;
    target.ivAvatar2 = null;
    target.tvName2 = null;
    target.tvScore2 = null;
    target.tvOwnerName2 = null;
    target.ivAvatar3 = null;
    target.tvName3 = null;
    target.tvScore3 = null;
    target.tvOwnerName3 = null;
    target.btnOk = null;
  }
}
