/*
 * Holds a reply whose check_report flag says whether a report already exists.
 */
package com.privebex.huajianghu.net.response;

public class CheckIsReportedResponse extends BaseResponse {

    private boolean check_report;

    public boolean isCheck_report() {
        return check_report;
    }

    public void setCheck_report(boolean check_report) {
        this.check_report = check_report;
    }
}
