/*
 * Binds the activity's layout views to its fields and connects click listeners for a set of views
 * to the activity's single onClick method. bind looks up each id in source, casts the view to the
 * field's type when the field is narrower than View, and assigns it. Eight views get a debouncing
 * listener that forwards to target.onClick; three of these have no field at all. unbind reverses
 * only the field assignments, nulling the same 28 fields bind filled.
 */
package com.privebex.huajianghu.ui.jianghu.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.flyco.tablayout.SlidingTabLayout;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.ToolBarView;

/**
 * Bounded by QuanziHomeActivity, so a subclass of that activity is bound by this same code as long
 * as the layout has every required id.
 */
public class QuanziHomeActivity$$ViewBinder<T extends QuanziHomeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required: findRequiredView fails with an error that includes the description
   * string when an id is absent from source. castView fails the same way when the view is not of
   * the field's type. Binding therefore stops at the first missing or mismatched view, and fields
   * after it stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used only in error messages, so it names the field, not the id.
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = (ViewPager) finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = (SlidingTabLayout) finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = (CustomLoadingView) finder.castView(view, R.id.loadingView, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.imageAvator, "field 'imageAvator'");
    target.imageAvator = (ImageView) finder.castView(view, R.id.imageAvator, "field 'imageAvator'");
    view = finder.findRequiredView(source, R.id.textViewName, "field 'textViewName'");
    target.textViewName = (TextView) finder.castView(view, R.id.textViewName, "field 'textViewName'");
    view = finder.findRequiredView(source, R.id.textViewMember, "field 'textViewMember'");
    target.textViewMember = (TextView) finder.castView(view, R.id.textViewMember, "field 'textViewMember'");
    view = finder.findRequiredView(source, R.id.textViewSort, "field 'textViewSort'");
    target.textViewSort = (TextView) finder.castView(view, R.id.textViewSort, "field 'textViewSort'");
    view = finder.findRequiredView(source, R.id.textViewPower, "field 'textViewPower'");
    target.textViewPower = (TextView) finder.castView(view, R.id.textViewPower, "field 'textViewPower'");
    view = finder.findRequiredView(source, R.id.textViewIntro, "field 'textViewIntro'");
    target.textViewIntro = (TextView) finder.castView(view, R.id.textViewIntro, "field 'textViewIntro'");
    // The id and the field name differ here: layout id viewTop fills the field viewTopBg, and the
    // message names the field.
    view = finder.findRequiredView(source, R.id.viewTop, "field 'viewTopBg'");
    // Fields declared as plain View are assigned directly, with no castView step, because any
    // found view fits the type.
    target.viewTopBg = view;
    view = finder.findRequiredView(source, R.id.viewCenter, "field 'viewCenter'");
    target.viewCenter = view;
    view = finder.findRequiredView(source, R.id.imageVieBg, "field 'imageVieBg'");
    target.imageVieBg = (ImageView) finder.castView(view, R.id.imageVieBg, "field 'imageVieBg'");
    view = finder.findRequiredView(source, R.id.viewBgBg, "field 'viewBgBg'");
    target.viewBgBg = view;
    // The description mentions both the field and the method because this one view is both stored
    // and wired for clicks.
    view = finder.findRequiredView(source, R.id.buttonEnter, "field 'buttonEnter' and method 'onClick'");
    target.buttonEnter = (Button) finder.castView(view, R.id.buttonEnter, "field 'buttonEnter'");
    // DebouncingOnClickListener is ButterKnife's listener that drops further clicks until the main
    // thread has run again after an accepted one. It then hands the click to doClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          // target is final so the anonymous listener can capture it. The clicked view is passed
          // through, and onClick tells the views apart by getId().
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.menuContent, "field 'menuContent'");
    target.menuContent = (LinearLayout) finder.castView(view, R.id.menuContent, "field 'menuContent'");
    // viewTransBg is a plain View field, so it is stored without a cast but still gets a click
    // listener.
    view = finder.findRequiredView(source, R.id.viewTransBg, "field 'viewTransBg' and method 'onClick'");
    target.viewTransBg = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.toolBarView, "field 'toolBarView'");
    target.toolBarView = (ToolBarView) finder.castView(view, R.id.toolBarView, "field 'toolBarView'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.collapsing_toolbar, "field 'collapsing_toolbar'");
    target.collapsing_toolbar = (CollapsingToolbarLayout) finder.castView(view, R.id.collapsing_toolbar, "field 'collapsing_toolbar'");
    view = finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
    target.appbar = (AppBarLayout) finder.castView(view, R.id.appbar, "field 'appbar'");
    view = finder.findRequiredView(source, R.id.viewBg, "field 'viewBg' and method 'onClick'");
    target.viewBg = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.postTimePoint, "field 'postTimePoint'");
    target.postTimePoint = view;
    view = finder.findRequiredView(source, R.id.tvPostTime, "field 'tvPostTime'");
    target.tvPostTime = (TextView) finder.castView(view, R.id.tvPostTime, "field 'tvPostTime'");
    view = finder.findRequiredView(source, R.id.viewPostTime, "field 'viewPostTime' and method 'onClick'");
    target.viewPostTime = (RelativeLayout) finder.castView(view, R.id.viewPostTime, "field 'viewPostTime'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.recTimePoint, "field 'recTimePoint'");
    target.recTimePoint = view;
    view = finder.findRequiredView(source, R.id.tvRecTime, "field 'tvRecTime'");
    target.tvRecTime = (TextView) finder.castView(view, R.id.tvRecTime, "field 'tvRecTime'");
    view = finder.findRequiredView(source, R.id.viewRecTime, "field 'viewRecTime' and method 'onClick'");
    target.viewRecTime = (RelativeLayout) finder.castView(view, R.id.viewRecTime, "field 'viewRecTime'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.viewTypeSelect, "field 'viewTypeSelect'");
    target.viewTypeSelect = (LinearLayout) finder.castView(view, R.id.viewTypeSelect, "field 'viewTypeSelect'");
    // tvCreateImage, tvCreateVideo and tvCreateVote have no fields. They are looked up only to
    // attach listeners, which is why unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tvCreateImage, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvCreateVideo, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvCreateVote, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears the 28 view fields so the target no longer holds the views. Listeners set in bind stay
   * attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.viewPager = null;
    target.tabLayout = null;
    target.loadingView = null;
    target.imageAvator = null;
    target.textViewName = null;
    target.textViewMember = null;
    target.textViewSort = null;
    target.textViewPower = null;
    target.textViewIntro = null;
    target.viewTopBg = null;
    target.viewCenter = null;
    target.imageVieBg = null;
    target.viewBgBg = null;
    target.buttonEnter = null;
    target.menuContent = null;
    target.viewTransBg = null;
    target.toolBarView = null;
    target.toolbar = null;
    target.collapsing_toolbar = null;
    target.appbar = null;
    target.viewBg = null;
    target.postTimePoint = null;
    target.tvPostTime = null;
    target.viewPostTime = null;
    target.recTimePoint = null;
    target.tvRecTime = null;
    target.viewRecTime = null;
    target.viewTypeSelect = null;
  }
}
