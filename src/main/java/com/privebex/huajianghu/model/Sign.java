/*
 * Holds a user's sign-in state: whether today is signed, today's image, running and monthly
 * sign-in counts, the calendar's day list, four text lines and a time stamp. None of the getters
 * supply defaults. Strings and the list come back null and the numbers come back 0 until set,
 * unlike the null-to-"" getters elsewhere in this package.
 */
package com.privebex.huajianghu.model;

import java.util.List;

public class Sign {
    /**
     * today_signed is an int flag rather than a boolean, and this class places no limit on its
     * values.
     */
    private int today_signed;//今天是否签到
    private String today_img;//今日签到图片
    private int continuity_signed_count;//连续签到天数
    private int month_signed_count;//历史本月签到天数

    /**
     * Items are SignDayItem objects; the list is stored and returned by reference, with no copy.
     */
    private List<SignDayItem> calendar_day_list;//日历月数天数

    private String line_1;
    private String line_2;
    private String line_3;
    private String line_4;

    /**
     * Held as a long, so it can hold values beyond the int range; this class does not fix its
     * unit.
     */
    private long time_stamp;

    public int getToday_signed() {
        return today_signed;
    }

    public void setToday_signed(int today_signed) {
        this.today_signed = today_signed;
    }

    public String getToday_img() {
        return today_img;
    }

    public void setToday_img(String today_img) {
        this.today_img = today_img;
    }

    public int getContinuity_signed_count() {
        return continuity_signed_count;
    }

    public void setContinuity_signed_count(int continuity_signed_count) {
        this.continuity_signed_count = continuity_signed_count;
    }

    public int getMonth_signed_count() {
        return month_signed_count;
    }

    public void setMonth_signed_count(int month_signed_count) {
        this.month_signed_count = month_signed_count;
    }

    public List<SignDayItem> getCalendar_day_list() {
        return calendar_day_list;
    }

    public void setCalendar_day_list(List<SignDayItem> calendar_day_list) {
        this.calendar_day_list = calendar_day_list;
    }

    public String getLine_1() {
        return line_1;
    }

    public void setLine_1(String line_1) {
        this.line_1 = line_1;
    }

    public String getLine_2() {
        return line_2;
    }

    public void setLine_2(String line_2) {
        this.line_2 = line_2;
    }

    public String getLine_3() {
        return line_3;
    }

    public void setLine_3(String line_3) {
        this.line_3 = line_3;
    }

    public String getLine_4() {
        return line_4;
    }

    public void setLine_4(String line_4) {
        this.line_4 = line_4;
    }

    public long getTime_stamp() {
        return time_stamp;
    }

    public void setTime_stamp(long time_stamp) {
        this.time_stamp = time_stamp;
    }
}
