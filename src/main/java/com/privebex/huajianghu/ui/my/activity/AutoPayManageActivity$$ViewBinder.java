/*
 * Binds AutoPayManageActivity's annotated fields to views in its inflated layout and wires its
 * three clickable views to one handler. bind looks up each id through the ButterKnife finder,
 * casts the view to the field's declared type and stores it on the target. unbind later clears
 * those same eleven field references. Every lookup is required, so the layout must already hold
 * each id before bind runs.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonview.CircleImageView;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;

public class AutoPayManageActivity$$ViewBinder<T extends AutoPayManageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings("unchecked")
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused as a scratch reference for the views that only need a click listener, so no
    // field keeps ibBack or tvCancel.
    View view;
    // viewStatusBar is declared as a plain View, so it is stored without a castView check; the
    // quoted text is what ButterKnife puts into the error it raises when the id is absent.
    target.viewStatusBar = (View)finder.findRequiredView(source, R.id.viewStatusBar, "field 'viewStatusBar'");
    target.viewTitle = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.viewTitle, "field 'viewTitle'"), R.id.viewTitle, "field 'viewTitle'");
    target.ivAvatar = (CircleImageView)finder.castView((View)finder.findRequiredView(source, R.id.ivAvatar, "field 'ivAvatar'"), R.id.ivAvatar, "field 'ivAvatar'");
    target.tvName = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tvName, "field 'tvName'"), R.id.tvName, "field 'tvName'");
    target.tvLevel = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tvLevel, "field 'tvLevel'"), R.id.tvLevel, "field 'tvLevel'");
    view = (View)finder.findRequiredView(source, R.id.viewLoadFaild, "field 'viewLoadFaild' and method 'onViewClicked'");
    target.viewLoadFaild = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the main thread has
    // finished with the current one, so a fast double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loadingView = (CustomLoadingView)finder.castView((View)finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'"), R.id.loadingView, "field 'loadingView'");
    target.tvProductName = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tvProductName, "field 'tvProductName'"), R.id.tvProductName, "field 'tvProductName'");
    target.tvNextPrice = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tvNextPrice, "field 'tvNextPrice'"), R.id.tvNextPrice, "field 'tvNextPrice'");
    target.tvNextTime = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tvNextTime, "field 'tvNextTime'"), R.id.tvNextTime, "field 'tvNextTime'");
    target.payType = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.payType, "field 'payType'"), R.id.payType, "field 'payType'");
    // ibBack and tvCancel share onViewClicked with viewLoadFaild; the activity tells the three
    // apart by view id.
    view = (View)finder.findRequiredView(source, R.id.ibBack, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.tvCancel, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.viewStatusBar = null;
    target.viewTitle = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvLevel = null;
    target.viewLoadFaild = null;
    target.loadingView = null;
    target.tvProductName = null;
    target.tvNextPrice = null;
    target.tvNextTime = null;
    target.payType = null;
  }
}
