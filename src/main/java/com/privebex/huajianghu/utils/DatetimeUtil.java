/*
 * Turns second-based timestamp strings into display text and answers month and weekday questions
 * for millisecond times. Each string method parses with Long.valueOf and returns the input
 * unchanged when parsing fails. The relative form compares against
 * FileUtils.getCurrentUnixtimestamp, treated as seconds, by calendar year and day of year in the
 * default time zone.
 */
package com.privebex.huajianghu.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 格式化时间辅助类
 * @className：DatetimeUtil
 */
public class DatetimeUtil {
    /**
     *根据时间戳返回格式化时间
     * 如果不是今年，则格式为：yyyy年M月d日
     * 如果是今年，则格式为：刚刚、xx分钟前、xx小时前、昨天、前天、n天前，更早的为：M月d日
     * @methodName：getShowTime
     * @param time 秒级时间戳
     * @return 格式化后的时间，解析失败时原样返回
     */
    public static String getShowTime(String time){
        // Non-numeric or null input makes Long.valueOf throw, and the catch returns time itself;
        // dividing msTime by 1000 gives back the parsed seconds.
        long msTime = 0;
        try {
            msTime = new Date(Long.valueOf(time)
                    * 1000).getTime();
        } catch (Exception e) {
            return time;
        }
        long timestamp = msTime / 1000;
        long currenttime = FileUtils.getCurrentUnixtimestamp();
        //当前
        Calendar currentC = Calendar.getInstance();
        currentC.setTimeInMillis(currenttime*1000);
        //评论
        Calendar c=Calendar.getInstance();
        Date date=new Date(timestamp*1000);
        c.setTimeInMillis(timestamp*1000);
        // dayOfYear counts calendar days, not 24-hour periods; across a year boundary it can be
        // negative, but it is only used when year is 0 or less.
        int dayOfYear=currentC.get(Calendar.DAY_OF_YEAR)-c.get(Calendar.DAY_OF_YEAR);
        int year=currentC.get(Calendar.YEAR)-c.get(Calendar.YEAR);
        long diff = currenttime - timestamp;
        String showtime="";
        // A year difference of 0 or less also covers timestamps in a later year than now. For
        // example, a 150-second difference gives "2分钟前", and 13 hours gives "昨天" if the calendar
        // day differs but "13小时前" on the same day.
        if(year<=0){
            if(diff<60) {
                showtime="刚刚";
            }else if(diff<60*60){
                showtime=diff/60+"分钟前";
            }else if(diff<24*60*60) {
                if(diff>=12*60*60&&dayOfYear>0){
                    showtime="昨天";
                }else{
                    showtime=diff/(60*60)+"小时前";
                }
            }else if(dayOfYear==1){
                showtime="昨天";
            }else if(dayOfYear==2){
                showtime="前天";
            }else if(dayOfYear>=3&&dayOfYear<8){
                showtime=dayOfYear+"天前";
            }
            else{
                SimpleDateFormat dateFormat=new SimpleDateFormat("M月d日");
                showtime=dateFormat.format(date);
            }
        }else{
            SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy年M月d日");
            showtime=dateFormat.format(date);
        }
        return showtime;
    }
    /**
     * Ignores the current time and always prints the absolute time, with a two-digit year,
     * unpadded month and day, and two spaces before the clock.
     */
    public static String getShowTimeByAlltime(String time){
        long msTime = 0;
        try {
            msTime = new Date(Long.valueOf(time)
                    * 1000).getTime();
        } catch (Exception e) {
            return time;
        }
        long timestamp = msTime / 1000;
        long currenttime = FileUtils.getCurrentUnixtimestamp();
        //当前
        Calendar currentC = Calendar.getInstance();
        currentC.setTimeInMillis(currenttime*1000);
        //评论
        Calendar c=Calendar.getInstance();
        Date date=new Date(timestamp*1000);
        c.setTimeInMillis(timestamp*1000);
        String showtime="";
        // "HH" is a 24-hour clock, and mm and ss are zero-padded. For example
        // 14:05:09 prints "14:05:09".
        SimpleDateFormat dateFormat=new SimpleDateFormat("yy年M月d日  HH:mm:ss");
        showtime=dateFormat.format(date);
        return showtime;
    }
    /**
     * Omits the year for the current year, or later, and adds a four-digit year for earlier years.
     */
    public static String getShowTimeByYearMonthDay(String time){
        long msTime = 0;
        try {
            msTime = new Date(Long.valueOf(time)
                    * 1000).getTime();
        } catch (Exception e) {
            return time;
        }
        long timestamp = msTime / 1000;
        long currenttime = FileUtils.getCurrentUnixtimestamp();
        //当前
        Calendar currentC = Calendar.getInstance();
        currentC.setTimeInMillis(currenttime*1000);
        //评论
        Calendar c=Calendar.getInstance();
        Date date=new Date(timestamp*1000);
        c.setTimeInMillis(timestamp*1000);
        int year=currentC.get(Calendar.YEAR)-c.get(Calendar.YEAR);
        if(year<=0){
            SimpleDateFormat dateFormat=new SimpleDateFormat("M月d日");
            return dateFormat.format(date);
        }else{
            SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy年M月d日");
            return dateFormat.format(date);
        }
    }
    /**
     * Always formats as a four-digit year with zero-padded month and day, whatever the current
     * time.
     */
    public static String getShowTimeByYear_Month_Day(String time){
        long msTime = 0;
        try {
            msTime = new Date(Long.valueOf(time)
                    * 1000).getTime();
        } catch (Exception e) {
            return time;
        }
        long timestamp = msTime / 1000;
        long currenttime = FileUtils.getCurrentUnixtimestamp();
        //当前
        Calendar currentC = Calendar.getInstance();
        currentC.setTimeInMillis(currenttime*1000);
        //评论
        Calendar c=Calendar.getInstance();
        Date date=new Date(timestamp*1000);
        c.setTimeInMillis(timestamp*1000);
        int year=currentC.get(Calendar.YEAR)-c.get(Calendar.YEAR);
        SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd");
        return dateFormat.format(date);
    }
    /**
     * 返回指定格式的时间
     * @className：DatetimeUtil
     * @methodName：getShowTimeByFormat
     * @param time 秒级时间戳
     * @param format 日期格式
     * @return 格式化后的时间，解析失败时原样返回
     */
    public static String getShowTimeByFormat(String time,String format){
        long msTime = 0;
        try {
            msTime = new Date(Long.valueOf(time)
                    * 1000).getTime();
        } catch (Exception e) {
            return time;
        }
        long timestamp = msTime / 1000;
        long currenttime = FileUtils.getCurrentUnixtimestamp();
        //当前
        Calendar currentC = Calendar.getInstance();
        currentC.setTimeInMillis(currenttime*1000);
        //评论
        Calendar c=Calendar.getInstance();
        Date date=new Date(timestamp*1000);
        c.setTimeInMillis(timestamp*1000);
        SimpleDateFormat dateFormat=new SimpleDateFormat(format);
        String showtime=dateFormat.format(date);
        return showtime;
    }

    /**
     * 是否在7天以内（同一年且相差不足8天）
     * @param idstime 毫秒时间戳
     * @return
     */
    public static boolean islensthen7day(long idstime) {
        long idstime2current=System.currentTimeMillis();
        //当前
        Calendar currentC = Calendar.getInstance();
        currentC.setTimeInMillis(idstime2current);
        //评论
        Calendar c=Calendar.getInstance();
        c.setTimeInMillis(idstime);
        int dayOfYear=currentC.get(Calendar.DAY_OF_YEAR)-c.get(Calendar.DAY_OF_YEAR);
        int year=currentC.get(Calendar.YEAR)-c.get(Calendar.YEAR);
        if(year<=0){
            if(dayOfYear>=8){
                return false;
            }else{
                return true;
            }
        }else{
            return false;
        }
    }
    /**
     * 计算指定某一年某月的天数
     */
    public static int getDaysByYearMonth(int year, int month) {
        Calendar a = Calendar.getInstance();
        a.set(Calendar.YEAR, year);
        a.set(Calendar.MONTH, month);
        a.set(Calendar.DATE, 1);
        a.roll(Calendar.DATE, -1);
        int maxDate = a.get(Calendar.DATE);
        return maxDate;
    }

    /**
     * time is in milliseconds; returns the length of the month containing it.
     */
    public static int getDaysByTime(long time){
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(time);

        return getDaysByYearMonth(a.get(Calendar.YEAR),a.get(Calendar.MONTH));
    }

    /**
     * 获得某月的第一天是星期几
     * @param time
     * @return
     */
    public static int getMonthFirstDayDayofWeek(long time){
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(time);
        int year=a.get(Calendar.YEAR);
        int month=a.get(Calendar.MONTH);

        Calendar a2 = Calendar.getInstance();
        a2.set(Calendar.YEAR, year);
        a2.set(Calendar.MONTH, month);
        a2.set(Calendar.DATE, 1);
        return a2.get(Calendar.DAY_OF_WEEK);
    }

    /***
     * 获得某月的最后一天是星期几
     * @param time
     * @return
     */
    public static int getMonthLastDayDayofWeek(long time){
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(time);
        int year=a.get(Calendar.YEAR);
        int month=a.get(Calendar.MONTH);

        Calendar a2 = Calendar.getInstance();
        a2.set(Calendar.YEAR, year);
        a2.set(Calendar.MONTH, month);
        a2.set(Calendar.DATE, 1);
        a2.roll(Calendar.DATE, -1);
        return a2.get(Calendar.DAY_OF_WEEK);
    }
}
