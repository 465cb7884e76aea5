/*
 * Connects a TieziItemView to the widgets inside its inflated layout. bind looks up each id under
 * the given source, casts the view to the field's declared type and stores it on the target;
 * unbind sets those same 18 fields back to null. Three of the views also get click listeners that
 * forward to the target's onClick, which switches on the clicked view's id. TieziItemView.setData
 * triggers bind through ButterKnife.bind(this) before it touches any field, so every field is
 * filled before setData uses it.
 */
package com.privebex.huajianghu.newworkspace.ui.jianghu.view;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;

public class TieziItemView$$ViewBinder<T extends TieziItemView> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: ButterKnife's finder throws when an id is absent from the source and
   * puts the quoted description in its message. A layout missing any of these ids therefore fails
   * here, rather than later through a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageViewAvatar, "field 'imageViewAvatar'");
    target.imageViewAvatar = finder.castView(view, R.id.imageViewAvatar, "field 'imageViewAvatar'");
    view = finder.findRequiredView(source, R.id.textViewName, "field 'textViewName'");
    target.textViewName = finder.castView(view, R.id.textViewName, "field 'textViewName'");
    view = finder.findRequiredView(source, R.id.imageViewLevel, "field 'imageViewLevel'");
    target.imageViewLevel = finder.castView(view, R.id.imageViewLevel, "field 'imageViewLevel'");
    view = finder.findRequiredView(source, R.id.textViewTime, "field 'textViewTime'");
    target.textViewTime = finder.castView(view, R.id.textViewTime, "field 'textViewTime'");
    view = finder.findRequiredView(source, R.id.imageViewOption, "field 'imageOption'");
    target.imageOption = finder.castView(view, R.id.imageViewOption, "field 'imageOption'");
    view = finder.findRequiredView(source, R.id.textViewContent, "field 'textViewContent'");
    target.textViewContent = finder.castView(view, R.id.textViewContent, "field 'textViewContent'");
    view = finder.findRequiredView(source, R.id.textViewPingLunNum, "field 'textViewPingLunNum'");
    target.textViewPingLunNum = finder.castView(view, R.id.textViewPingLunNum, "field 'textViewPingLunNum'");
    // Plain View fields need no cast, so the found view is assigned directly; viewVote and
    // viewQuanziInfo are handled the same way.
    view = finder.findRequiredView(source, R.id.viewImageContent, "field 'viewImageContent'");
    target.viewImageContent = view;
    view = finder.findRequiredView(source, R.id.imageViewContent, "field 'imageViewContent' and method 'onClick'");
    target.imageViewContent = finder.castView(view, R.id.imageViewContent, "field 'imageViewContent'");
    // DebouncingOnClickListener ignores further clicks until a re-enable it posts to the main
    // thread has run, so a quick double tap reaches target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imageViewPlay, "field 'imageViewPlay'");
    target.imageViewPlay = finder.castView(view, R.id.imageViewPlay, "field 'imageViewPlay'");
    view = finder.findRequiredView(source, R.id.gridViewImages, "field 'gridViewImages'");
    target.gridViewImages = finder.castView(view, R.id.gridViewImages, "field 'gridViewImages'");
    view = finder.findRequiredView(source, R.id.viewVote, "field 'viewVote'");
    target.viewVote = view;
    view = finder.findRequiredView(source, R.id.listViewVote, "field 'listViewVote'");
    target.listViewVote = finder.castView(view, R.id.listViewVote, "field 'listViewVote'");
    // This listener does not always survive: on the detail page, when the vote is still open,
    // setData sets its own listener on textViewVote after binding, which replaces this one.
    view = finder.findRequiredView(source, R.id.textViewVote, "field 'textViewVote' and method 'onClick'");
    target.textViewVote = finder.castView(view, R.id.textViewVote, "field 'textViewVote'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.textViewQuanziName, "field 'textViewQuanziName'");
    target.textViewQuanziName = finder.castView(view, R.id.textViewQuanziName, "field 'textViewQuanziName'");
    view = finder.findRequiredView(source, R.id.viewQuanziInfo, "field 'viewQuanziInfo' and method 'onClick'");
    target.viewQuanziInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imageViewQuanAvatar, "field 'imageViewQuanAvatar'");
    target.imageViewQuanAvatar = finder.castView(view, R.id.imageViewQuanAvatar, "field 'imageViewQuanAvatar'");
    view = finder.findRequiredView(source, R.id.textViewQuanziInfoName, "field 'textViewQuanziInfoName'");
    target.textViewQuanziInfoName = finder.castView(view, R.id.textViewQuanziInfoName, "field 'textViewQuanziInfoName'");
  }

  /**
   * Only the field references are cleared; the click listeners installed in bind stay attached to
   * their views.
   */
  @Override public void unbind(T target) {
    target.imageViewAvatar = null;
    target.textViewName = null;
    target.imageViewLevel = null;
    target.textViewTime = null;
    target.imageOption = null;
    target.textViewContent = null;
    target.textViewPingLunNum = null;
    target.viewImageContent = null;
    target.imageViewContent = null;
    target.imageViewPlay = null;
    target.gridViewImages = null;
    target.viewVote = null;
    target.listViewVote = null;
    target.textViewVote = null;
    target.textViewQuanziName = null;
    target.viewQuanziInfo = null;
    target.imageViewQuanAvatar = null;
    target.textViewQuanziInfoName = null;
  }
}
