/*
 * Decides when to ask the user to rate the app and shows the rating prompt as a MessageDialog.
 * Counters in Settings track runs, counted at most once per 12 hours, and the run count at the
 * last prompt. checkRate sets the static canAsk flag, and ask() shows the prompt and records the
 * count. Pressing the rate button stores a never-ask-again flag and opens the app's store page.
 */
package com.bratenix.eflatoolkit.dialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bratenix.eflatoolkit.buttons.FlatButton;
import com.bratenix.eflatoolkit.buttons.Symbols;
import com.bratenix.eflatoolkit.helpers.ConnectivityHelper;
import com.bratenix.eflatoolkit.helpers.LocalizingHelper;
import com.bratenix.eflatoolkit.helpers.Settings;

public class RateAsker extends MessageDialog {

    /**
     * Shared by all instances and set only by checkRate and ask(); checkRate leaves it unchanged
     * when its conditions fail.
     */
    private static boolean canAsk;
    private final Activity mActivity;
    private static final String dontAskAgainKey = "dontAskAgainKey";
    private static final String lastAskedCountKey = "lastAskedCountKey";
    private static final String runningCountKey = "runningCountKey";
    /**
     * 43,200,000 ms, which fits in an int.
     */
    private static final int runningPeriod = 1000 * 60 * 60 * 12; // 12 hours
    /**
     * Number of counted runs that must pass since the last prompt, compared with a strict
     * greater-than.
     */
    private static final int askingPeriod = 5;

    public RateAsker(Activity activity) {
        super(activity.getApplicationContext());

        mActivity = activity;
        // The back key does not close this prompt; only the buttons or hide() do.
        setCanAutoHide(false);
        ((RelativeLayout.LayoutParams) mMainLayout.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL);
        ((RelativeLayout.LayoutParams) mMainLayout.getLayoutParams()).setMargins(20, 0, 20, 0);

        // The message shows star glyphs, so it needs the symbol typeface.
        mMessageView.setTypeface(FlatButton.getSymbolFace(activity.getApplicationContext()));
        LinearLayout.LayoutParams laParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        laParams.gravity = Gravity.CENTER_HORIZONTAL;
        mMessageView.setLayoutParams(laParams);
        mMessageView.setPadding(0, 0, 0, 0);
        mMessageView.setTextSize(23);

        setTitle(LocalizingHelper.getNativeString(mActivity.getApplicationContext(), "rateRequest"));
        setMessage(Symbols.Star.symbol + " " + Symbols.Star.symbol + " " + Symbols.Star.symbol + " " + Symbols.Star.symbol + " " + Symbols.Star.symbol);
        setOkButtonText(LocalizingHelper.getNativeString(mActivity.getApplicationContext(), "rateIt"));
        setCancelButtonText(LocalizingHelper.getNativeString(mActivity.getApplicationContext(), "no"));

        setOnResponseListeners(new MessageDialog.OnResponseListener() {
            @Override
            public void respose(MessageDialog messageDialog, ButtonMode buttonMode) {
                // Hides first; the MessageDialog hide() that runs after this listener then does
                // nothing.
                hide();
                if (buttonMode == ButtonMode.OK) {
                    // Only Ok stops future prompts; declining keeps the counters running, so the
                    // prompt can come back.
                    Settings.setBoolean(dontAskAgainKey, true);
                    try {
                        mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mActivity.getPackageName())));
                    } catch (ActivityNotFoundException anfe) {
                        Toast.makeText(mActivity.getApplicationContext(), "No Play Store installed on device", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    public void ask(View anyView) {
        // Cleared before showing, so canAsk() stays false until checkRate runs and passes again.
        canAsk = false;
        show(anyView);
        // The current run count becomes the baseline for the next askingPeriod check.
        Settings.setInt(lastAskedCountKey, getRunningCount());
        hideSoftKeyboard();
    }

    private void hideSoftKeyboard() {
        if (mActivity.getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) mActivity.getApplicationContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        }
    }

    public static boolean canAsk() {
        return canAsk;
    }

    public static void checkRate(Context context) {
        // For example, a run count of 9 and a last asked count of 3 give 6, which is above 5, so
        // canAsk becomes whether a connection exists.
        if (!Settings.getBoolean(dontAskAgainKey, false) && (getRunningCount() - getLastAskedCount()) > askingPeriod) {
            canAsk = ConnectivityHelper.hasConnection(context);
        }
    }

    public static void addRunningCount() {
        long lastRunTime = Settings.getLong("lastRunTimeKey", 0);

        // Runs closer than runningPeriod to the last counted run are ignored; the first call
        // always counts because the stored time defaults to 0.
        if ((System.currentTimeMillis() - lastRunTime) < runningPeriod) {
            return;
        }

        Settings.setLong("lastRunTimeKey", System.currentTimeMillis());
        Settings.setInt(runningCountKey, Settings.getInt(runningCountKey, 0) + 1);
    }

    public static int getRunningCount() {
        return Settings.getInt(runningCountKey, 0);
    }

    private static int getLastAskedCount() {
        return Settings.getInt(lastAskedCountKey, 0);
    }
}
