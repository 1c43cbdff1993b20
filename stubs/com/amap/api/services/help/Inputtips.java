// Stand-in for AMap's search SDK (com.amap.api.services), not served by any registry here:
// input tips, the places of one city whose name or address holds the keyword, answered on the
// main thread with a result code.
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.services.core.PlaceList;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {
    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int code);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());

    public Inputtips(Context context) {
    }

    /** city is an adcode or a city code; empty searches every city. */
    public void requestInputtipsAsyn(final String keyword, final String city, final InputtipsListener listener) {
        handler.post(() -> {
            List<PlaceList.Place> places = PlaceList.get();
            if (TextUtils.isEmpty(keyword) || places == null) {
                listener.onGetInputtips(null, places == null ? PlaceList.CODE_NO_DATA : PlaceList.CODE_INVALID_PARAMS);
                return;
            }
            List<Tip> tips = new ArrayList<>();
            String key = keyword.trim().toLowerCase();
            for (PlaceList.Place p : places) {
                boolean inCity = TextUtils.isEmpty(city) || city.equals(p.adcode) || city.equals(p.cityCode);
                if (inCity && (p.name.toLowerCase().contains(key) || p.address.toLowerCase().contains(key))) {
                    tips.add(new Tip(p.name, p.address, p.point));
                }
            }
            listener.onGetInputtips(tips, PlaceList.CODE_SUCCESS);
        });
    }
}
