/*
 * Binds a list of Discover entries into grid cells, each with an icon loaded through PicassoHelper
 * and a name. The list given to the constructor is kept as is and must be non-null, since getCount
 * reads its size.
 */
package com.privebex.huajianghu.ui.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.Discover;
import com.privebex.huajianghu.ui.commonview.AutoHeightImageView;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;

import java.util.List;

public class DiscoverGridAdapter extends BaseAdapter {

    private Context mContext;
    private List<Discover> mGroups;

    public DiscoverGridAdapter(Context ctx,List<Discover> mData) {
        this.mGroups = mData;
        this.mContext = ctx;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView==null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext)
                    .inflate(R.layout.view_discover_grid_layout, null);

            holder.imageview = (AutoHeightImageView) convertView.findViewById(R.id.imageview);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.ll_tag = (LinearLayout) convertView.findViewById(R.id.ll_tag);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // Loads the icon from the entry's URL, passing the default_auto_icon drawable along with
        // it, then sets the name. Both are set on each bind, so recycled cells show the current
        // entry.
        PicassoHelper.load(mContext,mGroups.get(position).getIcon(),holder.imageview,R.drawable.default_auto_icon);
        holder.tv_title.setText(mGroups.get(position).getName());
        return convertView;
    }

    @Override
    public int getCount() {
        return mGroups.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class ViewHolder {
        private TextView tv_title;
        private AutoHeightImageView imageview;
        private LinearLayout ll_tag;
    }
}
