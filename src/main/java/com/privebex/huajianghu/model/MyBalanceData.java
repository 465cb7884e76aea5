/*
 * Read-only balance record holding a float balane, a String cash, an int status and a prompt; with
 * no setters, unfilled strings stay null and numbers stay 0.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;

public class MyBalanceData implements Serializable {
    private float balane;
    private String cash;
    private String string;
    private int status;
    private String prompt;

    public float getBalane() { return balane; }
    public String getCash() { return cash; }
    public String getString() { return string; }
    public int getStatus() { return status; }
    public String getPrompt() { return prompt; }
}
