/*
 * Pops up a list of resolution names from a String array and hands the chosen row to the caller's
 * listener. The row equal to the current clarity, or one set later through setSelector, is golden
 * and the rest white. Row 0 always carries a vip icon on its left. When hashighest is false, row 0
 * is grey, and tapping it opens MyVipActivity without calling the listener or closing the popup.
 * showPopupWindow shows the popup near an anchor, or closes it if it is already showing.
 */
package com.privebex.huajianghu.ui.commonview.baiduvideowidget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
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

/**
 * 分辨率选择弹窗
 */

public class ResolutionListPopWindow extends PopupWindow {
    /**
     * Kept so that setSelector can move the highlight after construction.
     */
    private ResolutionPopAdapter mAdapter;
    private View contentView;

    @SuppressWarnings("deprecation")
    private ResolutionListPopWindow(final Activity activity, View contentView, String[] ml, final AdapterView.OnItemClickListener listener, String clarity, final boolean hashighest) {
        // The popup is focusable and wraps its content. Its size follows these arguments because
        // the layout was inflated without a parent.
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        final String[] mResolutions = ml;
        this.contentView = contentView;
        // 允许点击外部消失
        setOutsideTouchable(true);

        this.update();
        // A fully transparent background (color 0). Having a background is what lets outside
        // touches close the popup on older Android versions.
        this.setBackgroundDrawable(new ColorDrawable(0));
        this.setAnimationStyle(android.R.style.Animation_Dialog);
        final ListView lv = (ListView) this.contentView.findViewById(R.id.resolution_selector);
        mAdapter = new ResolutionPopAdapter(activity, mResolutions, clarity, hashighest);
        lv.setAdapter(mAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Returning here skips both the callback and dismiss, so the locked row changes
                // nothing and the list stays open.
                if (position == 0 && !hashighest) {
                    MyVipActivity.startInstance(activity, MyVipActivity.class);
                    return;
                }
                // The caller receives the list position and looks the name up in its own array.
                // The popup closes only after the callback returns.
                listener.onItemClick(parent, view, position, id);
                dismiss();

            }
        });

    }


    /**
     * The activity supplies the inflater, the adapter's context and the context for launching the
     * VIP screen.
     */
    public static ResolutionListPopWindow createResolutionListPopWindow(Activity activity, String[] ml, AdapterView.OnItemClickListener listener, String clarity, boolean hashighest) {
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.pop_window_resolutionlist, null);
        ResolutionListPopWindow resolutionListPopWindow = new ResolutionListPopWindow(activity, contentView, ml, listener, clarity, hashighest);

        return resolutionListPopWindow;
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Acts as a toggle: a second call while showing closes the popup.
     */
    public void showPopupWindow(Activity activity, View view, View v) {
        if (!this.isShowing()) {

            int[] location = new int[2];
            v.getLocationOnScreen(location);
            // For example, with the anchor at screen x 300, dip2px(22.5f) giving 45 and screen
            // width 1080, the x offset is 300 + 45 - 540 = -195. The y offset is dip2px(54)
            // against the bottom gravity.
            this.showAtLocation(view, Gravity.BOTTOM, location[0] + ScreenHelper.dip2px(22.5f) - ScreenHelper.getScreenWidth(activity) / 2, ScreenHelper.dip2px(54));
        } else {
            this.dismiss();
        }
    }

    /**
     * Not range-checked. A position that matches no row simply leaves every row white.
     */
    public void setSelector(int order) {
        mAdapter.setSelectorder(order);
    }

    public class ResolutionPopAdapter extends BaseAdapter {

        /**
         * The caller's array is held by reference, not copied.
         */
        private String[] mResolutions;
        private Context mContext;
        private boolean mHashighest;
        /**
         * Defaults to 0 when no name equals the clarity, which highlights row 0.
         */
        private int selectorder;

        /**
         * clarity must be non-null since equals is called on it. The first matching index is kept;
         * for example, with {"1080P","720P","480P"} and clarity "480P", selectorder is 2. An empty
         * array leaves it 0.
         */
        public ResolutionPopAdapter(Context context, String[] mResolutions, String clarity, boolean hashighest) {
            this.mResolutions = mResolutions;
            this.mContext = context;
            this.mHashighest = hashighest;
            for (int i = 0; i < mResolutions.length; i++) {
                if (clarity.equals(mResolutions[i])) {
                    selectorder = i;
                    break;
                }
            }
        }

        @Override
        public int getCount() {
            return mResolutions.length;
        }

        @Override
        public Object getItem(int position) {
            // Gives back the boxed position rather than the resolution name.
            return position;
        }

        public void setSelectorder(int order) {


            selectorder = order;

            // Rebinds the visible rows so the highlight colors follow the new order.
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
            // A row is inflated only when none is offered for reuse. Its ViewHolder rides in the
            // view's tag.
            if (convertView == null) {
                holder = new ViewHolder();

                view = LayoutInflater.from(mContext).inflate(R.layout.item_of_list_resolution_item, null);
                holder.tv_title = (TextView) view.findViewById(R.id.text1);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                view = convertView;
            }

            if (position == 0) {
                // A new drawable is fetched on every bind of row 0.
                Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.vip);//获取到drawable
                // setCompoundDrawables draws nothing for a drawable without bounds, so its minimum
                // size is used as the bounds.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//设置边界
                holder.tv_title.setCompoundDrawables(drawable, null, null, null);//画在文字前面
                // Selection colors apply to row 0 only when hashighest is true; otherwise the row
                // is grey even if it is selected.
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
                // A reused view that last showed row 0 would otherwise keep the vip icon, so every
                // other row clears it.
                holder.tv_title.setCompoundDrawables(null, null, null, null);
                if (selectorder == position) {

                    holder.tv_title.setTextColor(mContext.getResources().getColor(R.color.golden));

                } else {

                    holder.tv_title.setTextColor(mContext.getResources().getColor(R.color.white));
                }

            }
            // Text is set last, for both new and reused rows.
            holder.tv_title.setText(mResolutions[position]);
            return view;
        }

        private class ViewHolder {
            private TextView tv_title;
        }

    }

}
