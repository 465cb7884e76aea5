/*
 * Wires the post detail layout to its activity. bind looks up six views by resource id, casts each
 * one to its field's type and stores it on the target. It also sends clicks from the comment bar,
 * the back button and the bottom share button to the target's single onClick. unbind nulls the
 * same six fields so the activity no longer holds those views. The three click listeners stay
 * attached to their views.
 */
package com.privebex.huajianghu.newworkspace.ui.jianghu.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.newworkspace.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.newworkspace.ui.jianghu.view.TieziCommentGroupView;

public class TieziDetailActivity$$ViewBinder<T extends TieziDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, using the given description, when the id is absent from the source,
    // so the layout must contain every id used here. castView reports a type mismatch with the
    // same text.
    view = finder.findRequiredView(source, R.id.tiezi_commentgroupview, "field 'tieziCommentGroupview'");
    target.tieziCommentGroupview = (TieziCommentGroupView) finder.castView(view, R.id.tiezi_commentgroupview, "field 'tieziCommentGroupview'");
    view = finder.findRequiredView(source, R.id.lv_tiezicomment, "field 'lv_comment'");
    target.lv_comment = (ExpandableListView) finder.castView(view, R.id.lv_tiezicomment, "field 'lv_comment'");
    view = finder.findRequiredView(source, R.id.textViewTitle, "field 'textViewTitle'");
    target.textViewTitle = (TextView) finder.castView(view, R.id.textViewTitle, "field 'textViewTitle'");
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = (CustomLoadingView) finder.castView(view, R.id.loadingView, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.bottombtns4comment, "field 'bottombtns' and method 'onClick'");
    target.bottombtns = (LinearLayout) finder.castView(view, R.id.bottombtns4comment, "field 'bottombtns'");
    // DebouncingOnClickListener ignores further clicks until the main thread posts its reset, so
    // rapid taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_huyan_count, "field 'tv_huyan_count'");
    target.tv_huyan_count = (TextView) finder.castView(view, R.id.tv_huyan_count, "field 'tv_huyan_count'");
    // The back button is bound only for clicks, so no field is stored for it and unbind has
    // nothing to clear.
    view = finder.findRequiredView(source, R.id.imageButtonBack, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ibtn_share_bottom, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tieziCommentGroupview = null;
    target.lv_comment = null;
    target.textViewTitle = null;
    target.loadingView = null;
    target.bottombtns = null;
    target.tv_huyan_count = null;
  }
}
