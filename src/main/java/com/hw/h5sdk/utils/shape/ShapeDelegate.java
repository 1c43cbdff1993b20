/*
 * Contract for drawers that a ShapeHelper feeds ShapeAttrs and asks to redraw.
 */
package com.hw.h5sdk.utils.shape;

import android.graphics.Canvas;

public interface  ShapeDelegate {
    void draw(Canvas canvas);
    void setAttrs(ShapeAttrs attrs);
    void refresh();
}
