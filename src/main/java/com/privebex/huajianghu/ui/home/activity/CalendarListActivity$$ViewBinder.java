/*
 * Connects a CalendarListActivity to the views of its inflated layout. bind looks up each required
 * view by id, casts it to the field's type and stores it on the activity, then hooks the retry
 * panel and the back button to the activity's onClick through debouncing listeners. unbind clears
 * the same six fields afterward. bind has to run before the activity touches any of these fields.
 */
package com.privebex.huajianghu.ui.home.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;

public class CalendarListActivity$$ViewBinder<T extends CalendarListActivity>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    // findRequiredView fails with an error naming the quoted field when the id is missing from the
    // layout, and castView does the same when the view has another type, so a layout edit surfaces
    // at bind time rather than as a later null.
    target.refreshLayout = ((RefreshLayout)finder.castView((View)finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'"));
    target.recyclerView = ((RecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.recycleView, "field 'recyclerView'"), R.id.recycleView, "field 'recyclerView'"));
    target.loadingView = ((CustomLoadingView)finder.castView((View)finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'"), R.id.loadingView, "field 'loadingView'"));
    View view = (View)finder.findRequiredView(source, R.id.loadnotsuccess, "field 'loadnotsuccess' and method 'onClick'");
    target.loadnotsuccess = view;
    // Both click handlers forward to the same onClick, which tells the two views apart by id; the
    // debouncing wrapper drops extra clicks that arrive while one is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onClick(clickedView);
      }
    });
    target.static_loading = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.static_loading, "field 'static_loading'"), R.id.static_loading, "field 'static_loading'"));
    target.textView = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.textViewTitle, "field 'textView'"), R.id.textViewTitle, "field 'textView'"));
    ((View)finder.findRequiredView(source, R.id.imageButtonBack, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target)
  {
    // Only the fields are cleared here; the click listeners stay attached to the views.
    target.refreshLayout = null;
    target.recyclerView = null;
    target.loadingView = null;
    target.loadnotsuccess = null;
    target.static_loading = null;
    target.textView = null;
  }
}
