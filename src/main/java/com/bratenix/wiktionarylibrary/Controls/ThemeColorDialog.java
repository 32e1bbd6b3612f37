package com.bratenix.wiktionarylibrary.Controls;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.bratenix.eflatoolkit.dialog.DialogManager;
import com.bratenix.eflatoolkit.helpers.PixelHelper;
import com.bratenix.eflatoolkit.helpers.Settings;
import com.bratenix.eflatoolkit.panels.WrapPanel;
import com.bratenix.wiktionarylibrary.Classes.ThemeColors;

/**
 * Grid of theme color swatches, five per row. Tapping a swatch reports its color and closes the
 * dialog.
 */
class ThemeColorDialog extends DialogManager {


    public interface OnSelectedListener{
        void onSelected(int color);
    }

    private OnSelectedListener mOnSelectedListener;
    void setOnSelectedListener(OnSelectedListener onSelectedListener){
        this.mOnSelectedListener = onSelectedListener;
    }


    ThemeColorDialog(Context context){
        super(context);


        this.setBackBackgroundColor(Settings.getBackColor());
        this.addCloseButton();

        final int mOuterMargin = PixelHelper.getPixels(context,2f);

        RelativeLayout.LayoutParams buttonPrm = new RelativeLayout.LayoutParams(-1, -1);
        // The bottom margin is five times the side margin, for example 2 → 10.
        buttonPrm.setMargins(mOuterMargin,PixelHelper.getPixels(context,60f),mOuterMargin,mOuterMargin * 5);

        final WrapPanel wrapPanel = new WrapPanel(context);
        wrapPanel.setColumnCount(5);
        wrapPanel.setLayoutParams(buttonPrm);

        for (int color : ThemeColors.getColors()){
            View prnButton = new View(context);
            prnButton.setBackgroundColor(color);

            prnButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mOnSelectedListener != null)
                        mOnSelectedListener.onSelected(ThemeColors.getColors().get(wrapPanel.indexOfChild(view)));
                    // The dialog closes even when no listener is set.
                    hide();
                }
            });

            wrapPanel.addView(prnButton,mOuterMargin);
        }

        // Runs after every swatch has been added, so the panel is loaded with the full set.
        wrapPanel.load(getMainContent());
    }
}
