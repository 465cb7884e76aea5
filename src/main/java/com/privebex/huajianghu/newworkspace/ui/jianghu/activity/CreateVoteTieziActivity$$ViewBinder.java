/*
 * Puts the vote-post screen's views into the fields of a CreateVoteTieziActivity and sends its
 * clicks to the activity's single onClick method. bind looks up each view by resource id in the
 * given source through findRequiredView, which fails with the quoted description when the view is
 * missing. It then casts the view to the field's type and, for clickable ids, attaches a
 * debouncing listener. unbind nulls the same twelve fields that bind assigns, so the two methods
 * must change together when a field is added or removed.
 */
package com.privebex.huajianghu.newworkspace.ui.jianghu.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;

public class CreateVoteTieziActivity$$ViewBinder<T extends CreateVoteTieziActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup; the listeners capture target rather than
    // view, so reassigning view after a listener is attached does not affect that listener.
    View view;
    view = finder.findRequiredView(source, R.id.id_tool_bar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.id_tool_bar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.textViewTitle, "field 'textViewTitle'");
    target.textViewTitle = finder.castView(view, R.id.textViewTitle, "field 'textViewTitle'");
    view = finder.findRequiredView(source, R.id.textViewMenu, "field 'textViewMenu' and method 'onClick'");
    target.textViewMenu = finder.castView(view, R.id.textViewMenu, "field 'textViewMenu'");
    // ButterKnife's DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap on
    // the menu text cannot trigger two submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners call the same onClick, and the activity tells them apart by the id
        // of the clicked view.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.textInputIntro, "field 'textInputIntro'");
    target.textInputIntro = finder.castView(view, R.id.textInputIntro, "field 'textInputIntro'");
    view = finder.findRequiredView(source, R.id.viewItemContent, "field 'viewItemContent'");
    target.viewItemContent = finder.castView(view, R.id.viewItemContent, "field 'viewItemContent'");
    view = finder.findRequiredView(source, R.id.textViewSelectNum, "field 'textViewSelectNum'");
    target.textViewSelectNum = finder.castView(view, R.id.textViewSelectNum, "field 'textViewSelectNum'");
    view = finder.findRequiredView(source, R.id.textViewSelectTime, "field 'textViewSelectTime'");
    target.textViewSelectTime = finder.castView(view, R.id.textViewSelectTime, "field 'textViewSelectTime'");
    view = finder.findRequiredView(source, R.id.imageViewNumSub, "field 'imageViewNumSub' and method 'onClick'");
    target.imageViewNumSub = finder.castView(view, R.id.imageViewNumSub, "field 'imageViewNumSub'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imageViewNumAdd, "field 'imageViewNumAdd' and method 'onClick'");
    target.imageViewNumAdd = finder.castView(view, R.id.imageViewNumAdd, "field 'imageViewNumAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imageViewTimeSub, "field 'imageViewTimeSub' and method 'onClick'");
    target.imageViewTimeSub = finder.castView(view, R.id.imageViewTimeSub, "field 'imageViewTimeSub'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imageViewTimeAdd, "field 'imageViewTimeAdd' and method 'onClick'");
    target.imageViewTimeAdd = finder.castView(view, R.id.imageViewTimeAdd, "field 'imageViewTimeAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loadingView, "field 'loadingView'");
    // viewAddVote and imageButtonBack bind only a method and no field, which is why unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.viewAddVote, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    // Nulling the fields lets the destroyed view tree be released; none of the listeners attached
    // in bind are removed here.
    target.toolbar = null;
    target.textViewTitle = null;
    target.textViewMenu = null;
    target.textInputIntro = null;
    target.viewItemContent = null;
    target.textViewSelectNum = null;
    target.textViewSelectTime = null;
    target.imageViewNumSub = null;
    target.imageViewNumAdd = null;
    target.imageViewTimeSub = null;
    target.imageViewTimeAdd = null;
    target.loadingView = null;
  }
}
