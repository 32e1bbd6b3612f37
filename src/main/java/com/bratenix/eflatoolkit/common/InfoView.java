/*
 * Lays out a symbol glyph and a line of text side by side in one horizontal row, both white at
 * size 20. Subclasses fill them through setSymbol and setText, and setTextColor recolours both
 * together.
 */
package com.bratenix.eflatoolkit.common;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratenix.eflatoolkit.buttons.FlatButton;
import com.bratenix.eflatoolkit.buttons.Symbols;

public abstract class InfoView extends LinearLayout {

    private final TextView mSymbolView;
    private final TextView mTextView;

    protected void setSymbol(Symbols symbol) {
        mSymbolView.setText(symbol.symbol);
    }

    protected void setText(String text) {
        mTextView.setText(text);
    }

    public void setTextColor(int color) {
        mSymbolView.setTextColor(color);
        mTextView.setTextColor(color);
    }

    public InfoView(Context context) {
        super(context);

        setOrientation(HORIZONTAL);

        mSymbolView = new TextView(context);
        mSymbolView.setTextColor(Color.WHITE);
        mSymbolView.setTextSize(20);
        // The symbol typeface makes Symbols values render as glyphs, the right padding of 5 keeps
        // the glyph off the text, and dropping font padding trims the space above and below it.
        mSymbolView.setTypeface(FlatButton.getSymbolFace(context));
        mSymbolView.setPadding(0, 0, 5, 0);
        mSymbolView.setIncludeFontPadding(false);

        mTextView = new TextView(context);
        mTextView.setTextColor(Color.WHITE);
        mTextView.setTextSize(20);

        // Added in this order, the symbol sits to the left of the text.
        addView(mSymbolView);
        addView(mTextView);
    }
}
