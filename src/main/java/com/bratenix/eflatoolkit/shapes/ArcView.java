package com.bratenix.eflatoolkit.shapes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.bratenix.eflatoolkit.helpers.Settings;

/**
 * Eflatoolkit arc view
 */
@SuppressWarnings("deprecation")
public class ArcView extends View {
    /**
     * Arc's fill paint
     * @see Paint
     */
    private final Paint mFillPaint;
    /**
     * Arc's stroke paint
     * @see Paint
     */
    private final Paint mStrokePaint;
    /**
     * Arc's bounds
     * @see RectF
     */
    private final RectF mRect;
    /**
     * Arc's start angle
     */
    private float mStartAngle;
    /**
     * Arc's sweep angle
     */
    private float mSweepAngle;
    /**
     * Whether the view has been drawn at least once
     */
    private boolean isDrawn = false;

    /**
     * Constructor
     * @param context context (Maybe your current activity )
     */
    public ArcView(Context context) {
        super(context);
        mFillPaint = new Paint();
        // The fill starts fully transparent, so by default only the stroke is visible.
        mFillPaint.setColor(Color.TRANSPARENT);
        mFillPaint.setStyle(Paint.Style.FILL);
        mStrokePaint = new Paint();
        mStrokePaint.setColor(Settings.getFontColor());
        mStrokePaint.setStrokeWidth(1);
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mRect = new RectF();

    }

    /**
     * Sets shape's fill color
     * @param value color value
     */
    public void setFillColor(int value){
        mFillPaint.setColor(value);
        // Before the first onDraw there is nothing on screen to refresh, so no invalidate is
        // requested.
        if(isDrawn)
            invalidate();
    }

    /**
     * Sets shape's stroke color
     * @param value color value
     */
    public void setStrokeColor(int value){
        mStrokePaint.setColor(value);
        if(isDrawn)
            invalidate();
    }

    /**
     * Sets shape's stroke width
     * @param value width value
     */
    public void setStrokeWidth(float value){
        mStrokePaint.setStrokeWidth(value);
        if(isDrawn)
            invalidate();
    }

    /**
     * Sets shape's start angle
     * @param value start angle value
     */
    public void setStartAngle(float value){
        mStartAngle = value;
        if(isDrawn)
            invalidate();
    }

    /**
     * Sets shape's sweep angle
     * @param value sweep angle value
     */
    public void setSweepAngle(float value){
        mSweepAngle = value;
        if(isDrawn)
            invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        isDrawn = true;
        // With useCenter false, the fill covers the segment between the arc and its chord, not a
        // pie slice.
        canvas.drawArc(mRect, mStartAngle, mSweepAngle, false, mFillPaint);
        canvas.drawArc(mRect, mStartAngle, mSweepAngle, false, mStrokePaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Every edge is inset by half the stroke width so the stroke is not clipped. For example,
        // a stroke of 4 with w = 100 gives left 2 and right 98. This uses the stroke width at
        // resize time, and a later setStrokeWidth does not recompute it.
        mRect.set(mStrokePaint.getStrokeWidth()/2, mStrokePaint.getStrokeWidth()/2, w - mStrokePaint.getStrokeWidth()/2,h - mStrokePaint.getStrokeWidth()/2);
    }

}
