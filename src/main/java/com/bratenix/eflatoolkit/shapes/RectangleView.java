/*
 * A plain View whose background is one rectangular GradientDrawable, set up in the constructor.
 * The setters change that drawable's fill color, stroke and per-corner radii, and the view draws
 * whatever the drawable holds.
 */
package com.bratenix.eflatoolkit.shapes;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class RectangleView extends View {
    private final GradientDrawable mGradientDrawable = new GradientDrawable();

    public void setColor(int value){
        mGradientDrawable.setColor(value);
    }

    public void setStroke(int width, int color){
        mGradientDrawable.setStroke(width, color);
    }

    public void setRadius(float topLeft, float topRight, float bottomRight, float bottomLeft){
        // The drawable takes eight values, an x and y radius for each corner in order top-left,
        // top-right, bottom-right, bottom-left. Each argument fills both slots, so every corner is
        // a circular arc.
        mGradientDrawable.setCornerRadii(new float[]{topLeft, topLeft,
                topRight,  topRight,
                bottomRight,  bottomRight,
                bottomLeft,  bottomLeft});
    }

    public RectangleView(Context context) {
        super(context);
        mGradientDrawable.setShape(GradientDrawable.RECTANGLE);
        this.setBackground(mGradientDrawable);
    }
}
