// Stand-in for AMap's search SDK (com.amap.api.services), not served by any registry here:
// the nearby search, the places within a radius of a point, nearest first, answered on the
// main thread with a result code.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceList;

import java.util.ArrayList;

public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());

    public PoiSearch(Context context) {
    }

    public void searchPOIAsyn(final LatLonPoint center, final int radius, final OnPoiSearchListener listener) {
        handler.post(() -> {
            if (center == null || radius <= 0) {
                listener.onPoiSearched(null, PlaceList.CODE_INVALID_PARAMS);
                return;
            }
            if (PlaceList.get() == null) {
                listener.onPoiSearched(null, PlaceList.CODE_NO_DATA);
                return;
            }
            ArrayList<PoiItem> items = new ArrayList<>();
            for (PlaceList.Place p : PlaceList.get()) {
                double d = PlaceList.distance(center, p.point);
                if (d <= radius) {
                    items.add(new PoiItem(p.name, p.address, p.point, (int) Math.round(d)));
                }
            }
            items.sort((a, b) -> Integer.compare(a.getDistance(), b.getDistance()));
            listener.onPoiSearched(new PoiResult(items), PlaceList.CODE_SUCCESS);
        });
    }
}
