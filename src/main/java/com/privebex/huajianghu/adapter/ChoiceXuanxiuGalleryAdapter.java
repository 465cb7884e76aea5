/*
 * Drives an endless horizontal gallery over the contents of a ChoiceXuanxiu. getCount reports
 * Integer.MAX_VALUE, and every position is wrapped into the contents list by modulo. Each cell
 * shows an item's thumbnail, the uploader's avatar and nickname. setmChoiceXuanxiu swaps in new
 * data and refreshes the gallery.
 */
package com.privebex.huajianghu.adapter;

import android.app.Activity;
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
import com.privebex.huajianghu.model.XuanxiuModel;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.utils.ScreenHelper;

public class ChoiceXuanxiuGalleryAdapter extends BaseAdapter {

    private Context mContext;

    private ChoiceXuanxiu mChoiceXuanxiu;

    public ChoiceXuanxiuGalleryAdapter(Context context, ChoiceXuanxiu mChoiceXuanxiu) {
        mContext = context;
        this.mChoiceXuanxiu = mChoiceXuanxiu;
    }

    /**
     * Replaces the whole data object and calls notifyDataSetChanged so visible cells rebind
     * against the new contents.
     */
    public void setmChoiceXuanxiu(ChoiceXuanxiu mChoiceXuanxiu) {
        this.mChoiceXuanxiu = mChoiceXuanxiu;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    /**
     * Position 10 with 4 items maps to 10 % 4 = 2. The contents list must be non-empty whenever
     * the gallery queries it, since a size of zero makes the modulo throw ArithmeticException.
     */
    private int getRealPosition(int position) {
        return position % mChoiceXuanxiu.getContents().size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the wrapped index, boxed as an Integer, rather than the model object at that
        // index.
        return getRealPosition(position);
    }

    @Override
    public long getItemId(int position) {
        return getRealPosition(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_choice_xuanxiu,
                    null);
            viewHolder.imageView = (ImageView) convertView
                    .findViewById(R.id.xuanxiu_image);
            viewHolder.usericon = (ImageView) convertView
                    .findViewById(R.id.personicon);
            viewHolder.nickname = (TextView) convertView
                    .findViewById(R.id.tv_nickname);
            // The image width is 28/75 of the screen width, so a 750-pixel screen gives 280.
            // Multiplying before dividing keeps the integer result from losing precision early.
            viewHolder.imageView
                    .setLayoutParams(new RelativeLayout.LayoutParams(
                            ScreenHelper.getScreenWidth((Activity) mContext) * 28 / 75,
                            RelativeLayout.LayoutParams.WRAP_CONTENT));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Every element of the contents list must be a XuanxiuModel, because each one is cast
        // before its thumbnail, avatar and nickname are read. Both images show the default icon
        // until loaded.
        PicassoHelper.load(mContext,
                ((XuanxiuModel) (mChoiceXuanxiu.getContents().get(getRealPosition(position)))).getThumburl(),
                viewHolder.imageView, R.drawable.default_auto_icon);
        PicassoHelper.load(mContext,
                ((XuanxiuModel) (mChoiceXuanxiu.getContents().get(getRealPosition(position)))).getAvatar(),
                viewHolder.usericon, R.drawable.default_auto_icon);

        viewHolder.nickname.setText(((XuanxiuModel) (mChoiceXuanxiu.getContents().get(getRealPosition(position)))).getNickname());

        return convertView;
    }

    private class ViewHolder {
        ImageView imageView;
        ImageView usericon;
        TextView nickname;
    }
}
