/*
 * Hooks the view with id tip_refreshview to the fragment's onViewClicked through a debouncing
 * click listener; the lookup is required, so a layout without that id fails at bind. unbind has no
 * fields to clear.
 */
package com.privebex.huajianghu.ui.home.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;

public class ComicChoiceFragment$$ViewBinder<T extends ComicChoiceFragment>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    ((View)finder.findRequiredView(source, R.id.tip_refreshview, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target)
  {
  }
}
