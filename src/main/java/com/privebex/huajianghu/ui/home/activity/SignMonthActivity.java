/*
 * Shows a pager with one page per calendar month, from August 2016 through the current month, and
 * labels giving the selected page's year, month and lunar date. init fills three parallel lists
 * indexed by page position before the adapter exists. Both the adapter and onPageSelected read
 * those lists, so they must stay the same length. The pager opens on its last page, the current
 * month.
 */
package com.privebex.huajianghu.ui.home.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.home.view.SignMonthPagerItemView;
import com.privebex.huajianghu.utils.LunarUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SignMonthActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @Bind(R.id.tvYear)
    TextView tvYear;
    @Bind(R.id.tvLunarDate)
    TextView tvLunarDate;
    @Bind(R.id.tvMonth)
    TextView tvMonth;
    @Bind(R.id.viewPager)
    ViewPager viewPager;

    private CalenderAdapter adapter;

    /**
     * First month shown, counted 1 to 12, unlike Calendar.MONTH, which starts at 0.
     */
    private final int startYear = 2016;
    private final int startMonth = 8;
    /**
     * Parallel lists with one entry per page: index i holds the year, month and lunar text of page
     * i.
     */
    private List<Integer> yearList = new ArrayList<>();
    private List<Integer> monthList = new ArrayList<>();
    private List<String> lunarDateList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_month);
        ButterKnife.bind(this);
        init();
        adapter = new CalenderAdapter();
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
        // Keeps two pages on each side of the current one built.
        viewPager.setOffscreenPageLimit(2);
        // Opens on the newest month. With more than one page this changes the item, so
        // onPageSelected fills the labels.
        viewPager.setCurrentItem(adapter.getCount() - 1);
    }

    private void init(){
        Calendar c = Calendar.getInstance();
        int currentYear = c.get(Calendar.YEAR);
        int currentMonth = c.get(Calendar.MONTH)+1;
        // Months from the start month to now, inclusive; for March 2017, (2017-2016)*12 + (3-8) +
        // 1 = 8, August through March. A clock set before August 2016 gives zero or less, and the
        // lists stay empty.
        int count = (currentYear - startYear)*12 + (currentMonth-startMonth) + 1;
        for (int i=0;i<count;i++){
            int totalMonth = startMonth + i;
            // With totalMonth 13 the year is 2016 + 12/12 = 2017 and the month is 13%12 = 1. With
            // 12 the year stays 2016 and the remainder 0 becomes December below.
            int year = startYear + (totalMonth-1)/12;
            int month = totalMonth%12;
            if (month == 0){
                month = 12;
            }

            // Starts from the current moment, so only the year and month change; the day of month
            // stays today's.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month-1);
            LunarUtil lunarUtil = new LunarUtil(calendar);

            yearList.add(year);
            monthList.add(month);
            // Only the last entry, the current month, adds the lunar day, since only that calendar
            // is today's date.
            if (i == count - 1){
                String lunarDate = lunarUtil.getYear() + lunarUtil.getAnimal() + "年" + lunarUtil.getMonth() + "月" + lunarUtil.getDay();
                lunarDateList.add(lunarDate);
            }else {
                String lunarDate = lunarUtil.getYear() + lunarUtil.getAnimal() + "年" + lunarUtil.getMonth() + "月";
                lunarDateList.add(lunarDate);
            }

        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Appending "" passes text, because setText with a bare int would look up a string
        // resource.
        tvYear.setText(yearList.get(position) + "");
        tvMonth.setText(monthList.get(position)+"");
        tvLunarDate.setText(lunarDateList.get(position));
    }

    private class CalenderAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return yearList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            SignMonthPagerItemView itemView = new SignMonthPagerItemView(SignMonthActivity.this);
            int year = yearList.get(position);
            int month = monthList.get(position);
            // Passes the first of the month as yyyyMMdd; year 2016, month 8 gives "20160801".
            itemView.setData(year + (month<10? "0" : "") + month + "01");
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Each page object is the view itself, so it can be removed directly, and
            // isViewFromObject compares identity.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
