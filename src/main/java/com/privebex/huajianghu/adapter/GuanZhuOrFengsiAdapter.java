/*
 * Binds JianghuquanUser entries to rows showing an avatar, nickname, level badge, last time, a sex
 * icon and a state label. Both images load through PicassoHelper, the avatar with the default icon
 * as placeholder. Each field is set on every bind because rows are recycled, and null values fall
 * back to a default image, empty text or the baomi_little icon.
 */
package com.privebex.huajianghu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.JianghuquanUser;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.views.CircleImageView;

import java.util.ArrayList;

public class GuanZhuOrFengsiAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<JianghuquanUser> mPeoples;

    public GuanZhuOrFengsiAdapter(Context context, ArrayList<JianghuquanUser> mPeoples) {
        super();
        this.mContext = context;
        this.mPeoples = mPeoples;
    }

    @Override
    public int getCount() {
        return mPeoples.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position rather than the user; callers index mPeoples directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup p) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_guanzhuorfengsipeoples, null);
            holder.iv_item_icon = (CircleImageView) view.findViewById(R.id.iv_item_icon);
            holder.tv_item_name = (TextView) view.findViewById(R.id.tv_item_name);
            holder.imageViewLevel = (ImageView) view.findViewById(R.id.imageViewLevel);
            holder.tv_item_time = (TextView) view.findViewById(R.id.tv_item_time);
            holder.tv_state = (TextView) view.findViewById(R.id.tv_state);
            holder.iv_item_right = (ImageView) view.findViewById(R.id.iv_item_right);
            holder.iv_item_sex = (ImageView) view.findViewById(R.id.iv_item_sex);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // With a null icon URL no load is started, and the view shows the default icon.
        if (mPeoples.get(position).getIconUrl() != null) {
            PicassoHelper.load(mContext, mPeoples.get(position).getIconUrl(), holder.iv_item_icon, R.drawable.default_auto_icon);
        } else {
            holder.iv_item_icon.setImageResource(R.drawable.default_auto_icon);
        }
        holder.tv_item_name.setText(mPeoples.get(position).getNickName());
        // The level badge is loaded with no placeholder image, unlike the avatar.
        PicassoHelper.load(mContext, mPeoples.get(position).getR_img(), holder.imageViewLevel);

        // A null last time clears the text view.
        if (mPeoples.get(position).getLast_time() != null) {
            holder.tv_item_time.setText(mPeoples.get(position).getLast_time());
        } else {
            holder.tv_item_time.setText("");
        }
        // Code "1" picks boy_little, "2" picks girl_little, and "0" or null picks baomi_little;
        // any other value leaves the icon as it was.
        String sexString = mPeoples.get(position).getSex();
        if (sexString != null) {
            if (sexString.equals("1")) {
                holder.iv_item_sex.setImageResource(R.drawable.boy_little);
            } else if (sexString.equals("2")) {
                holder.iv_item_sex.setImageResource(R.drawable.girl_little);
            } else if (sexString.equals("0")) {
                holder.iv_item_sex.setImageResource(R.drawable.baomi_little);
            }
        } else {
            holder.iv_item_sex.setImageResource(R.drawable.baomi_little);
        }
        // An is_new of 0 shows tv_state; any other value hides it.
        if (mPeoples.get(position).getIs_new() == 0) {
            holder.tv_state.setVisibility(View.VISIBLE);
        } else {
            holder.tv_state.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Caches a row's child views, found once when the row is inflated.
     */
    private class ViewHolder {
        CircleImageView iv_item_icon;
        TextView tv_item_name;
        ImageView imageViewLevel;
        TextView tv_state;
        TextView tv_item_time;
        ImageView iv_item_right, iv_item_sex;
    }

}
