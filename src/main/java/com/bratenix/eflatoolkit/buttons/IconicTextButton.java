/*
 * Draws a rounded, filled button with a symbol glyph beside a single line of text. The fill is a
 * GradientDrawable whose colour is changed in place, so touch, enable and colour calls recolour
 * the same drawable instead of replacing the background. Touch events switch between normal and
 * pressed colours and are also handed to AnimationHelper.scaleXY. setEnabled switches to fixed
 * disabled colours. The colour setters recompute the pressed colours and apply the new value only
 * while the button is enabled.
 */
package com.bratenix.eflatoolkit.buttons;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratenix.eflatoolkit.helpers.AnimationHelper;
import com.bratenix.eflatoolkit.helpers.ColorHelper;
import com.bratenix.eflatoolkit.helpers.PixelHelper;
import com.bratenix.eflatoolkit.helpers.Settings;

public class IconicTextButton extends LinearLayout
{
	private int mBackColor = Settings.getThemeColor();
	private int mFontColor = Color.WHITE;
	/**
	 * The disabled colours are fixed at construction; no setter changes them.
	 */
	private final int mDisabledBackground = Color.argb(100,100,100,100);
	private final int mDisabledForeground = ColorHelper.getAlphaColor(120, Settings.getFontColor());
	private int mPressedForeground;
	private final TextView mTxtText;
	private final TextView mTxtSymbol;
	private final GradientDrawable mGradientDrawable;
	private int mPressedBackground;

	public IconicTextButton(Context context)
	{
		super(context);

		// The initial pressed fill uses a -0.2 saturation shift, while setBackColor later uses
		// -0.1; the initial pressed text colour is the negative of the font colour.
		this.mPressedBackground = ColorHelper.changeSaturation(this.mBackColor,-0.2f);
		this.mPressedForeground = ColorHelper.getNegativeColor(mFontColor);

		int defPadding = PixelHelper.getPixels(context, 5);
		this.mGradientDrawable = new GradientDrawable();
		this.mGradientDrawable.setColor(this.mBackColor);
		// The corner radius reuses the 5 dp padding value, converted to pixels.
		this.mGradientDrawable.setCornerRadius(defPadding);

		this.setOrientation(LinearLayout.HORIZONTAL);
		this.setBackground(this.mGradientDrawable);

		LinearLayout.LayoutParams lLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lLP.gravity = Gravity.CENTER_VERTICAL;
		// Both text views share this single params object, so editing its margins or gravity
		// changes both.
		lLP.setMargins(defPadding,defPadding,defPadding,defPadding);

		this.mTxtSymbol = new TextView(context);
		this.mTxtSymbol.setTextColor(this.mFontColor);
		this.mTxtSymbol.setTypeface(FlatButton.getSymbolFace(context));
		this.mTxtSymbol.setLayoutParams(lLP);
		this.mTxtSymbol.setTextSize(27f);
		this.mTxtSymbol.setIncludeFontPadding(false);
		this.mTxtSymbol.setGravity(Gravity.CENTER);

		this.mTxtText = new TextView(context);
		this.mTxtText.setTextColor(this.mFontColor);
		this.mTxtText.setLayoutParams(lLP);
		this.mTxtText.setTextSize(22f);
		this.mTxtText.setMaxLines(1);

		this.addView(this.mTxtSymbol);
		this.addView(this.mTxtText);

		// Clickable so that ACTION_UP and ACTION_CANCEL still reach the listener, with or
		// without a click listener.
		this.setClickable(true);
		this.setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				onTouched(event);
				return false;
			}
		});
	}

	public void setSymbol(Symbols s)
	{
		this.mTxtSymbol.setText(s.symbol);
	}

	public void setText(String text)
	{
		this.mTxtText.setText(text);
	}

	public void setBackColor(int color)
	{
		this.mBackColor = color;
		this.mPressedBackground = ColorHelper.changeSaturation(this.mBackColor,-0.1f);
		if(this.isEnabled())
		{
			this.mGradientDrawable.setColor(this.mBackColor);
		}
	}

	public void setFontColor(int color)
	{
		this.mFontColor = color;
		// After this call the pressed text colour equals the normal one, replacing the negative
		// colour set in the constructor.
		this.mPressedForeground = this.mFontColor;
		if(this.isEnabled())
		{
			this.mTxtSymbol.setTextColor(color);
			this.mTxtText.setTextColor(color);
		}
	}

	public void setTextSize(float value)
	{
		this.mTxtText.setTextSize(value);
		// The symbol stays 5 sp larger than the label; for example, 22 gives 27, the same pair the
		// constructor uses.
		this.mTxtSymbol.setTextSize(value + 5);
	}

	private void onTouched(MotionEvent event)
	{
		if(event.getAction() == MotionEvent.ACTION_DOWN)
		{
			this.mGradientDrawable.setColor(this.mPressedBackground);
			this.mTxtSymbol.setTextColor(this.mPressedForeground);
			this.mTxtText.setTextColor(this.mPressedForeground);
		}
		else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
		{
			this.mTxtSymbol.setTextColor(mFontColor);
			this.mTxtText.setTextColor(mFontColor);

			this.mGradientDrawable.setColor(this.mBackColor);
		}
		// Runs for every action, including moves, with a 0.95 factor on both axes.
		AnimationHelper.scaleXY(this,event,.95f,.95f);
	}

	@Override
	public void setEnabled(boolean value)
	{
		// Calls super first so that isEnabled() reflects the new value for later colour setters.
		super.setEnabled(value);
		if(value)
		{
			this.mGradientDrawable.setColor(this.mBackColor);
			this.mTxtSymbol.setTextColor(mFontColor);
			this.mTxtText.setTextColor(mFontColor);
		}
		else
		{
			this.mGradientDrawable.setColor(this.mDisabledBackground);
			this.mTxtSymbol.setTextColor(this.mDisabledForeground);
			this.mTxtText.setTextColor(this.mDisabledForeground);
		}
	}
}
