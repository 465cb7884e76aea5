/*
 * Read-only purchase details: the balance, the price and a display string, with balance and price
 * held as ints.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;

public class ComicBuyinfosModel implements Serializable {
    private int balance;
    private int price;
    private String str;

    public int getBalance() { return balance; }
    public int getPrice() { return price; }
    public String getStr() { return str; }
}
