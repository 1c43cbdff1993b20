/*
 * Listener for account, e-wallet and payment-configuration results: success methods carry the
 * data, and error methods carry a failure message.
 */
package com.hw.h5sdk.inteface;

import com.hw.h5sdk.entity.AccountInfo;

public interface IVoiceViewModel {
    public void getAccountInfoSuccess(AccountInfo accountInfoBean);

    public void getAccountInfoError(String failMsg);

    public void getEWalletInfoSuccess(String ewalletInfoBean);

    public void getEWalletInfoError(String failMsg);


    /**
     * 获取支付管理平台配置信息成功
     */
    public void getPayMgrCfgSuccess(String payInfoBean, String appId);
}
