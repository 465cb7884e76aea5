/*
 * Shows Quanzi groups as rows with an icon, a name and an official badge. It copies the caller's
 * list into its own, so later changes to the caller's list do not reach the view.
 */
package com.privebex.huajianghu.newworkspace.ui.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.newworkspace.model.Quanzi;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;

import java.util.ArrayList;
import java.util.List;

public class MyQuanziListAdapter extends BaseAdapter {

    /**
     * Created once and never replaced; setData refills it, so getCount works even before the first
     * setData.
     */
    private List<Quanzi> quanZis = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;

    public MyQuanziListAdapter(Context context, List<Quanzi> quanZis) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        setData(quanZis);
    }

    public void setData(List<Quanzi> quanZis) {
        // Clearing before addAll makes each call replace all rows; a null argument leaves the list
        // empty.
        this.quanZis.clear();
        if (quanZis != null) {
            this.quanZis.addAll(quanZis);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return quanZis.size();
    }

    @Override
    public Quanzi getItem(int i) {
        return quanZis.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.view_my_quanzi_item, null);
            holder = new ViewHolder();
            holder.imageView = (ImageView) view.findViewById(R.id.imageView);
            holder.textViewName = (TextView) view.findViewById(R.id.textViewName);
            holder.imageViewType = (ImageView) view.findViewById(R.id.imageViewType);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Quanzi quanzi = quanZis.get(i);
        // No placeholder is passed here, so what the icon shows while loading depends on
        // PicassoHelper's overload.
        PicassoHelper.load(context,quanzi.getGroup_icon(), holder.imageView);
        holder.textViewName.setText(quanzi.getGroup_name());
        // Only is_official == 1 shows the badge. GONE removes its space, and the badge is set on
        // every bind, so recycled rows do not keep it.
        if (quanzi.getIs_official() == 1) {
            holder.imageViewType.setVisibility(View.VISIBLE);
        } else {
            holder.imageViewType.setVisibility(View.GONE);
        }
        return view;
    }

    private class ViewHolder {
        ImageView imageView, imageViewType;
        TextView textViewName;
    }

}
