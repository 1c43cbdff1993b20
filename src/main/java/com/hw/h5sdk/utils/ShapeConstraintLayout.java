/*
 * A ConstraintLayout whose shape styling is handled by a ShapeHelper built from the layout's XML
 * attributes: solid and stroke colors, stroke width, dash pattern and state images. Every setter
 * forwards to that helper, and size changes and saved instance state also pass through it.
 */
package com.hw.h5sdk.utils;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hw.h5sdk.utils.shape.ShapeHelper;

public class ShapeConstraintLayout extends ConstraintLayout {
    private ShapeHelper mShapeHelper;

    public ShapeHelper getShapeHelper() {
        return mShapeHelper;
    }

    public ShapeConstraintLayout(Context context) {
        super(context);
        initShape(null);
    }


    public ShapeConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initShape(attrs);
    }

    public ShapeConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initShape(attrs);
    }

    private void initShape(AttributeSet attrs) {
        // The code-only constructor passes null attrs, so the helper starts without XML values.
        mShapeHelper = new ShapeHelper(attrs, this);
        mShapeHelper.init();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs after super has recorded the new size, so the helper draws with the new width and
        // height.
        mShapeHelper.draw(null);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // The helper wraps the parent's saved state, and onRestoreInstanceState unwraps it before
        // super receives it, so the two must stay paired.
        return mShapeHelper.saveState(super.onSaveInstanceState());
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(mShapeHelper.restoreState(state));
    }

    public void setSolidColor(int solidColor) {
        mShapeHelper.setSolidColor(solidColor);
    }

    public void setStrokeColor(int strokeColor) {
        mShapeHelper.setStrokeColor(strokeColor);
    }

    public void setStrokeWidth(float strokeWidth) {
        mShapeHelper.setStrokeWidth(strokeWidth);
    }

    public void setDashWidth(float strokeDashWidth) {
        mShapeHelper.setDashWidth(strokeDashWidth);
    }

    public void setDashGap(float strokeDashGap) {
        mShapeHelper.setDashGap(strokeDashGap);
    }

    public void setState_checked_img(int resID) {
        mShapeHelper.setCheckedImg(resID);
    }

    public void setState_default_img(int resID) {
        mShapeHelper.setDefaultImg(resID);
    }
}
