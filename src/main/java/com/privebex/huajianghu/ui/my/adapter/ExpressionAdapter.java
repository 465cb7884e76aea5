/*
 * Pages an expression package as a grid of expression icons for a ViewPager, with entries above
 * the user's VIP grade shown locked. The constructor reads the grade from cached user info,
 * leaving it 0 when there is none, then builds the single GridView page. instantiateItem attaches
 * that grid and gives it a fresh inner grid adapter, which draws each ExpressionModel and overlays
 * a level badge when locked. Taps on unlocked entries pass the icon id to the
 * ExpressionSelectListener, and taps on locked entries do nothing.
 */
package com.privebex.huajianghu.ui.my.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.ExpressionModel;
import com.privebex.huajianghu.model.ExpressionPackage;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.utils.ExpressionHelper;
import com.privebex.huajianghu.utils.ScreenHelper;
import com.privebex.huajianghu.utils.SpCache;

import java.util.ArrayList;
import java.util.List;

public class ExpressionAdapter extends PagerAdapter {
    private ExpressionPackage curPackage;
    private Context context;
    private int numColumns = 4;
    private List<View> listViews;
    private ExpressionSelectListener listener;
    /**
     * Current user's grade from cached user info; it stays 0 when no user is cached, so then only
     * expressions with a vip level of 0 or below are usable.
     */
    private int my_vip_level;

    public ExpressionAdapter(Context context, ExpressionPackage curPackage, ExpressionSelectListener listener) {
        this.context = context;
        this.curPackage = curPackage;
        this.listener = listener;
        XLUser userInfo = SpCache.getUserInfo();
        if (userInfo != null) {
            my_vip_level = userInfo.getGrade();
        }
        listViews = new ArrayList<>();
        // Any exception during page setup is printed and swallowed, and listViews may then hold no
        // page, giving getCount 0.
        try {
            initListViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initListViews() {
        GridView gv = new GridView(context);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
                // The grid position indexes the package's phiz list directly, the same index the
                // inner adapter's getView uses to draw that cell.
                ExpressionModel expressionModel = (ExpressionModel) curPackage.getPhiz_list().get(position);
                // Strict greater-than: a level 3 expression is usable at grade 3 and locked at
                // grade 2.
                if (expressionModel.getVip_level() > my_vip_level) {
                    //未解锁表情，不响应
                } else {
                    //可用表情
                    if (listener != null) {
                        listener.onExpressionSelect(expressionModel.getIcon_id());
                    }
                }
            }
        });
        gv.setNumColumns(numColumns);
        // Cache color hint 0 and a transparent selector stop the grid from drawing its own
        // background tint or pressed highlight over the icons.
        gv.setCacheColorHint(0);
        gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gv.setVerticalSpacing(ScreenHelper.dip2px(1));
        gv.setHorizontalSpacing(ScreenHelper.dip2px(1));
        gv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        listViews.add(gv);
    }

    @Override
    public int getCount() {
        return listViews.size();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(listViews.get(position));
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The grid is inserted at child index 0 and gets a new MyGridviewAdapter on every
        // instantiation, so it rereads curPackage each time the page is created.
        container.addView(listViews.get(position), 0);
        ((GridView) listViews.get(position)).setAdapter(new MyGridviewAdapter());
        return listViews.get(position);
    }

    class MyGridviewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return curPackage.getPhiz_list().size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup arg2) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_expression, null);
                holder.iv_expression = (ImageView) convertView.findViewById(R.id.iv_expression);
                holder.tv_vip_level = (TextView) convertView.findViewById(R.id.tv_viplevel);
                holder.rl_level = (RelativeLayout) convertView.findViewById(R.id.rl_level);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ExpressionModel expressionModel = (ExpressionModel) curPackage.getPhiz_list().get(position);
            ExpressionHelper.getInstance().loadImageByExpressionId(context, expressionModel.getIcon_id(), holder.iv_expression);
            // The badge shows only when the expression needs a positive level above the user's
            // grade, e.g. level 2 at grade 1 shows "V2" plus the unlock label; every other case
            // hides it, which also clears a badge left on a recycled cell.
            if (expressionModel.getVip_level() > 0) {
                if (expressionModel.getVip_level() > my_vip_level) {
                    holder.rl_level.setVisibility(View.VISIBLE);
                    holder.tv_vip_level.setText("V" + expressionModel.getVip_level() + "解锁");
                } else {
                    holder.rl_level.setVisibility(View.GONE);
                }
            } else {
                holder.rl_level.setVisibility(View.GONE);
            }
            return convertView;
        }

        private class ViewHolder {
            ImageView iv_expression;
            TextView tv_vip_level;
            RelativeLayout rl_level;
        }
    }

    /**
     * POSITION_NONE makes the ViewPager treat every page as changed on notifyDataSetChanged, so
     * pages are destroyed and instantiated again.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    /**
     * Pages are matched by the view itself, since instantiateItem returns the grid it added.
     */
    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    public interface ExpressionSelectListener {
        void onExpressionSelect(String iconId);
    }
}
