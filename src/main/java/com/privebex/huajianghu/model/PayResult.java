/*
 * Extracts only resultStatus from the raw result string; other parts are ignored.
 */
package com.privebex.huajianghu.model;

/**
 * Result string of an Alipay payment, "resultStatus={9000};result={...};memo={...}".
 */
public class PayResult {
    private String resultStatus;

    public String getResultStatus() { return resultStatus; }
    public PayResult(String rawResult) {
        if (rawResult == null) return;
        for (String item : rawResult.split(";")) {
            // resultStatus={9000} yields 9000; null input or a missing key leaves resultStatus
            // null.
            if (item.startsWith("resultStatus")) resultStatus = item.substring(item.indexOf("={") + 2, item.lastIndexOf("}"));
        }
    }
}
