// Stand-in for AMap's AMapCarInfo (AMap navigation SDK, not served by any registry here): the
// vehicle AMapNavi plans for, its plate and whether plate restrictions apply.
package com.amap.api.navi.model;

public class AMapCarInfo {
    private String carNumber;
    private boolean restriction;

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setRestriction(boolean restriction) {
        this.restriction = restriction;
    }

    public boolean isRestriction() {
        return restriction;
    }
}
