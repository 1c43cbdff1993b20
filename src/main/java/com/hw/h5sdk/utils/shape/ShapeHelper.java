/*
 * Reads shape attributes from a view's XML into one ShapeAttrs, hands that object to a
 * GradientShapeDrawer, and rebuilds the view background when a setter changes a value. The
 * constructor reads the attributes, but the drawer exists only after init, so init must run before
 * any setter or draw. Setters change the shared ShapeAttrs in place and then call refresh. This
 * works because the drawer holds that same instance. Save and restore carry the ShapeAttrs through
 * a SavedState parcel.
 */
package com.hw.h5sdk.utils.shape;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.hw.h5sdk.R;

import java.lang.ref.WeakReference;

public class ShapeHelper {
    /**
     * Null until init runs, and every setter and draw dereferences it.
     */
    ShapeDelegate drawer;
    WeakReference<View> viewRef;
    private ShapeAttrs attrs;

    public ShapeHelper(AttributeSet attrs, View view) {
        this.viewRef = new WeakReference<>(view);
        readAttributes(attrs);
    }

    public void init() {
        this.drawer = new GradientShapeDrawer(viewRef.get());
        updateDrawer(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        Context context = viewRef.get().getContext();
        // getDimension returns pixels. Any absent attribute falls back to 0, which for a color
        // means fully transparent.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShapeView);
        this.attrs = new ShapeAttrs();
        this.attrs.setCornerRadius(a.getDimension(R.styleable.ShapeView_shape_cornerRadius, 0));
        this.attrs.setStrokeWidth(a.getDimension(R.styleable.ShapeView_shape_strokeWidth, 0));
        this.attrs.setBottomLeftRadius(a.getDimension(R.styleable.ShapeView_shape_bottomLeftRadius, 0));
        this.attrs.setBottomRightRadius(a.getDimension(R.styleable.ShapeView_shape_bottomRightRadius, 0));
        this.attrs.setTopLeftRadius(a.getDimension(R.styleable.ShapeView_shape_topLeftRadius, 0));
        this.attrs.setTopRightRadius(a.getDimension(R.styleable.ShapeView_shape_topRightRadius, 0));
        this.attrs.setSolidColor(a.getColor(R.styleable.ShapeView_shape_solidColor, 0));
        this.attrs.setStrokeColor(a.getColor(R.styleable.ShapeView_shape_strokeColor, 0));
        this.attrs.setBottomRightRadius(a.getDimension(R.styleable.ShapeView_shape_bottomRightRadius, 0));
        this.attrs.setDashGap(a.getDimension(R.styleable.ShapeView_shape_dashGap, 0));
        this.attrs.setDashWidth(a.getDimension(R.styleable.ShapeView_shape_dashWidth, 0));

        this.attrs.setCheckedImg(a.getResourceId(R.styleable.ShapeView_shape_state_checked_img, 0));
        this.attrs.setDefaultImg(a.getResourceId(R.styleable.ShapeView_shape_state_default_img, 0));
        // The values are already copied into attrs as primitives, so the TypedArray can go back to
        // the pool here.
        a.recycle();
    }
    /**
     * 转换dp对应的px
     * @param dp  dp
     * @return dp对应的px
     */
    private int dpToPx(float dp) {
        // applyDimension multiplies by the display density, and the cast truncates: 1.3 dp at
        // density 2.0 gives 2.6, which is stored as 2 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, viewRef.get().getContext().getResources().getDisplayMetrics());
    }

    public void setSolidColor(int color) {
        this.attrs.setSolidColor(color);
        this.drawer.refresh();
    }

    public void setStrokeColor(int color) {
        this.attrs.setStrokeColor(color);
        this.drawer.refresh();
    }

    /**
     * 边框大小 只能是dp
     * @param width
     */
    public void setStrokeWidth(float width) {
        // Only the stroke width is converted from dp here. Dash width and dash gap below are
        // stored exactly as passed.
        this.attrs.setStrokeWidth(dpToPx(width));
        this.drawer.refresh();
    }

    public void setDashWidth(float dashWidth) {
        this.attrs.setDashWidth(dashWidth);
        this.drawer.refresh();
    }

    public void setDashGap(float dashGap) {
        this.attrs.setDashGap(dashGap);
        this.drawer.refresh();
    }

    public void setCheckedImg(int resId) {
        this.attrs.setCheckedImg(resId);
        this.drawer.refresh();
    }

    public void setDefaultImg(int resId) {
        this.attrs.setDefaultImg(resId);
        this.drawer.refresh();
    }

    /**
     * Rebuilds the background, then hands the current attrs instance to the drawer again.
     */
    public void draw(Canvas canvas) {
        this.drawer.draw(canvas);
        updateDrawer(this.attrs);
    }

    public void updateDrawer(ShapeAttrs shape) {
        this.drawer.setAttrs(shape);
    }

    /**
     * Swaps in a new instance, so the drawer must be given it too. Otherwise later refreshes would
     * keep drawing the old attrs.
     */
    private void setAttrs(ShapeAttrs shape) {
        this.attrs = shape;
        updateDrawer(shape);
    }

    public Parcelable saveState(Parcelable superState) {
        SavedState ss = new SavedState(superState);
        // The ShapeAttrs object itself is kept here. It is serialized only when writeToParcel
        // builds the parcel.
        ss.attrs = this.attrs;
        return ss;
    }

    public Parcelable restoreState(Parcelable state) {
        // The cast assumes state came from saveState, and any other Parcelable throws
        // ClassCastException.
        SavedState ss = (SavedState) state;
        setAttrs(ss.attrs);
        // The wrapped superclass state is returned so the view can pass it on to its own
        // superclass.
        return ss.getSuperState();
    }

    static class SavedState extends View.BaseSavedState {
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
        ShapeAttrs attrs;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            // Reads in the same order writeToParcel writes: the base state first, then the
            // serialized attrs.
            attrs = (ShapeAttrs) in.readSerializable();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeSerializable(attrs);
        }
    }
}
