/*
 * Fills the six view fields of a ComicChapterBeanViewBinder.ViewHolder from its item view and
 * clears them again on unbind. Every lookup is required, so an item layout that lacks one of these
 * ids, or holds a view of another type, fails as soon as a holder is built, because the holder's
 * constructor runs this binding.
 */
package com.privebex.huajianghu.ui.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.privebex.huajianghu.R;

public class ComicChapterBeanViewBinder$ViewHolder$$ViewBinder<T extends ComicChapterBeanViewBinder.ViewHolder>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T holder, Object source)
  {
    holder.ivCover = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_cover, "field 'ivCover'"), R.id.iv_cover, "field 'ivCover'"));
    holder.tvTitle = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'"));
    holder.tvDatetime = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_datetime, "field 'tvDatetime'"), R.id.tv_datetime, "field 'tvDatetime'"));
    // divider is stored as a plain View, so no cast step is needed.
    holder.divider = ((View)finder.findRequiredView(source, R.id.divider, "field 'divider'"));
    holder.iv_needbuy = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_needbuy, "field 'iv_needbuy'"), R.id.iv_needbuy, "field 'iv_needbuy'"));
    holder.tv_vip = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_vip, "field 'tv_vip'"), R.id.tv_vip, "field 'tv_vip'"));
  }

  @Override
  public void unbind(T holder)
  {
    holder.ivCover = null;
    holder.tvTitle = null;
    holder.tvDatetime = null;
    holder.divider = null;
    holder.iv_needbuy = null;
    holder.tv_vip = null;
  }
}
