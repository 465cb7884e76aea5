/*
 * Pairs one day's date string with a signed int, both read-only.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;

public class SignDayItem implements Serializable {
    private String date;
    private int signed;

    public String getDate() { return date; }
    public int getSigned() { return signed; }
}
