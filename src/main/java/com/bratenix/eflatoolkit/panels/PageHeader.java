/*
 * Builds a page's theme-coloured top bar as a RelativeLayout with three children: a back button on
 * the left that finishes the owning activity, a title area across the middle, and a square slot on
 * the right. The title and right slots are empty containers handed out through getters so
 * PagePanel subclasses can fill them. Both side pieces are squares of PagePanel.MENUBUTTONWIDTH
 * dp, and the title area is inset by that same width on each side so its content never lies under
 * them. Views are created with the application context, while the activity is kept only for the
 * back action.
 */
package com.bratenix.eflatoolkit.panels;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.bratenix.eflatoolkit.buttons.FlatButton;
import com.bratenix.eflatoolkit.buttons.Symbols;
import com.bratenix.eflatoolkit.helpers.PixelHelper;
import com.bratenix.eflatoolkit.helpers.Settings;

class PageHeader extends RelativeLayout {
    /**
     * Held only so the back button can finish this activity.
     */
    private final Activity mActivity;
    private final RelativeLayout mHeaderPanel;

    public RelativeLayout getHeaderPanel() {
        return mHeaderPanel;
    }

    private final RelativeLayout mRightPanel;

    public RelativeLayout getRightPanel() {
        return mRightPanel;
    }

    public PageHeader(Activity activity, String pageTitle) {
        super(activity.getApplicationContext());

        Context context = activity.getApplicationContext();

        mActivity = activity;

        // 5 dp in pixels; the title area uses twice this as its top and bottom margin.
        int margin = PixelHelper.getPixels(context, 5);

        RelativeLayout.LayoutParams defParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        setLayoutParams(defParams);
        setBackgroundColor(Settings.getThemeColor());

        /* Back button panel */
        defParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        defParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        defParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // Width comes from MENUBUTTONWIDTH converted to pixels and height copies it, making the
        // back button square.
        defParams.width = PixelHelper.getPixels(context, PagePanel.MENUBUTTONWIDTH);
        defParams.height = defParams.width;

        FlatButton btnBack = new FlatButton(context);
        btnBack.setSymbol(Symbols.LeftArrow);
        btnBack.setForeground(Color.WHITE);
        btnBack.setBackground(Color.TRANSPARENT);
        btnBack.setPressedForeground(Color.WHITE);
        // Pressed state draws a near-white overlay at alpha 51 of 255, about 20 percent, over the
        // theme background.
        btnBack.setPressedBackground(Color.argb(51, 251, 251, 251));
        btnBack.setLayoutParams(defParams);

        addView(btnBack);
        btnBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back ends the hosting activity instead of changing content inside it.
                mActivity.finish();
            }
        });
        /* --Back button panel */

        int btnWidth = defParams.width;

        /* Title panel */
        defParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        defParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // Side margins equal the button width so the title never runs under the back button or
        // right slot; the vertical margins give the bar its height, since the bar itself only
        // wraps its content.
        defParams.setMargins(btnWidth, 2 * margin, btnWidth, 2 * margin);

        mHeaderPanel = new RelativeLayout(context);
        mHeaderPanel.setLayoutParams(defParams);
        addView(mHeaderPanel);
        /* --Title panel */

        /* Right panel */
        defParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        defParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        defParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // Overrides the MATCH_PARENT width set above, so the right slot is the same square as the
        // back button.
        defParams.width = PixelHelper.getPixels(context, PagePanel.MENUBUTTONWIDTH);
        defParams.height = defParams.width;

        mRightPanel = new RelativeLayout(context);
        mRightPanel.setLayoutParams(defParams);
        addView(mRightPanel);
    }
}
