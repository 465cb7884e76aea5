/*
 * Lists cached audio in an expandable list in which each MusicAndStoryDetail is a group with
 * exactly one child row of actions. A group row shows the title, download progress while it runs,
 * and either an expand arrow or a delete checkbox depending on select mode; the row at selectorder
 * is highlighted. The child row sends the store action to MusicListener and deletes the cached
 * item, which removes its database record, its mp3 file under sd_path and its list entry. Check
 * marks live on the model objects, so clearSelect, the checkboxes and any reader of mData share
 * the same state.
 */
package com.privebex.huajianghu.ui.discover.adapter;

import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.custominterface.MusicListener;
import com.privebex.huajianghu.db.MusicDownloadDao;
import com.privebex.huajianghu.model.MusicAndStoryDetail;

import java.io.File;
import java.util.ArrayList;

public class MusicCacheAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private ArrayList<MusicAndStoryDetail> mData;
    private MusicListener mListener;
    /**
     * Defaults to 0, so the first group is highlighted until setSelectorder is called.
     */
    private int selectorder;
    private boolean mIsShowSelect = false;
    /**
     * Built once per adapter; delThisUrl appends the audio title and ".mp3" to find the local
     * file.
     */
    private String sd_path=Environment.getExternalStorageDirectory().getAbsolutePath()+"/huajianghumusic/";
    public MusicCacheAdapter(Context mContext, ArrayList<MusicAndStoryDetail> mData,
                             MusicListener mListener) {
        super();
        this.mContext = mContext;
        // Only the reference is stored, so removals in delThisUrl also shrink the caller's list.
        this.mData = mData;
        this.mListener = mListener;
    }

    /**
     * Redraws so the previously highlighted row reverts and the new one takes the highlight
     * colours.
     */
    public void setSelectorder(int selectorder) {
        this.selectorder = selectorder;
        notifyDataSetChanged();
    }


    public boolean isShowSelect() {
        return mIsShowSelect;
    }

    /**
     * Hides the checkboxes through the notifyDataSetChanged that clearSelect calls after
     * unchecking.
     */
    public void clearAndHidSelect() {
        mIsShowSelect = false;
        clearSelect();
    }

    public void setShowSelect(boolean mIsShowSelect) {
        this.mIsShowSelect = mIsShowSelect;
        notifyDataSetChanged();
    }


    /**
     * Unchecks every model item, including items whose rows are not on screen.
     */
    public void clearSelect() {
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).setChecked(false);
        }
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the group's item, because the single child acts on the same MusicAndStoryDetail
        // as its group.
        return mData.get(groupPosition);

    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder4child holder4child;
        if (convertView == null) {
            holder4child = new ViewHolder4child();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.view_music_cache_down_item, null);
            holder4child.rl_music_store = (RelativeLayout) convertView
                    .findViewById(R.id.rl_music_store);
            holder4child.rl_music_cache = (RelativeLayout) convertView
                    .findViewById(R.id.rl_music_cache);
            holder4child.iv_music_store = (ImageView) convertView
                    .findViewById(R.id.iv_music_store);
            holder4child.iv_music_cache = (ImageView) convertView
                    .findViewById(R.id.iv_music_cache);
            holder4child.tv_music_store = (TextView) convertView
                    .findViewById(R.id.tv_music_store);
            holder4child.tv_music_cache = (TextView) convertView
                    .findViewById(R.id.tv_music_cache);
            convertView.setTag(holder4child);
        } else {
            holder4child = (ViewHolder4child) convertView.getTag();
        }

        // Listeners are reassigned on every bind, so a recycled child view acts on the group it
        // now shows.
        holder4child.rl_music_cache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {// 删除
                // The listener is told before the deletion, while groupPosition still indexes the
                // same entry in mData.
                mListener.onRightLayoutClicked();
                delThisUrl(groupPosition);
            }
        });

        holder4child.rl_music_store
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                     mListener.onMusicCommitStoreListener(groupPosition);
                    }
                });

        return convertView;
    }

    /**
     * The id, url and title are read before mData.remove, because afterwards the index points at
     * the next item; deleting group 2 of 5 moves the old group 3 to index 2. The saved audio_url
     * is what onDelMyCacheClicked receives.
     */
    public void delThisUrl(int groupPosition) {
        String id = mData.get(groupPosition).getAudio_id();
        String audio_url = mData.get(groupPosition).getAudio_url();
        MusicDownloadDao.delete(id);

        String audio_title=mData.get(groupPosition).getAudio_title();// 删除本地音频文件
        File file=new File(sd_path+audio_title+".mp3");
        // A file that is absent is skipped; the success toast below shows in either case.
        if(file.exists()){
            file.delete();
        }

        mData.remove(groupPosition);
        Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT)
                .show();
        mListener.onDelMyCacheClicked(audio_url);
        notifyDataSetChanged();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group has exactly one child, the store and delete action row.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mData.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return mData.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded,
                             View convertView, ViewGroup parent) {
        MusicAndStoryDetail musicdetailcommon = (MusicAndStoryDetail) getGroup(groupPosition);

        ViewHolder4group holder4group;
        if (convertView == null) {
            holder4group = new ViewHolder4group();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.view_music_detail_up_item, null);
            holder4group.iv_music_duigou_green = (ImageView) convertView
                    .findViewById(R.id.iv_music_duigou_green);
            holder4group.iv_music_up = (ImageView) convertView
                    .findViewById(R.id.iv_music_up);
            holder4group.firstBar = (ProgressBar) convertView
                    .findViewById(R.id.firstBar);
            holder4group.v_zhanwei = convertView.findViewById(R.id.v_zhanwei);
            holder4group.firstBar.setMax(100);
            holder4group.tv_music_name = (TextView) convertView
                    .findViewById(R.id.tv_music_name);
            holder4group.cb_delete_music = (CheckBox) convertView
                    .findViewById(R.id.cb_delete_music);
            holder4group.v_fengexian = convertView
                    .findViewById(R.id.v_fengexian);
            holder4group.v_dipline = convertView.findViewById(R.id.v_dipline);
            convertView.setTag(holder4group);
        } else {
            holder4group = (ViewHolder4group) convertView.getTag();
        }

        // The last group shows v_dipline instead of the separator; with 3 items, group 2 gets
        // v_dipline and groups 0 and 1 get v_fengexian.
        if (mData.size() > 0) {
            if (groupPosition == mData.size() - 1) {
                holder4group.v_fengexian.setVisibility(View.GONE);
                holder4group.v_dipline.setVisibility(View.VISIBLE);
            } else {
                holder4group.v_fengexian.setVisibility(View.VISIBLE);
                holder4group.v_dipline.setVisibility(View.GONE);
            }
        }

        // The bar is shown only while a download is in progress: a progress of 50 shows half of
        // max 100, while 0 and 100 hide the bar.
        if (mData.get(groupPosition).getProgress() > 0
                && mData.get(groupPosition).getProgress() < 100) {
            holder4group.firstBar.setVisibility(View.VISIBLE);
            holder4group.firstBar.setProgress(mData.get(groupPosition)
                    .getProgress());
        } else {
            holder4group.firstBar.setVisibility(View.GONE);
        }


        if (isExpanded) {
            holder4group.iv_music_up.setImageResource(R.drawable.up_music);
        } else {
            holder4group.iv_music_up.setImageResource(R.drawable.down_music);
        }
        holder4group.iv_music_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onRightImageClicked(groupPosition, isExpanded);
                }
            }
        });

        // In select mode the checkbox takes the arrow's place, so only one of the two is visible.
        if (mIsShowSelect) { // 显示选择框
            holder4group.cb_delete_music.setVisibility(View.VISIBLE);
            holder4group.iv_music_up.setVisibility(View.GONE);
        } else {
            holder4group.cb_delete_music.setVisibility(View.GONE);
            holder4group.iv_music_up.setVisibility(View.VISIBLE);
        }

        // The check state comes from the model on every bind, so a recycled row never carries
        // another item's mark.
        holder4group.cb_delete_music
                .setChecked(mData.get(groupPosition).isChecked());
        // A CheckBox toggles itself on click, so only the model flag is flipped here to keep the
        // two in step, with no redraw.
        holder4group.cb_delete_music.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                mData.get(groupPosition).setChecked(
                        !mData.get(groupPosition).isChecked());
            }
        });
        // The highlighted row gets blue for both the bar and the title; all other rows are reset
        // to grey and dark text so that recycled views lose an old highlight.
        if(selectorder == groupPosition){
            holder4group.v_zhanwei
                    .setBackgroundColor(mContext.getResources().getColor(
                            R.color.custom_blue00afff));
            holder4group.tv_music_name.setTextColor(mContext.getResources().getColor(
                    R.color.custom_blue00afff));
        }else {
            holder4group.v_zhanwei
                    .setBackgroundColor(mContext.getResources().getColor(
                            R.color.custom_grayf9));
            holder4group.tv_music_name.setTextColor(mContext.getResources().getColor(
                    R.color.custom_blacktext));
        }


        holder4group.tv_music_name.setText(mData.get(groupPosition)
                .getAudio_title());
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Group and child ids are plain positions, as returned by getGroupId and getChildId.
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private class ViewHolder4group {
        ProgressBar firstBar;
        ImageView iv_music_up;
        ImageView iv_music_duigou_green;
        TextView tv_music_name;
        CheckBox cb_delete_music;
        View v_fengexian, v_dipline,v_zhanwei;
    }

    private class ViewHolder4child {
        ImageView iv_music_store, iv_music_cache;
        TextView tv_music_store, tv_music_cache;
        RelativeLayout rl_music_store, rl_music_cache;
    }
}
