/*
 * Pops up a list of clarity names from a List and reports the chosen row to the caller's listener.
 * The row equal to the current clarity, or the row set later through setSelector, is drawn golden
 * and the others white. Row 0 is special: when hashighest is false it is grey, and tapping it
 * opens MyVipActivity instead of calling the listener, leaving the popup open. showPopupWindow
 * toggles the popup, placing it relative to an anchor view.
 */
package com.privebex.huajianghu.ui.commonview.baiduvideowidget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.my.activity.MyVipActivity;
import com.privebex.huajianghu.utils.ScreenHelper;

import java.util.List;

/**
 * @Description: 清晰度选择弹窗
 */

public class JiaoChengClarityPopWindow extends PopupWindow {
    /**
     * Kept so that setSelector can change the highlighted row after the popup is built.
     */
    private ResolutionPopAdapter mAdapter;
    private View contentView;

    @SuppressWarnings("deprecation")
    private JiaoChengClarityPopWindow(final Activity activity, View contentView, List<String> ml, final AdapterView.OnItemClickListener listener, String clarity, final boolean hashighest) {
        // The last argument makes the popup focusable, so it takes touch and key input while it is
        // showing.
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        final List<String> mResolutions = ml;
        this.contentView = contentView;
        // 允许点击外部消失
        setOutsideTouchable(true);

        this.update();
        // ColorDrawable(0) is fully transparent. A background drawable is what lets outside
        // touches dismiss the popup on older Android versions.
        this.setBackgroundDrawable(new ColorDrawable(0));
        this.setAnimationStyle(android.R.style.Animation_Dialog);
        ListView lv = (ListView) this.contentView.findViewById(R.id.resolution_selector);
        mAdapter = new ResolutionPopAdapter(activity, mResolutions, clarity, hashighest);
        lv.setAdapter(mAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // This returns before the listener or dismiss runs, so a locked top row neither
                // changes clarity nor closes the popup.
                if (position == 0 && !hashighest) {
                    MyVipActivity.startInstance(activity, MyVipActivity.class);
                    return;
                }
                // The caller gets the raw list position and maps it back into its own list of
                // names. Dismissing comes after the callback.
                listener.onItemClick(parent, view, position, id);
                JiaoChengClarityPopWindow.this.dismiss();

            }
        });

    }


    public static JiaoChengClarityPopWindow createResolutionListPopWindow(Activity activity, List<String> ml, AdapterView.OnItemClickListener listener, String clarity, boolean hashighest) {
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the size comes from the WRAP_CONTENT values passed to
        // the super constructor.
        View contentView = inflater.inflate(R.layout.pop_window_resolutionlist, null);
        JiaoChengClarityPopWindow resolutionListPopWindow = new JiaoChengClarityPopWindow(activity, contentView, ml, listener, clarity, hashighest);

        return resolutionListPopWindow;
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * If the popup is already showing, this call closes it instead.
     */
    public void showPopupWindow(Activity activity, View view, View v) {
        if (!this.isShowing()) {

            int[] location = new int[2];
            v.getLocationOnScreen(location);
            // For example, with v at screen x 300, dip2px(22.5f) giving 45 and a screen 1080 wide,
            // the x offset is 300 + 45 - 540 = -195. The y offset is dip2px(54) measured against
            // Gravity.BOTTOM.
            this.showAtLocation(view, Gravity.BOTTOM, location[0] + ScreenHelper.dip2px(22.5f) - ScreenHelper.getScreenWidth(activity) / 2, ScreenHelper.dip2px(54));
        } else {
            this.dismiss();
        }
    }

    /**
     * No range check is done. An order that matches no position leaves every row unhighlighted.
     */
    public void setSelector(int order) {
        mAdapter.setSelectorder(order);
    }

    public class ResolutionPopAdapter extends BaseAdapter {

        /**
         * The caller's list is held by reference, so changes made through it show up after the
         * next refresh.
         */
        private List<String> mResolutions;
        private Context mContext;
        private boolean mHashighest;
        /**
         * Stays 0 when the clarity is not found in the list, so row 0 is highlighted by default.
         */
        private int selectorder;

        /**
         * clarity must be non-null because equals is called on it. The first equal entry wins; for
         * example, with ["1080P","720P","480P"] and clarity "720P", selectorder becomes 1. An
         * empty list leaves it at 0.
         */
        public ResolutionPopAdapter(Context context, List<String> mResolutions, String clarity, boolean hashighest) {
            this.mResolutions = mResolutions;
            this.mContext = context;
            this.mHashighest = hashighest;
            for (int i = 0; i < mResolutions.size(); i++) {
                if (clarity.equals(mResolutions.get(i))) {

                    selectorder = i;
                    break;
                }
            }
        }

        @Override
        public int getCount() {
            return mResolutions.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position boxed as an Integer, not the clarity string.
            return position;
        }

        public void setSelectorder(int order) {


            selectorder = order;

            // Redraws the visible rows so the new selection's colors apply.
            notifyDataSetChanged();
        }

        public int getSelectorder() {
            return selectorder;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressWarnings("deprecation")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder holder = null;
            // A new row is inflated only when there is no view to reuse. A reused row keeps its
            // ViewHolder in the tag.
            if (convertView == null) {
                holder = new ViewHolder();

                view = LayoutInflater.from(mContext).inflate(R.layout.item_of_list_resolution_item, null);
                holder.tv_title = (TextView) view.findViewById(R.id.text1);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                view = convertView;
            }

            // Row 0 uses the selection colors only when hashighest is true; otherwise it is always
            // grey, whatever the selection is.
            if (position == 0) {
                if (mHashighest) {
                    if (selectorder == position) {

                        holder.tv_title.setTextColor(mContext.getResources().getColor(R.color.golden));

                    } else {

                        holder.tv_title.setTextColor(mContext.getResources().getColor(R.color.white));
                    }

                } else {
                    holder.tv_title.setTextColor(mContext.getResources().getColor(R.color.host_gray_one));

                }
            } else {
                // Clears any drawable a reused view may carry.
                holder.tv_title.setCompoundDrawables(null, null, null, null);
                if (selectorder == position) {

                    holder.tv_title.setTextColor(mContext.getResources().getColor(R.color.golden));

                } else {

                    holder.tv_title.setTextColor(mContext.getResources().getColor(R.color.white));
                }

            }
            holder.tv_title.setText(mResolutions.get(position));
            return view;
        }

        private class ViewHolder {
            private TextView tv_title;
        }

    }

}
