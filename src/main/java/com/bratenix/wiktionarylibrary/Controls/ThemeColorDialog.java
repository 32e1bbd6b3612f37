/*
 * Shows the theme palette as a five-column grid of colour swatches below a close button. Clicking
 * a swatch reports its colour to the listener and then hides the dialog. Swatches are added in
 * palette order, so the index of a swatch inside the grid maps back to its colour.
 */
package com.bratenix.wiktionarylibrary.Controls;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.bratenix.eflatoolkit.dialog.DialogManager;
import com.bratenix.eflatoolkit.helpers.PixelHelper;
import com.bratenix.eflatoolkit.helpers.Settings;
import com.bratenix.eflatoolkit.panels.WrapPanel;
import com.bratenix.wiktionarylibrary.Classes.ThemeColors;

class ThemeColorDialog extends DialogManager {


    public interface OnSelectedListener{
        void onSelected(int color);
    }

    private OnSelectedListener mOnSelectedListener;
    /**
     * Only one listener is kept. With none set, a click just closes the dialog.
     */
    void setOnSelectedListener(OnSelectedListener onSelectedListener){
        this.mOnSelectedListener = onSelectedListener;
    }


    ThemeColorDialog(Context context){
        super(context);


        this.setBackBackgroundColor(Settings.getBackColor());
        this.addCloseButton();

        final int outerMargin = PixelHelper.getPixels(context,2f);

        RelativeLayout.LayoutParams panelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The sides use the 2-unit outer margin, the top gets 60 units, and the bottom gets five
        // times the outer margin.
        panelParams.setMargins(outerMargin,PixelHelper.getPixels(context,60f),outerMargin,outerMargin * 5);

        final WrapPanel wrapPanel = new WrapPanel(context);
        wrapPanel.setColumnCount(5);
        wrapPanel.setLayoutParams(panelParams);

        // One plain view per palette colour, added in list order.
        for (int color : ThemeColors.getColors()){
            View swatch = new View(context);
            swatch.setBackgroundColor(color);

            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mOnSelectedListener != null)
                        mOnSelectedListener.onSelected(ThemeColors.getColors().get(wrapPanel.indexOfChild(view)));
                    // The dialog closes on every swatch click, whether or not a listener is set.
                    hide();
                }
            });

            wrapPanel.addView(swatch,outerMargin);
        }

        // The grid is placed into the dialog content only after every swatch has been added.
        wrapPanel.load(getMainContent());
    }
}
