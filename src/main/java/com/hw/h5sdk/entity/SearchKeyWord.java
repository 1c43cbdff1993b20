package com.hw.h5sdk.entity;

import java.io.Serializable;

/**
 * A searched place: shown in the result and history lists, kept in the search history and handed
 * to the navigation as its destination.
 */
public class SearchKeyWord implements Serializable {
    private static final long serialVersionUID = 1L;

    private String place;
    private String address;
    private double latitude;
    private double longitude;
    private String clickTime;

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setClickTime(String clickTime) {
        this.clickTime = clickTime;
    }
}
