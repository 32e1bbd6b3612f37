/*
 * Draws a circular button holding one centred symbol glyph, filled by an oval GradientDrawable
 * that is recoloured in place. Pressed and disabled colours are derived from the normal back and
 * font colours with ColorHelper.changeSaturation, in the constructor and again in each colour
 * setter. The touch listener applies pressed colours on ACTION_DOWN, restores the normal ones on
 * ACTION_UP or ACTION_CANCEL, and passes every event to AnimationHelper.scaleXY. setEnabled swaps
 * between normal and disabled colours.
 */
package com.bratenix.eflatoolkit.buttons;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratenix.eflatoolkit.helpers.AnimationHelper;
import com.bratenix.eflatoolkit.helpers.ColorHelper;
import com.bratenix.eflatoolkit.helpers.Settings;

public class OvalButton extends RelativeLayout
{
	private final TextView mTextView;
	private int mBackground = Settings.getBackColor();
	private int mForeground = Settings.getFontColor();
	private int mPressedForeground;
	private int mPressedBackground;
	private final GradientDrawable mGradientDrawable;
	private int mDisabledBackground;
	private int mDisabledForeground;

	public OvalButton(Context context)
	{
		super(context);

		// The constructor derives disabled colours with a -0.25 shift, while setBackColor and
		// setFontColor use -0.35, so disabled colours depend on whether a setter has run.
		this.mDisabledBackground = ColorHelper.changeSaturation(this.mBackground,-.25f);
		this.mDisabledForeground = ColorHelper.changeSaturation(this.mForeground,-.25f);
		this.mPressedBackground = ColorHelper.changeSaturation(this.mBackground,-.15f);
		this.mPressedForeground = ColorHelper.changeSaturation(this.mForeground,-.15f);

		// Clickable so the button keeps receiving events after ACTION_DOWN and can restore its
		// colours on ACTION_UP or ACTION_CANCEL.
		this.setClickable(true);

		this.mGradientDrawable = new GradientDrawable();
		this.mGradientDrawable.setColor(this.mBackground);
		this.mGradientDrawable.setShape(GradientDrawable.OVAL);

		this.setBackground(this.mGradientDrawable);

		LayoutParams lP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Both rules centre the glyph in the oval whatever its size.
		lP.addRule(CENTER_HORIZONTAL);
		lP.addRule(CENTER_VERTICAL);

		this.mTextView = new TextView(context);
		this.mTextView.setGravity(Gravity.CENTER);
		this.mTextView.setTypeface(FlatButton.getSymbolFace(context));
		this.mTextView.setTextColor(this.mForeground);
		this.mTextView.setIncludeFontPadding(false);
		this.mTextView.setLayoutParams(lP);

		this.addView(this.mTextView);

		this.setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if(event.getAction() == MotionEvent.ACTION_DOWN)
				{
					mTextView.setTextColor(mPressedForeground);
					mGradientDrawable.setColor(mPressedBackground);
				}
				else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
				{
					mTextView.setTextColor(mForeground);
					mGradientDrawable.setColor(mBackground);
				}
				AnimationHelper.scaleXY(OvalButton.this,event,.93f,.93f);
				// Returning false leaves the event to the layout's own click handling.
				return false;
			}
		});
	}

	public void setSymbol(Symbols s)
	{
		this.mTextView.setText(s.symbol);
	}

	public void setBackColor(int color)
	{
		this.mBackground = color;
		this.mPressedBackground = ColorHelper.changeSaturation(this.mBackground,-.15f);
		this.mDisabledBackground = ColorHelper.changeSaturation(this.mBackground,-.35f);

		// Applies the colour for the current state, so a disabled button shows the new disabled
		// fill at once.
		if(this.isEnabled())
		{
			this.mGradientDrawable.setColor(this.mBackground);
		}
		else
		{
			this.mGradientDrawable.setColor(this.mDisabledBackground);
		}
	}

	public void setFontColor(int color)
	{
		this.mForeground = color;
		this.mPressedForeground = ColorHelper.changeSaturation(this.mForeground,-.15f);
		this.mDisabledForeground = ColorHelper.changeSaturation(this.mForeground,-.35f);

		if(this.isEnabled())
		{
			this.mTextView.setTextColor(this.mForeground);
		}
		else
		{
			this.mTextView.setTextColor(this.mDisabledForeground);
		}
	}

	/**
	 * Sets the minimum size and, when layout params already exist, an exact width-by-width size;
	 * text is half the width, so 80 px gives 40 px.
	 */
	public void setSize(int width)
	{
		this.setMinimumWidth(width);
		this.setMinimumHeight(width);
		this.mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,width/2f);

		if(this.getLayoutParams() != null)
		{
			this.getLayoutParams().width = width;
			this.getLayoutParams().height = width;
		}
	}

	@Override
	public void setEnabled(boolean value)
	{
		super.setEnabled(value);
		if(value)
		{
			this.mGradientDrawable.setColor(this.mBackground);
			this.mTextView.setTextColor(this.mForeground);
		}
		else
		{
			this.mGradientDrawable.setColor(this.mDisabledBackground);
			this.mTextView.setTextColor(this.mDisabledForeground);
		}
	}
}
