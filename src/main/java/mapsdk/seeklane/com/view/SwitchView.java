/*
 * Draws an on/off switch by hand and flips it on click. One boolean holds the state: setOpened
 * writes it and calls invalidate so each change is redrawn, and onDraw reads it to pick the colour
 * and the knob side. One flag gates both touch handling and the click toggle, so clearing it stops
 * the user from flipping the switch while setOpened still works from code.
 */
package mapsdk.seeklane.com.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * An on/off switch drawn by itself: a green track with the knob on the right when opened, a grey
 * one with the knob on the left when closed. A click flips it while touch is allowed.
 */
public class SwitchView extends View {
    private static final int COLOR_OPENED = Color.rgb(0x4C, 0xD9, 0x64);
    private static final int COLOR_CLOSED = Color.rgb(0xCC, 0xCC, 0xCC);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean opened;
    private boolean touchAndClickable = true;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
        invalidate();
    }

    public boolean isOpened() {
        return opened;
    }

    /** Whether a touch may flip the switch. */
    public void setTouchAndClickable(boolean touchAndClickable) {
        this.touchAndClickable = touchAndClickable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the flag is off this returns false, so no press is tracked and no click follows
        // from the touch.
        return touchAndClickable && super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        if (touchAndClickable) {
            setOpened(!opened);
        }
        // super.performClick runs even when flipping is blocked, so a click listener is still
        // told, with the state unchanged.
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 48 by 28 dp, which resolveSize keeps unless the parent's spec is exact or
        // smaller; at density 2 that is 96 by 56 px.
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        track.set(0, 0, w, h);
        paint.setColor(opened ? COLOR_OPENED : COLOR_CLOSED);
        // A corner radius of half the height makes both ends full semicircles.
        canvas.drawRoundRect(track, h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        // The knob is inset by h/14 to leave a rim of track colour: at h = 56 the radius is 28 - 4
        // = 24, a 4 px rim.
        float radius = h / 2 - h / 14;
        // The knob centre sits h/2 from the left or right edge, so it is concentric with the
        // rounded end on that side.
        canvas.drawCircle(opened ? w - h / 2 : h / 2, h / 2, radius, paint);
    }
}
