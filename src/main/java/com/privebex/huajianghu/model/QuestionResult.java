/*
 * Carries a single message string that code here only reads and never sets.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;

public class QuestionResult implements Serializable {
    private String msg;

    public String getMsg() { return msg; }
}
