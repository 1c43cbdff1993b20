/*
 * Holds one shape's appearance as plain mutable fields with a getter and setter per value: a
 * shared corner radius beside four per-corner radii, fill and stroke colours, stroke width, and
 * dash length and gap. Every field starts at zero, so an instance with nothing set has square
 * corners, no stroke width, no dashes and fully transparent colours.
 */
package com.hw.h5sdk.utils.shape;

import java.io.Serializable;

/**
 * The shape attributes of one view (sizes in px, colours as ARGB), read from XML by ShapeHelper
 * and drawn by GradientShapeDrawer; Serializable so they survive in the saved view state.
 */
public class ShapeAttrs implements Serializable {
    /**
     * Java serialization checks this number when reading, so keeping it fixed lets bytes saved
     * earlier load after compatible changes, and changing it makes those bytes fail to load.
     */
    private static final long serialVersionUID = 1L;

    private float cornerRadius;
    private float topLeftRadius;
    private float topRightRadius;
    private float bottomLeftRadius;
    private float bottomRightRadius;
    /**
     * ARGB packed in an int, so 0 is fully transparent.
     */
    private int solidColor;
    private int strokeColor;
    /**
     * Zero width means no outline is drawn whatever strokeColor holds.
     */
    private float strokeWidth;
    /**
     * With dashWidth and dashGap both zero the stroke is solid.
     */
    private float dashWidth;
    private float dashGap;
    private int checkedImg;
    private int defaultImg;

    public float getCornerRadius() {
        return cornerRadius;
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public float getTopLeftRadius() {
        return topLeftRadius;
    }

    public void setTopLeftRadius(float topLeftRadius) {
        this.topLeftRadius = topLeftRadius;
    }

    public float getTopRightRadius() {
        return topRightRadius;
    }

    public void setTopRightRadius(float topRightRadius) {
        this.topRightRadius = topRightRadius;
    }

    public float getBottomLeftRadius() {
        return bottomLeftRadius;
    }

    public void setBottomLeftRadius(float bottomLeftRadius) {
        this.bottomLeftRadius = bottomLeftRadius;
    }

    public float getBottomRightRadius() {
        return bottomRightRadius;
    }

    public void setBottomRightRadius(float bottomRightRadius) {
        this.bottomRightRadius = bottomRightRadius;
    }

    public int getSolidColor() {
        return solidColor;
    }

    public void setSolidColor(int solidColor) {
        this.solidColor = solidColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public float getDashWidth() {
        return dashWidth;
    }

    public void setDashWidth(float dashWidth) {
        this.dashWidth = dashWidth;
    }

    public float getDashGap() {
        return dashGap;
    }

    public void setDashGap(float dashGap) {
        this.dashGap = dashGap;
    }

    public void setCheckedImg(int checkedImg) {
        this.checkedImg = checkedImg;
    }

    public void setDefaultImg(int defaultImg) {
        this.defaultImg = defaultImg;
    }
}
