// Stand-in for AMap's location listener (AMap location SDK, not served by any registry here):
// receives each result of AMapLocationClient.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
