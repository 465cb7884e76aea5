/*
 * Backs a two-column list of collected topic entries, where each list row shows two entries side
 * by side and a selection mode lets the user tick entries and delete them. setData replaces the
 * list and total, getView maps row n to entries 2n and 2n+1, and the listener receives item
 * clicks, jump requests and the ticked/total counts after every selection change. Selection lives
 * on each entry's checkdel flag, while the adapter keeps a running count of ticked entries in step
 * through onBlackItemClick, clearSelect and doDelete. Outside getView the listener is called
 * without a null check, so it must be non-null before those methods run.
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
import com.privebex.huajianghu.model.Zhuanti;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.utils.ScreenHelper;

import java.util.ArrayList;
import java.util.List;

public class ZhuantiCollectionAdapter extends BaseAdapter {


    // Context
    private Context           context;
    // 数据列表
    List<Zhuanti> zhuantis = new ArrayList<>();

    // 总数
    private int               mAllCount       = 0;

    /**
     * Receives item clicks from getView, and both selection-count updates and jump requests from
     * the selection methods.
     */
    private ZhuantiItemClickListener mListener;

    // 显示勾选
    private boolean          mIsShowSelect   = false;

    /**
     * Running count of entries whose checkdel flag is set; only the adapter's own methods keep it
     * matched to the flags.
     */
    private int              mSelect2del           = 0;



    /**
     * The listener is stored after setData, which is safe only because setData notifies the view
     * and does not call the listener.
     */
    public ZhuantiCollectionAdapter(Context context, List<Zhuanti> zhuanti, ZhuantiItemClickListener listener) {
        super();
        this.context = context;
        setData(zhuanti);
        this.mListener = listener;
    }

    /**
     * A null list becomes an empty one, so later size() and get() calls never see null; the list
     * is kept as given, so the caller's list is what doDelete later shrinks.
     */
    public void setData(List<Zhuanti> list) {
        this.zhuantis = list != null ? list : new ArrayList<Zhuanti>();
        // 计算总数
        mAllCount = 0;
        // Counts entries one by one, so mAllCount ends equal to zhuantis.size().
        for (Zhuanti search : zhuantis) {
            mAllCount++;
        }

        notifyDataSetChanged();
    }

    public void setShowSelect(boolean isShow) {
        mIsShowSelect = isShow;
        notifyDataSetChanged();
    }

    public void clearAndHidSelect() {
        mIsShowSelect = false;
        clearSelect();
    }

    /**
     * 当条目被点击的时候，它可能是在编辑状态，也可能是正常浏览状态。
     *    编辑状态：改变其选中状态
     *    浏览状态：跳转
     * @param musicPos 条目下标
     */
    public void onBlackItemClick(int musicPos) {
        // In selection mode the tap flips the entry's flag and adjusts the counter by one, so
        // ticking then unticking the same entry returns the count to where it was.
        if (mIsShowSelect) {
            // 改变选中状态
            boolean isChecked = zhuantis.get(musicPos).isCheckdel();
            zhuantis.get(musicPos).setCheckdel(!isChecked);
            mSelect2del = isChecked ? --mSelect2del : ++mSelect2del;
            notifyDataSetChanged();
            // Called after notifyDataSetChanged so the listener sees counts that match the redrawn
            // checkboxes.
            mListener.onDelCheckChanged(mSelect2del, mAllCount);
        } else {
            mListener.onTiaoZhuan(musicPos);
        }
    }

    /**
     * 重置选中数量
     */
    public void resetShowCount() {
        // Only zeroes the counter; entry flags stay set, so the count can disagree with the ticked
        // entries until clearSelect runs.
        mSelect2del       = 0;
    }

    /**
     * Unticks every entry and zeroes the counter, then reports 0 of mAllCount to the listener.
     */
    public void clearSelect() {
        mSelect2del        = 0;

        for(int i=0;i<zhuantis.size();i++) {
            zhuantis.get(i).setCheckdel(false);
        }
        mListener.onDelCheckChanged(mSelect2del, mAllCount);
        notifyDataSetChanged();
    }
    public boolean isShowSelect() { return mIsShowSelect; }

    /**
     * Removes every ticked entry, lowering both the total and the ticked count once per removal;
     * e.g. 5 entries with 2 ticked leaves 3 and 0.
     */
    public void doDelete() {
        for(int i=0;i<zhuantis.size();i++) {
            if(zhuantis.get(i).isCheckdel()) {
                zhuantis.remove(zhuantis.get(i));
                mAllCount--;
                mSelect2del--;
                // Steps the index back because remove shifts the next entry into slot i, which
                // would otherwise be skipped.
                i--;
            }
        }
        mListener.onDelCheckChanged(mSelect2del, mAllCount);
        notifyDataSetChanged();
    }


    /**
     * True when at least one entry is ticked.
     */
    public boolean canSelect2del() {return mSelect2del == 0 ? false : true;}


    /**
     * 返回列表的Item数量，如果响应GridView，请做除法
     *
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        if (zhuantis != null && zhuantis.size() > 0) {
            // Rows hold two entries each, rounded up: 5 entries give (5+1)/2 = 3 rows, 4 give 2.
            return (zhuantis.size() + 1) / 2;
        }
        return 0;
    }

    @Override
    public Zhuanti getItem(int position) {
        // Indexes the entry list directly, not by row, so a row position here is an entry index.
        return zhuantis.get(position);
    }

    /**
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * onZhuantiItemClick gets an entry index from getView, onDelCheckChanged gets ticked and total
     * counts, and onTiaoZhuan gets the index passed to onBlackItemClick outside selection mode.
     */
    public interface ZhuantiItemClickListener {
        void onZhuantiItemClick(int pos);
        void onDelCheckChanged(int selected, int all);
        void onTiaoZhuan(int pos);
    }

    /**
     * Caches the views of both halves of one row so recycled rows skip the findViewById lookups.
     */
    private class ViewHolder4towcolum {
        View leftItem;
        View rightItem;
        TextView leftTitle;
        TextView rightTitle;
        TextView leftSubTitle;
        TextView rightSubTitle;
        ImageView leftImage;
        ImageView rightImage;
        ImageView choice_topimgtitle_left_flag;
        ImageView choice_topimgtitle_right_flag;
        TextView choice_topimg_left_tag_commentcount;
        TextView choice_topimg_right_tag_commentcount;
        LinearLayout choice_topimg_left_tagll;
        LinearLayout choice_topimg_right_tagll;
        TextView choice_topimg_left_tag_playcount;
        TextView choice_topimg_right_tag_playcount;

        CheckBox cb_delete_left;
        CheckBox cb_delete_right;

    }

    /**
     *
     * @see android.widget.Adapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder4towcolum holder = null;
        View view = convertView;

        if (view == null){
            holder = new ViewHolder4towcolum();
            view = LayoutInflater.from(context).inflate(R.layout.view_choice_item_content_layout, null);
            holder.leftItem = view.findViewById(R.id.choice_item_left);
            holder.rightItem = view.findViewById(R.id.choice_item_right);
            holder.leftImage = (ImageView) view.findViewById(R.id.choice_topimg_left);
            holder.rightImage =  (ImageView) view.findViewById(R.id.choice_topimg_right);
            holder.choice_topimgtitle_left_flag  = (ImageView) view.findViewById(R.id.choice_topimgtitle_left_flag);
            holder.choice_topimgtitle_right_flag = (ImageView) view.findViewById(R.id.choice_topimgtitle_right_flag);
            holder.choice_topimg_left_tagll       = (LinearLayout) view.findViewById(R.id.choice_topimg_left_tagll);
            holder.choice_topimg_right_tagll      = (LinearLayout) view.findViewById(R.id.choice_topimg_right_tagll);
            holder.choice_topimg_left_tag_playcount = (TextView) view.findViewById(R.id.choice_topimg_left_tag_playcount);
            holder.choice_topimg_right_tag_playcount = (TextView) view.findViewById(R.id.choice_topimg_right_tag_playcount);
            holder.choice_topimg_left_tag_commentcount = (TextView) view.findViewById(R.id.choice_topimg_left_tag_commentcount);
            holder.choice_topimg_right_tag_commentcount = (TextView) view.findViewById(R.id.choice_topimg_right_tag_commentcount);

            holder.leftTitle = (TextView) view.findViewById(R.id.choice_topimgtitle_left);
            holder.rightTitle = (TextView) view.findViewById(R.id.choice_topimgtitle_right);
            holder.leftSubTitle = (TextView) view.findViewById(R.id.choice_topimgtitle_left_subtitle);
            holder.rightSubTitle = (TextView) view.findViewById(R.id.choice_topimgtitle_right_subtitle);

            holder.cb_delete_left = (CheckBox) view.findViewById(R.id.cb_delete_left);
            holder.cb_delete_right = (CheckBox) view.findViewById(R.id.cb_delete_right);

            // The holder is stored on the row view so the else branch can recover it when the view
            // is recycled.
            view.setTag(holder);
        } else {
            holder = (ViewHolder4towcolum) view
                    .getTag();
        }
        holder.choice_topimg_left_tagll.setVisibility(View.VISIBLE);
        holder.choice_topimg_right_tagll.setVisibility(View.VISIBLE);
        holder.choice_topimgtitle_left_flag.setVisibility(View.GONE);
        holder.choice_topimgtitle_right_flag.setVisibility(View.GONE);

        // Row n starts at entry 2n; row 2 with 5 entries starts at entry 4.
        final int realPosition = position * 2;

        // With an odd count the last row has only a left entry, so its right half is made
        // INVISIBLE, keeping its space so the left half stays the same width; e.g. 5 entries, row
        // 2 gives realPosition 4 = size-1.
        if (zhuantis.size() % 2 != 0) {
            boolean isLastOne = realPosition == zhuantis.size() - 1;
            if (isLastOne) {
                holder.rightItem.setVisibility(View.INVISIBLE);
            } else {
                holder.rightItem.setVisibility(View.VISIBLE);

            }
        } else {
            holder.rightItem.setVisibility(View.VISIBLE);

        }

        Zhuanti leftXiMa = zhuantis.get(realPosition);
        holder.leftTitle.setText(leftXiMa.getTitle());

        // Half the screen width, since each entry takes one column; the cast requires the context
        // to be an Activity.
        int screenwidth = ScreenHelper.getScreenWidth((Activity) context)/2;
        // Height keeps a 1.725 ratio to width; e.g. a 1080 screen gives 540 by 313.
        PicassoHelper.load(context, leftXiMa.getThumburl(), holder.leftImage, screenwidth, (int)(screenwidth/1.725f),R.drawable.default_auto_icon);

        // A fresh listener each bind captures this row's realPosition, so a recycled view reports
        // its new entry.
        holder.leftItem.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (mListener != null)
                    mListener.onZhuantiItemClick(realPosition);
            }
        });

        long playCount = 0;
        try{
            // A count that is null or not a whole number makes parseLong throw, and the catch
            // shows 0 instead.
            playCount = Long.parseLong(leftXiMa.getJoin_count());
        }
        catch (Exception e) {
            playCount = 0;
        }
        holder.choice_topimg_left_tag_playcount.setText(FileUtils.getShowNumWithFormateYiorWan(playCount));


        playCount = 0;
        try{
            playCount = Long.parseLong(leftXiMa.getComment_count());
        }
        catch (Exception e) {
            playCount = 0;
        }
        holder.choice_topimg_left_tag_commentcount.setText(FileUtils.getShowNumWithFormateYiorWan(playCount));

        holder.cb_delete_left.setChecked(leftXiMa.isCheckdel());

        // The right half is filled only when visible, which keeps realPosition + 1 within the list
        // for odd counts.
        if(holder.rightItem.getVisibility() == View.VISIBLE) {
            Zhuanti rightXiMa = zhuantis.get(realPosition + 1);
            holder.rightTitle.setText(rightXiMa.getTitle());
            PicassoHelper.load(context, rightXiMa.getThumburl(), holder.rightImage, screenwidth, (int)(screenwidth/1.725f),R.drawable.default_auto_icon);
            holder.rightItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null)
                        mListener.onZhuantiItemClick(realPosition + 1);
                }
            });

            playCount = 0;
            try{
                playCount = Long.parseLong(rightXiMa.getJoin_count());
            }
            catch (Exception e) {
                playCount = 0;
            }
            holder.choice_topimg_right_tag_playcount.setText(FileUtils.getShowNumWithFormateYiorWan(playCount));

            playCount = 0;
            try{
                playCount = Long.parseLong(rightXiMa.getComment_count());
            }
            catch (Exception e) {
                playCount = 0;
            }
            holder.choice_topimg_right_tag_commentcount.setText(FileUtils.getShowNumWithFormateYiorWan(playCount));

            holder.cb_delete_right.setChecked(rightXiMa.isCheckdel());
        }

        holder.leftTitle.setSingleLine(true);
        holder.rightTitle.setSingleLine(true);
        holder.leftSubTitle.setVisibility(View.GONE);
        holder.rightSubTitle.setVisibility(View.GONE);

        // Checkbox visibility follows selection mode on every bind, so toggling the mode only
        // needs notifyDataSetChanged.
        if(mIsShowSelect){
            holder.cb_delete_left.setVisibility(View.VISIBLE);
            holder.cb_delete_right.setVisibility(View.VISIBLE);
        }else{
            holder.cb_delete_left.setVisibility(View.GONE);
            holder.cb_delete_right.setVisibility(View.GONE);
        }

        // The tag rows end hidden on every bind, overriding the VISIBLE set at the top.
        holder.choice_topimg_left_tagll.setVisibility(View.GONE);
        holder.choice_topimg_right_tagll.setVisibility(View.GONE);

        return view;
    }
}
