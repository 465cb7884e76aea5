/*
 * Lists groups as rows with an icon and a name, taken from the adapter's own list. setData clears
 * and refills that list, so later changes to the caller's list do not change what is shown until
 * setData is called again.
 */
package com.privebex.huajianghu.ui.jianghu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.Quanzi;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;

import java.util.ArrayList;
import java.util.List;

public class QuanziHuodongGroupAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private List<Quanzi> quanzis = new ArrayList<Quanzi>();

    public QuanziHuodongGroupAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Null or empty input leaves the list empty; in both cases the list is told to redraw.
     */
    public void setData(List<Quanzi> datas) {
        quanzis.clear();
        if (datas != null && datas.size() > 0) {
            quanzis.addAll(datas);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return quanzis.size();
    }

    @Override
    public Quanzi getItem(int position) {
        return quanzis.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id refers to the same group only until the next
        // setData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // Inflation and view lookups happen only for new rows; recycled rows reuse the holder
        // stored in their tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_huodong_quanzi_item, null);
            vh = new ViewHolder();
            vh.imageView = (ImageView) convertView.findViewById(R.id.imageView);
            vh.textViewName = (TextView) convertView.findViewById(R.id.textViewName);
            vh.viewContent = convertView.findViewById(R.id.viewContent);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        Quanzi quanzi = quanzis.get(position);
        PicassoHelper.load(context, quanzi.getGroup_icon(), vh.imageView, R.drawable.default_little_icon);
        vh.textViewName.setText(quanzi.getGroup_name());
        return convertView;
    }

    private class ViewHolder {
        View viewContent;
        ImageView imageView;
        TextView textViewName;
    }
}
