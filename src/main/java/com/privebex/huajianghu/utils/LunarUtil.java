/*
 * Converts a day on the Gregorian calendar into lunar year, month and day. It counts whole days
 * from the base day, then subtracts whole lunar years and then months (with the leap month coming
 * right after its namesake), using day counts unpacked from LUNAR_INFO. The leftover gives the day
 * number. The getters only format the stored fields. Results depend on the calendar's date alone,
 * not its time.
 */
package com.privebex.huajianghu.utils;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * The Chinese lunar date of a calendar's day, for 1900-01-31 to 2100: the year as its stem-branch
 * name ("甲辰") with getAnimal ("龙"), the month ("正".."腊", "闰" before a leap month) and the day
 * ("初一".."三十"). Each LUNAR_INFO entry packs one lunar year: bits 15..4 say which of months 1..12
 * have 30 days, bits 3..0 the leap month (0 for none), bit 16 whether the leap month has 30 days.
 */
public class LunarUtil {
    /**
     * Indexed by year − 1900. There are 201 entries, one each for 1900 through 2100.
     */
    private static final int[] LUNAR_INFO = {
            0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2,
            0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977,
            0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970,
            0x06566, 0x0d4a0, 0x0ea50, 0x06e95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,
            0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557,
            0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0,
            0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0,
            0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6,
            0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570,
            0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0,
            0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5,
            0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930,
            0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530,
            0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,
            0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0,
            0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0,
            0x0a2e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4,
            0x052d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0,
            0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160,
            0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252,
            0x0d520};
    private static final String GAN = "甲乙丙丁戊己庚辛壬癸";
    private static final String ZHI = "子丑寅卯辰巳午未申酉戌亥";
    private static final String ANIMALS = "鼠牛虎兔龙蛇马羊猴鸡狗猪";
    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] TENS = {"初", "十", "廿", "三"};
    private static final String NUMS = "一二三四五六七八九十";

    private int year;
    private int month;
    private int day;
    private boolean leap;

    public LunarUtil(Calendar calendar) {
        // Copying only year, month and day into a UTC calendar keeps the time of day and daylight
        // saving out of the day difference.
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.clear();
        utc.set(1900, Calendar.JANUARY, 31);
        long base = utc.getTimeInMillis();
        utc.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Dividing by the milliseconds in a day gives the count of whole days. The base day itself
        // gives offset 0, which ends as 正月初一 of 1900, and the next day gives 初二.
        int offset = (int) ((utc.getTimeInMillis() - base) / 86400000L);
        year = 1900;
        // The cap at 2100 stops the index from leaving the table. Later days stay in 2100 and
        // spill through its months.
        while (year < 2100 && offset >= yearDays(year)) {
            offset -= yearDays(year);
            year++;
        }
        int leapMonth = LUNAR_INFO[year - 1900] & 0xf;
        month = 1;
        while (month <= 12) {
            // leap being true means the slot being measured is the leap month of the current month
            // number.
            int days = leap ? leapDays(year) : monthDays(year, month);
            if (offset < days) {
                break;
            }
            offset -= days;
            // After month leapMonth, the next slot is its leap month and month is not advanced.
            // With leapMonth 4, the order is 1, 2, 3, 4, 闰4, 5, … 12.
            if (!leap && month == leapMonth) {
                leap = true;
            } else {
                leap = false;
                month++;
            }
        }
        // The leftover offset is zero-based, so 0 becomes day 1.
        day = offset + 1;
    }

    private static int monthDays(int y, int m) {
        // The mask for month m is bit 16 − m, so m = 1 tests 0x8000 and m = 12 tests 0x10.
        return (LUNAR_INFO[y - 1900] & (0x10000 >> m)) != 0 ? 30 : 29;
    }

    private static int leapDays(int y) {
        // A year with no leap month adds 0 days.
        return (LUNAR_INFO[y - 1900] & 0xf) == 0 ? 0 : (LUNAR_INFO[y - 1900] & 0x10000) != 0 ? 30 : 29;
    }

    private static int yearDays(int y) {
        // Twelve 29-day months and no leap month make 348 days. Each 30-day month or leap month
        // adds to that.
        int sum = leapDays(y);
        for (int m = 1; m <= 12; m++) {
            sum += monthDays(y, m);
        }
        return sum;
    }

    /** 干支纪年, e.g. "甲辰". */
    public String getYear() {
        // For 2024, i is 2020. 2020 % 10 = 0 picks 甲, and 2020 % 12 = 4 picks 辰.
        int i = year - 4;
        return "" + GAN.charAt(i % 10) + ZHI.charAt(i % 12);
    }

    public String getAnimal() {
        // The same cycle index as the branch, so 2024 gives 龙.
        return String.valueOf(ANIMALS.charAt((year - 4) % 12));
    }

    public String getMonth() {
        return (leap ? "闰" : "") + MONTHS[month - 1];
    }

    public String getDay() {
        // The general rule would give "十十" for 10 and "廿十" for 20, so those days are spelled out.
        if (day == 10) {
            return "初十";
        }
        if (day == 20) {
            return "二十";
        }
        if (day == 30) {
            return "三十";
        }
        // TENS picks the prefix by tens and NUMS the digit. Day 1 gives 初一, 15 gives 十五, and 21
        // gives 廿一.
        return TENS[day / 10] + NUMS.charAt((day - 1) % 10);
    }
}
