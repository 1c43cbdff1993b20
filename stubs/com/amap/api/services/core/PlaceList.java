// Stand-in for AMap's search SDK (com.amap.api.services), not served by any registry here:
// the search service's data, a small place list shipped as places.csv beside this package,
// and the result codes the searches answer with.
package com.amap.api.services.core;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class PlaceList {
    public static final int CODE_SUCCESS = 1000;
    public static final int CODE_INVALID_PARAMS = 1901;
    public static final int CODE_NO_DATA = 1902;

    /** One place: name, address, adcode, city code and point. */
    public static class Place {
        public String name, address, adcode, cityCode;
        public LatLonPoint point;
    }

    private static List<Place> places;

    /** Reads places.csv once; null when the file cannot be read. */
    public static synchronized List<Place> get() {
        if (places != null) {
            return places;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                PlaceList.class.getResourceAsStream("/com/amap/api/services/places.csv"), StandardCharsets.UTF_8))) {
            List<Place> list = new ArrayList<>();
            String line;
            while ((line = reader.readLine()) != null) {
                String[] f = line.split(",");
                if (f.length < 6 || line.startsWith("#")) {
                    continue;
                }
                Place p = new Place();
                p.name = f[0];
                p.address = f[1];
                p.adcode = f[2];
                p.cityCode = f[3];
                p.point = new LatLonPoint(Double.parseDouble(f[4]), Double.parseDouble(f[5]));
                list.add(p);
            }
            places = list;
        } catch (Exception e) {
            return null;
        }
        return places;
    }

    /** Great-circle distance in metres. */
    public static double distance(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude()), lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1, dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
