/*
 * Binds the game detail screen's layout to GameDetailActivity. bind looks up each view by resource
 * id in the given source, casts it to the field's declared type and stores it on the target, and
 * unbind later clears those same fields. Three views also get a debouncing click listener that
 * forwards to the target's onViewClicked, which tells them apart by view id: the back button, the
 * refresh tip area and the full-screen back button. Every lookup here is required, so bind must
 * run after the activity's content view is set, and a missing id stops binding with an exception.
 * The listeners attached here stay on the views after unbind; only the field references are
 * dropped.
 */
package com.privebex.huajianghu.ui.game.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;

public class GameDetailActivity$$ViewBinder<T extends GameDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the finder searches, which is the activity itself when
   * ButterKnife.bind(this) is called. The same local view variable is reassigned on each lookup,
   * so each listener must be attached right after its own lookup and before the next reassignment.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text only names the field and method in the exception raised when the id is
    // absent from the layout; it has no effect on a successful bind.
    view = finder.findRequiredView(source, R.id.imageButtonBack, "field 'imageButtonBack' and method 'onViewClicked'");
    // castView checks the found view against the field's type, here ImageButton, and fails with
    // the same description if the layout uses a different widget class.
    target.imageButtonBack = finder.castView(view, R.id.imageButtonBack, "field 'imageButtonBack'");
    // DebouncingOnClickListener drops repeat clicks until it re-enables itself, so a quick double
    // tap on back reaches onViewClicked once. The final target parameter is what lets this
    // anonymous listener call the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.textViewTitle, "field 'textViewTitle'");
    target.textViewTitle = finder.castView(view, R.id.textViewTitle, "field 'textViewTitle'");
    view = finder.findRequiredView(source, R.id.imageButtonShare, "field 'imageButtonShare'");
    target.imageButtonShare = finder.castView(view, R.id.imageButtonShare, "field 'imageButtonShare'");
    view = finder.findRequiredView(source, R.id.viewToolBar, "field 'viewToolBar'");
    target.viewToolBar = finder.castView(view, R.id.viewToolBar, "field 'viewToolBar'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'");
    target.collapsingToolbar = finder.castView(view, R.id.collapsing_toolbar, "field 'collapsingToolbar'");
    view = finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
    target.appbar = finder.castView(view, R.id.appbar, "field 'appbar'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.ivLogo, "field 'ivLogo'");
    target.ivLogo = finder.castView(view, R.id.ivLogo, "field 'ivLogo'");
    view = finder.findRequiredView(source, R.id.tv_game_name, "field 'tvGameName'");
    target.tvGameName = finder.castView(view, R.id.tv_game_name, "field 'tvGameName'");
    view = finder.findRequiredView(source, R.id.tv_game_type, "field 'tvGameType'");
    target.tvGameType = finder.castView(view, R.id.tv_game_type, "field 'tvGameType'");
    view = finder.findRequiredView(source, R.id.tv_game_size, "field 'tvGameSize'");
    target.tvGameSize = finder.castView(view, R.id.tv_game_size, "field 'tvGameSize'");
    view = finder.findRequiredView(source, R.id.tv_game_summary, "field 'tvGameSummary'");
    target.tvGameSummary = finder.castView(view, R.id.tv_game_summary, "field 'tvGameSummary'");
    view = finder.findRequiredView(source, R.id.round_flikerbar, "field 'roundFlikerbar'");
    target.roundFlikerbar = finder.castView(view, R.id.round_flikerbar, "field 'roundFlikerbar'");
    view = finder.findRequiredView(source, R.id.btn_do, "field 'btnDo'");
    target.btnDo = finder.castView(view, R.id.btn_do, "field 'btnDo'");
    view = finder.findRequiredView(source, R.id.vedio_container, "field 'vedioContainer'");
    target.vedioContainer = finder.castView(view, R.id.vedio_container, "field 'vedioContainer'");
    view = finder.findRequiredView(source, R.id.group_container, "field 'bgColorContainer'");
    target.bgColorContainer = finder.castView(view, R.id.group_container, "field 'bgColorContainer'");
    view = finder.findRequiredView(source, R.id.ll_game_item, "field 'llGameItem'");
    target.llGameItem = finder.castView(view, R.id.ll_game_item, "field 'llGameItem'");
    view = finder.findRequiredView(source, R.id.gridGameTags, "field 'gridGameTags'");
    target.gridGameTags = finder.castView(view, R.id.gridGameTags, "field 'gridGameTags'");
    view = finder.findRequiredView(source, R.id.tl_game, "field 'mTabLayout_game'");
    target.mTabLayout_game = finder.castView(view, R.id.tl_game, "field 'mTabLayout_game'");
    view = finder.findRequiredView(source, R.id.line_dividertop, "field 'lineDividertop'");
    // Both divider fields are declared as plain View, so the found view is stored without a
    // castView type check.
    target.lineDividertop = view;
    view = finder.findRequiredView(source, R.id.line_dividertab, "field 'lineDividertab'");
    target.lineDividertab = view;
    view = finder.findRequiredView(source, R.id.tv_subtitle, "field 'tvSubtitle'");
    target.tvSubtitle = finder.castView(view, R.id.tv_subtitle, "field 'tvSubtitle'");
    view = finder.findRequiredView(source, R.id.bg_iv, "field 'bgIv'");
    target.bgIv = finder.castView(view, R.id.bg_iv, "field 'bgIv'");
    view = finder.findRequiredView(source, R.id.mediacontroller, "field 'mediacontroller'");
    target.mediacontroller = finder.castView(view, R.id.mediacontroller, "field 'mediacontroller'");
    view = finder.findRequiredView(source, R.id.iv_vedio_cover, "field 'ivVedioCover'");
    target.ivVedioCover = finder.castView(view, R.id.iv_vedio_cover, "field 'ivVedioCover'");
    view = finder.findRequiredView(source, R.id.iv_play, "field 'ivPlay'");
    target.ivPlay = finder.castView(view, R.id.iv_play, "field 'ivPlay'");
    view = finder.findRequiredView(source, R.id.full_screen_vediocontainer, "field 'full_screen_vediocontainer'");
    target.full_screen_vediocontainer = finder.castView(view, R.id.full_screen_vediocontainer, "field 'full_screen_vediocontainer'");
    view = finder.findRequiredView(source, R.id.full_screen_vedioview, "field 'fullScreenVedioview'");
    target.fullScreenVedioview = finder.castView(view, R.id.full_screen_vedioview, "field 'fullScreenVedioview'");
    view = finder.findRequiredView(source, R.id.mediacontroller4FullScreen, "field 'mediacontroller4FullScreen'");
    target.mediacontroller4FullScreen = finder.castView(view, R.id.mediacontroller4FullScreen, "field 'mediacontroller4FullScreen'");
    view = finder.findRequiredView(source, R.id.loadingview, "field 'loadingview'");
    target.loadingview = finder.castView(view, R.id.loadingview, "field 'loadingview'");
    view = finder.findRequiredView(source, R.id.static_loading, "field 'staticLoading'");
    target.staticLoading = finder.castView(view, R.id.static_loading, "field 'staticLoading'");
    view = finder.findRequiredView(source, R.id.tips_1, "field 'tips1'");
    target.tips1 = finder.castView(view, R.id.tips_1, "field 'tips1'");
    view = finder.findRequiredView(source, R.id.tips_2, "field 'tips2'");
    target.tips2 = finder.castView(view, R.id.tips_2, "field 'tips2'");
    // Tapping the no-network or load-failed tip area goes to onViewClicked, which runs the detail
    // request again.
    view = finder.findRequiredView(source, R.id.tip_refreshview, "field 'tipRefreshview' and method 'onViewClicked'");
    target.tipRefreshview = finder.castView(view, R.id.tip_refreshview, "field 'tipRefreshview'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.round_flikerbar_bottom, "field 'roundFlikerbarBottom'");
    target.roundFlikerbarBottom = finder.castView(view, R.id.round_flikerbar_bottom, "field 'roundFlikerbarBottom'");
    view = finder.findRequiredView(source, R.id.btn_do_bottom, "field 'btnDoBottom'");
    target.btnDoBottom = finder.castView(view, R.id.btn_do_bottom, "field 'btnDoBottom'");
    view = finder.findRequiredView(source, R.id.tv_cancel_download, "field 'tv_cancel_download'");
    target.tv_cancel_download = finder.castView(view, R.id.tv_cancel_download, "field 'tv_cancel_download'");
    // The full-screen back button has no field on the activity, only a click handler, so unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.imageButtonBack4FullScreen, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls the same fields that bind set, in the same order, so the activity stops holding the
   * views. The click listeners set in bind are not removed here.
   */
  @Override public void unbind(T target) {
    target.imageButtonBack = null;
    target.textViewTitle = null;
    target.imageButtonShare = null;
    target.viewToolBar = null;
    target.toolbar = null;
    target.collapsingToolbar = null;
    target.appbar = null;
    target.viewPager = null;
    target.ivLogo = null;
    target.tvGameName = null;
    target.tvGameType = null;
    target.tvGameSize = null;
    target.tvGameSummary = null;
    target.roundFlikerbar = null;
    target.btnDo = null;
    target.vedioContainer = null;
    target.bgColorContainer = null;
    target.llGameItem = null;
    target.gridGameTags = null;
    target.mTabLayout_game = null;
    target.lineDividertop = null;
    target.lineDividertab = null;
    target.tvSubtitle = null;
    target.bgIv = null;
    target.mediacontroller = null;
    target.ivVedioCover = null;
    target.ivPlay = null;
    target.full_screen_vediocontainer = null;
    target.fullScreenVedioview = null;
    target.mediacontroller4FullScreen = null;
    target.loadingview = null;
    target.staticLoading = null;
    target.tips1 = null;
    target.tips2 = null;
    target.tipRefreshview = null;
    target.roundFlikerbarBottom = null;
    target.btnDoBottom = null;
    target.tv_cancel_download = null;
  }
}
