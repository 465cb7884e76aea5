/*
 * Puts the views of a JustCommentActivity layout into its fields and sends two buttons to its
 * single onViewClicked(View) handler. bind resolves six fields by id with required lookups cast to
 * each field's type. The back and comment buttons are looked up only to attach listeners and are
 * not stored. unbind sets the six fields back to null; the button listeners stay on their views.
 */
package com.privebex.huajianghu.ui.commonactivity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonview.CommentGroupView;
import com.privebex.huajianghu.ui.commonview.CommonBottomSendView;

public class JustCommentActivity$$ViewBinder<T extends JustCommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each required lookup reports the quoted description if the id is not in the layout.
    target.tvToptittle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_toptittle, "field 'tvToptittle'"), R.id.tv_toptittle, "field 'tvToptittle'");
    target.lv_comment = (ExpandableListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_comment, "field 'lv_comment'"), R.id.lv_comment, "field 'lv_comment'");
    // The pullToRefresh id fills the commentGroupView field, so the view with that id must be a
    // CommentGroupView.
    target.commentGroupView = (CommentGroupView) finder.castView((View) finder.findRequiredView(source, R.id.pullToRefresh, "field 'commentGroupView'"), R.id.pullToRefresh, "field 'commentGroupView'");
    target.tvPinglunNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvPinglunNum, "field 'tvPinglunNum'"), R.id.tvPinglunNum, "field 'tvPinglunNum'");
    target.viewDialogSendBottom = (CommonBottomSendView) finder.castView((View) finder.findRequiredView(source, R.id.view_dialog_send_bottom, "field 'viewDialogSendBottom'"), R.id.view_dialog_send_bottom, "field 'viewDialogSendBottom'");
    target.frameClose = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.frame_close, "field 'frameClose'"), R.id.frame_close, "field 'frameClose'");
    View view;
    // btn_back has no field; only its click is wired.
    view = (View) finder.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    // The tapped view is passed on so the handler can switch on its id; the debouncing listener
    // drops repeat taps that come before the previous one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The local is reused for the second button, which goes to the same handler.
    view = (View) finder.findRequiredView(source, R.id.bottombtns4comment, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvToptittle = null;
    target.lv_comment = null;
    target.commentGroupView = null;
    target.tvPinglunNum = null;
    target.viewDialogSendBottom = null;
    target.frameClose = null;
  }
}
