/*
 * A bar that shows a percentage. A rounded background rectangle fills the view, and a front
 * rectangle drawn over it is sized to that percent of the width. A centred label shows the number
 * with a percent sign. setPercent clamps the value and refreshes the front width and the label,
 * while onSizeChanged recomputes the front width whenever the view's own size changes, so the fill
 * follows both.
 */
package com.bratenix.eflatoolkit.widget;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratenix.eflatoolkit.helpers.ColorHelper;
import com.bratenix.eflatoolkit.helpers.PixelHelper;
import com.bratenix.eflatoolkit.helpers.Settings;
import com.bratenix.eflatoolkit.shapes.RectangleView;

public class ProgressViewer extends RelativeLayout {

    private final RectangleView mBackRect;
    private final RectangleView mFrontRect;
    private final TextView mTxtView;
    /**
     * Computed once in the constructor and shared by the strokes of both rectangles.
     */
    private final int strokeWidth;

    public void setBackColor(int color){
        mBackRect.setColor(color);
    }
    /**
     * The front colour also becomes the stroke of both rectangles, so the outline around the whole
     * bar matches the fill.
     */
    public void setFrontColor(int color){
        mFrontRect.setColor(color);
        mFrontRect.setStroke(strokeWidth,color);
        mBackRect.setStroke(strokeWidth,color);
    }
    public void setTextColor(int color){
        mTxtView.setTextColor(color);
    }
    public void setTextSize(float size){
        mTxtView.setTextSize(size);
    }



    private int mPercent;

    /**
     * Values below 0 or above 100 are clamped and always refresh the views; an in-range value
     * equal to the current one returns early without touching them.
     */
    public void setPercent(int percent){
        if(percent < 0){
            mPercent = 0;
        }
        else if(percent > 100){
            mPercent = 100;
        }
        else if(percent == mPercent){
            return;
        }
        else{
            mPercent = percent;
        }

        refreshPercent();
    }
    public int getPercent(){
        return mPercent;
    }


    public ProgressViewer(Context context) {
        super(context);

        int radius = PixelHelper.getPixels(context, 5);
        strokeWidth = PixelHelper.getPixels(context, 1);

        LayoutParams backParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mBackRect = new RectangleView(context);
        mBackRect.setStroke(strokeWidth,Settings.getFontColor());
        mBackRect.setLayoutParams(backParams);
        mBackRect.setColor(ColorHelper.getAlphaColor(180, Settings.getFontColor()));
        mBackRect.setRadius(radius, radius, radius, radius);

        LayoutParams frontParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Starts at zero width, so a fresh bar shows no fill until a size or percent sets it.
        frontParams.width = 0;
        mFrontRect = new RectangleView(context);
        mFrontRect.setLayoutParams(frontParams);
        mFrontRect.setColor(Settings.getFontColor());
        mFrontRect.setStroke(strokeWidth,Settings.getFontColor());
        // Only the left corners are rounded, so the fill's right edge stays square wherever it
        // ends.
        mFrontRect.setRadius(radius,0,0,radius);

        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.addRule(CENTER_HORIZONTAL);
        textParams.addRule(CENTER_VERTICAL);

        mTxtView = new TextView(context);
        // The label uses the back colour so it stands out against the fill, which is drawn in the
        // font colour.
        mTxtView.setTextColor(Settings.getBackColor());
        mTxtView.setTextSize(12);
        mTxtView.setLayoutParams(textParams);

        // Later children draw over earlier ones, so the fill covers the background and the label
        // sits on top of both.
        this.addView(mBackRect);
        this.addView(mFrontRect);
        this.addView(mTxtView);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mBackRect.getLayoutParams().width = w;
        mBackRect.getLayoutParams().height = h;

        mFrontRect.getLayoutParams().height = h;
        // Example: a view 300 wide at 40 percent gives a front width of (int)(300 * 40 / 100f) =
        // 120 pixels.
        mFrontRect.getLayoutParams().width = (int)(w * mPercent/100f);
        // The children were measured before this size was known: measured again, they take it
        // in this layout.
        onMeasure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
    }

    private void refreshPercent(){
        // Uses the current laid-out width, which is 0 before the first layout, so until
        // onSizeChanged runs the fill stays at zero width.
        mFrontRect.getLayoutParams().width = (int)(getWidth() * mPercent/100f);
        mTxtView.setText(mPercent + "%");

    }

}
