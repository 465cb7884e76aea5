/*
 * Shows a one-month calendar dialog with the current user's name and avatar above a grid of day
 * cells padded out to whole weeks. onCreate fills the header from cached user info and then calls
 * getData. getData labels each supplied day entry with its day number and a past or not-past flag
 * measured against today's date. It then works out how many blank cells go before day 1 and after
 * the last day, and builds mRiLisAll as leading blanks, then the days, then trailing blanks, for
 * RiLiAdapter. The day list passed to the constructor is kept by reference, so its entries are
 * changed in place.
 */
package com.privebex.huajianghu.ui.jianghu.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.RiLi;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.ui.commonview.CircleImageView;
import com.privebex.huajianghu.ui.jianghu.adapter.RiLiAdapter;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.utils.SpCache;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class HuoDongDateDialog extends Dialog {

    private Context mContext;
    private View parentView;
    private TextView tv_riqi;
    /**
     * These fields are static, so every instance shares them, and each getData call overwrites
     * them with today's date.
     */
    private static String mYear;
    private static String mMonth;
    private static String mDay;
    private GridView gridView;
    private RiLiAdapter mAdapter;
    private TextView name;
    private CircleImageView personicon;

    /**
     * mRiLis holds one entry per day of the month, where index i is day i+1. mRiLisAll holds every
     * grid cell, blanks included.
     */
    private List<RiLi> mRiLis;
    private List<RiLi> mRiLisAll = new ArrayList<RiLi>();

    /**
     * all is the day count and endCount is the number of trailing blanks. getData sets both before
     * addList reads them.
     */
    private int all;
    private int endCount;

    public HuoDongDateDialog(Context context, String name, List<RiLi> riLis) {
        super(context, R.style.dialog_no_title);
        this.mRiLis = riLis;
        this.mContext = context;


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The transparent window background means only the inflated layout's own background is
        // visible.
        Window win = HuoDongDateDialog.this.getWindow();
        ColorDrawable dw = new ColorDrawable(0x00000000);
        win.setBackgroundDrawable(dw);
        parentView = LayoutInflater.from(mContext).inflate(
                R.layout.view_dialog_huodongdata, null);
        win.setContentView(parentView);
        name = (TextView) findViewById(R.id.tv_name);
        tv_riqi = (TextView) findViewById(R.id.tv_riqi);
        personicon = (CircleImageView) findViewById(R.id.personicon);
        gridView = (GridView) findViewById(R.id.gridView);
        XLUser user = SpCache.getUserInfo();
        String username;
        if (!TextUtils.isEmpty(user.getNickname())) {
            username = user.getNickname();
        } else {
            username = "未设置昵称";
        }
        // Html.fromHtml turns any markup or entities in the nickname into plain text. If that
        // leaves nothing, for example a nickname made only of tags, the raw string is shown
        // instead.
        String clearNickName = Html.fromHtml(username).toString();
        if (!TextUtils.isEmpty(clearNickName)) {
            name.setText(clearNickName);
        } else {
            name.setText(username);
        }
        PicassoHelper.load(mContext, user.getAvatar_big(), personicon, R.drawable.default_auto_icon);
        getData();


    }

    private void getData() {
        Calendar c = Calendar.getInstance();
        // Today's date is taken in GMT+8, and the past or not-past flags are measured against it.
        c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        mYear = String.valueOf(c.get(Calendar.YEAR));
        mMonth = String.valueOf(c.get(Calendar.MONTH) + 1);
        mDay = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
        // nowDay is today's zero-based index. On the 5th, nowDay is 4, so entries 0 to 3 (days 1
        // to 4) are marked past and day 5 onward is not.
        int nowDay = Integer.parseInt(mDay) - 1;
        for (int i = 0; i < mRiLis.size(); i++) {

            if (i < nowDay) {
                mRiLis.get(i).setGuoQu(true);
            } else {
                mRiLis.get(i).setGuoQu(false);
            }
            mRiLis.get(i).setRiqi("" + (i + 1));

        }


        //获取每个月的第一天是星期几？

        Calendar cal_1 = Calendar.getInstance();
        // This calendar uses the default time zone and is moved to day 1 of the current month.
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives 0 to 6
        // blank cells before day 1 in a Sunday-first row.
        cal_1.set(Calendar.DAY_OF_MONTH,1);
        int firstDay_1 = cal_1.get(Calendar.DAY_OF_WEEK) - 1;

        all = mRiLis.size();
        // Every case does the same thing with its own value, and DAY_OF_WEEK cannot produce
        // anything outside 0 to 6. getEnd must run before addList because addList reads endCount.
        switch (firstDay_1) {
            case 0:
                endCount = getEnd(0);
                addList(0);
                break;
            case 1:
                endCount = getEnd(1);
                addList(1);
                break;
            case 2:
                endCount = getEnd(2);
                addList(2);
                break;
            case 3:
                endCount = getEnd(3);
                addList(3);
                break;
            case 4:
                endCount = getEnd(4);
                addList(4);
                break;
            case 5:
                endCount = getEnd(5);
                addList(5);
                break;
            case 6:
                endCount = getEnd(6);
                addList(6);
                break;
        }
        // Month is not zero-padded, so March shows as 3.
        tv_riqi.setText(mYear + "-" + mMonth);
        mAdapter = new RiLiAdapter(mContext, mRiLisAll);
        gridView.setAdapter(mAdapter);

    }

    /**
     * Appends i empty RiLi cells, then every day entry, then endCount empty cells to mRiLisAll
     * without clearing it first.
     */
    private void addList(int i) {
        if (i != 0) {
            for (int j = 0; j < i; j++) {
                mRiLisAll.add(new RiLi());
            }
        }
        mRiLisAll.addAll(mRiLis);

        if (endCount != 0) {
            for (int j = 0; j < endCount; j++) {
                mRiLisAll.add(new RiLi());
            }
        }
    }

    /**
     * Returns the blanks needed to fill the last week. For a 31-day month starting on Wednesday
     * (i=3), all+i=34, week=34/7+1=5, 34%7 is not 0, so the count is 35-34=1. For 28 days starting
     * Sunday, 28/7+1=5 drops to 4 because 28%7==0, so the count is 0.
     */
    private int getEnd(int i) {

        int week = (all + i) / 7 + 1;
        if ((all + i) % 7 == 0) {
            week = week - 1;
        }

        int count = week * 7 - (all + i);
        return count;
    }

}
