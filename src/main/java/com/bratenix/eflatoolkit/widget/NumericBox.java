/*
 * A horizontal stepper built from a minus button, a number label and a plus button, each centred
 * in the row. Clicking either button calls setValue with the current value one lower or one
 * higher. setValue wraps the result past the bounds, updates the label and notifies the single
 * registered listener. The bounds setters keep the maximum strictly above the minimum, moving the
 * other bound when needed.
 */
package com.bratenix.eflatoolkit.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratenix.eflatoolkit.buttons.FlatButton;
import com.bratenix.eflatoolkit.buttons.Symbols;
import com.bratenix.eflatoolkit.helpers.ColorHelper;
import com.bratenix.eflatoolkit.helpers.PixelHelper;
import com.bratenix.eflatoolkit.helpers.Settings;

public class NumericBox extends LinearLayout {

    /**
     * Receives the value before and after each setValue call, and is called even when the two are
     * equal.
     */
    public interface OnValueChangedListener {
        void onValueChanged(int oldValue, int newValue);
    }

    private OnValueChangedListener mOnValueChangedListener;
    public void setOnValueChangedListener(OnValueChangedListener value){
        this.mOnValueChangedListener = value;
    }

    private int minValue = 0;
    /**
     * Keeps maxValue above minValue by putting the minimum one below it: with minimum 10,
     * setMaxValue(5) leaves the range 4 to 5.
     */
    public void setMaxValue(int value){
        this.maxValue = value;
        if(value <= minValue){
            this.minValue = this.maxValue - 1;
        }
    }
    /**
     * Mirrors setMaxValue: with maximum 100, setMinValue(150) raises the maximum to 151.
     */
    public void setMinValue(int value){
        this.minValue = value;
        if(value >= maxValue){
            this.maxValue = value + 1;
        }
    }

    private int maxValue = 100;
    private int value = 0;
    public int getValue(){
        return value;
    }
    /**
     * Out-of-range values wrap rather than clamp. With the default range 0 to 100, -1 becomes 100
     * and 101 becomes 0, so the buttons cycle through the range. A value below minValue becomes
     * maxValue however far below it is.
     */
    public void setValue(int value){
        int oldValue = this.value;
        this.value = value;
        if(this.value < minValue){
            this.value = maxValue;
        }
        if(this.value > maxValue){
            this.value = minValue;
        }
        // mTxtNumber is assigned in the constructor, so the label exists before any button click
        // can reach this call.
        mTxtNumber.setText(String.valueOf(this.value));
        invokeOnValueChanged(oldValue, this.value);
    }

    private final FlatButton mBtnMinus;
    private final FlatButton mBtnPlus;
    private final TextView mTxtNumber;

    private void invokeOnValueChanged(int oldValue, int newValue){
        if(mOnValueChangedListener != null){
            mOnValueChangedListener.onValueChanged(oldValue, newValue);
        }
    }

    public NumericBox(final Context context) {
        super(context);
        this.setOrientation(HORIZONTAL);

        int margins = PixelHelper.getPixels(context, 15);
        // Both buttons share this one LayoutParams object, so the margins and centring set here
        // apply to each of them.
        LayoutParams btnParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        btnParams.setMargins(margins,margins,margins,margins);
        btnParams.gravity = Gravity.CENTER;

        mBtnMinus = new FlatButton(context);
        mBtnMinus.setSymbol(Symbols.Minus);
        mBtnMinus.setSize(PixelHelper.getPixels(context, 56));
        mBtnMinus.setLayoutParams(btnParams);
        // The resting background is the theme colour at alpha 160 and the pressed one is the same
        // colour at alpha 240, so a press makes the button more opaque.
        mBtnMinus.setBackground(ColorHelper.getAlphaColor(160, Settings.getThemeColor()));
        mBtnMinus.setPressedBackground(ColorHelper.getAlphaColor(240, Settings.getThemeColor()));
        mBtnMinus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setValue(value-1);
            }
        });

        mBtnPlus = new FlatButton(context);
        mBtnPlus.setSymbol(Symbols.Plus);
        mBtnPlus.setSize(PixelHelper.getPixels(context, 56));
        mBtnPlus.setLayoutParams(btnParams);
        mBtnPlus.setBackground(ColorHelper.getAlphaColor(160, Settings.getThemeColor()));
        mBtnPlus.setPressedBackground(ColorHelper.getAlphaColor(240, Settings.getThemeColor()));
        mBtnPlus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setValue(value+1);
            }
        });

        LayoutParams numberParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        numberParams.gravity = Gravity.CENTER;
        mTxtNumber = new TextView(context);
        mTxtNumber.setTextSize(31f);
        mTxtNumber.setTextColor(Settings.getFontColor());
        mTxtNumber.setLayoutParams(numberParams);
        // Shows the initial value 0 before any setValue call; this write does not notify the
        // listener.
        mTxtNumber.setText(String.valueOf(value));

        // Child order sets the row: minus on the left, the number in the middle, plus on the
        // right.
        this.addView(mBtnMinus);
        this.addView(mTxtNumber);
        this.addView(mBtnPlus);

    }
}
