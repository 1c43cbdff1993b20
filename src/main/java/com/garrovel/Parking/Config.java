package com.garrovel.Parking;

public final class Config {
    /**
     * Final, so every synchronized block using it locks one shared monitor.
     */
    public static final Object LOCK =new Object();

    /**
     * Address of the H5 app; HwWebFragment appends the function id to open that function's page.
     */
    public static final String H5_URL = "https://www.vendor.example/h5/index.html#/?funcId=";
}
