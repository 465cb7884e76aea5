/*
 * Generic BaseAdapter over one list: count, item and id come straight from it, and each change
 * calls notifyDataSetChanged.
 */
package com.privebex.huajianghu.ui.commonadapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's simple list and grid adapters: holds the list of items (setData replaces
 * it, null meaning empty; addData appends) and redraws on each change. Subclasses write getView.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    protected List<T> datas = new ArrayList<>();

    public void setData(List<T> datas) {
        // The caller's list itself is kept, not a copy, so a later addData appends into that same
        // list.
        this.datas = datas == null ? new ArrayList<T>() : datas;
        notifyDataSetChanged();
    }

    public void addData(List<T> more) {
        if (more != null) {
            datas.addAll(more);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when items are added before it.
        return position;
    }
}
