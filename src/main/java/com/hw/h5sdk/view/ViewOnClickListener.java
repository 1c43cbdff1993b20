package com.hw.h5sdk.view;

import android.view.View;

/**
 * A click listener whose clicks reach {@link #OnViewClick(View)}.
 */
public abstract class ViewOnClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        OnViewClick(v);
    }

    public abstract void OnViewClick(View v);
}
