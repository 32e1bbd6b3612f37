/*
 * Implements a text button that draws glyphs from a symbol typeface and changes colours on touch
 * and on enable changes. A touch listener switches between normal and pressed colours, and
 * setEnabled switches between normal and disabled ones. The colour setters store a value and apply
 * it only when it matches the current state. Text size follows the view's height, both in setSize
 * and whenever the size changes after layout. The other buttons and the menu row also use the
 * shared typeface loader.
 */
package com.bratenix.eflatoolkit.buttons;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.bratenix.eflatoolkit.helpers.ColorHelper;
import com.bratenix.eflatoolkit.helpers.Settings;

public class FlatButton  extends AppCompatTextView
{
	/**
	 * Cached for the whole process after the first load, so every caller shares one Typeface and
	 * the asset is read once.
	 */
	private static Typeface symbolFace;
	private int mBackground = Color.TRANSPARENT;
	private int mForeground = Settings.getFontColor();
	private int mDisabledBackground = Color.TRANSPARENT;
	private int mDisabledForeground = ColorHelper.getAlphaColor(110,mForeground);
	private int mPressedForeground;
	private int mPressedBackground;

	public static Typeface getSymbolFace(Context context)
	{
		if(symbolFace == null)
			symbolFace = Typeface.createFromAsset(context.getAssets(), "fonts/seguisym.ttf");

		return symbolFace;
	}

	public FlatButton(Context context)
	{
		super(context);

		// The pressed state inverts the defaults: the normal foreground becomes the pressed
		// background.
		mPressedBackground = mForeground;
		mPressedForeground = Settings.getBackColor();

		setIncludeFontPadding(false);
		setGravity(Gravity.CENTER);
		setTypeface(getSymbolFace(context));
		setTextColor(mForeground);
		setBackgroundColor(mBackground);

		this.setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if(event.getAction() == MotionEvent.ACTION_DOWN)
				{
					setBackgroundColor(mPressedBackground);
					setTextColor(mPressedForeground);
				}
				else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
				{
					setTextColor(mForeground);
					setBackgroundColor(mBackground);
				}
				// Returning false lets the TextView's own touch and click handling continue.
				return false;
			}
		});
	}

	public void setSymbol(Symbols symbol)
	{
		this.setText(symbol.symbol);
	}

	/**
	 * Overloads View.setBackground(Drawable) with a colour; the stored value is applied only while
	 * the button is enabled.
	 */
	public void setBackground(int background)
	{
		this.mBackground = background;
		if(this.isEnabled())
		{
			this.setBackgroundColor(background);
		}
	}

	public void setForeground(int foreground)
	{
		this.mForeground = foreground;
		if(this.isEnabled())
		{
			this.setTextColor(foreground);
		}
	}

	public void setDisabledBackground(int disabledBackground)
	{
		this.mDisabledBackground = disabledBackground;
		if(!this.isEnabled())
		{
			this.setBackgroundColor(disabledBackground);
		}
	}

	public void setDisabledForeground(int disabledForeground)
	{
		this.mDisabledForeground = disabledForeground;
		if(!this.isEnabled())
		{
			this.setTextColor(disabledForeground);
		}
	}

	public void setPressedBackground(int pressedBackground)
	{
		this.mPressedBackground = pressedBackground;
	}

	public void setPressedForeground(int pressedForeground)
	{
		this.mPressedForeground = pressedForeground;
	}

	public void setSize(int size)
	{
		this.setWidth(size);
		this.setHeight(size);
		// Text is the size divided by 1.75; for example, 70 px gives 40 px text.
		this.setTextSize(TypedValue.COMPLEX_UNIT_PX,size/1.75f);
	}

	@Override
	public void setEnabled(boolean value)
	{
		super.setEnabled(value);
		if(value)
		{
			this.setBackgroundColor(mBackground);
			this.setTextColor(mForeground);
		}
		else
		{
			this.setBackgroundColor(mDisabledBackground);
			this.setTextColor(mDisabledForeground);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldW, int oldH)
	{
		super.onSizeChanged(w, h, oldW, oldH);

		// Keeps the glyph proportional to the laid-out height and replaces any earlier text size;
		// a button 56 px tall gets 32 px text.
		this.setTextSize(TypedValue.COMPLEX_UNIT_PX,h/1.75f);
	}

}
