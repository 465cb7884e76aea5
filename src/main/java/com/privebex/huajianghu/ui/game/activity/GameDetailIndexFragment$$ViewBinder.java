/*
 * Binds the fragment's single RecyclerView, looked up by the shared list id, onto lvGameNews, and
 * sets it back to null on unbind; the lookup fails when that id is missing from the layout.
 */
package com.privebex.huajianghu.ui.game.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.privebex.huajianghu.R;

public class GameDetailIndexFragment$$ViewBinder<T extends GameDetailIndexFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_game_detail_subfragment, "field 'lvGameNews'");
    target.lvGameNews = (RecyclerView) finder.castView(view, R.id.lv_game_detail_subfragment, "field 'lvGameNews'");
  }

  @Override public void unbind(T target) {
    target.lvGameNews = null;
  }
}
