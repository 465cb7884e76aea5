/*
 * Feeds a gallery widget an effectively endless row of items by reporting Integer.MAX_VALUE items
 * and mapping every position back onto the contents list with a modulo. getView inflates the item
 * layout only when no recycled view is passed in, and caches its image, avatar and nickname views
 * in a ViewHolder. It then fills them from the content at the wrapped index. setmChoiceXuanxiu
 * swaps the data and asks the widget to redraw.
 */
package com.privebex.huajianghu.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.ChoiceXuanxiu;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.utils.ScreenHelper;

/**
 * Endless gallery adapter that cycles through the contents of a ChoiceXuanxiu.
 */
public class XuanXiuGalleryAdapter extends BaseAdapter {

    private Context mContext;
    private ChoiceXuanxiu mChoiceXuanxiu;

    public XuanXiuGalleryAdapter(Context context, ChoiceXuanxiu choiceXuanxiu) {
        this.mContext = context;
        mChoiceXuanxiu = choiceXuanxiu;
    }

    public void setmChoiceXuanxiu(ChoiceXuanxiu choiceXuanxiu) {
        mChoiceXuanxiu = choiceXuanxiu;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The reported count is the largest int, so scrolling never reaches an end; the real items
        // repeat through getRealPosition.
        return Integer.MAX_VALUE;
    }

    /**
     * Wraps a virtual position into the contents list. For example, with 5 items, position 12
     * gives 12 % 5 = 2. The list must be non-empty, because a size of zero makes the modulo throw
     * ArithmeticException.
     */
    private int getRealPosition(int position) {
        return position % mChoiceXuanxiu.getContents().size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the wrapped index boxed as an Integer, not the content object itself.
        return getRealPosition(position);
    }

    @Override
    public long getItemId(int position) {
        return getRealPosition(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_choice_xuanxiu_gallery_item
                    , null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.xuanxiu_image);

            holder.usericon = (ImageView) convertView.findViewById(R.id.personicon);
            holder.nickname = (TextView) convertView.findViewById(R.id.tv_nickname);
            // The image width is 28/75 of the screen width, multiplied before the integer division
            // to keep precision: a 1080 px screen gives 1080 * 28 / 75 = 403. The cast requires
            // mContext to be an Activity.
            holder.imageView.setLayoutParams(new RelativeLayout.LayoutParams(ScreenHelper.getScreenWidth((android.app.Activity) mContext) * 28
                    / 75, ViewGroup.LayoutParams.WRAP_CONTENT));

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PicassoHelper.load(mContext, mChoiceXuanxiu.getContents().get(getRealPosition(position)).getThumburl(),
                holder.imageView, R.drawable.default_auto_icon);
        PicassoHelper.load(mContext, mChoiceXuanxiu.getContents().get(getRealPosition(position)).getAvatar(),
                holder.usericon, R.drawable.default_auto_icon);
        holder.nickname.setText(mChoiceXuanxiu.getContents().get(getRealPosition(position)).getNickname());
        return convertView;
    }

    private class ViewHolder {
        ImageView imageView;
        ImageView usericon;
        TextView nickname;
    }

}
