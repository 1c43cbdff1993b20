// Stand-in for AMap's com.amap.api.maps.AMap (the AMap maps SDK is not served by a registry here):
// the map controller behind a MapView. No map is rendered; it keeps its settings and turns a tap on
// the view into the position under it, which it hands to the click listeners.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    private final UiSettings uiSettings = new UiSettings();
    private final List<OnMapClickListener> clickListeners = new ArrayList<>();
    private final LatLng center = new LatLng(0, 0);
    private float minZoomLevel = 3f;
    private boolean myLocationEnabled;

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public float getMinZoomLevel() {
        return minZoomLevel;
    }

    public void setMinZoomLevel(float zoomLevel) {
        minZoomLevel = zoomLevel;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void addOnMapClickListener(OnMapClickListener listener) {
        clickListeners.add(listener);
    }

    /**
     * Called by MapView for a tap at (x, y) pixels of a view of the given size: the offset from the
     * view's centre is turned into degrees at the current zoom (256 px tiles, 2^zoom of them around
     * the world), so the listeners get the position under the tap.
     */
    void click(float x, float y, int width, int height) {
        double degreesPerPixel = 360d / (256d * Math.pow(2, minZoomLevel));
        LatLng latLng = new LatLng(center.latitude - (y - height / 2f) * degreesPerPixel,
                center.longitude + (x - width / 2f) * degreesPerPixel);
        for (OnMapClickListener listener : new ArrayList<>(clickListeners)) {
            listener.onMapClick(latLng);
        }
    }
}
