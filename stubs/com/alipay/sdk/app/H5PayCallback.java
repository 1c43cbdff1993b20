// Stand-in for Alipay's H5 payment callback (Alipay SDK, not served by any registry here).
package com.alipay.sdk.app;

import com.alipay.sdk.util.H5PayResultModel;

public interface H5PayCallback {
    void onPayResult(H5PayResultModel result);
}
