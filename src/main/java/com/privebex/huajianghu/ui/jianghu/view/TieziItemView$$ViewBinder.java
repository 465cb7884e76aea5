/*
 * Connects a TieziItemView to the views of its inflated layout. bind looks up each id under source
 * through the finder, casts it to the type of the matching field on the target, and stores it
 * there. For eight clickable views, bind also installs a debouncing listener that forwards to
 * target.onClick, which picks its action by view id. unbind sets the same fields back to null.
 * TieziItemView.setData calls ButterKnife.bind on every call, so each call looks the views up
 * again and replaces these listeners before any field is read.
 */
package com.privebex.huajianghu.ui.jianghu.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;

/**
 * T is bounded by TieziItemView so the binder can assign its package-private fields directly. Each
 * castView target type comes from the field's declared type, not from the layout.
 */
public class TieziItemView$$ViewBinder<T extends TieziItemView> implements ButterKnife.ViewBinder<T> {
  /**
   * Here source is the TieziItemView itself, and finder performs the id lookups against it.
   * findRequiredView throws when an id is missing and puts the quoted description in the message.
   * A layout lacking any of these ids therefore fails here, not later with a null field.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This two-step pattern repeats for every typed field. findRequiredView returns the raw View,
    // and castView converts it to the field's type. castView reports the same description on a
    // class mismatch, for example a TextView in the layout where imageViewAvatar expects an
    // ImageView.
    target.imageViewAvatar = finder.castView(finder.findRequiredView(source, R.id.imageViewAvatar, "field 'imageViewAvatar'"), R.id.imageViewAvatar, "field 'imageViewAvatar'");
    target.ivHelper = finder.castView(finder.findRequiredView(source, R.id.ivHelper, "field 'ivHelper'"), R.id.ivHelper, "field 'ivHelper'");
    target.ivVip = finder.castView(finder.findRequiredView(source, R.id.ivVip, "field 'ivVip'"), R.id.ivVip, "field 'ivVip'");
    target.textViewName = finder.castView(finder.findRequiredView(source, R.id.textViewName, "field 'textViewName'"), R.id.textViewName, "field 'textViewName'");
    target.imageViewLevel = finder.castView(finder.findRequiredView(source, R.id.imageViewLevel, "field 'imageViewLevel'"), R.id.imageViewLevel, "field 'imageViewLevel'");
    target.ivBadge = finder.castView(finder.findRequiredView(source, R.id.ivBadge, "field 'ivBadge'"), R.id.ivBadge, "field 'ivBadge'");
    target.textViewTime = finder.castView(finder.findRequiredView(source, R.id.textViewTime, "field 'textViewTime'"), R.id.textViewTime, "field 'textViewTime'");
    target.textViewTitle = finder.castView(finder.findRequiredView(source, R.id.textViewTitle, "field 'textViewTitle'"), R.id.textViewTitle, "field 'textViewTitle'");
    target.iv_zhiding = finder.castView(finder.findRequiredView(source, R.id.iv_zhiding, "field 'iv_zhiding'"), R.id.iv_zhiding, "field 'iv_zhiding'");
    // Fields declared as plain View skip castView, since no conversion is needed.
    target.viewTitle = finder.findRequiredView(source, R.id.viewTitle, "field 'viewTitle'");
    target.tvJinghua = finder.castView(finder.findRequiredView(source, R.id.tvJinghua, "field 'tvJinghua'"), R.id.tvJinghua, "field 'tvJinghua'");
    target.iv_guantui = finder.castView(finder.findRequiredView(source, R.id.iv_guantui, "field 'iv_guantui'"), R.id.iv_guantui, "field 'iv_guantui'");
    target.iv_paiming = finder.castView(finder.findRequiredView(source, R.id.iv_paiming, "field 'iv_paiming'"), R.id.iv_paiming, "field 'iv_paiming'");
    target.textViewContent = finder.castView(finder.findRequiredView(source, R.id.textViewContent, "field 'textViewContent'"), R.id.textViewContent, "field 'textViewContent'");
    target.textViewPingLunNum = finder.castView(finder.findRequiredView(source, R.id.textViewPingLunNum, "field 'textViewPingLunNum'"), R.id.textViewPingLunNum, "field 'textViewPingLunNum'");
    // When a view backs both a field and a click handler, the description names both. The found
    // view is held in the local view, so the listener goes on the same object the field holds.
    view = finder.findRequiredView(source, R.id.viewZan, "field 'viewZan' and method 'onClick'");
    target.viewZan = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession before calling
    // doClick. Every handler in this method calls the one onClick(View), which branches on the
    // clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivZan = finder.castView(finder.findRequiredView(source, R.id.ivZan, "field 'ivZan'"), R.id.ivZan, "field 'ivZan'");
    target.textViewZanNum = finder.castView(finder.findRequiredView(source, R.id.textViewZanNum, "field 'textViewZanNum'"), R.id.textViewZanNum, "field 'textViewZanNum'");
    target.viewZanList = finder.findRequiredView(source, R.id.viewZanList, "field 'viewZanList'");
    view = finder.findRequiredView(source, R.id.ivDeatailZan, "field 'ivDeatailZan' and method 'onClick'");
    // castView is applied to the view already found rather than to a second lookup, so the field
    // and the listener share one instance.
    target.ivDeatailZan = finder.castView(view, R.id.ivDeatailZan, "field 'ivDeatailZan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDetailZan = finder.castView(finder.findRequiredView(source, R.id.tvDetailZan, "field 'tvDetailZan'"), R.id.tvDetailZan, "field 'tvDetailZan'");
    target.gridZan = finder.castView(finder.findRequiredView(source, R.id.gridZan, "field 'gridZan'"), R.id.gridZan, "field 'gridZan'");
    target.viewNums = finder.findRequiredView(source, R.id.viewNums, "field 'viewNums'");
    target.viewMedia = finder.findRequiredView(source, R.id.viewMedia, "field 'viewMedia'");
    target.ivBgTop = finder.castView(finder.findRequiredView(source, R.id.ivBgTop, "field 'ivBgTop'"), R.id.ivBgTop, "field 'ivBgTop'");
    target.viewImageContent = finder.findRequiredView(source, R.id.viewImageContent, "field 'viewImageContent'");
    view = finder.findRequiredView(source, R.id.imageViewContent, "field 'imageViewContent' and method 'onClick'");
    target.imageViewContent = finder.castView(view, R.id.imageViewContent, "field 'imageViewContent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imageViewPlay = finder.castView(finder.findRequiredView(source, R.id.imageViewPlay, "field 'imageViewPlay'"), R.id.imageViewPlay, "field 'imageViewPlay'");
    target.tvVideoSize = finder.castView(finder.findRequiredView(source, R.id.tvVideoSize, "field 'tvVideoSize'"), R.id.tvVideoSize, "field 'tvVideoSize'");
    target.gridViewImages = finder.castView(finder.findRequiredView(source, R.id.gridViewImages, "field 'gridViewImages'"), R.id.gridViewImages, "field 'gridViewImages'");
    target.viewVote = finder.findRequiredView(source, R.id.viewVote, "field 'viewVote'");
    target.listViewVote = finder.castView(finder.findRequiredView(source, R.id.listViewVote, "field 'listViewVote'"), R.id.listViewVote, "field 'listViewVote'");
    view = finder.findRequiredView(source, R.id.textViewVote, "field 'textViewVote' and method 'onClick'");
    target.textViewVote = finder.castView(view, R.id.textViewVote, "field 'textViewVote'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.textWhowMany = finder.castView(finder.findRequiredView(source, R.id.textWhowMany, "field 'textWhowMany'"), R.id.textWhowMany, "field 'textWhowMany'");
    // A tap on the circle name reaches onClick, which opens that circle's home page using the
    // post's group id.
    view = finder.findRequiredView(source, R.id.textViewQuanziName, "field 'textViewQuanziName' and method 'onClick'");
    target.textViewQuanziName = finder.castView(view, R.id.textViewQuanziName, "field 'textViewQuanziName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The delete label forwards to onClick, which passes the current post to the host callback's
    // onTieziDelClick.
    view = finder.findRequiredView(source, R.id.tvDel, "field 'tvDel' and method 'onClick'");
    target.tvDel = finder.castView(view, R.id.tvDel, "field 'tvDel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_te = finder.castView(finder.findRequiredView(source, R.id.iv_te, "field 'iv_te'"), R.id.iv_te, "field 'iv_te'");
    target.tvLink = finder.castView(finder.findRequiredView(source, R.id.tvLink, "field 'tvLink'"), R.id.tvLink, "field 'tvLink'");
    target.viewGuess = finder.findRequiredView(source, R.id.viewGuess, "field 'viewGuess'");
    target.tvGuess = finder.castView(finder.findRequiredView(source, R.id.tvGuess, "field 'tvGuess'"), R.id.tvGuess, "field 'tvGuess'");
    target.tvGuess1 = finder.castView(finder.findRequiredView(source, R.id.tvGuess1, "field 'tvGuess1'"), R.id.tvGuess1, "field 'tvGuess1'");
    target.ivWin1 = finder.castView(finder.findRequiredView(source, R.id.ivWin1, "field 'ivWin1'"), R.id.ivWin1, "field 'ivWin1'");
    target.tvRate1 = finder.castView(finder.findRequiredView(source, R.id.tvRate1, "field 'tvRate1'"), R.id.tvRate1, "field 'tvRate1'");
    target.tvGuess2 = finder.castView(finder.findRequiredView(source, R.id.tvGuess2, "field 'tvGuess2'"), R.id.tvGuess2, "field 'tvGuess2'");
    target.ivWin2 = finder.castView(finder.findRequiredView(source, R.id.ivWin2, "field 'ivWin2'"), R.id.ivWin2, "field 'ivWin2'");
    target.tvRate2 = finder.castView(finder.findRequiredView(source, R.id.tvRate2, "field 'tvRate2'"), R.id.tvRate2, "field 'tvRate2'");
    target.viewGuessTotal = finder.findRequiredView(source, R.id.viewGuessTotal, "field 'viewGuessTotal'");
    target.viewGuessPercent = finder.findRequiredView(source, R.id.viewGuessPercent, "field 'viewGuessPercent'");
    target.tvGuessTotal = finder.castView(finder.findRequiredView(source, R.id.tvGuessTotal, "field 'tvGuessTotal'"), R.id.tvGuessTotal, "field 'tvGuessTotal'");
    // Both bet buttons always get a listener. onClick forwards them to the callback only while the
    // guess status is 1, so taps in any other status do nothing.
    view = finder.findRequiredView(source, R.id.btnGuess1, "field 'btnGuess1' and method 'onClick'");
    target.btnGuess1 = finder.castView(view, R.id.btnGuess1, "field 'btnGuess1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnGuess2, "field 'btnGuess2' and method 'onClick'");
    target.btnGuess2 = finder.castView(view, R.id.btnGuess2, "field 'btnGuess2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvJoinNum = finder.castView(finder.findRequiredView(source, R.id.tvJoinNum, "field 'tvJoinNum'"), R.id.tvJoinNum, "field 'tvJoinNum'");
    target.tvMyGuess = finder.castView(finder.findRequiredView(source, R.id.tvMyGuess, "field 'tvMyGuess'"), R.id.tvMyGuess, "field 'tvMyGuess'");
    target.viewMyGuess = finder.findRequiredView(source, R.id.viewMyGuess, "field 'viewMyGuess'");
    target.viewGuessResult = finder.findRequiredView(source, R.id.viewGuessResult, "field 'viewGuessResult'");
    target.guessResult = finder.castView(finder.findRequiredView(source, R.id.guessResult, "field 'guessResult'"), R.id.guessResult, "field 'guessResult'");
  }

  /**
   * Clears every field that bind assigned, in the same order, so the target stops referencing the
   * layout's views. The click listeners installed by bind are not removed and still point at
   * target.
   */
  @Override public void unbind(T target) {
    target.imageViewAvatar = null;
    target.ivHelper = null;
    target.ivVip = null;
    target.textViewName = null;
    target.imageViewLevel = null;
    target.ivBadge = null;
    target.textViewTime = null;
    target.textViewTitle = null;
    target.iv_zhiding = null;
    target.viewTitle = null;
    target.tvJinghua = null;
    target.iv_guantui = null;
    target.iv_paiming = null;
    target.textViewContent = null;
    target.textViewPingLunNum = null;
    target.viewZan = null;
    target.ivZan = null;
    target.textViewZanNum = null;
    target.viewZanList = null;
    target.ivDeatailZan = null;
    target.tvDetailZan = null;
    target.gridZan = null;
    target.viewNums = null;
    target.viewMedia = null;
    target.ivBgTop = null;
    target.viewImageContent = null;
    target.imageViewContent = null;
    target.imageViewPlay = null;
    target.tvVideoSize = null;
    target.gridViewImages = null;
    target.viewVote = null;
    target.listViewVote = null;
    target.textViewVote = null;
    target.textWhowMany = null;
    target.textViewQuanziName = null;
    target.tvDel = null;
    target.iv_te = null;
    target.tvLink = null;
    target.viewGuess = null;
    target.tvGuess = null;
    target.tvGuess1 = null;
    target.ivWin1 = null;
    target.tvRate1 = null;
    target.tvGuess2 = null;
    target.ivWin2 = null;
    target.tvRate2 = null;
    target.viewGuessTotal = null;
    target.viewGuessPercent = null;
    target.tvGuessTotal = null;
    target.btnGuess1 = null;
    target.btnGuess2 = null;
    target.tvJoinNum = null;
    target.tvMyGuess = null;
    target.viewMyGuess = null;
    target.viewGuessResult = null;
    target.guessResult = null;
  }
}
