/*
 * A full-size overlay for picking a video resolution from a list. The constructor inflates the
 * layout, binds the list and attaches a private adapter. setData then supplies the labels, the
 * current choice and a callback, and show makes the overlay visible. Choosing an entry calls the
 * callback and hides the overlay, as does tapping the root view. Entry 0 is the highest tier: when
 * hasHighest is false it is drawn grey and ignores clicks.
 */
package com.privebex.huajianghu.ui.home.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;

/**
 * 清晰度选择界面
 */

public class VideoResolutionView extends LinearLayout {
    @Bind(R.id.listView)
    ListView mResolutionSelector;
    private Context context;

    private ResolutionAdapter mAdapter;

    public VideoResolutionView(Context context) {
        this(context, null);
    }

    public VideoResolutionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoResolutionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The layout must be added before ButterKnife.bind, because binding searches this view's
        // children for the ids.
        addView(LayoutInflater.from(context).inflate(R.layout.view_video_resolution, null));
        ButterKnife.bind(this);
        mAdapter = new ResolutionAdapter(context);
        // This must follow bind, since mResolutionSelector is null until then.
        mResolutionSelector.setAdapter(mAdapter);
    }

    public void show() {
        setVisibility(View.VISIBLE);

    }

    /**
     * Moves the golden highlight to the given index without changing the labels; an index outside
     * the list highlights nothing.
     */
    public void setSelector(int order) {
        mAdapter.setSelectorder(order);
    }

    @OnClick(R.id.viewRoot)
    void onClick(View v) {
        setVisibility(GONE);
    }

    /**
     * Each call replaces the earlier item listener; selector must be non-null because the adapter
     * calls equals on it.
     */
    public void setData(String[] resolutions,final AdapterView.OnItemClickListener listener,String selector,final boolean hasHighest){
        mAdapter.setData(resolutions,selector,hasHighest);
        mResolutionSelector.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A click on entry 0 with no highest tier is swallowed: the overlay stays open and
                // the listener is not called.
                if (position==0&&!hasHighest){
                 return;

                }
                listener.onItemClick(parent, view, position, id);
                setVisibility(GONE);
            }
        });

    }


    private class ResolutionAdapter extends BaseAdapter {

        private Context mContext;
        private int selectorder;
        private String[] mResolutions;
        private boolean mHashighest;

        private class ViewHolder {
            private TextView tv_title;
        }

        public ResolutionAdapter(Context context) {
            mContext = context;

        }

        /**
         * The loop stops at the first label equal to selector, so if labels repeat the earlier one
         * wins; if none matches, selectorder keeps its old value.
         */
        public void setData(String[] resolutions,String selector,boolean hasHighest){
            this.mResolutions=resolutions;
            this.mHashighest=hasHighest;
            for (int i = 0; i < mResolutions.length; i++) {
                if (selector.equals(mResolutions[i])){
                    selectorder=i;
                    break;
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null array yields no rows until setData runs.
            return mResolutions != null ? mResolutions.length : 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns the index instead of the label, so callers must read the label from the
            // array themselves.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public void setSelectorder(int selectorder) {
            this.selectorder = selectorder;
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_of_list_resolution_item_portrait, null);
                holder.tv_title = (TextView) convertView.findViewById(R.id.text1);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Row 0 always shows the icon. Row views are recycled, so the other branch must clear
            // the drawable, or a reused row 0 would carry the icon into other positions.
            if (position == 0) {
                Drawable bang = ContextCompat.getDrawable(mContext, R.drawable.bang);
                bang.setBounds(0, 0, bang.getMinimumWidth(), bang.getMinimumHeight());
                holder.tv_title.setCompoundDrawables(bang, null, null, null);
                if (mHashighest) {
                    if (selectorder == position) {
                        holder.tv_title.setTextColor(mContext.getResources().getColor(R.color.golden));
                    } else {
                        holder.tv_title.setTextColor(mContext.getResources().getColor(R.color.white));
                    }
                } else {
                    // The grey colour marks the highest tier as unavailable, matching the click
                    // guard in setData.
                    holder.tv_title.setTextColor(mContext.getResources().getColor(R.color.host_gray_one));
                }

            } else {
                holder.tv_title.setCompoundDrawables(null, null, null, null);
                if (selectorder == position) {
                    holder.tv_title.setTextColor(mContext.getResources().getColor(R.color.golden));
                } else {
                    holder.tv_title.setTextColor(mContext.getResources().getColor(R.color.white));
                }
            }

            holder.tv_title.setText(mResolutions[position]);
            return convertView;
        }
    }
}
