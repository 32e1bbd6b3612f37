/*
 * Builds a single menu row for the application bar panel: a symbol glyph followed by a text label
 * in a fixed-height horizontal row. Colours come from field initialisers and Settings at
 * construction. The touch listener then swaps between normal and pressed colours, while setEnabled
 * swaps between normal and disabled ones. Each colour setter stores its value and applies it at
 * once only when it belongs to the current enabled state. ApplicationBarMenuPanel stacks these
 * rows and reads the static height to size itself.
 */
package com.bratenix.eflatoolkit.appBar;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratenix.eflatoolkit.buttons.FlatButton;
import com.bratenix.eflatoolkit.buttons.Symbols;
import com.bratenix.eflatoolkit.helpers.ColorHelper;
import com.bratenix.eflatoolkit.helpers.PixelHelper;
import com.bratenix.eflatoolkit.helpers.Settings;

public class ApplicationBarMenuItem extends RelativeLayout implements IApplicationBarItem
{
	private final int mBackground = Color.TRANSPARENT;
	private int mForeground = Settings.getFontColor();
	private final int mDisabledBackground = Color.TRANSPARENT;
	/**
	 * Derived once from the initial foreground, so a later setForeground call does not change this
	 * disabled colour.
	 */
	private int mDisabledForeground = ColorHelper.getAlphaColor(110,mForeground);
	private int mPressedForeground;
	private final TextView mTxtText;
	private final TextView mTxtSymbol;
	private Symbols mSymbol;
	private int mPressedBackground;
	/**
	 * Row height in dp; it is converted to pixels here and also read by the panel when it computes
	 * how tall to open.
	 */
	public static final int height = 42;

	public ApplicationBarMenuItem(Context context)
	{
		super(context);
		// The pressed state inverts the defaults: the normal foreground becomes the pressed
		// background, and the Settings back colour becomes the pressed text colour.
		this.mPressedBackground = mForeground;
		this.mPressedForeground = Settings.getBackColor();

		// Clickable so the view keeps receiving the gesture after ACTION_DOWN, letting the
		// listener see ACTION_UP or ACTION_CANCEL and restore the colours.
		this.setClickable(true);
		this.setBackgroundColor(mBackground);

		RelativeLayout.LayoutParams lP = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lP.height = PixelHelper.getPixels(context, height);

		LinearLayout mainContent = new LinearLayout(context);
		mainContent.setOrientation(LinearLayout.HORIZONTAL);
		mainContent.setLayoutParams(lP);

		int defPadding = PixelHelper.getPixels(context, 20);

		LinearLayout.LayoutParams lLPSymbol = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lLPSymbol.gravity = Gravity.CENTER_VERTICAL;
		lLPSymbol.setMargins(defPadding, 0, defPadding, 0);
		// The symbol column is as wide as the row is tall, 42 dp, with 20 dp margins on each side,
		// so labels line up across rows.
		lLPSymbol.width = PixelHelper.getPixels(context,height);

		this.mTxtSymbol = new TextView(context);
		this.mTxtSymbol.setGravity(Gravity.CENTER);
		this.mTxtSymbol.setIncludeFontPadding(false);
		this.mTxtSymbol.setLayoutParams(lLPSymbol);
		this.mTxtSymbol.setTextSize(28f);
		this.mTxtSymbol.setTypeface(FlatButton.getSymbolFace(context));
		this.mTxtSymbol.setTextColor(mForeground);

		LinearLayout.LayoutParams lLPText = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lLPText.gravity = Gravity.CENTER_VERTICAL;

		this.mTxtText = new TextView(context);
		this.mTxtText.setLayoutParams(lLPText);
		this.mTxtText.setTextSize(21f);
		this.mTxtText.setTextColor(mForeground);

		mainContent.addView(this.mTxtSymbol);
		mainContent.addView(this.mTxtText);

		this.addView(mainContent);

		this.setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				onTouched(event);
				// Returning false leaves the event unconsumed, so the view's own click handling
				// still runs.
				return false;
			}
		});
	}

	public void setText(String text)
	{
		this.mTxtText.setText(text);
	}

	public Symbols getSymbol()
	{
		return this.mSymbol;
	}
	public void setSymbol(Symbols symbol)
	{
		this.mSymbol = symbol;
		// symbol must be non-null, since its glyph string is read directly.
		this.mTxtSymbol.setText(symbol.symbol);
	}

	public void setForeground(int foreground)
	{
		this.mForeground = foreground;
		if(isEnabled())
		{
			this.mTxtSymbol.setTextColor(foreground);
			this.mTxtText.setTextColor(foreground);
		}
	}
	public void setDisabledForeground(int disabledForeground)
	{
		this.mDisabledForeground = disabledForeground;
		if(!isEnabled())
		{
			this.mTxtSymbol.setTextColor(mDisabledForeground);
			this.mTxtText.setTextColor(mDisabledForeground);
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

	/**
	 * ACTION_DOWN applies the pressed colours; ACTION_UP and ACTION_CANCEL restore the normal
	 * ones; move events change nothing.
	 */
	private void onTouched(MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			this.setBackgroundColor(mPressedBackground);
			this.mTxtSymbol.setTextColor(mPressedForeground);
			this.mTxtText.setTextColor(mPressedForeground);
		}
		else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
		{
			this.mTxtSymbol.setTextColor(mForeground);
			this.mTxtText.setTextColor(mForeground);
			this.setBackgroundColor(mBackground);
		}
	}

	@Override
	public void setEnabled(boolean value)
	{
		// Calls super first so that isEnabled() already reports the new value to later colour
		// setters.
		super.setEnabled(value);
		if(value)
		{
			this.setBackgroundColor(mBackground);
			this.mTxtSymbol.setTextColor(mForeground);
			this.mTxtText.setTextColor(mForeground);
		}
		else
		{
			this.setBackgroundColor(mDisabledBackground);
			this.mTxtSymbol.setTextColor(mDisabledForeground);
			this.mTxtText.setTextColor(mDisabledForeground);
		}
	}
}
