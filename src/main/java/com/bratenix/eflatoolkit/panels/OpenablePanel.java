/*
 * Builds a vertical collapsible section whose child 0 is always a theme-coloured header button,
 * with the group passed to setPanel attached below it only while the section is open. A header
 * click flips the open flag, swaps the arrow between right and down, and rebuilds every child
 * after the header. setPanel and the click handler apply the same detach-then-maybe-attach rule,
 * so the panel can be set before or after the first click.
 */
package com.bratenix.eflatoolkit.panels;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bratenix.eflatoolkit.buttons.IconicTextButton;
import com.bratenix.eflatoolkit.buttons.Symbols;
import com.bratenix.eflatoolkit.helpers.ColorHelper;
import com.bratenix.eflatoolkit.helpers.PixelHelper;
import com.bratenix.eflatoolkit.helpers.Settings;

public class OpenablePanel extends LinearLayout {
    /**
     * Content shown under the header; while null, a click only changes the arrow symbol.
     */
    private ViewGroup mPanel;
    /**
     * Starts closed, so a panel set before any click is held but not attached.
     */
    private boolean mIsOpen = false;
    private final IconicTextButton mHeaderBtn;

    public OpenablePanel(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(ColorHelper.changeSaturationMedium(Settings.getBackColor(), -0.05f));

        // 2 dp in pixels, used only as the header's left and right margin.
        int margin = PixelHelper.getPixels(context, 2);

        LinearLayout.LayoutParams defParams =
                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        defParams.setMargins(margin, 0, margin, 0);

        mHeaderBtn = new IconicTextButton(context);
        mHeaderBtn.setSymbol(Symbols.RightDir);
        mHeaderBtn.setBackColor(Settings.getThemeColor());
        mHeaderBtn.setLayoutParams(defParams);
        mHeaderBtn.setFontColor(Color.WHITE);

        mHeaderBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mIsOpen = !mIsOpen;
                mHeaderBtn.setSymbol(mIsOpen ? Symbols.DownDir : Symbols.RightDir);

                if(mPanel != null) {
                    // Removes children from the end until only the header at index 0 is left, so
                    // the old content is detached before the panel is added back when open.
                    while (OpenablePanel.this.getChildCount() > 1) {
                        OpenablePanel.this.removeViewAt(OpenablePanel.this.getChildCount() - 1);
                    }
                    if(mIsOpen) {
                        OpenablePanel.this.addView(mPanel);
                    }
                }
            }
        });

        addView(mHeaderBtn);
    }

    public void setPanel(ViewGroup panel) {
        mPanel = panel;
        // Clears the previous panel first, so replacing it never leaves two content groups under
        // the header.
        while (OpenablePanel.this.getChildCount() > 1) {
            OpenablePanel.this.removeViewAt(OpenablePanel.this.getChildCount() - 1);
        }
        if(mPanel != null && mIsOpen) {
            addView(mPanel);
        }
    }

    public void setHeaderText(String text) {
        mHeaderBtn.setText(text);
    }
}
