/*
 * Connects BuyXiaoshuoView to the views of its inflated layout. bind looks up each id in source,
 * stores the view in the matching field of the target and attaches the click handlers. unbind
 * later clears the stored fields. Every click handler forwards to the target's single
 * onViewClicked, which tells the views apart by id. bind must run once the layout exists in
 * source, and unbind is its counterpart that drops the references.
 */
package com.privebex.huajianghu.ui.discover.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonview.NoScrollGridView;

public class BuyXiaoshuoView$$ViewBinder<T extends BuyXiaoshuoView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is not present in source, so
    // every id listed here must exist in the layout; castView then converts the view to the
    // field's declared type.
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
    view = finder.findRequiredView(source, R.id.divideraa, "field 'divideraa'");
    // The divider field is declared as a plain View, so it is stored without a cast.
    target.divideraa = view;
    view = finder.findRequiredView(source, R.id.tv_chaptername, "field 'tvChaptername'");
    target.tvChaptername = finder.castView(view, R.id.tv_chaptername, "field 'tvChaptername'");
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridview'");
    target.gridview = finder.castView(view, R.id.gridview, "field 'gridview'");
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'tvTips'");
    target.tvTips = finder.castView(view, R.id.tv_tips, "field 'tvTips'");
    view = finder.findRequiredView(source, R.id.cb_autobuy, "field 'cbAutobuy'");
    target.cbAutobuy = finder.castView(view, R.id.cb_autobuy, "field 'cbAutobuy'");
    view = finder.findRequiredView(source, R.id.tv_yue_count, "field 'tvYueCount'");
    target.tvYueCount = finder.castView(view, R.id.tv_yue_count, "field 'tvYueCount'");
    view = finder.findRequiredView(source, R.id.tv_needqian, "field 'tvNeedqian'");
    target.tvNeedqian = finder.castView(view, R.id.tv_needqian, "field 'tvNeedqian'");
    view = finder.findRequiredView(source, R.id.btn_buy, "field 'btnBuy' and method 'onViewClicked'");
    target.btnBuy = finder.castView(view, R.id.btn_buy, "field 'btnBuy'");
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a fast double
    // tap on buy reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.sss, "field 'sss'");
    target.sss = finder.castView(view, R.id.sss, "field 'sss'");
    view = finder.findRequiredView(source, R.id.myloading_image_id, "field 'myloadingImageId'");
    target.myloadingImageId = finder.castView(view, R.id.myloading_image_id, "field 'myloadingImageId'");
    view = finder.findRequiredView(source, R.id.ll_loading, "field 'llLoading'");
    target.llLoading = finder.castView(view, R.id.ll_loading, "field 'llLoading'");
    // The description names both the field and the handler, so a missing refresh tip reports both
    // in its failure message.
    view = finder.findRequiredView(source, R.id.tip_refreshview, "field 'tipRefreshview' and method 'onViewClicked'");
    target.tipRefreshview = finder.castView(view, R.id.tip_refreshview, "field 'tipRefreshview'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_total, "field 'tvTotal'");
    target.tvTotal = finder.castView(view, R.id.tv_total, "field 'tvTotal'");
    view = finder.findRequiredView(source, R.id.tv_selectbuy, "field 'tvSelectbuy'");
    target.tvSelectbuy = finder.castView(view, R.id.tv_selectbuy, "field 'tvSelectbuy'");
    // The close button, the VIP image and the background get only a click handler and no field, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.btn_close, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_buyvip, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.bg, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Sets to null the fifteen fields that bind assigned; the click listeners stay attached to the
   * views themselves.
   */
  @Override public void unbind(T target) {
    target.llContent = null;
    target.divideraa = null;
    target.tvChaptername = null;
    target.gridview = null;
    target.tvTips = null;
    target.cbAutobuy = null;
    target.tvYueCount = null;
    target.tvNeedqian = null;
    target.btnBuy = null;
    target.sss = null;
    target.myloadingImageId = null;
    target.llLoading = null;
    target.tipRefreshview = null;
    target.tvTotal = null;
    target.tvSelectbuy = null;
  }
}
