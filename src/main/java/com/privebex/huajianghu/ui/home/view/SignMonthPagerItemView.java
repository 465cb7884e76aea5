/*
 * Shows one month of sign-in days as a grid. setData shows the loading view and asks HomeBusiness
 * for the month's list through a callback. On success it pads the front of the day list with empty
 * items so day 1 sits under its weekday column. On failure it shows the failure text. The inner
 * adapter reads the shared emptyDayNum field to number the cells and marks signed days with a
 * background image.
 */
package com.privebex.huajianghu.ui.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.HomeBusiness;
import com.privebex.huajianghu.model.Sign;
import com.privebex.huajianghu.model.SignDayItem;
import com.privebex.huajianghu.ui.commonadapter.CommonAdapter;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 签到每月pagerView
 */
public class SignMonthPagerItemView extends RelativeLayout {
    @Bind(R.id.gridView)
    GridView gridView;
    @Bind(R.id.loadingView)
    CustomLoadingView loadingView;
    @Bind(R.id.tvFailure)
    TextView tvFailure;
    private Context context;
    private HomeBusiness business;
    private GridAdapter adapter;
    private int emptyDayNum;//当月1号是星期几

    public SignMonthPagerItemView(Context context) {
        this(context, null);
    }

    public SignMonthPagerItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignMonthPagerItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The layout is added before ButterKnife.bind(this) because bind searches this view's tree
        // for the annotated fields.
        View view = LayoutInflater.from(context).inflate(R.layout.view_sign_month_page_item, null);
        this.addView(view);
        ButterKnife.bind(this);
        business = new HomeBusiness();
    }

    public void setData(String month) {
        // Hidden first so that a retry after an earlier failure does not keep showing the failure
        // text.
        tvFailure.setVisibility(GONE);
        loadingView.show();
        business.getSignList(month, new ResponseHandler() {
            @Override
            public void onSuccess(Object response) {
                loadingView.hide();
                Sign sign = (Sign) response;
                // A new adapter per response replaces any earlier grid contents, and it stays
                // empty when the list is null or empty.
                adapter = new GridAdapter();
                gridView.setAdapter(adapter);

                List<SignDayItem> items = sign.getCalendar_day_list();
                if(null != items && items.size() > 0){
                    SignDayItem firstDayItem = items.get(0);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                    try {
                        Date date = sdf.parse(firstDayItem.getDate());
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so subtracting one
                        // gives the number of blank leading cells. A month starting on Wednesday
                        // (4) gets 3 and one starting on Sunday gets 0.
                        int week = calendar.get(Calendar.DAY_OF_WEEK);
                        emptyDayNum = week - 1;
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // Each placeholder has no date, which getView uses to draw an empty cell;
                    // inserting at index 0 changes the list held by the response.
                    for(int i=0;i<emptyDayNum;i++){
                        items.add(0,new SignDayItem());
                    }
                    adapter.setData(items);
                }

            }

            @Override
            public void onFailure(Throwable error, String content, long code) {
                loadingView.hide();
                tvFailure.setVisibility(VISIBLE);
            }
        });
    }

    private class GridAdapter extends CommonAdapter<SignDayItem>{

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(null == convertView){
                convertView = LayoutInflater.from(context).inflate(R.layout.view_sign_month_page_item_item,null);
            }
            SignDayItem signDayItem = getItem(position);
            TextView tvDate = (TextView) convertView.findViewById(R.id.tvDate);
            ImageView ivBg = (ImageView) convertView.findViewById(R.id.ivBg);
            // A null date marks a padding cell, so its text and image are both hidden.
            if(null == signDayItem.getDate()){
                tvDate.setVisibility(GONE);
                ivBg.setVisibility(GONE);
            }else{
                tvDate.setVisibility(VISIBLE);
                // The number comes from the position, not the item's date: with 3 blank cells,
                // position 3 shows 1 and position 9 shows 7.
                tvDate.setText(""+(position - emptyDayNum + 1));
                // Only a value of 1 counts as signed, giving white text over the visible image;
                // any other value gives dark text with no image.
                if(signDayItem.getSigned() == 1){
                    ivBg.setVisibility(VISIBLE);
                    tvDate.setTextColor(0xffffffff);
                }else{
                    ivBg.setVisibility(GONE);
                    tvDate.setTextColor(0xff222222);
                }
            }
            return convertView;
        }
    }
}
