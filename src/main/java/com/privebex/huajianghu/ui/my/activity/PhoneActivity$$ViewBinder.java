/*
 * Connects PhoneActivity to its inflated layout. bind looks up each required view by id in source,
 * casts it to the field's declared type and stores it on target. It also attaches click listeners
 * that all forward to the single target.onClick handler, which tells the views apart by id. unbind
 * clears the same nine fields so the activity stops holding the views; it leaves the click
 * listeners in place. bind has to run after the layout is set, because every lookup expects its id
 * to be present.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;

public class PhoneActivity$$ViewBinder<T extends PhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so a layout
    // missing any of these ids breaks binding at once instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.textViewTitle, "field 'textViewTitleMessage'");
    target.textViewTitleMessage = finder.castView(view, R.id.textViewTitle, "field 'textViewTitleMessage'");
    // The description names both the field and the handler, because this view fills tv_next and
    // also triggers onClick.
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'onClick'");
    target.tv_next = finder.castView(view, R.id.tv_next, "field 'tv_next'");
    // DebouncingOnClickListener ignores a second tap that lands before the first has been handled,
    // so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tishilink, "field 'tishilink' and method 'onClick'");
    target.tishilink = finder.castView(view, R.id.tishilink, "field 'tishilink'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tishi, "field 'tv_tishi'");
    target.tv_tishi = finder.castView(view, R.id.tv_tishi, "field 'tv_tishi'");
    view = finder.findRequiredView(source, R.id.text_code_register, "field 'editText'");
    target.editText = finder.castView(view, R.id.text_code_register, "field 'editText'");
    view = finder.findRequiredView(source, R.id.v_line, "field 'v_line'");
    // v_line is declared as a plain View, so the found view is stored without a cast.
    target.v_line = view;
    view = finder.findRequiredView(source, R.id.ll_xieyi, "field 'll_xieyi'");
    target.ll_xieyi = finder.castView(view, R.id.ll_xieyi, "field 'll_xieyi'");
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loadingView, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.textViewMenu, "field 'textViewMenu' and method 'onClick'");
    target.textViewMenu = finder.castView(view, R.id.textViewMenu, "field 'textViewMenu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back button only gets a listener and has no field, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.imageButtonBack, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.textViewTitleMessage = null;
    target.tv_next = null;
    target.tishilink = null;
    target.tv_tishi = null;
    target.editText = null;
    target.v_line = null;
    target.ll_xieyi = null;
    target.loadingView = null;
    target.textViewMenu = null;
  }
}
