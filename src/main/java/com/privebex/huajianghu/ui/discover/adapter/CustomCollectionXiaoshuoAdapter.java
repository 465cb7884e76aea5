/*
 * Shows a collection of Fiction items with a delete-selection mode. While selection is on, taps
 * toggle each item's checkdel flag; otherwise they open the story detail. mSelect2del and
 * mAllCount count checked and total items, and they are pushed to the Select2delChangedListener
 * after every change so the caller can update its controls. The Fiction objects in mData are
 * shared with the caller and changed in place: their flags, and on delete the list itself.
 */
package com.privebex.huajianghu.ui.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.Fiction;
import com.privebex.huajianghu.ui.discover.activity.XiaoshuoDetailActivity;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;

import java.util.ArrayList;

public class CustomCollectionXiaoshuoAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<Fiction> mData;
    private boolean mIsShowSelect = false;
    /**
     * Number of items whose checkdel flag is set; kept in step by onItemClick, selectAlltodel,
     * clearSelect and doDeleteCheckedModel rather than recounted.
     */
    private int mSelect2del = 0;
    private Select2delChangedListener mListener;
    /**
     * Item total taken from the list at construction and lowered by each delete; it is not read
     * from mData again afterwards.
     */
    private int mAllCount=0;

    public CustomCollectionXiaoshuoAdapter(Context context, ArrayList<Fiction> data,
                                           Select2delChangedListener select2delChangedListener) {
        mContext = context;
        mData = data;
        mListener = select2delChangedListener;
        if (mData!=null){
            mAllCount = mData.size();
        }
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder4content holder = null;
        if (convertView == null) {
            holder = new ViewHolder4content();
            convertView = LayoutInflater.from(mContext)
                    .inflate(R.layout.story_collection_item_content_layout, null);
            holder.cb_delete = (CheckBox) convertView.findViewById(R.id.cb_delete);
            holder.ivCover = (ImageView) convertView.findViewById(R.id.ivcover);
            holder.iv_flag_music_story = (ImageView) convertView.findViewById(R.id.iv_flag_music_story);
            holder.tv_bookname = ((TextView) convertView.findViewById(R.id.bookname));
            holder.tv_author = ((TextView) convertView.findViewById(R.id.author));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder4content) convertView.getTag();
        }
        Fiction fiction = mData.get(position);
        if (mIsShowSelect) {
            holder.cb_delete.setVisibility(View.VISIBLE);
        } else {
            holder.cb_delete.setVisibility(View.GONE);
        }
        // The checkbox state is set even when hidden, so a recycled row never shows another item's
        // check.
        holder.cb_delete.setChecked(fiction.isCheckdel());
        holder.tv_bookname.setText(fiction.getBookname());
        holder.tv_author.setText(fiction.getAuthor());
        PicassoHelper.load(mContext,fiction.getCoverurl(),holder.ivCover,R.drawable.default_auto_icon);
        holder.iv_flag_music_story.setVisibility(fiction.isMusic()?View.VISIBLE:View.GONE);
        return convertView;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public int getCount() {
        // mData must be non-null here, though the constructor accepts null.
        return mData.size();
    }

    public void setShowSelect(boolean isShow) {
        mIsShowSelect = isShow;
        notifyDataSetChanged();
    }

    public boolean isShowSelect() {
        return mIsShowSelect;
    }

    public void onItemClick(int position) {
        if (mIsShowSelect) {
            boolean isSelect = mData.get(position).isCheckdel();
            mData.get(position).setCheckdel(!isSelect);
            // Unchecking a checked item lowers the count and checking an unchecked one raises it,
            // so with 2 of 5 checked, checking a third reports (3, 5).
            mSelect2del += isSelect ? -1 : 1;
            notifyDataSetChanged();
            mListener.onDelCheckChanged(mSelect2del, mAllCount);
        }else{
            XiaoshuoDetailActivity.startInstance(mContext,mData.get(position).getStory_id());
        }
    }

    /**
     * Checks every item and sets the count to the list size, so with 5 items the listener gets (5,
     * 5).
     */
    public void selectAlltodel() {
        mSelect2del = 0;
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).setCheckdel(true);
            mSelect2del++;
        }
        mListener.onDelCheckChanged(mSelect2del, mAllCount);
        notifyDataSetChanged();
    }

    public void clearAndHidSelect() {
        mIsShowSelect = false;
        clearSelect();
    }

    public void clearSelect() {
        mSelect2del = 0;
        for(int i=0;i<mData.size();i++){
            mData.get(i).setCheckdel(false);
        }
        mListener.onDelCheckChanged(mSelect2del, mAllCount);
        notifyDataSetChanged();
    }

    public interface Select2delChangedListener {
        void onDelCheckChanged(int select, int count);
    }

    private class ViewHolder4content  {
        private CheckBox cb_delete;
        private ImageView ivCover;
        private ImageView iv_flag_music_story;
        private TextView tv_author;
        private TextView tv_bookname;
    }

    /**
     * True while at least one item is unchecked, that is, while select-all would still change
     * something.
     */
    public boolean canAllSelect2del(){
        return mSelect2del!=mAllCount;
    }

    public boolean canSelect2del() {
        return mSelect2del!=0;
    }

    public void doDeleteCheckedModel() {
        // Walks the list removing checked items, stepping i back after each removal so the item
        // that moved into that slot is tested next. For [A checked, B checked, C], A goes at index
        // 0, i returns to 0, B goes, and C then sits at 0 and stays; the counters end at total 1,
        // selected 0.
        for(int i=0;i<mData.size();i++){
            if (mData.get(i).isCheckdel()){
                mData.remove(mData.get(i));
                mAllCount--;
                mSelect2del--;
                i--;
            }
        }
        mListener.onDelCheckChanged(mSelect2del,mAllCount);
        notifyDataSetChanged();
    }
}
