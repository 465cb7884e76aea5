/*
 * Shows wallpaper thumbnails in a RecyclerView, followed by a settable number of footer rows.
 * getItemViewType marks positions below the data size as type 1 wallpapers and the rest as type 2
 * footers, and onCreateViewHolder, onBindViewHolder and the grid span lookup all branch on that
 * split. Wallpaper cells load a thumbnail sized to a third of the screen width at a 16:9 shape and
 * report clicks to the listener by position.
 */
package com.privebex.huajianghu.ui.discover.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.Wallpaper;
import com.privebex.huajianghu.ui.commonview.AutoHeightImageView;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.utils.ScreenHelper;

import java.util.ArrayList;

public class WallPaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private ArrayList<Wallpaper> mData;
    private LayoutInflater inflater;

    /**
     * Number of footer rows added after the wallpapers; it starts at 0, so no footer shows until
     * setFooterCount is called.
     */
    private int footerCount;
    private GridViewItemClickListener listener;

    public interface GridViewItemClickListener {
        void onGridItemClicked(int position);
    }

    public WallPaperAdapter(Context context, ArrayList<Wallpaper> wallpapers, GridViewItemClickListener listener) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.setData(wallpapers);
    }

    /**
     * Null becomes an empty list, so getItemCount and getItemViewType never read a null list.
     */
    public void setData(ArrayList<Wallpaper> wallpapers) {
        this.mData = wallpapers == null ? new ArrayList<Wallpaper>() : wallpapers;
        notifyDataSetChanged();
    }

    public void setFooterCount(int footerCount) {
        this.footerCount = footerCount;
        notifyDataSetChanged();
    }

    public int getFooterCount() {
        return this.footerCount;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 gets a wallpaper cell; any other type gets the footer layout.
        if (1 == viewType) {
            return new MyViewHolder(inflater.inflate(R.layout.view_wallpaper_item, null));
        } else {
            return new MyFooterViewHolder(inflater.inflate(R.layout.view_list_footer, null));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyViewHolder) {
            AutoHeightImageView imageView = ((MyViewHolder)holder).imageView;

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is called without a null check, so it must be set whenever
                    // covers can be clicked.
                    listener.onGridItemClicked(position);
                }
            });

            // The context must be an Activity for this cast. On a screen 1080 pixels wide the
            // thumbnail is requested at 360 wide and 640 high.
            int width = ScreenHelper.getScreenWidth((Activity)mContext) / 3;
            int height = width * 16 / 9;
            PicassoHelper.load(mContext, mData.get(position).getThumburl(), imageView,
                    width, height, R.drawable.default_auto_icon);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) layoutManager;
            // Takes effect only when the RecyclerView already has a GridLayoutManager at attach
            // time; other layout managers keep their own sizing.
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Footer rows span the full three-column width
                    return (getItemViewType(position) == 1) ? 1 : 3;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // With 10 wallpapers and one footer there are 11 rows, and position 10 is the footer.
        return mData.size() + footerCount;
    }

    @Override
    public int getItemViewType(int position) {
        return position < mData.size() ? 1 : 2;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        AutoHeightImageView imageView;

        private MyViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.iv_cover);
        }
    }

    /**
     * Has no bound views, so onBindViewHolder leaves footer rows as inflated.
     */
    class MyFooterViewHolder extends RecyclerView.ViewHolder {

        public MyFooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
