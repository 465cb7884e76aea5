/*
 * Connects an ActListHeaderView to the views inside a given source. bind looks up each required
 * view by id and casts it into the matching field of the target. It then attaches debounced click
 * listeners to the five act areas, and all five forward to the same onViewClicked. unbind sets the
 * stored fields back to null. bind must run before any field is used, and unbind releases only the
 * field references, leaving the click listeners attached to the views.
 */
package com.privebex.huajianghu.ui.home.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;

/**
 * T is bounded to ActListHeaderView so the assignments below can reach its package-private view
 * fields.
 */
public class ActListHeaderView$$ViewBinder<T extends com.privebex.huajianghu.ui.home.view.ActListHeaderView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted description names
    // the field in that error; castView then converts the View to the field's declared type.
    view = finder.findRequiredView(source, R.id.ivCover, "field 'ivCover'");
    target.ivCover = finder.castView(view, R.id.ivCover, "field 'ivCover'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvSubTitle, "field 'tvSubTitle'");
    target.tvSubTitle = finder.castView(view, R.id.tvSubTitle, "field 'tvSubTitle'");
    view = finder.findRequiredView(source, R.id.ivCover1, "field 'ivCover1'");
    target.ivCover1 = finder.castView(view, R.id.ivCover1, "field 'ivCover1'");
    view = finder.findRequiredView(source, R.id.tvTitle1, "field 'tvTitle1'");
    target.tvTitle1 = finder.castView(view, R.id.tvTitle1, "field 'tvTitle1'");
    view = finder.findRequiredView(source, R.id.tvSubTitle1, "field 'tvSubTitle1'");
    target.tvSubTitle1 = finder.castView(view, R.id.tvSubTitle1, "field 'tvSubTitle1'");
    view = finder.findRequiredView(source, R.id.ivCover2, "field 'ivCover2'");
    target.ivCover2 = finder.castView(view, R.id.ivCover2, "field 'ivCover2'");
    view = finder.findRequiredView(source, R.id.tvTitle2, "field 'tvTitle2'");
    target.tvTitle2 = finder.castView(view, R.id.tvTitle2, "field 'tvTitle2'");
    view = finder.findRequiredView(source, R.id.tvSubTitle2, "field 'tvSubTitle2'");
    target.tvSubTitle2 = finder.castView(view, R.id.tvSubTitle2, "field 'tvSubTitle2'");
    view = finder.findRequiredView(source, R.id.ivCover3, "field 'ivCover3'");
    target.ivCover3 = finder.castView(view, R.id.ivCover3, "field 'ivCover3'");
    view = finder.findRequiredView(source, R.id.tvTitle3, "field 'tvTitle3'");
    target.tvTitle3 = finder.castView(view, R.id.tvTitle3, "field 'tvTitle3'");
    view = finder.findRequiredView(source, R.id.tvSubTitle3, "field 'tvSubTitle3'");
    target.tvSubTitle3 = finder.castView(view, R.id.tvSubTitle3, "field 'tvSubTitle3'");
    // Only slots 3 and 4 have a time view; slots 0 to 2 bind a cover, a title and a subtitle only.
    view = finder.findRequiredView(source, R.id.tvTime3, "field 'tvTime3'");
    target.tvTime3 = finder.castView(view, R.id.tvTime3, "field 'tvTime3'");
    view = finder.findRequiredView(source, R.id.ivCover4, "field 'ivCover4'");
    target.ivCover4 = finder.castView(view, R.id.ivCover4, "field 'ivCover4'");
    view = finder.findRequiredView(source, R.id.tvTitle4, "field 'tvTitle4'");
    target.tvTitle4 = finder.castView(view, R.id.tvTitle4, "field 'tvTitle4'");
    view = finder.findRequiredView(source, R.id.tvSubTitle4, "field 'tvSubTitle4'");
    target.tvSubTitle4 = finder.castView(view, R.id.tvSubTitle4, "field 'tvSubTitle4'");
    view = finder.findRequiredView(source, R.id.tvTime4, "field 'tvTime4'");
    target.tvTime4 = finder.castView(view, R.id.tvTime4, "field 'tvTime4'");
    view = finder.findRequiredView(source, R.id.viewMore, "field 'viewMore'");
    // viewMore is declared as a plain View, so it is assigned without a cast.
    target.viewMore = view;
    // The five act containers are not kept in fields; they only receive listeners.
    // DebouncingOnClickListener ignores repeated clicks in quick succession, so a double tap does
    // not open the page twice.
    view = finder.findRequiredView(source, R.id.viewAct, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // The target tells the five slots apart by view.getId().
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.viewAct1, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.viewAct2, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.viewAct3, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.viewAct4, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Once these are null, any later use of the fields by the target throws a
    // NullPointerException.
    target.ivCover = null;
    target.tvTitle = null;
    target.tvSubTitle = null;
    target.ivCover1 = null;
    target.tvTitle1 = null;
    target.tvSubTitle1 = null;
    target.ivCover2 = null;
    target.tvTitle2 = null;
    target.tvSubTitle2 = null;
    target.ivCover3 = null;
    target.tvTitle3 = null;
    target.tvSubTitle3 = null;
    target.tvTime3 = null;
    target.ivCover4 = null;
    target.tvTitle4 = null;
    target.tvSubTitle4 = null;
    target.tvTime4 = null;
    target.viewMore = null;
  }
}
