/*
 * Binds DongHuaJD items to rows inflated from item_jd_list, caching each row's views in a
 * ViewHolder kept on the view tag. For each position, getView loads the banner through
 * PicassoHelper with a default placeholder and sets the title and status. Several fields then
 * switch on item values. The tag label appears only for non-empty tag text. Ended items show
 * comment and play counts, while others show the update time. The badge appears only for a nonzero
 * count. Each optional field is either written or hidden on every bind, so recycled rows keep no
 * stale values.
 */
package com.privebex.huajianghu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.DongHuaJD;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.utils.ListUtils;
import com.privebex.huajianghu.views.AutoHeightImageView;

import java.util.ArrayList;

public class VedioJDListAdapter extends BaseAdapter {
    private ArrayList<DongHuaJD> mDongHuaJDs;
    private Context mContext;

    public VedioJDListAdapter(Context context, ArrayList<DongHuaJD> arrayList) {
        mDongHuaJDs = arrayList;
        mContext = context;
    }

    @Override
    public int getCount() {
        // The row count comes from ListUtils.getSize, and getView reads mDongHuaJDs.get(position)
        // for each row.
        return ListUtils.getSize(mDongHuaJDs);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {

            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_jd_list, null);
            holder.iv_vedioicon = (AutoHeightImageView) convertView.findViewById(R.id.channelicon);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_commentcount = (TextView) convertView.findViewById(R.id.tv_commentcount);
            holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
            holder.tv_tag = (TextView) convertView.findViewById(R.id.tv_tag);
            holder.tv_viewcount = (TextView) convertView.findViewById(R.id.tv_viewcount);
            holder.badgenum = (TextView) convertView.findViewById(R.id.badgenum);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PicassoHelper.load(mContext, mDongHuaJDs.get(position).getAnime_banner(), holder.iv_vedioicon, R.drawable.default_auto_icon);
        holder.tv_name.setText(mDongHuaJDs.get(position).getTitle());
        String tagtext = mDongHuaJDs.get(position).getTag_text();
        // TextUtils.isEmpty is true for both null and "". Either one hides the label with GONE,
        // which also frees its space.
        if (!TextUtils.isEmpty(tagtext)) {
            holder.tv_tag.setVisibility(View.VISIBLE);
            holder.tv_tag.setText(tagtext);
        } else {
            holder.tv_tag.setVisibility(View.GONE);
        }
        holder.tv_state.setText(mDongHuaJDs.get(position).getStatus());
        // For an ended item, getAll_count and getPlaycount are shown with their suffixes.
        // Otherwise tv_commentcount holds getUpdate_time, and tv_viewcount is cleared so a
        // recycled row does not show an older play count.
        if (mDongHuaJDs.get(position).isEnd()) {
            holder.tv_commentcount.setText(mDongHuaJDs.get(position).getAll_count() + "条湖言");
            holder.tv_viewcount.setText(mDongHuaJDs.get(position).getPlaycount() + "次播放");
        } else {
            holder.tv_commentcount.setText(mDongHuaJDs.get(position).getUpdate_time());
            holder.tv_viewcount.setText("");
        }

        if (mDongHuaJDs.get(position).getBadgenum() != 0) {
            holder.badgenum.setVisibility(View.VISIBLE);
            // Concatenating with "" turns the int into a String, so the CharSequence overload of
            // setText is used. Passing the int alone would be taken as a string resource id.
            holder.badgenum.setText("" + mDongHuaJDs.get(position).getBadgenum());
        } else {
            holder.badgenum.setVisibility(View.GONE);
        }


        return convertView;
    }

    /**
     * Holds the row's views, looked up once when the row is inflated.
     */
    private class ViewHolder {
        AutoHeightImageView iv_vedioicon;
        TextView tv_name;
        TextView tv_commentcount;
        TextView tv_state;
        TextView tv_tag;
        TextView badgenum;
        TextView tv_viewcount;
    }
}
