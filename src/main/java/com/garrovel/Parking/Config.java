package com.garrovel.Parking;

public final class Config {
    /**
     * Final, so every synchronized block using it locks one shared monitor.
     */
    public static final Object LOCK =new Object();
}
