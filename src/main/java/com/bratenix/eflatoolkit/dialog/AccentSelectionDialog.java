/*
 * Shows a dialog that lists one language's regional variants as radio buttons and stores the
 * chosen variant in Settings under a key per language. show rebuilds the list each time, titles it
 * with the first locale's language name, and checks the button whose language_country string
 * matches the stored value. Picking a button writes that locale's string at once, with no confirm
 * step. The layout and the check listener are made once in the constructor and reused by every
 * show.
 */
package com.bratenix.eflatoolkit.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratenix.eflatoolkit.helpers.PixelHelper;
import com.bratenix.eflatoolkit.helpers.Settings;

import java.util.List;
import java.util.Locale;

public class AccentSelectionDialog extends DialogManager {
    private final Context mContext;
    private final LinearLayout mLayout;

    public AccentSelectionDialog(Context ctx) {
        super(ctx);

        mContext = ctx;
        addCloseButton();

        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Keeps the list vertically centred in the dialog's main content.
        rlp.addRule(RelativeLayout.CENTER_VERTICAL);

        mLayout = new LinearLayout(mContext);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mLayout.setBackgroundColor(Settings.getThemeColor());
        mLayout.setLayoutParams(rlp);
        getMainContent().addView(mLayout);

        setOnDialogStatuChangedListener(new OnDialogStatuChangedListener() {
            @Override
            public void changed(DialogPanelBase dialog, boolean status) {

            }
        });
    }

    public void show(View targetView, List<Locale> list) {
        // Returning early on a null or empty list means the dialog is not shown and list.get(0)
        // below is never reached.
        if (list == null || list.size() == 0) {
            return;
        }

        super.show(targetView);
        // A reopened dialog lists the locales anew, not after the last ones.
        mLayout.removeAllViews();

        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        llp.gravity = Gravity.CENTER_HORIZONTAL;
        llp.setMargins(0, PixelHelper.getPixels(mContext, 20), 0, PixelHelper.getPixels(mContext, 10));

        TextView title = new TextView(mContext);
        title.setLayoutParams(llp);
        title.setTextColor(Color.WHITE);
        title.setText(list.get(0).getDisplayLanguage());
        title.setTextSize(24);

        mLayout.addView(title);

        RadioGroup rg = new RadioGroup(mContext);
        rg.setOrientation(RadioGroup.VERTICAL);
        mLayout.addView(rg);

        // The key comes from the first locale's language, so for en_US and en_GB it is
        // "accentFor-en", and a stored "en_GB" checks the second button. The "" default matches no
        // button, because each compared string contains "_".
        String defaultAccent = Settings.getString("accentFor-" + list.get(0).getLanguage(), "");

        for (int i = 0; i < list.size(); i++) {
            RadioButton btn = getRadioButton(list.get(i));
            if (defaultAccent.equals(list.get(i).getLanguage() + "_" + list.get(i).getCountry())) {
                btn.setChecked(true);
            }

            rg.addView(btn);
            // The listener is attached after setChecked, so checking the stored variant while
            // building does not write the setting again.
            btn.setOnCheckedChangeListener(onCheckedChangeListener);
        }
    }

    private final CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The group reports both the newly checked button and the one it unchecks, so only the
            // checked one writes.
            if (isChecked && buttonView.getTag() != null) {
                Locale loc = (Locale) buttonView.getTag();
                if (loc != null) {
                    // The key uses this locale's own language, which is the same key show reads
                    // when the listed locales share one language.
                    Settings.setString("accentFor-" + loc.getLanguage(), loc.getLanguage() + "_" + loc.getCountry());
                }
            }
        }
    };

    private RadioButton getRadioButton(Locale loc) {
        RadioGroup.LayoutParams rglp = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        rglp.setMargins(PixelHelper.getPixels(mContext, 10), 0, PixelHelper.getPixels(mContext, 10), PixelHelper.getPixels(mContext, 20));

        RadioButton btn = new RadioButton(mContext);
        btn.setText(loc.getDisplayName());
        btn.setTag(loc);
        btn.setLayoutParams(rglp);
        // RadioGroup tracks and clears the checked button by view id, so each button needs its own
        // id for the choice to stay single.
        btn.setId(View.generateViewId());
        btn.setTextColor(Color.WHITE);
        return btn;
    }
}
