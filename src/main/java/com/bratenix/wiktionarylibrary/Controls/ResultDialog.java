/*
 * Shows a ResultPanel inside a dialog with a top margin of getPixels(50), the theme's back color
 * and a close button. Code in this package sets the entry with setResult, and callers read it back
 * with getResult.
 */
package com.bratenix.wiktionarylibrary.Controls;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.bratenix.eflatoolkit.dialog.DialogManager;
import com.bratenix.eflatoolkit.helpers.PixelHelper;
import com.bratenix.eflatoolkit.helpers.Settings;
import com.bratenix.wiktionarylibrary.Classes.WikiContent;

public class ResultDialog extends DialogManager {

    private final ResultPanel mResultPanel;

    void setResult(WikiContent wikiContent) {
        mResultPanel.setWikiContent(wikiContent, false);
    }

    public WikiContent getResult() {
        return mResultPanel.getWikiContent();
    }

    /**
     * The dialog is built on the application context, while the panel it holds receives the
     * activity itself.
     */
    ResultDialog(Activity activity) {
        super(activity.getApplicationContext());

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.setMargins(0, PixelHelper.getPixels(activity.getApplicationContext(), 50), 0, 0);

        mResultPanel = new ResultPanel(activity);
        mResultPanel.setLayoutParams(lp);
        setBackBackgroundColor(Settings.getBackColor());
        getMainContent().addView(mResultPanel);
        addCloseButton();
    }
}
