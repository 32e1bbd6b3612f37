/*
 * Draws one straight line with its own Paint; each setter stores its value and calls invalidate,
 * so the next draw uses it.
 */
package com.bratenix.eflatoolkit.shapes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * Eflatoolkit line view: a straight line between the two points of its coordinate
 */
public class LineView extends View {
    private final Paint mPaint = new Paint();
    /**
     * Null until setCoordinate is called; while it is null, onDraw draws nothing.
     */
    private Coordinate mCoordinate;

    public LineView(Context context) {
        super(context);
    }

    public void setColor(int value) {
        mPaint.setColor(value);
        invalidate();
    }

    public void setStrokeWidth(float value) {
        mPaint.setStrokeWidth(value);
        invalidate();
    }

    public void setCoordinate(Coordinate value) {
        mCoordinate = value;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The points are in the view's own coordinates, with (0,0) at its top left.
        if (mCoordinate != null)
            canvas.drawLine(mCoordinate.X1, mCoordinate.Y1, mCoordinate.X2, mCoordinate.Y2, mPaint);
    }
}
