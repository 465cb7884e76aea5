/*
 * Connects a QuanziHomeActivity to its inflated layout through ButterKnife. bind looks up each
 * required view by resource id, casts it to the field's declared type and stores it on the target.
 * It also attaches debounced click listeners that all forward to the target's single
 * onClick(View). unbind later clears the same fields. bind searches the source it is given, so
 * that source must already hold the layout; unbind undoes only the field assignments.
 */
package com.privebex.huajianghu.newworkspace.ui.jianghu.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;

public class QuanziHomeActivity$$ViewBinder<T extends QuanziHomeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Views are looked up in a fixed order. findRequiredView throws as soon as an id is absent from
   * source, so a layout that lacks one view fails the whole bind and every field after it stays
   * unassigned. The string argument only names the field or method in that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loadingView, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.imageAvator, "field 'imageAvator'");
    target.imageAvator = finder.castView(view, R.id.imageAvator, "field 'imageAvator'");
    view = finder.findRequiredView(source, R.id.textViewName, "field 'textViewName'");
    target.textViewName = finder.castView(view, R.id.textViewName, "field 'textViewName'");
    view = finder.findRequiredView(source, R.id.textViewMember, "field 'textViewMember'");
    target.textViewMember = finder.castView(view, R.id.textViewMember, "field 'textViewMember'");
    view = finder.findRequiredView(source, R.id.textViewSort, "field 'textViewSort'");
    target.textViewSort = finder.castView(view, R.id.textViewSort, "field 'textViewSort'");
    view = finder.findRequiredView(source, R.id.textViewPower, "field 'textViewPower'");
    target.textViewPower = finder.castView(view, R.id.textViewPower, "field 'textViewPower'");
    view = finder.findRequiredView(source, R.id.textViewIntro, "field 'textViewIntro'");
    target.textViewIntro = finder.castView(view, R.id.textViewIntro, "field 'textViewIntro'");
    view = finder.findRequiredView(source, R.id.viewEnter, "field 'viewEnter'");
    // Fields typed as plain View need no castView, so viewEnter, viewTopBg, viewBgBg, viewTransBg,
    // viewToolBar and viewBg are assigned directly.
    target.viewEnter = view;
    view = finder.findRequiredView(source, R.id.textViewTitle, "field 'textViewTitle'");
    target.textViewTitle = finder.castView(view, R.id.textViewTitle, "field 'textViewTitle'");
    view = finder.findRequiredView(source, R.id.imageButtonBack, "field 'imageButtonBack' and method 'onClick'");
    target.imageButtonBack = finder.castView(view, R.id.imageButtonBack, "field 'imageButtonBack'");
    // DebouncingOnClickListener drops a further click that arrives before it re-enables itself on
    // a later main-thread pass, so a quick double tap does not reach onClick twice. Every listener
    // here forwards to the same target.onClick, which then switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imageButtonAdd, "field 'imageButtonAdd' and method 'onClick'");
    target.imageButtonAdd = finder.castView(view, R.id.imageButtonAdd, "field 'imageButtonAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The layout id viewTop is bound to the field viewTopBg. Because the names differ, renaming
    // either side must keep this pairing.
    view = finder.findRequiredView(source, R.id.viewTop, "field 'viewTopBg'");
    target.viewTopBg = view;
    view = finder.findRequiredView(source, R.id.imageVieBg, "field 'imageVieBg'");
    target.imageVieBg = finder.castView(view, R.id.imageVieBg, "field 'imageVieBg'");
    view = finder.findRequiredView(source, R.id.viewBgBg, "field 'viewBgBg'");
    target.viewBgBg = view;
    view = finder.findRequiredView(source, R.id.menuContent, "field 'menuContent'");
    target.menuContent = finder.castView(view, R.id.menuContent, "field 'menuContent'");
    // viewTransBg is both stored and clickable; the activity hides the option menu when it is
    // tapped.
    view = finder.findRequiredView(source, R.id.viewTransBg, "field 'viewTransBg' and method 'onClick'");
    target.viewTransBg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.viewToolBar, "field 'viewToolBar'");
    target.viewToolBar = view;
    view = finder.findRequiredView(source, R.id.collapsing_toolbar, "field 'collapsing_toolbar'");
    target.collapsing_toolbar = finder.castView(view, R.id.collapsing_toolbar, "field 'collapsing_toolbar'");
    view = finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
    target.appbar = finder.castView(view, R.id.appbar, "field 'appbar'");
    view = finder.findRequiredView(source, R.id.floatingMenu, "field 'floatingMenu'");
    target.floatingMenu = finder.castView(view, R.id.floatingMenu, "field 'floatingMenu'");
    // The three floating buttons and viewBg, which the activity shows behind the expanded floating
    // menu, route their clicks to onClick as well.
    view = finder.findRequiredView(source, R.id.floatingButtonA, "field 'floatingButtonA' and method 'onClick'");
    target.floatingButtonA = finder.castView(view, R.id.floatingButtonA, "field 'floatingButtonA'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.floatingButtonB, "field 'floatingButtonB' and method 'onClick'");
    target.floatingButtonB = finder.castView(view, R.id.floatingButtonB, "field 'floatingButtonB'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.floatingButtonC, "field 'floatingButtonC' and method 'onClick'");
    target.floatingButtonC = finder.castView(view, R.id.floatingButtonC, "field 'floatingButtonC'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.viewBg, "field 'viewBg' and method 'onClick'");
    target.viewBg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // buttonEnter gets only a click listener. The activity has no field for it, so unbind has
    // nothing to clear for this view.
    view = finder.findRequiredView(source, R.id.buttonEnter, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Sets every bound field back to null so the activity stops holding its views. The click
   * listeners set in bind remain attached to the views themselves.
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
    target.viewEnter = null;
    target.textViewTitle = null;
    target.imageButtonBack = null;
    target.imageButtonAdd = null;
    target.viewTopBg = null;
    target.imageVieBg = null;
    target.viewBgBg = null;
    target.menuContent = null;
    target.viewTransBg = null;
    target.toolbar = null;
    target.viewToolBar = null;
    target.collapsing_toolbar = null;
    target.appbar = null;
    target.floatingMenu = null;
    target.floatingButtonA = null;
    target.floatingButtonB = null;
    target.floatingButtonC = null;
    target.viewBg = null;
  }
}
