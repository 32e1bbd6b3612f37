/*
 * Builds a bottom-centred promo panel holding one green remove-ads button whose height matches a
 * smart banner, so it fits the ad slot when a banner fails. setOnClickListener is overridden to
 * store the listener instead of making the panel clickable; clicks reach it only through the inner
 * button, which passes the button view along. Two static methods gate display with a timestamp
 * stored in Settings: updateLastTime records the current time and canShow returns true once more
 * than a day has passed, which holds on first run because the default is 0.
 */
package com.bratenix.eflatoolkit.panels;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.bratenix.eflatoolkit.buttons.IconicTextButton;
import com.bratenix.eflatoolkit.buttons.Symbols;
import com.bratenix.eflatoolkit.helpers.LocalizingHelper;
import com.bratenix.eflatoolkit.helpers.Settings;
import com.google.android.gms.ads.AdSize;

public class ProVerAdPanel extends RelativeLayout {
    /**
     * Stored listener; while null, button clicks are dropped.
     */
    private OnClickListener mOnClickListener;
    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public ProVerAdPanel(Context context) {
        super(context);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);

        setLayoutParams(params);

        params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        // Banner height so the button fills the ad slot's fixed height.
        params.height = AdSize.SMART_BANNER.getHeightInPixels(context);

        IconicTextButton proVersionBtn = new IconicTextButton(context);
        proVersionBtn.setSymbol(Symbols.Like);
        // Label is looked up by the key "removeAds".
        proVersionBtn.setText(LocalizingHelper.getNativeString(context, "removeAds"));
        proVersionBtn.setTextSize(17);
        // Opaque green: red 0, green 178, blue 0.
        proVersionBtn.setBackColor(Color.argb(0xff, 0, 0xB2, 0));
        proVersionBtn.setFontColor(Color.WHITE);
        proVersionBtn.setLayoutParams(params);
        addView(proVersionBtn);

        proVersionBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mOnClickListener != null)
                    mOnClickListener.onClick(view);
            }
        });
    }

    public static boolean canShow() {
        long lastTime = Settings.getLong("lastAdsShowingTime", 0);
        // 1000L × 60 × 60 × 24 = 86,400,000 ms, one day, computed in long arithmetic. The test is
        // strict, so exactly 24 hours is still false, and a stored time later than now gives a
        // negative difference and false.
        return (System.currentTimeMillis() - lastTime) > (1000L * 60 * 60 * 24);
    }

    public static void updateLastTime() {
        // Called by PagePanel right after it adds the panel.
        Settings.setLong("lastAdsShowingTime", System.currentTimeMillis());
    }
}
