/*
 * Draws a busy indicator and animates it. onDraw paints twelve rounded spokes whose opacity falls
 * off behind the spoke index held in head. startLoading lazily builds one ValueAnimator that
 * sweeps head from 0 to 11 each second and redraws on every step. stopLoading cancels that
 * animator and keeps it for reuse, while release also detaches its listener and drops it, so the
 * next startLoading builds a fresh one.
 */
package com.hw.h5sdk.utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Loading spinner: twelve spokes around the centre, the brightest one stepping round once a
 * second while loading.
 */
public class ChrysanthemumView extends View {
    private static final int SPOKES = 12;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    /**
     * Index of the fully opaque spoke, written only by the animator's update listener and read by
     * onDraw.
     */
    private int head;

    public ChrysanthemumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // The spokes fit the shorter half-side, so a non-square view still shows a circle.
        float r = Math.min(cx, cy);
        paint.setStrokeWidth(r / 6);
        for (int i = 0; i < SPOKES; i++) {
            // The spoke at head is opaque; the ones behind it fade out.
            int age = (head - i + SPOKES) % SPOKES;
            // Example with head 3: spoke 1 has age 2 and alpha 255*10/12 = 212, spoke 4 wraps to
            // age 11 and alpha 21, and spoke 3 has age 0 and alpha 255.
            paint.setAlpha(255 * (SPOKES - age) / SPOKES);
            canvas.save();
            canvas.rotate(i * 360f / SPOKES, cx, cy);
            // Drawn straight up, then turned by the canvas rotation, each spoke runs from r/2 to
            // 5r/6 from the centre.
            canvas.drawLine(cx, cy - r / 2, cx, cy - r + r / 6, paint);
            canvas.restore();
        }
    }

    public void startLoading() {
        if (animator == null) {
            animator = ValueAnimator.ofInt(0, SPOKES - 1);
            animator.setDuration(1000);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(a -> {
                head = (int) a.getAnimatedValue();
                invalidate();
            });
        }
        // A second call while running leaves the sweep where it is rather than restarting it.
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    public void stopLoading() {
        if (animator != null) {
            animator.cancel();
        }
    }

    public boolean isLoading() {
        // After stopLoading the animator still exists but cancel has cleared isStarted, so this
        // returns false.
        return animator != null && animator.isStarted();
    }

    public void release() {
        stopLoading();
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator = null;
        }
    }
}
