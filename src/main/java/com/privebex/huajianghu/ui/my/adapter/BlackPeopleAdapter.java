/*
 * Backs a ListView of blocked users and adds a selection mode in which tapping a row flips that
 * entry's delete flag instead of passing the tap on. The adapter keeps the list, a total count and
 * a selected count in step. onBlackItemClick, clearSelect and doDelete each change these, redraw
 * the rows and report (selected, total) through BlackdelChangedListener. The expected flow is:
 * turn selection on with setShowSelect, send taps through onBlackItemClick, then call doDelete or
 * clearAndHidSelect. getView only shows the current flags and mode; it never changes them.
 */
package com.privebex.huajianghu.ui.my.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.BlackPeople;
import com.privebex.huajianghu.ui.commonview.CircleImageView;
import com.privebex.huajianghu.utils.DatetimeUtil;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;

import java.util.ArrayList;
import java.util.List;

public class BlackPeopleAdapter extends BaseAdapter {

    /**
     * Called with no null check from onBlackItemClick, clearSelect and doDelete, so the
     * constructor must be given a non-null listener before any of those run.
     */
    private BlackdelChangedListener mListener;

    /**
     * onDelCheckChanged gets (selected, total) after each change to the delete flags. onTiaoZhuan
     * gets the tapped position when selection mode is off.
     */
    public static interface BlackdelChangedListener {
        public void onDelCheckChanged(int selectCount, int allCount);
        public void onTiaoZhuan(int position);
    }

    /**
     * Decides whether rows show their checkbox and whether a tap toggles a flag or is forwarded.
     */
    private boolean mIsShowSelect = false;
    /**
     * Running count of flagged rows. Taps and deletions move it by one at a time; it is not
     * recounted from the list.
     */
    private int mSelect2del = 0;
    /**
     * Row total, kept by hand next to the list. setData sets it to the list size and doDelete
     * lowers it once per removed row.
     */
    private int mAllCount = 0;
    private Context mContext;

    /**
     * Either the caller's own list or a new empty one. doDelete removes from it in place, so the
     * caller's list object shrinks as well.
     */
    private List<BlackPeople> mLookMePeoples;

    public BlackPeopleAdapter(Context context, List<BlackPeople> LookMePeoples, BlackdelChangedListener listener) {
        mContext = context;
        mAllCount = 0;
        this.mListener = listener;
        setData(LookMePeoples);
    }

    /**
     * A null list becomes an empty one, so the loops and getCount never see null. mAllCount is
     * recounted (5 entries give 5), but mSelect2del is left unchanged and any flags already set on
     * the new entries stay set.
     */
    public void setData(List<BlackPeople> lookMePeoples) {
        if (lookMePeoples == null) {
            mLookMePeoples = new ArrayList<BlackPeople>();
        } else {
            mLookMePeoples = lookMePeoples;
        }
        mAllCount = 0;
        for (BlackPeople people : mLookMePeoples) {
            mAllCount++;
        }
        notifyDataSetChanged();
    }

    public void setShowSelect(boolean isShow) {
        mIsShowSelect = isShow;
        notifyDataSetChanged();
    }

    /**
     * clearSelect already sends the callback and redraws, so nothing more is needed after hiding.
     */
    public void clearAndHidSelect() {
        mIsShowSelect = false;
        clearSelect();
    }

    /**
     * In selection mode a checked row lowers the count and an unchecked one raises it: tapping
     * rows 0, 2, then 0 again leaves the count at 1. Outside selection mode the position is
     * forwarded unchanged.
     */
    public void onBlackItemClick(int position) {
        if (mIsShowSelect) {
            boolean originIsCheck = mLookMePeoples.get(position).isCheckdel();
            mLookMePeoples.get(position).setCheckdel(!originIsCheck);
            mSelect2del += (originIsCheck ? -1 : 1);
            notifyDataSetChanged();
            mListener.onDelCheckChanged(mSelect2del, mAllCount);
        } else {
            mListener.onTiaoZhuan(position);
        }
    }

    /**
     * Sets the count to zero, unflags every row, then reports (0, total).
     */
    public void clearSelect() {
        mSelect2del = 0;
        for (int i = 0; i < mLookMePeoples.size(); i++) {
            mLookMePeoples.get(i).setCheckdel(false);
        }
        mListener.onDelCheckChanged(mSelect2del, mAllCount);
        notifyDataSetChanged();
    }

    public boolean isShowSelect() {
        return mIsShowSelect;
    }

    /**
     * i-- steps back after each removal so the entry that slid into slot i is also checked. With 5
     * rows, rows 1 and 2 flagged and a count of 2, the loop ends with a total of 3 and a count of
     * 0.
     */
    public void doDelete() {
        for (int i = 0; i < mLookMePeoples.size(); i++) {
            if (mLookMePeoples.get(i).isCheckdel()) {
                mLookMePeoples.remove(mLookMePeoples.get(i));
                mAllCount--;
                mSelect2del--;
                i--;
            }
        }
        mListener.onDelCheckChanged(mSelect2del, mAllCount);
        notifyDataSetChanged();
    }

    /**
     * Judged by the counter, not by scanning the flags.
     */
    public boolean canSelect2del() {
        if (mSelect2del == 0) return false;
        return true;
    }

    @Override
    public int getCount() {
        return mLookMePeoples.size();
    }

    /**
     * Returns the position itself, not the BlackPeople entry.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_blackpeople_item, null);
            holder.iv_item_icon = (CircleImageView) convertView.findViewById(R.id.iv_item_icon);
            holder.tv_item_name = (TextView) convertView.findViewById(R.id.tv_item_name);
            holder.imageViewLevel = (ImageView) convertView.findViewById(R.id.imageViewLevel);
            holder.iv_winner = (ImageView) convertView.findViewById(R.id.iv_winner);
            holder.tv_item_time = (TextView) convertView.findViewById(R.id.tv_item_time);
            holder.iv_item_right = (ImageView) convertView.findViewById(R.id.iv_item_right);
            holder.iv_item_sex = (ImageView) convertView.findViewById(R.id.iv_item_sex);
            holder.cb_delete = (CheckBox) convertView.findViewById(R.id.cb_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null avatar shows the default icon directly; otherwise the default drawable is also
        // passed to the loader.
        if (mLookMePeoples.get(position).getAvatar() != null) {
            PicassoHelper.load(mContext, mLookMePeoples.get(position).getAvatar(), holder.iv_item_icon,
                    R.drawable.default_auto_icon);
        } else {
            holder.iv_item_icon.setImageResource(R.drawable.default_auto_icon);
        }
        holder.tv_item_name.setText(mLookMePeoples.get(position).getUsername());
        PicassoHelper.load(mContext,mLookMePeoples.get(position).getR_img(), holder.imageViewLevel);
        String winner_icon = mLookMePeoples.get(position).getWinner_icon();
        if (!TextUtils.isEmpty(winner_icon)) {
            holder.iv_winner.setVisibility(View.VISIBLE);
            PicassoHelper.load(mContext, winner_icon, holder.iv_winner);
        }else{
            holder.iv_winner.setVisibility(View.GONE);
        }
        // A null login time leaves the text untouched, so a recycled row keeps its earlier text.
        if(mLookMePeoples.get(position).getLastlogintime()!=null){
            holder.tv_item_time.setText(DatetimeUtil.getShowTime(
                    mLookMePeoples.get(position).getLastlogintime()));
        }
        // "1", "2" and "0" pick the boy, girl and unstated icons, and null also shows unstated.
        // Any other code leaves whatever icon the recycled row had.
        String sex = mLookMePeoples.get(position).getSex();
        if (sex != null) {
            if (sex.equals("1")) {
                holder.iv_item_sex.setImageResource(R.drawable.boy_little);
            } else if (sex.equals("2")) {
                holder.iv_item_sex.setImageResource(R.drawable.girl_little);
            } else if (sex.equals("0")) {
                holder.iv_item_sex.setImageResource(R.drawable.baomi_little);
            }
        } else {
            holder.iv_item_sex.setImageResource(R.drawable.baomi_little);
        }
        if (mIsShowSelect) {
            holder.cb_delete.setVisibility(View.VISIBLE);
        } else {
            holder.cb_delete.setVisibility(View.GONE);
        }
        // Set on every bind, so a recycled row never carries over another entry's check.
        holder.cb_delete.setChecked(mLookMePeoples.get(position).isCheckdel());
        return convertView;
    }

    /**
     * Holds the row's child views so findViewById runs only when a row is first inflated.
     */
    private class ViewHolder {
        ImageView iv_winner;
        CircleImageView iv_item_icon;
        TextView tv_item_name;
        ImageView imageViewLevel;
        TextView tv_item_time;
        ImageView iv_item_right;
        ImageView iv_item_sex;
        CheckBox cb_delete;
    }
}
