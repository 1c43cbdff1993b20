// Stand-in for Alipay's H5 payment result (Alipay SDK, not served by any registry here):
// the result PayTask reports; its return URL is empty when nothing was paid.
package com.alipay.sdk.util;

public class H5PayResultModel {
    private final String returnUrl;

    public H5PayResultModel(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public String getReturnUrl() {
        return returnUrl;
    }
}
