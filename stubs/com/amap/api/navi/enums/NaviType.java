// Stand-in for AMap's NaviType (AMap navigation SDK, not served by any registry here): the kinds
// of navigation AMapNavi.startNavi takes.
package com.amap.api.navi.enums;

public class NaviType {
    public static final int GPS = 1;
    public static final int EMULATOR = 2;
}
