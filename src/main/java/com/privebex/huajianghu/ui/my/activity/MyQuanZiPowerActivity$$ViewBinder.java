/*
 * Connects MyQuanZiPowerActivity's view fields to its inflated layout and detaches them again.
 * bind looks up each required view by resource ID and casts it into the matching field of the
 * target. For the back button, the action button and the retry panel, it also attaches a click
 * listener that forwards to the target's onClick, which tells them apart by view ID. unbind later
 * clears the same thirteen fields, so the two methods must list the same views.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonview.CustomGridview;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;

public class MyQuanZiPowerActivity$$ViewBinder<T extends com.privebex.huajianghu.ui.my.activity.MyQuanZiPowerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener has to be attached right after its
    // own lookup, before view is reassigned to the next ID.
    View view;
    // findRequiredView throws when the ID is absent from the source, and the quoted text names the
    // field and method in that error. A layout missing any of these views therefore fails here
    // instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.imageButtonBack, "field 'imageButtonBack' and method 'onClick'");
    target.imageButtonBack = (ImageButton) finder.castView(view, R.id.imageButtonBack, "field 'imageButtonBack'");
    // The debouncing listener drops further clicks until the current one has been dispatched, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The field name differs from the ID here, so renaming either side means updating both the
    // field declaration and this lookup.
    view = finder.findRequiredView(source, R.id.textViewTitle, "field 'tv_toptittle'");
    target.tv_toptittle = (TextView) finder.castView(view, R.id.textViewTitle, "field 'tv_toptittle'");
    view = finder.findRequiredView(source, R.id.grid_power_get, "field 'grid_power_get'");
    target.grid_power_get = (CustomGridview) finder.castView(view, R.id.grid_power_get, "field 'grid_power_get'");
    view = finder.findRequiredView(source, R.id.grid_power_unget, "field 'grid_power_unget'");
    target.grid_power_unget = (CustomGridview) finder.castView(view, R.id.grid_power_unget, "field 'grid_power_unget'");
    view = finder.findRequiredView(source, R.id.ll_unget, "field 'll_unget'");
    target.ll_unget = (LinearLayout) finder.castView(view, R.id.ll_unget, "field 'll_unget'");
    view = finder.findRequiredView(source, R.id.ll_get, "field 'll_get'");
    target.ll_get = (LinearLayout) finder.castView(view, R.id.ll_get, "field 'll_get'");
    view = finder.findRequiredView(source, R.id.togogrow, "field 'togogrow' and method 'onClick'");
    target.togogrow = (Button) finder.castView(view, R.id.togogrow, "field 'togogrow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = (CustomLoadingView) finder.castView(view, R.id.loadingView, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.static_loading, "field 'static_loading'");
    target.static_loading = (ImageView) finder.castView(view, R.id.static_loading, "field 'static_loading'");
    view = finder.findRequiredView(source, R.id.tips_1, "field 'tip1'");
    target.tip1 = (TextView) finder.castView(view, R.id.tips_1, "field 'tip1'");
    view = finder.findRequiredView(source, R.id.tips_2, "field 'tip2'");
    target.tip2 = (TextView) finder.castView(view, R.id.tips_2, "field 'tip2'");
    view = finder.findRequiredView(source, R.id.loadnotsuccess, "field 'loadnotsuccess' and method 'onClick'");
    target.loadnotsuccess = (LinearLayout) finder.castView(view, R.id.loadnotsuccess, "field 'loadnotsuccess'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_get_count, "field 'tv_get_count'");
    target.tv_get_count = (TextView) finder.castView(view, R.id.tv_get_count, "field 'tv_get_count'");
  }

  @Override
  public void unbind(T target) {
    // Sets every field bound above back to null so the activity no longer holds the views; the
    // click listeners attached in bind are not removed here.
    target.imageButtonBack = null;
    target.tv_toptittle = null;
    target.grid_power_get = null;
    target.grid_power_unget = null;
    target.ll_unget = null;
    target.ll_get = null;
    target.togogrow = null;
    target.loadingView = null;
    target.static_loading = null;
    target.tip1 = null;
    target.tip2 = null;
    target.loadnotsuccess = null;
    target.tv_get_count = null;
  }
}
