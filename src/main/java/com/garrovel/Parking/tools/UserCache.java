package com.garrovel.Parking.tools;

import androidx.lifecycle.MutableLiveData;

import com.hw.h5sdk.entity.UserData;

/**
 * The signed-in user, as the H5 page reported it; null when nobody is signed in.
 */
public final class UserCache {
    private static final UserCache INSTANCE = new UserCache();

    public final MutableLiveData<UserData> userLiveData = new MutableLiveData<>();

    private UserCache() {
    }

    public static UserCache getInstance() {
        return INSTANCE;
    }
}
