// Stand-in for AMap's AMapNaviTrafficFacilityInfo (AMap navigation SDK, not served by any registry here): only named
// by listener callbacks that nothing here reads, so it carries no data.
package com.amap.api.navi.model;

public class AMapNaviTrafficFacilityInfo {
}
