/*
 * Common base screen that adds nothing to AppCompatActivity; onCreate only forwards the saved
 * state.
 */
package com.hw.h5sdk.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

}
