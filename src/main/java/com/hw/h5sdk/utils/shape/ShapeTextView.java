/*
 * A text view whose background is a configurable gradient shape and whose compound drawable can be
 * resized from XML. The AttributeSet constructors first build and init a ShapeHelper, which sets
 * the background, and then size the compound drawable. The context-only constructor creates no
 * helper. Shape setters forward to the helper, and size changes, save and restore go through it
 * when it exists.
 */
package com.hw.h5sdk.utils.shape;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

import com.hw.h5sdk.R;

public class ShapeTextView extends AppCompatTextView {
    /**
     * Null after the context-only constructor. The setters below require it to be non-null.
     */
    ShapeHelper helper;

    public ShapeTextView(Context context) {
        super(context);
    }

    public ShapeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHelper(attrs);
        loadAttributes(context, attrs);
    }

    public ShapeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHelper(attrs);
        loadAttributes(context, attrs);
    }

    public void initHelper(AttributeSet attrs) {
        helper = new ShapeHelper(attrs, this);
        helper.init();
    }

    public void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShapeView);
        // -1 marks an absent size, and both width and height must be given before any drawable is
        // resized.
        int drawableWidth = a.getDimensionPixelSize(R.styleable.ShapeView_drawableWidth, -1);
        int drawableHeight = a.getDimensionPixelSize(R.styleable.ShapeView_drawableHeight, -1);

        Drawable[] drawables = getCompoundDrawables();
        Drawable drawable = null;
        // getCompoundDrawables returns left, top, right and bottom, and the loop keeps the last
        // non-null one. With both a left and a right drawable, only the right one gets resized.
        for (Drawable d : drawables) {
            if (d != null) {
                drawable = d;
            }
        }
        if (null != drawable && drawableWidth != -1 && drawableHeight != -1) {
            drawable.setBounds(0, 0, drawableWidth, drawableHeight);
        }
        // setCompoundDrawables uses each drawable's current bounds, so setting the array again
        // makes the view use the new size.
        this.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
        a.recycle();
    }

    /**
     * These four overrides only call through to the superclass.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    public void setSolidColor(int color) {
        helper.setSolidColor(color);
    }

    public void setStrokeColor(int color) {
        helper.setStrokeColor(color);
    }

    public void setStrokeWidth(float width) {
        helper.setStrokeWidth(width);
    }

    public void setDashWidth(float dashWidth) {
        helper.setDashWidth(dashWidth);
    }

    public void setDashGap(float dashGap) {
        helper.setDashGap(dashGap);
    }

    public void setState_checked_img(int resId) {
        helper.setCheckedImg(resId);
    }

    public void setState_default_img(int resId) {
        helper.setDefaultImg(resId);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // rebuild the background drawable for the new size
        if (helper != null) {
            // Passing a null canvas works because the drawer never touches it and only installs a
            // fresh background drawable.
            helper.draw(null);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        if (helper == null) {
            return super.onSaveInstanceState();
        }
        // The helper wraps the superclass state so that restore can unwrap it again.
        return helper.saveState(super.onSaveInstanceState());
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (helper == null) {
            super.onRestoreInstanceState(state);
            return;
        }
        // The helper restores the attrs and returns the unwrapped superclass state. That state
        // must reach super, or the text view's own saved state is lost.
        super.onRestoreInstanceState(helper.restoreState(state));
    }
}
