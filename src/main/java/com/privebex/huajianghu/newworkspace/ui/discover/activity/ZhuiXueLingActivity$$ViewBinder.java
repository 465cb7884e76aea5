/*
 * Binds the activity's views from its layout to the target's fields by id, and sends clicks on
 * four of them (word_ranking, ll_haoyou, imageButtonBack and loadnotsuccess) to target.onClick.
 * ButterKnife.bind in the activity calls bind once after setContentView. Each step looks up a
 * required view, casts it to the field's type and, for the clickable ones, attaches a listener.
 * unbind reverses only the field assignments.
 */
package com.privebex.huajianghu.newworkspace.ui.discover.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;

/**
 * The type parameter lets the same binder fill subclasses of ZhuiXueLingActivity, because it only
 * touches fields and the onClick method they inherit.
 */
public class ZhuiXueLingActivity$$ViewBinder<T extends ZhuiXueLingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up in source with findRequiredView, which in ButterKnife throws rather
   * than returning null when the id is absent. A layout without any of these twenty ids therefore
   * fails here instead of later with a NullPointerException. The quoted string only feeds that
   * error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView casts the found view to the declared field type, here the support Toolbar, and
    // reports the id and field name if the cast fails.
    view = finder.findRequiredView(source, R.id.id_tool_bar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.id_tool_bar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.textViewTitle, "field 'textViewTitle'");
    target.textViewTitle = finder.castView(view, R.id.textViewTitle, "field 'textViewTitle'");
    view = finder.findRequiredView(source, R.id.gv_zhui, "field 'gv_zhui'");
    target.gv_zhui = finder.castView(view, R.id.gv_zhui, "field 'gv_zhui'");
    // The description names both the field and the method because this view is also a click source
    // for onClick.
    view = finder.findRequiredView(source, R.id.word_ranking, "field 'word_ranking' and method 'onClick'");
    target.word_ranking = finder.castView(view, R.id.word_ranking, "field 'word_ranking'");
    // DebouncingOnClickListener swallows further clicks until the pending one has been handled, so
    // a double tap on the ranking button does not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_haoyou, "field 'll_haoyou' and method 'onClick'");
    target.ll_haoyou = finder.castView(view, R.id.ll_haoyou, "field 'll_haoyou'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imageButtonBack, "field 'imageButtonBack' and method 'onClick'");
    target.imageButtonBack = finder.castView(view, R.id.imageButtonBack, "field 'imageButtonBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_touxiang, "field 'll_touxiang'");
    target.ll_touxiang = finder.castView(view, R.id.ll_touxiang, "field 'll_touxiang'");
    view = finder.findRequiredView(source, R.id.tv_week_one_name, "field 'tv_week_one_name'");
    target.tv_week_one_name = finder.castView(view, R.id.tv_week_one_name, "field 'tv_week_one_name'");
    view = finder.findRequiredView(source, R.id.tv_week_one_content, "field 'tv_week_one_content'");
    target.tv_week_one_content = finder.castView(view, R.id.tv_week_one_content, "field 'tv_week_one_content'");
    view = finder.findRequiredView(source, R.id.tv_week_two_name, "field 'tv_week_two_name'");
    target.tv_week_two_name = finder.castView(view, R.id.tv_week_two_name, "field 'tv_week_two_name'");
    view = finder.findRequiredView(source, R.id.tv_week_two_content, "field 'tv_week_two_content'");
    target.tv_week_two_content = finder.castView(view, R.id.tv_week_two_content, "field 'tv_week_two_content'");
    view = finder.findRequiredView(source, R.id.tv_ranking, "field 'tv_ranking'");
    target.tv_ranking = finder.castView(view, R.id.tv_ranking, "field 'tv_ranking'");
    view = finder.findRequiredView(source, R.id.tv_power_value, "field 'tv_power_value'");
    target.tv_power_value = finder.castView(view, R.id.tv_power_value, "field 'tv_power_value'");
    view = finder.findRequiredView(source, R.id.iv_week_one, "field 'iv_week_one'");
    target.iv_week_one = finder.castView(view, R.id.iv_week_one, "field 'iv_week_one'");
    view = finder.findRequiredView(source, R.id.iv_week_two, "field 'iv_week_two'");
    target.iv_week_two = finder.castView(view, R.id.iv_week_two, "field 'iv_week_two'");
    view = finder.findRequiredView(source, R.id.personicon, "field 'personicon'");
    target.personicon = finder.castView(view, R.id.personicon, "field 'personicon'");
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loadingView, "field 'loadingView'");
    // loadnotsuccess is declared as a plain View, so it is assigned directly without castView.
    view = finder.findRequiredView(source, R.id.loadnotsuccess, "field 'loadnotsuccess' and method 'onClick'");
    target.loadnotsuccess = view;
    // This listener is what makes the error overlay a retry button: onClick maps this id to
    // getData(true).
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.static_loading, "field 'static_loading'");
    target.static_loading = finder.castView(view, R.id.static_loading, "field 'static_loading'");
    view = finder.findRequiredView(source, R.id.tv_friend_ranking, "field 'tv_friend_ranking'");
    target.tv_friend_ranking = finder.castView(view, R.id.tv_friend_ranking, "field 'tv_friend_ranking'");
  }

  /**
   * Clears all twenty bound fields so the activity no longer holds its views. The click listeners
   * stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.textViewTitle = null;
    target.gv_zhui = null;
    target.word_ranking = null;
    target.ll_haoyou = null;
    target.imageButtonBack = null;
    target.ll_touxiang = null;
    target.tv_week_one_name = null;
    target.tv_week_one_content = null;
    target.tv_week_two_name = null;
    target.tv_week_two_content = null;
    target.tv_ranking = null;
    target.tv_power_value = null;
    target.iv_week_one = null;
    target.iv_week_two = null;
    target.personicon = null;
    target.loadingView = null;
    target.loadnotsuccess = null;
    target.static_loading = null;
    target.tv_friend_ranking = null;
  }
}
