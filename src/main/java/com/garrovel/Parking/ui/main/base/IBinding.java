/*
 * Contract pairing a binding factory with a view setup step, matching BaseFragment's abstract
 * pair.
 */
package com.garrovel.Parking.ui.main.base;

import android.os.Bundle;
import android.view.View;

import androidx.viewbinding.ViewBinding;

public interface IBinding<T extends ViewBinding> {
    T bindLayout();

    void init(View view, Bundle savedInstanceState);
}
