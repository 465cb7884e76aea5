/*
 * Lays out Xiaofan collection items two per row, so adapter row n shows items 2n and 2n+1, and
 * supports a select-to-delete mode. setShowSelect shows the checkboxes, onBlackItemClick toggles
 * an item's checkdel flag and the mSelect2del count, and doDelete removes every checked item.
 * After each selection change the listener gets onDelCheckChanged(selected, total). Outside select
 * mode onBlackItemClick calls onTiaoZhuan, while the cells' own click handlers call
 * onXiaofanItemClick.
 */
package com.privebex.huajianghu.ui.my.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.Xiaofan;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.utils.ScreenHelper;

import java.util.ArrayList;
import java.util.List;

public class XiaofanCollectionAdapter extends BaseAdapter {
  private Context mContext;
  private List<Xiaofan> xiaofaninfos;

  /**
   * When true, checkboxes are visible and onBlackItemClick toggles selection instead of opening
   * the item.
   */
  private boolean mIsShowSelect = false;
  /**
   * Number of items whose checkdel flag is set. onBlackItemClick, clearSelect, doDelete and
   * resetShowCount change it.
   */
  private int mSelect2del = 0;
  /**
   * Item total reported to the listener. It is recounted only in setData and decremented in
   * doDelete.
   */
  private int mAllCount = 0;

  private XiaofanItemClickListener mItemClickListener;

  /**
   * The list is stored as given without counting, so mAllCount stays 0 until setData runs.
   */
  public XiaofanCollectionAdapter(Context context, ArrayList<Xiaofan> infos,
      XiaofanItemClickListener listener) {
    mContext = context;
    xiaofaninfos = infos;
    mItemClickListener = listener;
  }

  public void setData(List<Xiaofan>xiaofaninfos) {
    if(xiaofaninfos == null){
      this.xiaofaninfos = new ArrayList<>();
    }else{
      this.xiaofaninfos = xiaofaninfos;
    }
    // Counts the items one by one, which gives the same value as size().
    mAllCount = 0;
    for (Xiaofan xiaofan:this.xiaofaninfos){
      mAllCount++;
    }
    notifyDataSetChanged();
  }

  public void setShowSelect(boolean should) {
    mIsShowSelect = should;
    notifyDataSetChanged();
  }

  /**
   * Leaves select mode, then clearSelect unchecks every item, notifies the listener with zero
   * selected and refreshes the view.
   */
  public void clearAndHidSelect() {
    mIsShowSelect = false;
    clearSelect();
  }

  /**
   * position indexes the item list, not the two-column rows. For example, an unchecked item
   * becomes checked, the count goes from 0 to 1, and the listener gets (1, total).
   */
  public void onBlackItemClick(int position) {
    if (mIsShowSelect) {
      boolean ischeck = xiaofaninfos.get(position).isCheckdel();
      xiaofaninfos.get(position).setCheckdel(!ischeck);
      mSelect2del += ischeck ? -1 : 1;
      notifyDataSetChanged();

      mItemClickListener.onDelCheckChanged(mSelect2del, mAllCount);
    } else {
      mItemClickListener.onTiaoZhuan(position);
    }
  }

  public void clearSelect() {
    mSelect2del = 0;
    for (int i = 0;i<xiaofaninfos.size(); i++) {
      xiaofaninfos.get(i).setCheckdel(false);
    }
    mItemClickListener.onDelCheckChanged(mSelect2del, mAllCount);
    notifyDataSetChanged();
  }

  /**
   * Zeroes only the counter and leaves each item's checkdel flag as it is.
   */
  public void resetShowCount() {
    mSelect2del = 0;
  }

  public boolean isShowSelect() {
    return mIsShowSelect;
  }

  /**
   * Assumes mSelect2del matches the checked flags, since it is decremented once for each removed
   * item.
   */
  public void doDelete() {
    for (int i = 0; i < xiaofaninfos.size(); i++) {
      if (xiaofaninfos.get(i).isCheckdel()) {
        xiaofaninfos.remove(xiaofaninfos.get(i));
        mAllCount--;
        mSelect2del--;
        // Removing shifts the next item into index i, so stepping back re-checks it. With items 1
        // and 2 checked, item 1 is removed, the old item 2 moves to index 1, i drops to 0, and the
        // loop's increment returns to 1, where that item is removed as well.
        i--;
      }
    }
    mItemClickListener.onDelCheckChanged(mSelect2del, mAllCount);
    notifyDataSetChanged();
  }

  public boolean canSelect2del() {
    // True once at least one item is checked.
    return mSelect2del == 0 ? false : true;
  }

  @Override public int getCount() {
    if(xiaofaninfos == null || xiaofaninfos.size() <= 0){
      return 0;
    }
    // Rows are the item count divided by two, rounded up. For example, 4 items give 2 rows and 5
    // give 3.
    if (xiaofaninfos.size() % 2 == 0) {
      return xiaofaninfos.size() / 2;
    } else {
      return xiaofaninfos.size() / 2 + 1;
    }
  }

  @Override public Object getItem(int position) {
    return position;
  }

  @Override public long getItemId(int position) {
    return position;
  }

  @Override public View getView(final int position, View rootView, ViewGroup parent) {
    ViewHolder4towcolum holder;
    if (rootView == null) {
      holder = new ViewHolder4towcolum();
      rootView = LayoutInflater.from(mContext).inflate(R.layout.view_choice_item_content_layout,
          null);
      holder.leftItem = rootView.findViewById(R.id.choice_item_left);
      holder.rightItem = rootView.findViewById(R.id.choice_item_right);
      holder.leftImage = (ImageView) rootView.findViewById(R.id.choice_topimg_left);
      holder.rightImage = (ImageView) rootView.findViewById(R.id.choice_topimg_right);
      holder.choice_topimgtitle_left_flag =
          (ImageView) rootView.findViewById(R.id.choice_topimgtitle_left_flag);
      holder.choice_topimgtitle_right_flag =
          (ImageView) rootView.findViewById(R.id.choice_topimgtitle_right_flag);

      holder.choice_topimg_left_tagll =
          (LinearLayout) rootView.findViewById(R.id.choice_topimg_left_tagll);
      holder.choice_topimg_right_tagll =
          (LinearLayout) rootView.findViewById(R.id.choice_topimg_right_tagll);
      holder.choice_topimg_left_tag_playcount =
          (TextView) rootView.findViewById(R.id.choice_topimg_left_tag_playcount);
      holder.choice_topimg_right_tag_playcount =
          (TextView) rootView.findViewById(R.id.choice_topimg_right_tag_playcount);
      holder.choice_topimg_left_tag_commentcount =
          (TextView) rootView.findViewById(R.id.choice_topimg_left_tag_commentcount);
      holder.choice_topimg_right_tag_commentcount =
          (TextView) rootView.findViewById(R.id.choice_topimg_right_tag_commentcount);

      holder.leftTitle = (TextView) rootView.findViewById(R.id.choice_topimgtitle_left);
      holder.rightTitle = (TextView) rootView.findViewById(R.id.choice_topimgtitle_right);
      holder.leftSubTitle =
          (TextView) rootView.findViewById(R.id.choice_topimgtitle_left_subtitle);
      holder.rightSubTitle =
          (TextView) rootView.findViewById(R.id.choice_topimgtitle_right_subtitle);
      holder.cb_delete_left = (CheckBox) rootView.findViewById(R.id.cb_delete_left);
      holder.cb_delete_right = (CheckBox) rootView.findViewById(R.id.cb_delete_right);
      rootView.setTag(holder);
    } else {
      holder = (ViewHolder4towcolum) rootView.getTag();
    }

    // Every optional badge, subtitle and flag is reset on each bind so that a recycled row starts
    // from the same state.
    holder.choice_topimg_left_tag_playcount.setVisibility(View.GONE);
    holder.choice_topimg_left_tag_commentcount.setVisibility(View.GONE);
    holder.leftSubTitle.setVisibility(View.GONE);

    holder.choice_topimg_right_tag_playcount.setVisibility(View.GONE);
    holder.choice_topimg_right_tag_commentcount.setVisibility(View.GONE);
    holder.rightSubTitle.setVisibility(View.GONE);
    holder.choice_topimg_left_tagll.setBackgroundResource(0);
    holder.choice_topimg_right_tagll.setBackgroundResource(0);
    holder.choice_topimg_left_tagll.setVisibility(View.VISIBLE);
    holder.choice_topimg_right_tagll.setVisibility(View.VISIBLE);
    holder.choice_topimgtitle_left_flag.setVisibility(View.GONE);
    holder.choice_topimgtitle_right_flag.setVisibility(View.GONE);

    // Index of the left cell's item. For example, row 2 shows items 4 and 5.
    final int realPosition = position * 2;

    // 每行两项，总数为奇数时最后一行只显示左侧
    if (xiaofaninfos.size() % 2 != 0) {
      // With 5 items, row 2 has realPosition 4, which equals size - 1, so the right cell has no
      // item. INVISIBLE still takes up its space, so the left cell keeps half the width.
      if (realPosition == xiaofaninfos.size() - 1) {
        holder.rightItem.setVisibility(View.INVISIBLE);
      } else {
        holder.rightItem.setVisibility(View.VISIBLE);
      }
    } else {
      holder.rightItem.setVisibility(View.VISIBLE);
    }

    Xiaofan hqcollection = xiaofaninfos.get(realPosition);
    holder.leftTitle.setText(hqcollection.getTitle());
    hqcollection.getSummary().split("\n");
    // The mContext passed in must be an Activity for this cast. Each image is half the screen wide
    // at a 16:9 ratio, e.g. a 1080-pixel screen gives 540 by 303 after integer division.
    int displayWidth = ScreenHelper.getScreenWidth((Activity) mContext) / 2;
    int displayHeight = displayWidth * 9 / 16;
    PicassoHelper.load(mContext, hqcollection.getThumburl(), holder.leftImage, displayWidth,
        displayHeight, R.drawable.default_auto_icon);

    // Reported indexes are item indexes (realPosition), not row numbers. The listener is
    // null-checked here.
    holder.leftItem.setOnClickListener(new View.OnClickListener() {

      @Override public void onClick(View v) {
        if (mItemClickListener != null) {
          mItemClickListener.onXiaofanItemClick(realPosition);
        }
      }
    });
    holder.cb_delete_left.setChecked(hqcollection.isCheckdel());
    // The right cell is bound only when visible, which keeps realPosition + 1 inside the list on
    // an odd final row. There the hidden right checkbox keeps whatever state it last had.
    if (holder.rightItem.getVisibility() == View.VISIBLE) {
      Xiaofan fengjingtu = xiaofaninfos.get(realPosition + 1);
      holder.rightTitle.setText(fengjingtu.getTitle());
      fengjingtu.getSummary().split("\n");
      PicassoHelper.load(mContext, fengjingtu.getThumburl(), holder.rightImage, displayWidth,
          displayHeight, R.drawable.default_auto_icon);

      holder.rightItem.setOnClickListener(new View.OnClickListener() {

        @Override public void onClick(View v) {
          if (mItemClickListener != null) {
            mItemClickListener.onXiaofanItemClick(realPosition + 1);
          }
        }
      });
      holder.cb_delete_right.setChecked(fengjingtu.isCheckdel());
    }

    holder.leftTitle.setSingleLine(true);
    holder.rightTitle.setSingleLine(true);
    holder.leftSubTitle.setSingleLine(true);
    holder.rightSubTitle.setSingleLine(true);
    // Both checkboxes follow select mode. The right one stays unseen anyway when its parent cell
    // is invisible.
    if (mIsShowSelect) {
      holder.cb_delete_left.setVisibility(View.VISIBLE);
      holder.cb_delete_right.setVisibility(View.VISIBLE);
    } else {
      holder.cb_delete_left.setVisibility(View.GONE);
      holder.cb_delete_right.setVisibility(View.GONE);
    }
    return rootView;
  }

  /**
   * Caches the view lookups for both cells of a row so that a recycled row skips findViewById.
   */
  private class ViewHolder4towcolum {
    View leftItem;
    View rightItem;
    ImageView leftImage;
    ImageView rightImage;
    ImageView choice_topimgtitle_left_flag;
    ImageView choice_topimgtitle_right_flag;

    LinearLayout choice_topimg_left_tagll;
    LinearLayout choice_topimg_right_tagll;

    TextView choice_topimg_left_tag_playcount;
    TextView choice_topimg_right_tag_playcount;
    TextView choice_topimg_left_tag_commentcount;
    TextView choice_topimg_right_tag_commentcount;

    TextView leftTitle;
    TextView rightTitle;
    TextView leftSubTitle;
    TextView rightSubTitle;
    CheckBox cb_delete_left;
    CheckBox cb_delete_right;
  }

  /**
   * onXiaofanItemClick comes from cell taps with an item index. onDelCheckChanged reports the
   * selected and total counts after selection changes. onTiaoZhuan comes from onBlackItemClick
   * outside select mode.
   */
  public interface XiaofanItemClickListener {
    public void onXiaofanItemClick(int idindex);

    public void onDelCheckChanged(int selectCount, int allCount);

    public void onTiaoZhuan(int idindex);
  }
}
