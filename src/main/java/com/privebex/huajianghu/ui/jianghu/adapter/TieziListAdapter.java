/*
 * Shows a list of posts, each drawn by a TieziItemView that takes the post and a display type
 * fixed in the constructor. Tapping a row passes that row's post to the TieziListCallBack if one
 * is set. The adapter reads the list it was given directly, and a null list counts as empty.
 */
package com.privebex.huajianghu.ui.jianghu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.Tiezi;
import com.privebex.huajianghu.ui.jianghu.view.TieziItemView;

import java.util.List;

public class TieziListAdapter extends BaseAdapter {

    private Context mContext;
    private List<Tiezi> mTiezis;
    private LayoutInflater inflater;
    /**
     * Passed unchanged to each TieziItemView.setData call.
     */
    private int type;
    private TieziListCallBack tieziListCallBack;

    public TieziListAdapter(Context context, List<Tiezi> mTiezis,int type) {
        this.mContext = context;
        this.mTiezis = mTiezis;
        this.type = type;
        inflater = LayoutInflater.from(mContext);
    }

    public void setTiezi(List<Tiezi> tiezis) {
        // The list is stored by reference, and may be null.
        mTiezis = tiezis;
        notifyDataSetChanged();
    }

    public void setTieziListCallBack(TieziListCallBack tieziListCallBack) {
        this.tieziListCallBack = tieziListCallBack;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        if (mTiezis == null) {
            return 0;
        }
        return mTiezis.size();
    }

    @Override
    public Tiezi getItem(int position) {
        return mTiezis.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (null == convertView) {
            holder = new ViewHolder();
            // The root of this layout is cast straight to TieziItemView.
            convertView = inflater.inflate(R.layout.view_my_tiezi_item, null);
            holder.tieziItemView = (TieziItemView) convertView;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each bind redraws the reused view with the post at this position.
        holder.tieziItemView.setData(mContext, mTiezis.get(position),type);
        // The listener is replaced on each bind so a reused view reports its current position.
        holder.tieziItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(tieziListCallBack != null){
                    // The post is read from the list at click time, so the post sent is whatever
                    // is at that position when tapped.
                    tieziListCallBack.onItemContentClick(mTiezis.get(position));
                }
            }
        });

        return convertView;
    }

    private class ViewHolder {
        TieziItemView tieziItemView;
    }

    public interface TieziListCallBack{
        void onItemContentClick(Tiezi tiezi);

    }
}
