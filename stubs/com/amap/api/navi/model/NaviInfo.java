// Stand-in for AMap's NaviInfo (AMap navigation SDK, not served by any registry here): the
// guidance state AMapNavi reports on each fix, the distance left to the end in metres and the
// navigation type.
package com.amap.api.navi.model;

public class NaviInfo {
    private final int pathRetainDistance;
    private final int naviType;

    public NaviInfo(int pathRetainDistance, int naviType) {
        this.pathRetainDistance = pathRetainDistance;
        this.naviType = naviType;
    }

    public int getPathRetainDistance() {
        return pathRetainDistance;
    }

    public int getNaviType() {
        return naviType;
    }
}
