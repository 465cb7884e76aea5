/*
 * Copies view references from the comic reader's inflated layout into the activity's fields and
 * attaches click handlers to them. bind looks up each id in turn with findRequiredView, casts it
 * to the field's type and stores it. Every clickable view gets its own DebouncingOnClickListener,
 * and each of those forwards to the single onViewClicked method, which tells the buttons apart by
 * view id. unbind clears the same fields so the activity holds no view references after it is torn
 * down. bind must run after the layout is set; the activity calls it right after setContentView.
 */
package com.privebex.huajianghu.ui.home.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;

/**
 * The bound T extends ComicReadActivity, so the same binder also serves subclasses that keep these
 * fields.
 */
public class ComicReadActivity$$ViewBinder<T extends ComicReadActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each pair of lines finds a view, then casts and
    // assigns it before the next lookup overwrites it.
    View view;
    // The description string is the text the finder reports when a required id is absent from the
    // layout, so a missing view fails here during bind rather than later.
    view = finder.findRequiredView(source, R.id.textViewTitle, "field 'textViewTitle'");
    target.textViewTitle = finder.castView(view, R.id.textViewTitle, "field 'textViewTitle'");
    // The description names both the field and the method because this view is stored and also
    // receives clicks.
    view = finder.findRequiredView(source, R.id.textViewMenu, "field 'textViewMenu' and method 'onViewClicked'");
    target.textViewMenu = finder.castView(view, R.id.textViewMenu, "field 'textViewMenu'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.topview, "field 'topview'");
    target.topview = finder.castView(view, R.id.topview, "field 'topview'");
    view = finder.findRequiredView(source, R.id.iv_pre, "field 'ivPre' and method 'onViewClicked'");
    target.ivPre = finder.castView(view, R.id.iv_pre, "field 'ivPre'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bottom_tv_cur, "field 'bottomTvCur'");
    target.bottomTvCur = finder.castView(view, R.id.bottom_tv_cur, "field 'bottomTvCur'");
    view = finder.findRequiredView(source, R.id.iv_next, "field 'ivNext' and method 'onViewClicked'");
    target.ivNext = finder.castView(view, R.id.iv_next, "field 'ivNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bottom_tv_comment, "field 'bottomTvComment' and method 'onViewClicked'");
    target.bottomTvComment = finder.castView(view, R.id.bottom_tv_comment, "field 'bottomTvComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bottom_tv_share, "field 'bottomTvShare' and method 'onViewClicked'");
    target.bottomTvShare = finder.castView(view, R.id.bottom_tv_share, "field 'bottomTvShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bottom_tv_store, "field 'bottomTvStore' and method 'onViewClicked'");
    target.bottomTvStore = finder.castView(view, R.id.bottom_tv_store, "field 'bottomTvStore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bottomview, "field 'bottomview'");
    target.bottomview = finder.castView(view, R.id.bottomview, "field 'bottomview'");
    view = finder.findRequiredView(source, R.id.xphoto_view, "field 'xphotoView'");
    target.xphotoView = finder.castView(view, R.id.xphoto_view, "field 'xphotoView'");
    view = finder.findRequiredView(source, R.id.tv_commentcount, "field 'tvCommentcount'");
    target.tvCommentcount = finder.castView(view, R.id.tv_commentcount, "field 'tvCommentcount'");
    view = finder.findRequiredView(source, R.id.dialog_buy, "field 'dialogBuy'");
    target.dialogBuy = finder.castView(view, R.id.dialog_buy, "field 'dialogBuy'");
    // The back button has only a click handler and no field, which is why unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.imageButtonBack, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.textViewTitle = null;
    target.textViewMenu = null;
    target.topview = null;
    target.ivPre = null;
    target.bottomTvCur = null;
    target.ivNext = null;
    target.bottomTvComment = null;
    target.bottomTvShare = null;
    target.bottomTvStore = null;
    target.bottomview = null;
    target.xphotoView = null;
    target.tvCommentcount = null;
    target.dialogBuy = null;
  }
}
