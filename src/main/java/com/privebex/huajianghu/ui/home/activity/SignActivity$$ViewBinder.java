/*
 * Connects SignActivity's fields to the views of its layout. bind looks up each id in source
 * through finder, casts the view to the field's type and stores it in target; four of those views
 * (ivSign, tvOk, viewTips, tvToVip) also get a click listener that forwards to target.onClick.
 * unbind sets back to null every field that bind filled, so bind must run after the layout is set
 * and before any field is read, and nothing may read the fields after unbind.
 */
package com.privebex.huajianghu.ui.home.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;

/**
 * T is bounded by SignActivity so a subclass of the activity can be bound too; only fields
 * declared on SignActivity are written.
 */
public class SignActivity$$ViewBinder<T extends SignActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each pair of lines below overwrites it, so a listener
    // must be attached before the next lookup replaces it.
    View view;
    // findRequiredView fails with an exception when the id is absent from source; the quoted
    // description is only used to name the field in that error message.
    view = finder.findRequiredView(source, R.id.tvYear, "field 'tvYear'");
    // castView converts the found view to the declared field type (here TextView); if the layout
    // holds a different kind of view under this id, binding stops with an error naming the same
    // field.
    target.tvYear = finder.castView(view, R.id.tvYear, "field 'tvYear'");
    view = finder.findRequiredView(source, R.id.tvMonth, "field 'tvMonth'");
    target.tvMonth = finder.castView(view, R.id.tvMonth, "field 'tvMonth'");
    view = finder.findRequiredView(source, R.id.tvSecondYear, "field 'tvSecondYear'");
    target.tvSecondYear = finder.castView(view, R.id.tvSecondYear, "field 'tvSecondYear'");
    view = finder.findRequiredView(source, R.id.tvSecondMonth, "field 'tvSecondMonth'");
    target.tvSecondMonth = finder.castView(view, R.id.tvSecondMonth, "field 'tvSecondMonth'");
    // The description names both the field and onClick because this one view serves as a field and
    // as a click source, so a missing id reports both uses.
    view = finder.findRequiredView(source, R.id.ivSign, "field 'ivSign' and method 'onClick'");
    target.ivSign = finder.castView(view, R.id.ivSign, "field 'ivSign'");
    // The listener is put on the same view that was just stored in the field.
    // DebouncingOnClickListener filters a rapid repeat tap before calling doClick, so the sign
    // request below is not sent twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four listeners call the single onClick, which tells the views apart by v.getId().
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loadingView, "field 'loadingView'");
    // The toolbar is only stored here. Its option buttons get their listeners in the activity when
    // the success panel is shown, not during binding.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.ivCalender, "field 'ivCalender'");
    target.ivCalender = finder.castView(view, R.id.ivCalender, "field 'ivCalender'");
    view = finder.findRequiredView(source, R.id.tvSignNum, "field 'tvSignNum'");
    target.tvSignNum = finder.castView(view, R.id.tvSignNum, "field 'tvSignNum'");
    view = finder.findRequiredView(source, R.id.ivGold1, "field 'ivGold1'");
    target.ivGold1 = finder.castView(view, R.id.ivGold1, "field 'ivGold1'");
    view = finder.findRequiredView(source, R.id.tvGoldDay1, "field 'tvGoldDay1'");
    target.tvGoldDay1 = finder.castView(view, R.id.tvGoldDay1, "field 'tvGoldDay1'");
    view = finder.findRequiredView(source, R.id.tvGoldNum1, "field 'tvGoldNum1'");
    target.tvGoldNum1 = finder.castView(view, R.id.tvGoldNum1, "field 'tvGoldNum1'");
    view = finder.findRequiredView(source, R.id.ivGold2, "field 'ivGold2'");
    target.ivGold2 = finder.castView(view, R.id.ivGold2, "field 'ivGold2'");
    view = finder.findRequiredView(source, R.id.tvGoldDay2, "field 'tvGoldDay2'");
    target.tvGoldDay2 = finder.castView(view, R.id.tvGoldDay2, "field 'tvGoldDay2'");
    view = finder.findRequiredView(source, R.id.tvGoldNum2, "field 'tvGoldNum2'");
    target.tvGoldNum2 = finder.castView(view, R.id.tvGoldNum2, "field 'tvGoldNum2'");
    view = finder.findRequiredView(source, R.id.ivGold3, "field 'ivGold3'");
    target.ivGold3 = finder.castView(view, R.id.ivGold3, "field 'ivGold3'");
    view = finder.findRequiredView(source, R.id.tvGoldDay3, "field 'tvGoldDay3'");
    target.tvGoldDay3 = finder.castView(view, R.id.tvGoldDay3, "field 'tvGoldDay3'");
    view = finder.findRequiredView(source, R.id.tvGoldNum3, "field 'tvGoldNum3'");
    target.tvGoldNum3 = finder.castView(view, R.id.tvGoldNum3, "field 'tvGoldNum3'");
    view = finder.findRequiredView(source, R.id.ivGold4, "field 'ivGold4'");
    target.ivGold4 = finder.castView(view, R.id.ivGold4, "field 'ivGold4'");
    view = finder.findRequiredView(source, R.id.tvGoldDay4, "field 'tvGoldDay4'");
    target.tvGoldDay4 = finder.castView(view, R.id.tvGoldDay4, "field 'tvGoldDay4'");
    view = finder.findRequiredView(source, R.id.tvGoldNum4, "field 'tvGoldNum4'");
    target.tvGoldNum4 = finder.castView(view, R.id.tvGoldNum4, "field 'tvGoldNum4'");
    view = finder.findRequiredView(source, R.id.viewSuccess, "field 'viewSuccess'");
    target.viewSuccess = finder.castView(view, R.id.viewSuccess, "field 'viewSuccess'");
    view = finder.findRequiredView(source, R.id.viewSign, "field 'viewSign'");
    target.viewSign = finder.castView(view, R.id.viewSign, "field 'viewSign'");
    view = finder.findRequiredView(source, R.id.tvLine1, "field 'tvLine1'");
    target.tvLine1 = finder.castView(view, R.id.tvLine1, "field 'tvLine1'");
    view = finder.findRequiredView(source, R.id.tvLine2, "field 'tvLine2'");
    target.tvLine2 = finder.castView(view, R.id.tvLine2, "field 'tvLine2'");
    view = finder.findRequiredView(source, R.id.tvLine3, "field 'tvLine3'");
    target.tvLine3 = finder.castView(view, R.id.tvLine3, "field 'tvLine3'");
    view = finder.findRequiredView(source, R.id.tvLine4, "field 'tvLine4'");
    target.tvLine4 = finder.castView(view, R.id.tvLine4, "field 'tvLine4'");
    // tvOk and viewTips share a branch in onClick, so both of them close the tips overlay.
    view = finder.findRequiredView(source, R.id.tvOk, "field 'tvOk' and method 'onClick'");
    target.tvOk = finder.castView(view, R.id.tvOk, "field 'tvOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // viewTipsContent is bound without a listener, so taps on it do not take the viewTips branch
    // of onClick themselves.
    view = finder.findRequiredView(source, R.id.viewTipsContent, "field 'viewTipsContent'");
    target.viewTipsContent = finder.castView(view, R.id.viewTipsContent, "field 'viewTipsContent'");
    // viewTips is the container of the tips overlay; with a listener on it, a tap that reaches the
    // container closes the overlay.
    view = finder.findRequiredView(source, R.id.viewTips, "field 'viewTips' and method 'onClick'");
    target.viewTips = finder.castView(view, R.id.viewTips, "field 'viewTips'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The four ivX2x images are plain fields; the activity makes them visible when the user has
    // VIP status.
    view = finder.findRequiredView(source, R.id.ivX21, "field 'ivX21'");
    target.ivX21 = finder.castView(view, R.id.ivX21, "field 'ivX21'");
    view = finder.findRequiredView(source, R.id.ivX22, "field 'ivX22'");
    target.ivX22 = finder.castView(view, R.id.ivX22, "field 'ivX22'");
    view = finder.findRequiredView(source, R.id.ivX23, "field 'ivX23'");
    target.ivX23 = finder.castView(view, R.id.ivX23, "field 'ivX23'");
    view = finder.findRequiredView(source, R.id.ivX24, "field 'ivX24'");
    target.ivX24 = finder.castView(view, R.id.ivX24, "field 'ivX24'");
    view = finder.findRequiredView(source, R.id.tvVip, "field 'tvVip'");
    target.tvVip = finder.castView(view, R.id.tvVip, "field 'tvVip'");
    // tvToVip is the last listener wired; its branch in onClick opens the VIP screen.
    view = finder.findRequiredView(source, R.id.tvToVip, "field 'tvToVip' and method 'onClick'");
    target.tvToVip = finder.castView(view, R.id.tvToVip, "field 'tvToVip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * unbind only drops the references held in the fields; it does not remove the click listeners
   * set in bind from the views.
   */
  @Override
  public void unbind(T target) {
    target.tvYear = null;
    target.tvMonth = null;
    target.tvSecondYear = null;
    target.tvSecondMonth = null;
    target.ivSign = null;
    target.loadingView = null;
    target.toolbar = null;
    target.ivCalender = null;
    target.tvSignNum = null;
    target.ivGold1 = null;
    target.tvGoldDay1 = null;
    target.tvGoldNum1 = null;
    target.ivGold2 = null;
    target.tvGoldDay2 = null;
    target.tvGoldNum2 = null;
    target.ivGold3 = null;
    target.tvGoldDay3 = null;
    target.tvGoldNum3 = null;
    target.ivGold4 = null;
    target.tvGoldDay4 = null;
    target.tvGoldNum4 = null;
    target.viewSuccess = null;
    target.viewSign = null;
    target.tvLine1 = null;
    target.tvLine2 = null;
    target.tvLine3 = null;
    target.tvLine4 = null;
    target.tvOk = null;
    target.viewTipsContent = null;
    target.viewTips = null;
    target.ivX21 = null;
    target.ivX22 = null;
    target.ivX23 = null;
    target.ivX24 = null;
    target.tvVip = null;
    target.tvToVip = null;
  }
}
