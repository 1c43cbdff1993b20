// Stand-in for AMap's com.amap.api.maps.MapView (the AMap maps SDK is not served by a registry
// here): a plain view with the map's life-cycle calls; the map renderer is not rebuilt. A tap on
// it reaches the AMap's click listeners.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final AMap map = new AMap();

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A light green field where the map would be drawn.
        setBackgroundColor(Color.rgb(0xDD, 0xEE, 0xDD));
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            performClick();
            map.click(event.getX(), event.getY(), getWidth(), getHeight());
        }
        return true;
    }
}
