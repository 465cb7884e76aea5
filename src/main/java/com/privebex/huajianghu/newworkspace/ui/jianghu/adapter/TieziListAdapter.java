/*
 * Adapts a list of posts to a ListView in which each row is a TieziItemView that draws its post
 * through setData. Two callbacks are kept. The item callback, given at construction, is handed
 * down to every row view. The list callback, set separately, receives the whole post when a row is
 * tapped.
 */
package com.privebex.huajianghu.newworkspace.ui.jianghu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.newworkspace.model.Tiezi;
import com.privebex.huajianghu.newworkspace.ui.jianghu.view.TieziItemView;

import java.util.ArrayList;
import java.util.List;

public class TieziListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * May be null, in which case getCount reports no rows.
     */
    private List<Tiezi> mTiezis;
    private TieziListCallBack tieziListCallBack;
    private LayoutInflater inflater;
    private TieziItemView.TieziItemCallBack tieziItemCallBack;

    public TieziListAdapter(Context context, List<Tiezi> Tiezis, final TieziItemView.TieziItemCallBack tieziItemCallBack) {
        mContext = context;
        mTiezis = Tiezis;
        inflater = LayoutInflater.from(mContext);
        this.tieziItemCallBack = tieziItemCallBack;
    }

    /**
     * Replaces the list reference and rebinds all visible rows.
     */
    public void setTiezi(ArrayList<Tiezi> tiezi) {
        mTiezis = tiezi;
        notifyDataSetChanged();
    }

    public void setTieziListCallBack(TieziListCallBack callBack) {
        this.tieziListCallBack = callBack;
    }

    @Override
    public int getCount() {
        return mTiezis == null ? 0 : mTiezis.size();
    }

    @Override
    public Tiezi getItem(int i) {
        return mTiezis.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // The layout's root view is the TieziItemView itself, which is why the inflated view
            // is cast directly.
            convertView = inflater.inflate(R.layout.view_my_tiezi_item, null);
            holder.tieziItemView = (TieziItemView) convertView;
            convertView.setTag(holder);
        } else {
            holder = (TieziListAdapter.ViewHolder) convertView.getTag();
        }
        // Rebinds the recycled row to the post at this position; the constant and the position are
        // forwarded to TieziItemView as they are.
        holder.tieziItemView.setData(mContext, mTiezis.get(position), 1, position);
        if (tieziItemCallBack != null) {
            holder.tieziItemView.setCallBack(tieziItemCallBack);
        }
        // A new listener on each bind keeps the captured position matched to the post now shown.
        // tieziListCallBack is read at click time, so a callback set after binding still receives
        // taps.
        holder.tieziItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tieziListCallBack != null) {
                    tieziListCallBack.onItemContentClick(mTiezis.get(position));
                }
            }
        });
        return convertView;
    }

    private class ViewHolder {
        TieziItemView tieziItemView;
    }

    public interface TieziListCallBack {
        // 点击帖子条目
        void onItemContentClick(Tiezi tiezi);
    }
}
