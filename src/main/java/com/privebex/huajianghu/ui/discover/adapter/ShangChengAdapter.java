/*
 * Inflates item_shangcheng when no recycled view is given and loads the item's imageurl through
 * PicassoHelper into iv_shangcheng; getItem returns the Zhoubian itself.
 */
package com.privebex.huajianghu.ui.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.Zhoubian;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;

import java.util.List;

/**
 * Shop list: one picture a row, from the item's imageurl.
 */
public class ShangChengAdapter extends BaseAdapter {

    private Context context;
    private List<Zhoubian> zhoubians;

    public ShangChengAdapter(Context context, List<Zhoubian> zhoubians) {
        this.context = context;
        this.zhoubians = zhoubians;
    }

    @Override
    public int getCount() {
        // The list must not be null, since size is called on it directly.
        return zhoubians.size();
    }

    @Override
    public Object getItem(int position) {
        return zhoubians.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView iv;
        if (convertView == null) {
            // Inflated against the parent without attaching, so the root's layout params from XML
            // apply.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shangcheng, parent, false);
        }
        // Looked up on every bind, since no view holder is kept.
        iv = (ImageView) convertView.findViewById(R.id.iv_shangcheng);
        PicassoHelper.load(context, zhoubians.get(position).getImageurl(), iv);
        return convertView;
    }
}
