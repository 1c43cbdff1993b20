/*
 * Runs two asynchronous AMap searches and forwards their outcomes to one PoiSearchCallback. start
 * creates the Inputtips and PoiSearch objects, and the search methods then use them. searchPlace
 * reports tips on result code 1000 and onSearchError otherwise, while searchNearby passes the
 * result and code on unchecked. Of the callback's methods, this class calls only
 * onInputTipsSearched, onSearchError and the two-argument onPoiSearched.
 */
package com.hw.h5sdk.utils;

import android.content.Context;

import com.amap.api.services.cloud.CloudItem;
import com.amap.api.services.cloud.CloudResult;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.ArrayList;
import java.util.List;

/**
 * Place searches over AMap's search services: input tips for a keyword within a city, and the
 * places within the search radius of a point. Results come back through PoiSearchCallback.
 */
public class PoiSearcher {
    /** The search services' result code for success. */
    private static final int CODE_SUCCESS = 1000;

    public interface PoiSearchCallback {
        void onPoiSearched(PoiResult result);

        void onPoiSearched(PoiResult result, int code);

        void onRegeocodeSearched(String cityCode, String district, String address, LatLonPoint latLonPoint);

        void onGeocodeSearched(GeocodeResult geocodeResult);

        void onGeocodeSearched(GeocodeResult geocodeResult, int code);

        void onCloudItemsSearched(ArrayList<CloudItem> items);

        void onCloudSearched(CloudResult cloudResult, int code);

        void onInputTipsSearched(List<Tip> list);

        void onSearchError(int code);
    }

    private final Context context;
    /**
     * Read when each reply arrives, not when the search starts, so replacing or clearing it
     * affects searches already in flight.
     */
    private PoiSearchCallback callback;
    /**
     * Defaults to 1000 m and is read at each searchNearby call.
     */
    private int searchRadius = 1000;
    private Inputtips inputtips;
    private PoiSearch poiSearch;

    public PoiSearcher(Context context) {
        this.context = context;
    }

    public void setCallback(PoiSearchCallback callback) {
        this.callback = callback;
    }

    /** Radius of searchNearby in metres. */
    public void setSearchRadius(int searchRadius) {
        this.searchRadius = searchRadius;
    }

    /** Readies both searches; call before searchPlace or searchNearby. */
    public void start() {
        inputtips = new Inputtips(context);
        // Calling start again replaces both objects, so replies to earlier requests still arrive
        // through the listeners those requests gave.
        poiSearch = new PoiSearch(context);
    }

    public void searchPlace(String keyword, String cityCode) {
        inputtips.requestInputtipsAsyn(keyword, cityCode, (tips, code) -> {
            // Without a callback the reply is dropped, errors included.
            if (callback == null) {
                return;
            }
            if (code == CODE_SUCCESS) {
                callback.onInputTipsSearched(tips);
            } else {
                callback.onSearchError(code);
            }
        });
    }

    public void searchNearby(LatLonPoint point) {
        poiSearch.searchPOIAsyn(point, searchRadius, (result, code) -> {
            if (callback != null) {
                // Failure codes are not filtered here, so the receiver must check code itself.
                callback.onPoiSearched(result, code);
            }
        });
    }
}
