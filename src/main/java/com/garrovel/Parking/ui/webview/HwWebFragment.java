/*
 * Hosts one H5 function page. loadfunction stores the function id in the arguments, and
 * onCreateView appends it to Config.H5_URL and starts the H5WebView, handing it the wxWebview too.
 * The H5 callback logs generic calls, finishes the host activity when the page goes back, and
 * parses reported user JSON into UserCache. Activity results are forwarded to the web view as scan
 * results.
 */
package com.garrovel.Parking.ui.webview;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.garrovel.Parking.Config;
import com.garrovel.Parking.R;
import com.garrovel.Parking.tools.UserCache;
import com.google.gson.Gson;
import com.hw.h5sdk.H5WebView;
import com.hw.h5sdk.LogUtils;
import com.hw.h5sdk.entity.UserData;
import com.hw.h5sdk.inteface.H5Callback;

/**
 * Hosts the H5 page of one function in an H5WebView; wxWebview stays hidden until a WeChat pay page
 * uses it.
 */
public class HwWebFragment extends Fragment {
    private static final String FUNCTION_ID = "functionId";

    private H5WebView h5WebView;

    /**
     * The id travels in the arguments Bundle so it is still there when the fragment is recreated
     * and read back with requireArguments.
     */
    public static HwWebFragment loadfunction(String functionId) {
        HwWebFragment fragment = new HwWebFragment();
        Bundle arguments = new Bundle();
        arguments.putString(FUNCTION_ID, functionId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.hw_web_fragment, container, false);
        h5WebView = root.findViewById(R.id.h5WebView);
        WebView wxWebview = root.findViewById(R.id.wxWebview);
        h5WebView.setH5Callback(new H5Callback() {
            @Override
            public void onCallBack(String activityName) {
                LogUtils.logError("H5 callBack: " + activityName);
            }

            @Override
            public void onBack(String backModule) {
                // Finishes the whole host activity, not just this fragment.
                requireActivity().finish();
            }

            // Gson maps the JSON onto UserData. Malformed JSON throws JsonSyntaxException, and a
            // JSON null posts null, which observers treat the same as signing out.
            @Override
            public void onUserData(String userInfo) {
                // The bridge calls this off the main thread, hence postValue.
                UserCache.getInstance().userLiveData.postValue(new Gson().fromJson(userInfo, UserData.class));
            }
        });
        // For example, function id "23" loads Config.H5_URL + "23". requireArguments throws if the
        // fragment was not created with arguments, and a missing id is appended as the text
        // "null".
        h5WebView.initWebView(Config.H5_URL + requireArguments().getString(FUNCTION_ID), wxWebview);
        return root;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every request code is passed on, so setScanResult must pick out the results it handles.
        h5WebView.setScanResult(requestCode, resultCode, data);
    }
}
