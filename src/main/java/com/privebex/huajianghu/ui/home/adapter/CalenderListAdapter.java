/*
 * RecyclerView adapter that shows Official items as a grid of cover images, followed by
 * footerCount extra footer rows. View type 1 means a data row (position below mData.size()) and
 * type 2 means a footer. When the layout manager is a GridLayoutManager, onAttachedToRecyclerView
 * makes footers take a full row of 3 spans. Covers load at one third of the screen width with a
 * 16:9 taller-than-wide size. Titles appear only when official_type is "2", and a tap on a cover
 * reports its position to the GridViewItemClickListener.
 */
package com.privebex.huajianghu.ui.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.Official;
import com.privebex.huajianghu.ui.commonview.AutoHeightImageView;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.utils.ScreenHelper;

import java.util.ArrayList;

public class CalenderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface GridViewItemClickListener {
        public void onGridItemClicked(int position);
    }

    private Context mContext;
    private LayoutInflater inflater;
    private ArrayList<Official> mData;
    private GridViewItemClickListener listener;
    /**
     * The number of footer rows after the data, used both in getItemCount and as the boundary in
     * getItemViewType.
     */
    private int footerCount;
    /**
     * equals is called on it in every data bind, so it must not be null.
     */
    private String official_type;

    public CalenderListAdapter(Context context, ArrayList<Official> data, GridViewItemClickListener listener, String type) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.official_type = type;
        setData(data);
    }

    /**
     * Replacing null with an empty list means getItemCount and getItemViewType never see a null
     * mData.
     */
    public void setData(ArrayList<Official> data) {
        mData = data == null ? new ArrayList<Official>() : data;
        notifyDataSetChanged();
    }

    /**
     * Triggers a full rebind, since footers change the item count.
     */
    public void setFooterCount(int count) {
        footerCount = count;
        notifyDataSetChanged();
    }

    public int getFooterCount() {
        return footerCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than 1 gets the footer layout, which is bound to nothing in
        // onBindViewHolder.
        if (viewType == 1) {
            View view = inflater.inflate(R.layout.view_calender_list_item, null);
            return new MyViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.view_list_footer, null);
            return new MyFooterViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof MyViewHolder) {
            MyViewHolder myholder = (MyViewHolder) viewHolder;
            AutoHeightImageView iv_cover = myholder.imageView;
            final TextView tv_title = myholder.tv_title;
            // The position is the one captured at bind time. listener is called without a null
            // check, so the constructor must receive a non-null one.
            iv_cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onGridItemClicked(position);
                }
            });

            // 显示大小
            int width = ScreenHelper.getScreenWidth((Activity) mContext) / 3;
            // Multiplying before dividing keeps the integer truncation to one step. For example, a
            // screen 1080 wide gives width 360 and height 360 * 16 / 9 = 640.
            int height = width * 16 / 9;
            PicassoHelper.load(mContext, mData.get(position).getThumb_image(), iv_cover, width, height,
                    R.drawable.default_auto_icon);
            if (official_type.equals("2")) {
                tv_title.setVisibility(View.VISIBLE);
                tv_title.setText(mData.get(position).getTitle());
            } else {
                tv_title.setVisibility(View.GONE);
            }
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private AutoHeightImageView imageView;
        private TextView tv_title;

        private MyViewHolder(View itemView) {
            super(itemView);
            imageView = (AutoHeightImageView) itemView.findViewById(R.id.iv_cover);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    class MyFooterViewHolder extends RecyclerView.ViewHolder {

        public MyFooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Data cells take 1 span and footers take 3, so a footer fills a whole row
                    // only when the grid has a span count of 3.
                    return getItemViewType(position) == 1 ? 1 : 3;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // For example, 10 items with footerCount 1 gives 11 positions; position 10 is then a
        // footer (type 2).
        return mData.size() + footerCount;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mData.size()) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
