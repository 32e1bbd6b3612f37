/*
 * Builds a clickable app-bar tile: a 1 px vertical divider along its left edge, a symbol glyph
 * centered at the top in the symbol typeface, and a caption of up to two lines beneath it. Its
 * sizes come from ApplicationBar's static fields as they stand when the tile is built. The touch
 * listener switches to the pressed colors on down and back on up or cancel. setEnabled and the two
 * foreground setters keep the text color matched to the enabled state.
 */
package com.bratenix.eflatoolkit.appBar;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratenix.eflatoolkit.buttons.FlatButton;
import com.bratenix.eflatoolkit.buttons.Symbols;
import com.bratenix.eflatoolkit.helpers.ColorHelper;
import com.bratenix.eflatoolkit.helpers.PixelHelper;
import com.bratenix.eflatoolkit.helpers.Settings;
import com.bratenix.eflatoolkit.shapes.Coordinate;
import com.bratenix.eflatoolkit.shapes.LineView;

public class ApplicationBarButton extends RelativeLayout implements IApplicationBarItem {
    private final TextView mTxtText;
    private final TextView mTxtSymbol;
    private Symbols mSymbol;

    // Variable
    private final int mBackground = Color.TRANSPARENT;
    /**
     * These defaults come from Settings. ApplicationBar replaces them through the setters right
     * after construction.
     */
    private int mForeground = Settings.getFontColor();
    private int mDisabledForeground = ColorHelper.getAlphaColor(110, mForeground);
    private int mPressedBackground = mForeground;
    private int mPressedForeground = Settings.getBackColor();

    public ApplicationBarButton(Context context) {
        super(context);
        setClickable(true);
        setBackgroundColor(mBackground);
        // The divider is added first, so the symbol and caption are drawn over it.
        addView(getLineView(context));

        LayoutParams symbolParams = new LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        symbolParams.addRule(ALIGN_PARENT_TOP);
        symbolParams.addRule(CENTER_HORIZONTAL);

        mTxtSymbol = new TextView(context);
        mTxtSymbol.setGravity(Gravity.CENTER);
        mTxtSymbol.setLayoutParams(symbolParams);
        mTxtSymbol.setId(View.generateViewId());
        // The glyph box and text size are fractions of the bar height. With NORMAL_HEIGHT = 126
        // px, the text is 126 / 1.75 = 72 px and the box is (int)(126 / 1.05) = 120 px square.
        mTxtSymbol.setTextSize(TypedValue.COMPLEX_UNIT_PX, (ApplicationBar.NORMAL_HEIGHT/1.75f));
        mTxtSymbol.setWidth((int)(ApplicationBar.NORMAL_HEIGHT/1.05f));
        mTxtSymbol.setHeight((int)(ApplicationBar.NORMAL_HEIGHT/1.05f));
        mTxtSymbol.setTypeface(FlatButton.getSymbolFace(context));
        mTxtSymbol.setTextColor(mForeground);
        this.addView(mTxtSymbol);

        LayoutParams textParams = new LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        textParams.addRule(CENTER_HORIZONTAL);
        textParams.addRule(BELOW, mTxtSymbol.getId());

        mTxtText = new TextView(context);
        mTxtText.setGravity(Gravity.CENTER);
        mTxtText.setLayoutParams(textParams);
        // Uses the one-argument setTextSize, so the caption is sized in sp rather than pixels.
        mTxtText.setTextSize(11);
        mTxtText.setMaxLines(2);
        mTxtText.setTextColor(mForeground);
        this.addView(mTxtText);

        setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Android calls a touch listener only while the view is enabled, so disabled tiles
                // never show pressed colors. Returning false lets the normal click listener still
                // fire.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    setBackgroundColor(mPressedBackground);
                    mTxtSymbol.setTextColor(mPressedForeground);
                    mTxtText.setTextColor(mPressedForeground);
                }
                else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    setBackgroundColor(mBackground);
                    mTxtSymbol.setTextColor(mForeground);
                    mTxtText.setTextColor(mForeground);
                }
                return false;
            }
        });
    }

    @Override
    public void setText(String text) {
        mTxtText.setText(text);
    }

    @Override
    public Symbols getSymbol() {
        return mSymbol;
    }

    @Override
    public void setSymbol(Symbols symbol) {
        mSymbol = symbol;
        // The glyph text is taken from the symbol, so a null symbol cannot be shown.
        mTxtSymbol.setText(mSymbol.symbol);
    }

    @Override
    public void setForeground(int color) {
        mForeground = color;
        // When the button is disabled the color is only stored, for use by setEnabled.
        if (isEnabled()) {
            mTxtSymbol.setTextColor(color);
            mTxtText.setTextColor(color);
        }
    }

    @Override
    public void setDisabledForeground(int color) {
        mDisabledForeground = color;
        // Like setForeground, but the color is applied at once only while the tile is disabled.
        if (!isEnabled()) {
            mTxtSymbol.setTextColor(color);
            mTxtText.setTextColor(color);
        }
    }

    @Override
    public void setPressedBackground(int color) {
        // Pressed colors are only stored. They take effect on the next ACTION_DOWN.
        mPressedBackground = color;
    }

    @Override
    public void setPressedForeground(int color) {
        mPressedForeground = color;
    }

    @Override
    public void setEnabled(boolean state) {
        // super runs first, so isEnabled already reflects the new state when the foreground
        // setters are used later.
        super.setEnabled(state);

        if (state) {
            mTxtSymbol.setTextColor(mForeground);
            mTxtText.setTextColor(mForeground);
        }
        else {
            mTxtSymbol.setTextColor(mDisabledForeground);
            mTxtText.setTextColor(mDisabledForeground);
        }
    }

    /**
     * The divider color is mDisabledForeground at construction time (font color at alpha 110). A
     * later setDisabledForeground does not recolor it. The line runs from (0,0) to (0,
     * MAX_HEIGHT).
     */
    private LineView getLineView(Context context) {
        int px = PixelHelper.getPixels(context, 1);

        LayoutParams lineParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lineParams.addRule(ALIGN_PARENT_LEFT);
        lineParams.height = ApplicationBar.MAX_HEIGHT;
        lineParams.width = px;

        LineView lineView = new LineView(context);
        lineView.setColor(mDisabledForeground);
        lineView.setStrokeWidth(px);
        lineView.setCoordinate(new Coordinate(0, 0, 0, lineParams.height));

        lineView.setLayoutParams(lineParams);
        return lineView;
    }

}
