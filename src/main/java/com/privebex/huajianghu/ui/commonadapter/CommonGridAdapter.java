/*
 * Backs a RecyclerView with the data items followed by footerCount footer rows inflated from one
 * layout. Items are view type 1, created and bound by the subclass through onCreateItemViewHolder
 * and onBindItemViewHolder, with the holder cast to D; footers are type 2 and get no binding. On
 * attach to a RecyclerView with a GridLayoutManager, a span lookup gives each footer the full row
 * width and each item one cell.
 */
package com.privebex.huajianghu.ui.commonadapter;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privebex.huajianghu.R;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonGridAdapter<T, D> extends RecyclerView.Adapter {

    private int footerCount;
    private List<T> datas = new ArrayList<T>();
    private Context context;

    public CommonGridAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null or empty list leaves only the footers; the adapter keeps its own list, and the whole
     * list is redrawn.
     */
    public void setData(List<T> newDatas) {
        datas.clear();
        if (newDatas != null && newDatas.size() > 0) {
            datas.addAll(newDatas);
        }
        notifyDataSetChanged();
    }

    /**
     * 设置脚布局数量
     */
    public void setFooterCount(int footerCount) {
        this.footerCount = footerCount;
        // The count changes at once, but the refresh is posted to the current thread's Looper and
        // runs on a later message.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                //刷新
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return onCreateItemViewHolder();
        } else
            return new MyFooterViewHolder(LayoutInflater.from(context).inflate(R.layout.view_list_footer, null));
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The span lookup is installed only if the layout manager is already set when the adapter
        // attaches; a manager set later gets none.
        initManager(recyclerView);
    }

    private void initManager(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

                @Override
                public int getSpanSize(int position) {
                    // Example: with spanCount 3, 10 items and 1 footer, positions 0 to 9 take one
                    // cell each and position 10 takes all 3.
                    return getItemViewType(position) == 1 ? 1 : gridManager.getSpanCount();
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CommonGridAdapter.MyFooterViewHolder) {
        } else {
            onBindItemViewHolder((D) holder, position);
        }
    }

    public abstract void onBindItemViewHolder(D holder, int position);

    public abstract RecyclerView.ViewHolder onCreateItemViewHolder();

    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public int getItemCount() {
        // Footers always follow the data; e.g. 10 items and footerCount 2 give 12 rows, with
        // positions 10 and 11 as footers.
        return datas.size() + footerCount;
    }


    @Override
    public int getItemViewType(int position) {
        // 区分正常条目和footer的条目
        if (position < datas.size()) {
            return 1; // Item
        } else
            return 2; // Footer
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class MyFooterViewHolder extends RecyclerView.ViewHolder {

        MyFooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
