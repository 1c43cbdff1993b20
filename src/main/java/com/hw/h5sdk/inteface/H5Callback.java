/*
 * Contract the host implements to receive string notifications from the SDK.
 */
package com.hw.h5sdk.inteface;

public interface H5Callback {
    public void onCallBack(String activityName);

    public void onBack(String backModule);

    public void onUserData(String userInfo);
}
