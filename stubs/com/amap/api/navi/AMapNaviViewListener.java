// Stand-in for AMap's navigation view listener (AMap navigation SDK, not served by any registry
// here): the callbacks of AMapNaviView, exactly those its callers implement.
package com.amap.api.navi;

public interface AMapNaviViewListener {
    void onNaviSetting();

    /** The view's back button; true when handled. */
    boolean onNaviBackClick();

    void onNaviMapMode(int mode);

    void onNaviCancel();

    void onNaviTurnClick();

    void onNextRoadClick();

    void onScanViewButtonClick();

    void onNaviViewShowMode(int mode);

    void onNaviViewLoaded();

    void onMapTypeChanged(int type);

    void onLockMap(boolean locked);
}
