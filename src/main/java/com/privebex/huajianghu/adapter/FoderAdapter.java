/*
 * Fills a grid of local images for picking. The selection lives in the static list
 * ChoicePicActivity.tempSelectBitmap, so each bind reads it to draw a cell and each tap on a
 * cell's select icon changes it directly. Selected cells show the ar9 icon and a dark overlay, and
 * unselected ones show ar8 with no filter. Adding is capped at
 * ChoicePicActivity.getMaxCanChoice(), with a toast once the cap is reached, and the listener, if
 * set, is told after every successful add or remove.
 */
package com.privebex.huajianghu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.activity.ChoicePicActivity;
import com.privebex.huajianghu.custominterface.OnImageItemSelectChangedListener;
import com.privebex.huajianghu.model.ImageItem;
import com.privebex.huajianghu.utils.LoadLocalImage;
import com.privebex.huajianghu.views.AutoHeightImageView;

import java.util.ArrayList;

public class FoderAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<ImageItem> mData;
    private OnImageItemSelectChangedListener mListener;

    public FoderAdapter(Context context, ArrayList<ImageItem> data, OnImageItemSelectChangedListener listener) {
        this.mContext = context;
        this.mData = data;
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup p) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_choicepic_gridview_layout, null);
            holder.iv_cover = (AutoHeightImageView) view.findViewById(R.id.iv_cover);
            holder.btn_item_select = (ImageView) view.findViewById(R.id.id_item_select);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Resetting to the default image before the local load is queued keeps a recycled cell
        // from showing another image meanwhile.
        holder.iv_cover.setImageResource(R.drawable.default_auto_icon);
        final ImageItem item = mData.get(position);
        LoadLocalImage.getInstance(mContext).addTask(item.getImagePath(), holder.iv_cover);
        // A final copy of the holder lets the click handler restyle this cell at once instead of
        // redrawing the whole grid.
        final ViewHolder selectHolder = holder;
        if (ChoicePicActivity.tempSelectBitmap.contains(item)) {
            holder.btn_item_select.setImageResource(R.drawable.ar9);
            // #77000000 is black with alpha 0x77, which darkens the cover of a selected image.
            holder.iv_cover.setColorFilter(Color.parseColor("#77000000"));
        } else {
            holder.btn_item_select.setImageResource(R.drawable.ar8);
            holder.iv_cover.setColorFilter(null);
        }
        holder.btn_item_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item is looked up again by position when the tap happens, and membership is
                // tested with contains on the shared list.
                if (ChoicePicActivity.tempSelectBitmap.contains(mData.get(position))) {
                    ChoicePicActivity.tempSelectBitmap.remove(mData.get(position));
                    selectHolder.btn_item_select.setImageResource(R.drawable.ar8);
                    selectHolder.iv_cover.setColorFilter(null);
                    if (mListener != null) {
                        mListener.OnImageItemSelectChanged();
                    }

                } else {
                    // Adding needs the size to be below the cap first, e.g. with a cap of 9 and 9
                    // already chosen, the tap only shows the toast.
                    if (ChoicePicActivity.tempSelectBitmap.size() < ChoicePicActivity.getMaxCanChoice()) {
                        ChoicePicActivity.tempSelectBitmap.add(mData.get(position));
                        selectHolder.btn_item_select.setImageResource(R.drawable.ar9);
                        selectHolder.iv_cover.setColorFilter(Color.parseColor("#77000000"));
                        if (mListener != null) {
                            mListener.OnImageItemSelectChanged();
                        }
                    } else {
                        // The toast says at most that many images can be chosen.
                        Toast.makeText(mContext, "最多只能选择" + ChoicePicActivity.getMaxCanChoice() + "张图片哦，亲！", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        return view;
    }

    private class ViewHolder {
        ImageView btn_item_select;
        AutoHeightImageView iv_cover;
    }
}
