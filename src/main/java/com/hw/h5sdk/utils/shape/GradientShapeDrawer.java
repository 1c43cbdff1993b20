/*
 * Builds a GradientDrawable from the current ShapeAttrs and installs it as the view's background
 * instead of painting on the canvas it is given. setAttrs must run before draw or refresh, because
 * both read the attrs field. refresh just redraws with a null canvas.
 */
package com.hw.h5sdk.utils.shape;

import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class GradientShapeDrawer implements ShapeDelegate {
    private View view;
    private ShapeAttrs attrs;

    public GradientShapeDrawer(View view) {
        this.view = view;
    }

    @Override
    public void draw(Canvas canvas) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(attrs.getSolidColor());
        drawable.setStroke((int) attrs.getStrokeWidth(), attrs.getStrokeColor(), attrs.getDashWidth(), attrs.getDashGap());
        // Each corner takes two equal entries, x radius then y radius, in the top-left, top-right,
        // bottom-right, bottom-left order that setCornerRadii expects.
        float[] radii = {
                attrs.getTopLeftRadius(), attrs.getTopLeftRadius(),
                attrs.getTopRightRadius(), attrs.getTopRightRadius(),
                attrs.getBottomRightRadius(), attrs.getBottomRightRadius(),
                attrs.getBottomLeftRadius(), attrs.getBottomLeftRadius(),
        };

        // A nonzero cornerRadius overrides every per-corner value: a cornerRadius of 8 rounds all
        // four corners by 8, even when topLeftRadius is 20.
        if (attrs.getCornerRadius() == 0) {
            drawable.setCornerRadii(radii);
        } else {
            drawable.setCornerRadius(attrs.getCornerRadius());
        }
        view.setBackground(drawable);
    }

    @Override
    public void setAttrs(ShapeAttrs attrs) {
        this.attrs = attrs;
    }

    @Override
    public void refresh() {
        draw(null);
    }
}
