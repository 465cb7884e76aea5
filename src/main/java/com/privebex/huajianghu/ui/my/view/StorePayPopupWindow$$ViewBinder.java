/*
 * Connects a StorePayPopupWindow's annotated fields to the views in its inflated layout and routes
 * clicks on four views to its onViewClicked. bind looks up each id in source, casts the view to
 * the field's type and stores it, and unbind clears the same fields. The popup's constructor
 * reaches bind through ButterKnife.bind, so every id must exist in that layout.
 */
package com.privebex.huajianghu.ui.my.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;

public class StorePayPopupWindow$$ViewBinder<T extends StorePayPopupWindow> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception that names the field if the id is missing from
    // source, so dropping an id from the layout breaks construction of the popup.
    view = finder.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = finder.castView(view, R.id.ivClose, "field 'ivClose'");
    // The debouncing listener filters rapid repeated clicks before passing the view to
    // onViewClicked, which switches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvTotalTicket, "field 'tvTotalTicket'");
    target.tvTotalTicket = finder.castView(view, R.id.tvTotalTicket, "field 'tvTotalTicket'");
    view = finder.findRequiredView(source, R.id.tvTicketName, "field 'tvTicketName'");
    target.tvTicketName = finder.castView(view, R.id.tvTicketName, "field 'tvTicketName'");
    view = finder.findRequiredView(source, R.id.viewToTickets, "field 'viewToTickets' and method 'onViewClicked'");
    target.viewToTickets = finder.castView(view, R.id.viewToTickets, "field 'viewToTickets'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvPrice, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tvPrice, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tvDePrice, "field 'tvDePrice'");
    target.tvDePrice = finder.castView(view, R.id.tvDePrice, "field 'tvDePrice'");
    view = finder.findRequiredView(source, R.id.tvTotalPrice, "field 'tvTotalPrice'");
    target.tvTotalPrice = finder.castView(view, R.id.tvTotalPrice, "field 'tvTotalPrice'");
    view = finder.findRequiredView(source, R.id.tvPay, "field 'tvPay' and method 'onViewClicked'");
    target.tvPay = finder.castView(view, R.id.tvPay, "field 'tvPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.viewTickets, "field 'viewTickets'");
    target.viewTickets = finder.castView(view, R.id.viewTickets, "field 'viewTickets'");
    view = finder.findRequiredView(source, R.id.lvTickets, "field 'lvTickets'");
    target.lvTickets = finder.castView(view, R.id.lvTickets, "field 'lvTickets'");
    view = finder.findRequiredView(source, R.id.tvNoTicket, "field 'tvNoTicket'");
    // Stored without a cast because the field is declared as a plain View.
    target.tvNoTicket = view;
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loadingView, "field 'loadingView'");
    // tvSelect has no field; it is looked up only so its click can be routed to onViewClicked.
    view = finder.findRequiredView(source, R.id.tvSelect, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ivClose = null;
    target.tvName = null;
    target.tvTotalTicket = null;
    target.tvTicketName = null;
    target.viewToTickets = null;
    target.tvPrice = null;
    target.tvDePrice = null;
    target.tvTotalPrice = null;
    target.tvPay = null;
    target.viewTickets = null;
    target.lvTickets = null;
    target.tvNoTicket = null;
    target.loadingView = null;
  }
}
