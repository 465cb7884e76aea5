/*
 * Backs a grid of menu entries built from MyItem objects. Each cell shows an image from the item's
 * resource id, a title and an optional dot image. Taps on a cell's rl_tag container are passed to
 * the MyItemClickListener supplied at construction, as the cell's position. There is no setData,
 * so the list given to the constructor is used as it is.
 */
package com.privebex.huajianghu.ui.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.MyItem;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;

import java.util.List;

public class MyItemGridAdapter extends BaseAdapter {

    private Context mContext;
    private List<MyItem> mGroups;


    public MyItemGridAdapter(Context mContext, List<MyItem> mGroups, MyItemClickListener listener) {
        super();
        this.mContext = mContext;
        // There is no null fallback. getCount dereferences mGroups, so the list must be non-null,
        // and the listener must be non-null before any cell is tapped.
        this.mGroups = mGroups;
        mlistener = listener;
    }


    @Override
    public int getCount() {
        return mGroups.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the MyItem.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_myitem_grid_layout, null);
            holder.imageview = (ImageView) convertView.findViewById(R.id.imageview);
            holder.iv_count = (ImageView) convertView.findViewById(R.id.iv_count);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.rl_tag = (RelativeLayout) convertView.findViewById(R.id.rl_tag);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }


        // The cell image comes from the item's getIcon resource id, which is passed as
        // PicassoHelper's drawable argument instead of a URL.
        PicassoHelper.load(mContext, "", holder.imageview, mGroups.get(position).getIcon());
        holder.tv_title.setText(mGroups.get(position).getTitle());

        // Sets iv_count to VISIBLE or GONE on every bind, so recycled cells don't carry over the
        // last item's dot.
        if (mGroups.get(position).isShowPoint()) {
            holder.iv_count.setVisibility(View.VISIBLE);
        } else {
            holder.iv_count.setVisibility(View.GONE);
        }
        // A new listener is attached on every bind and captures the current final position. A
        // recycled cell therefore reports the item it now shows, not the one it was inflated for.
        holder.rl_tag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mlistener.onMyItemClickListener(position);
            }
        });

        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    private class ViewHolder {
        ImageView iv_count;
        ImageView imageview;
        TextView tv_title;
        RelativeLayout rl_tag;
    }

    /**
     * Assigned once in the constructor and read by every cell's click handler.
     */
    private MyItemClickListener mlistener;

    public interface MyItemClickListener {
        void onMyItemClickListener(int position);
    }
}
