/*
 * Shows a sectioned list of fiction stories built from a list of groups, each group holding its
 * own story list plus a type label, type and story count. setData stores the groups, and every
 * notifyDataSetChanged call, including those made by setData and remove, first runs restData to
 * rebuild the flat list that getCount, getItem and getView read. The first story of a group
 * carries a flag that makes getView show a header with the group's label and count. Clicks on a
 * row or its option button go to the listener with the flat position.
 */
package com.privebex.huajianghu.ui.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.MyficitionStory;
import com.privebex.huajianghu.model.Myfiction;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;

import java.util.ArrayList;
import java.util.List;

public class MyficitionAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Flat list rebuilt by restData; it holds the same story objects as the group lists.
     */
    private List<MyficitionStory> mDatas;
    /**
     * The groups are the source data; mDatas is derived from them on each refresh.
     */
    private List<Myfiction> mTypeFictionsDatas;
    private OnItemViewClickListener listener;

    public MyficitionAdapter(Context context, OnItemViewClickListener listener) {
        mContext = context;
        mTypeFictionsDatas = new ArrayList<>();
        mDatas = new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    /**
     * Flattens the groups in order, marking each group's first story and copying the group's
     * count, label and type onto every story. For groups of 2 and 3 stories, the second group's
     * stories get list positions 2, 3 and 4, because mDatas.size() is still 2 while they are
     * numbered, before addAll runs.
     */
    public void restData() {
        mDatas.clear();
        for (int i = 0; i < mTypeFictionsDatas.size(); i++) {

            List<MyficitionStory> story_list = mTypeFictionsDatas.get(i).getStory_list();
            for (int j = 0; j < story_list.size(); j++) {

                if (j == 0) {
                    story_list.get(j).setFist(true);
                }

                story_list.get(j).setListPosition(mDatas.size() + j);
                story_list.get(j).setStory_count(mTypeFictionsDatas.get(i).getStory_count());
                story_list.get(j).setStory_type_text(mTypeFictionsDatas.get(i).getStory_type_text());
                story_list.get(j).setType(mTypeFictionsDatas.get(i).getType());
            }

            mDatas.addAll(story_list);

        }
    }

    @Override
    public MyficitionStory getItem(int i) {
        return mDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    private class ViewHolder {
        private ImageView iv_cover;
        private TextView tv_title;
        private TextView tv_lastzj;
        private TextView tv_lettercount;
        private ImageButton btn_option;
        private View viewRoot;
        private TextView top_tv;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_myfictions, null);
            holder.iv_cover = convertView.findViewById(R.id.iv_cover);
            holder.tv_title = convertView.findViewById(R.id.tv_title);
            holder.tv_lastzj = convertView.findViewById(R.id.tv_lastzj);
            holder.tv_lettercount = convertView.findViewById(R.id.tv_lettercount);
            holder.btn_option = convertView.findViewById(R.id.btn_option);
            holder.viewRoot = convertView.findViewById(R.id.viewRoot);
            holder.top_tv = convertView.findViewById(R.id.top_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyficitionStory story = mDatas.get(position);
        // The header shows only for a story flagged as first in its group; other rows hide it so a
        // recycled view does not keep an old header.
        if (story.isFist()) {
            holder.top_tv.setText(story.getStory_type_text() + "(" + story.getStory_count() + ")");
            holder.top_tv.setVisibility(View.VISIBLE);
        } else {
            holder.top_tv.setVisibility(View.GONE);
        }

        PicassoHelper.load(mContext, story.getPhoto(), holder.iv_cover, R.drawable.default_auto_icon);
        holder.tv_title.setText(story.getBook_name());
        holder.tv_lastzj.setText(story.getArticle_title());
        holder.tv_lettercount.setText("共创作" + story.getWord_count() + "字");

        // Listeners are set again on every bind so they report this row's position, not the
        // position the recycled view was first built for.
        holder.btn_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemOptionClick(position);
                }
            }
        });

        holder.viewRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
        return convertView;

    }

    /**
     * Keeps the caller's list itself, then rebuilds the flat list through notifyDataSetChanged.
     */
    public void setData(List<Myfiction> datas) {
        mTypeFictionsDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        restData();
        super.notifyDataSetChanged();
    }

    /**
     * Removes the story at this flat position from the first group whose story list contains it,
     * then rebuilds the flat list; the position must be a valid index into mDatas.
     */
    public void remove(int position) {
        for (int i = 0; i < mTypeFictionsDatas.size(); i++) {
            if (mTypeFictionsDatas.get(i).getStory_list().contains(mDatas.get(position))) {
                mTypeFictionsDatas.get(i).getStory_list().remove(mDatas.get(position));
                break;
            }
        }

        notifyDataSetChanged();
    }

    public interface OnItemViewClickListener {
        void onItemOptionClick(int position);

        void onItemClick(int position);
    }

}
