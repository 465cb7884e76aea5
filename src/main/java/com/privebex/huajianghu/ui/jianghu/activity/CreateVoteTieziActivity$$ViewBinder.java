/*
 * Connects a CreateVoteTieziActivity to its inflated layout. bind looks up each view by id through
 * the ButterKnife finder, casts it to the field's declared type and stores it on the target. It
 * also gives each of the seven clickable views a listener that forwards to the target's single
 * onClick, which then dispatches by view id. unbind clears the sixteen view fields again. bind
 * must run before any code reads those fields, which is why the activity calls ButterKnife.bind
 * right after setContentView.
 */
package com.privebex.huajianghu.ui.jianghu.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.ToolBarView;

public class CreateVoteTieziActivity$$ViewBinder<T extends com.privebex.huajianghu.ui.jianghu.activity.CreateVoteTieziActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout missing any of these ids fails here with an
   * exception naming the field or method from the description string, instead of leaving a null
   * field to surface later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // viewRoot and viewBottom are plain View fields, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.viewRoot, "field 'viewRoot'");
    target.viewRoot = view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.etTitle, "field 'etTitle'");
    target.etTitle = finder.castView(view, R.id.etTitle, "field 'etTitle'");
    view = finder.findRequiredView(source, R.id.etContent, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.etContent, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.tvContentLength, "field 'tvContentLength'");
    target.tvContentLength = finder.castView(view, R.id.tvContentLength, "field 'tvContentLength'");
    view = finder.findRequiredView(source, R.id.viewItemContent, "field 'viewItemContent'");
    target.viewItemContent = finder.castView(view, R.id.viewItemContent, "field 'viewItemContent'");
    view = finder.findRequiredView(source, R.id.textViewSelectNum, "field 'textViewSelectNum'");
    target.textViewSelectNum = finder.castView(view, R.id.textViewSelectNum, "field 'textViewSelectNum'");
    view = finder.findRequiredView(source, R.id.textViewSelectTime, "field 'textViewSelectTime'");
    target.textViewSelectTime = finder.castView(view, R.id.textViewSelectTime, "field 'textViewSelectTime'");
    // Clickable views get a DebouncingOnClickListener, which drops rapid repeat taps, and all of
    // them call the same target.onClick; the activity's switch on the view id decides what the tap
    // does.
    view = finder.findRequiredView(source, R.id.imageViewNumSub, "field 'imageViewNumSub' and method 'onClick'");
    target.imageViewNumSub = finder.castView(view, R.id.imageViewNumSub, "field 'imageViewNumSub'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imageViewNumAdd, "field 'imageViewNumAdd' and method 'onClick'");
    target.imageViewNumAdd = finder.castView(view, R.id.imageViewNumAdd, "field 'imageViewNumAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imageViewTimeSub, "field 'imageViewTimeSub' and method 'onClick'");
    target.imageViewTimeSub = finder.castView(view, R.id.imageViewTimeSub, "field 'imageViewTimeSub'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imageViewTimeAdd, "field 'imageViewTimeAdd' and method 'onClick'");
    target.imageViewTimeAdd = finder.castView(view, R.id.imageViewTimeAdd, "field 'imageViewTimeAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Both group-name labels forward to onClick, where they share one case and open the same group
    // picker.
    view = finder.findRequiredView(source, R.id.tvQuanziName, "field 'tvQuanziName' and method 'onClick'");
    target.tvQuanziName = finder.castView(view, R.id.tvQuanziName, "field 'tvQuanziName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.viewBottom, "field 'viewBottom'");
    target.viewBottom = view;
    view = finder.findRequiredView(source, R.id.tvQuanziNameK, "field 'tvQuanziNameK' and method 'onClick'");
    target.tvQuanziNameK = finder.castView(view, R.id.tvQuanziNameK, "field 'tvQuanziNameK'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loadingView, "field 'loadingView'");
    // The add-option button has no field on the activity, so only its listener is installed and
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.viewAddVote, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the sixteen field references assigned in bind are nulled; the click listeners installed
   * in bind are not removed here.
   */
  @Override public void unbind(T target) {
    target.viewRoot = null;
    target.toolbar = null;
    target.etTitle = null;
    target.etContent = null;
    target.tvContentLength = null;
    target.viewItemContent = null;
    target.textViewSelectNum = null;
    target.textViewSelectTime = null;
    target.imageViewNumSub = null;
    target.imageViewNumAdd = null;
    target.imageViewTimeSub = null;
    target.imageViewTimeAdd = null;
    target.tvQuanziName = null;
    target.viewBottom = null;
    target.tvQuanziNameK = null;
    target.loadingView = null;
  }
}
