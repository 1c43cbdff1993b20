/*
 * Reserves a gap after each item and paints it as a filled rectangle. getItemOffsets adds the
 * thickness below each item when orientation equals RecyclerView.VERTICAL, or to its right for any
 * other value. onDraw then paints into that gap for every currently attached child, so
 * getItemOffsets and onDraw must agree on the side they use.
 */
package com.hw.h5sdk.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A solid divider of the given colour and thickness (px) after each item of a RecyclerView, below
 * it in a vertical list and to its right in a horizontal one.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int orientation;
    private final int height;

    public DividerItemDecoration(Context context, int orientation, int color, int height) {
        this.orientation = orientation;
        this.height = height;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == RecyclerView.VERTICAL) {
            // The last item gets the gap too, so the list ends with a divider.
            outRect.set(0, 0, 0, height);
        } else {
            outRect.set(0, 0, height, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == RecyclerView.VERTICAL) {
                // Starting below the child's bottom margin puts the bar in the offset reserved
                // above, not inside the margin.
                int top = child.getBottom() + params.bottomMargin;
                // The bar spans the parent's width minus its left and right padding.
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + height, paint);
            } else {
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, parent.getPaddingTop(), left + height, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
