/*
 * Connects an XiaofanVideoTuijianView to its layout. The back button is looked up once and used
 * both as the btnLoginBack field and as the source of debounced clicks that call onViewClicked.
 * The horizontal list is then bound to horizonListview. unbind nulls both fields, but the click
 * listener stays on the button view.
 */
package com.privebex.huajianghu.ui.home.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonview.HorizontalListView;

public class XiaofanVideoTuijianView$$ViewBinder<T extends com.privebex.huajianghu.ui.home.view.XiaofanVideoTuijianView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves two bindings, so its description names both the field and the method.
    view = (View) finder.findRequiredView(source, R.id.btn_login_back, "field 'btnLoginBack' and method 'onViewClicked'");
    target.btnLoginBack = (TextView) finder.castView(view, R.id.btn_login_back, "field 'btnLoginBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.horizonListview = (HorizontalListView) finder.castView((View) finder.findRequiredView(source, R.id.horizon_listview, "field 'horizonListview'"), R.id.horizon_listview, "field 'horizonListview'");
  }

  @Override
  public void unbind(T target) {
    target.btnLoginBack = null;
    target.horizonListview = null;
  }
}
