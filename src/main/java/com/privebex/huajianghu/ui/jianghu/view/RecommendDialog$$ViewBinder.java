/*
 * Connects a RecommendDialog to its inflated layout. bind looks up the four required views by id
 * and stores them in the dialog's fields, and it routes clicks on btnOk and tvJump to
 * onViewClicked. unbind clears the same fields.
 */
package com.privebex.huajianghu.ui.jianghu.view;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;

public class RecommendDialog$$ViewBinder<T extends RecommendDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnOk, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = finder.castView(view, R.id.btnOk, "field 'btnOk'");
    // The debouncing listener ignores further clicks until the first one has been processed, so a
    // quick double tap runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvJump, "field 'tvJump' and method 'onViewClicked'");
    target.tvJump = finder.castView(view, R.id.tvJump, "field 'tvJump'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.gridView = finder.castView(finder.findRequiredView(source, R.id.gridView, "field 'gridView'"), R.id.gridView, "field 'gridView'");
    target.viewQuanziList = finder.castView(finder.findRequiredView(source, R.id.viewQuanziList, "field 'viewQuanziList'"), R.id.viewQuanziList, "field 'viewQuanziList'");
  }

  /**
   * After unbind the dialog's view fields are null, so the dialog must not touch them again.
   */
  @Override public void unbind(T target) {
    target.btnOk = null;
    target.tvJump = null;
    target.gridView = null;
    target.viewQuanziList = null;
  }
}
