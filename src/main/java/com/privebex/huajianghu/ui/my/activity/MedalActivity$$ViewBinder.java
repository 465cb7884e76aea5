/*
 * Binds six view fields of MedalActivity to views found by id, and clears those fields in unbind.
 * The back button and the load-failed panel also get a DebouncingOnClickListener that forwards to
 * target.onClick. That is how MedalActivity's @OnClick handler receives their taps. Each lookup
 * uses findRequiredView, so a missing id fails at bind time with the description given.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.MeasureHeightGridview;

public class MedalActivity$$ViewBinder<T extends MedalActivity>
implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    // The lookup is kept in a local because the same view is needed both for the field cast and
    // for the click listener.
    View backView = (View)finder.findRequiredView(source, R.id.imageButtonBack, "field 'btn_back' and method 'onClick'");
    target.btn_back = ((ImageButton)finder.castView(backView, R.id.imageButtonBack, "field 'btn_back'"));
    // DebouncingOnClickListener drops a tap that arrives while the previous one is still being
    // handled, so a fast double tap calls onClick once.
    backView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.onClick(view);
      }
    });
    target.grid_honor = ((MeasureHeightGridview)finder.castView((View)finder.findRequiredView(source, R.id.grid_honor, "field 'grid_honor'"), R.id.grid_honor, "field 'grid_honor'"));
    target.loadingView = ((CustomLoadingView)finder.castView((View)finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'"), R.id.loadingView, "field 'loadingView'"));
    target.tv_toptittle = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.textViewTitle, "field 'tv_toptittle'"), R.id.textViewTitle, "field 'tv_toptittle'"));
    View failedView = (View)finder.findRequiredView(source, R.id.loadnotsuccess, "field 'loadnotsuccess' and method 'onClick'");
    // loadnotsuccess is declared as a plain View, so no cast is needed.
    target.loadnotsuccess = failedView;
    failedView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.onClick(view);
      }
    });
    target.static_loading = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.static_loading, "field 'static_loading'"), R.id.static_loading, "field 'static_loading'"));
  }

  @Override
  public void unbind(T target)
  {
    // Only the fields are cleared; the click listeners set in bind stay on the views.
    target.btn_back = null;
    target.grid_honor = null;
    target.loadingView = null;
    target.tv_toptittle = null;
    target.loadnotsuccess = null;
    target.static_loading = null;
  }
}
