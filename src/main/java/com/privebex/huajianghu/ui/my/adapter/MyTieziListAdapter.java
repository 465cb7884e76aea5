/*
 * Lists posts by letting each row's TieziItemView bind its own post, and reports row taps to an
 * optional CallBack. setData accepts null and stores an empty list instead.
 */
package com.privebex.huajianghu.ui.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.Tiezi;
import com.privebex.huajianghu.ui.jianghu.view.TieziItemView;

import java.util.ArrayList;
import java.util.List;

public class MyTieziListAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private Context context;
    private List<Tiezi> tiezis;
    private CallBack listener;

    public MyTieziListAdapter(Context context, List<Tiezi> tiezis) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        setData(tiezis);
    }

    public void setData(List<Tiezi> tiezis) {
        this.tiezis = (tiezis == null ? new ArrayList<Tiezi>() : tiezis);
        notifyDataSetChanged();
    }

    public void setListener(CallBack listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return tiezis.size();
    }

    @Override
    public Tiezi getItem(int position) {
        return tiezis.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = inflater.inflate(R.layout.view_my_tiezi_item, null);
        }
        // The root of view_my_tiezi_item must be a TieziItemView, or this cast throws
        // ClassCastException.
        TieziItemView itemView = (TieziItemView)convertView;
        itemView.setData(context, tiezis.get(position), 3);
        // The click listener is replaced on each bind, so a recycled view reports the position it
        // currently shows, and taps do nothing while no listener is set.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
        return convertView;
    }

    public interface CallBack {
        void onItemClick(int position);
    }
}
