/*
 * Shows fiction type titles in a grid as single-choice buttons, keeping the chosen index in
 * selectPosition. When the adapter is enabled, tapping a title moves that index and redraws every
 * cell so that only one cell is highlighted. When it is disabled, a tap only shows a toast.
 * getSelectFictionType reads the list at the current index.
 */
package com.privebex.huajianghu.ui.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.FictionType;
import com.privebex.huajianghu.utils.ToastHelper;

import java.util.List;

public class FictionTypeGridAdapter extends BaseAdapter{

    private Context mContext;
    private List<FictionType> mTypes;
    private boolean mEnable;
    private int selectPosition = 0;

    /**
     * Defaults to enabled, so taps change the selection.
     */
    public FictionTypeGridAdapter(Context context, List<FictionType> types, int selectPosition) {
        this(context, types, selectPosition, true);
    }

    /**
     * selectPosition is not range-checked here; getSelectFictionType throws
     * IndexOutOfBoundsException if it lies outside the list, for example 0 with an empty list.
     */
    public FictionTypeGridAdapter(Context context, List<FictionType> types, int selectPosition, boolean enable) {
        this.mContext = context;
        this.mTypes = types;
        this.selectPosition = selectPosition;
        this.mEnable = enable;
    }

    @Override
    public int getCount() {
        return mTypes.size();
    }

    @Override
    public Object getItem(final int position) {
        // Returns the position boxed as an Integer, not the FictionType; the model is reached
        // through mTypes or getSelectFictionType.
        return position;
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A recycled cell brings its holder in the tag, so inflation and findViewById run only for
        // new cells.
        if (convertView == null) {

            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_fiction_type_grid_layout, null);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both branches set colour and background, so a recycled cell never keeps the look of the
        // position it showed before.
        if (position == selectPosition) { // 选择
            holder.tv_title.setTextColor(0xffab834b);
            holder.tv_title.setBackgroundResource(R.drawable.bg_fiction_type_select);
        } else {                         // 未选
            holder.tv_title.setTextColor(0xff666666);
            holder.tv_title.setBackgroundResource(R.drawable.bg_fiction_type_normal);
        }
        holder.tv_title.setText(mTypes.get(position).getTitle());

        // The listener is replaced on every bind, so it captures this cell's current position;
        // notifyDataSetChanged then rebinds all cells, which clears the old highlight.
        holder.tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEnable) {
                    selectPosition = position;
                    notifyDataSetChanged();
                } else {
                    ToastHelper.shortshow("小说上架后才可以更改状态！");
                }
            }
        });

        return convertView;
    }

    public FictionType getSelectFictionType() {
        return mTypes.get(selectPosition);
    }

    private class ViewHolder {
        TextView tv_title;
    }

}
