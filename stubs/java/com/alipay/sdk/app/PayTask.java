// Stand-in for the Alipay SDK (com.alipay.sdk), which no registry serves: no payment is made. pay answers
// resultStatus 6001 (the user cancelled) unless a test has called setTestPaid(true), then 9000.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static boolean testPaid;

    /** Test hook: whether Alipay payments answer paid. */
    public static void setTestPaid(boolean paid) {
        testPaid = paid;
    }

    /**
     * The activity is ignored; Alipay's PayTask shows its payment screen over it.
     */
    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showPayLoading) {
        return testPaid ? "resultStatus={9000};memo={};result={" + orderInfo + "}" : "resultStatus={6001};memo={};result={}";
    }
}
