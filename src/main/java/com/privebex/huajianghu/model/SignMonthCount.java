package com.privebex.huajianghu.model;

/**
 * Carries the monthly and consecutive sign-in counts for one select_month and orders instances by
 * that month.
 */
public class SignMonthCount implements Comparable<SignMonthCount>{

    private int month_signed_count;
    private int continuity_signed_count;
    private int select_month;

    public int getMonth_signed_count() {
        return month_signed_count;
    }

    public void setMonth_signed_count(int month_signed_count) {
        this.month_signed_count = month_signed_count;
    }

    public int getContinuity_signed_count() {
        return continuity_signed_count;
    }

    public void setContinuity_signed_count(int continuity_signed_count) {
        this.continuity_signed_count = continuity_signed_count;
    }

    public int getSelect_month() {
        return select_month;
    }

    public void setSelect_month(int select_month) {
        this.select_month = select_month;
    }

    /**
     * Returns the difference of the two months, so an ascending sort puts earlier months first: 3
     * against 11 gives -8. The int subtraction wraps only if the two values differ by more than
     * Integer.MAX_VALUE.
     */
    @Override
    public int compareTo(SignMonthCount signMonthCount) {
        return this.getSelect_month() - signMonthCount.getSelect_month();
    }
}
