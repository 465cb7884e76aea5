/*
 * Binds each row by looking up views by id in the layout passed to the constructor, so that layout
 * must contain img, title, subtitle and the two count views. setData swaps the list and redraws; a
 * null list shows no rows.
 */
package com.privebex.huajianghu.ui.discover.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.Zixun;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;

import java.util.List;

/**
 * News list rows in the given layout (the "jianghu news" row of the home list): picture, title,
 * summary (hidden when empty), views and comment counts. setDefault_ImageID sets the picture
 * shown while loading. getItem gives the row's index into the list, which the list screens read
 * back on a click.
 */
public class JiangHuXiaoBaoAdapter extends BaseAdapter {

    private final Context context;
    private final int layoutId;
    /**
     * A change applies only to rows bound afterwards, since this setter does not redraw.
     */
    private int defaultImageId = R.drawable.default_auto_icon;
    private List<Zixun> zixuns;

    public JiangHuXiaoBaoAdapter(Context context, List<Zixun> zixuns, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
        this.zixuns = zixuns;
    }

    public void setData(List<Zixun> zixuns) {
        this.zixuns = zixuns;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list yields 0 rows rather than an exception.
        return zixuns == null ? 0 : zixuns.size();
    }

    @Override
    public Object getItem(int position) {
        // The position, boxed as an Integer; callers use it as an index into their own list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setDefault_ImageID(int imageId) {
        defaultImageId = imageId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with no parent, so the row's root layout_width and layout_height are not
            // applied and the list's default params are used.
            convertView = LayoutInflater.from(context).inflate(layoutId, null);
        }
        Zixun zixun = zixuns.get(position);
        // Every field is set on each bind, so a recycled row keeps nothing from its previous item.
        PicassoHelper.load(context, zixun.getThumburl(), (ImageView) convertView.findViewById(R.id.img), defaultImageId);
        ((TextView) convertView.findViewById(R.id.title)).setText(zixun.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_jianghushiji_views)).setText("浏览" + zixun.getViews());
        ((TextView) convertView.findViewById(R.id.tv_jianghushiji_count)).setText("湖言" + zixun.getComment_count());
        TextView subtitle = (TextView) convertView.findViewById(R.id.subtitle);
        // Visibility is set both ways on every bind for the same reason; the text is still set
        // when the subtitle is hidden.
        subtitle.setVisibility(TextUtils.isEmpty(zixun.getSummary()) ? View.GONE : View.VISIBLE);
        subtitle.setText(zixun.getSummary());
        return convertView;
    }
}
