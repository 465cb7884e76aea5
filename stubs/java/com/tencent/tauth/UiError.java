// Stand-in for the QQ open SDK (com.tencent.tauth), which no registry serves: an error report.
package com.tencent.tauth;

public class UiError {
    public String errorMessage;
    public String errorDetail;
}
