/*
 * Tests the settings screen and how its choices reach Settings and the main screen. It covers the
 * font size seek bar, the light theme switch, the colour grid, buttons that start intents, and the
 * remove-ads purchase. SettingsPagePanel.hasChanging is checked as true after a colour pick and
 * false after the main screen rebuilds.
 */
package com.bratenix.turdictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.bratenix.eflatoolkit.helpers.Settings;
import com.bratenix.wiktionarylibrary.Classes.ThemeColors;
import com.bratenix.wiktionarylibrary.Controls.ResultPanel;
import com.bratenix.wiktionarylibrary.Controls.SettingsPagePanel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

public class SettingsActivityTest extends AppCase {

    /**
     * Builds SettingsActivity through setup, then runs posted main-thread work so the returned
     * screen is complete.
     */
    private static ActivityController<SettingsActivity> settings() {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        idle();
        return controller;
    }

    /**
     * Returns the next intent Robolectric recorded for an activity start; each call takes one from
     * the queue.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void fontSizeIsSavedAndUsedByTheMainScreenRebuiltOnReturn() {
        ActivityController<MainActivity> main = launch(null);
        MainActivity before = main.get();
        // Stopped as if settings had opened over the main screen.
        main.pause().stop();

        View screen = settings().get().getWindow().getDecorView();
        SeekBar fontSize = first(screen, SeekBar.class);
        // Starts at progress 8; one right-arrow press must save a font size of 19.
        assertEquals(8, fontSize.getProgress());
        fontSize.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(19f, Settings.getFontSize(), 0f);

        // Returning must recreate the activity as a new instance and clear the pending-change
        // flag.
        main.restart().start().resume();
        idle();
        assertNotSame(before, main.get());
        assertFalse(SettingsPagePanel.hasChanging);
        View rebuilt = main.get().getWindow().getDecorView();
        search(first(rebuilt, AutoCompleteTextView.class), "yol");
        // The line's text ends in a carriage return and a newline, so the match includes both.
        TextView line = withText(first(rebuilt, ResultPanel.class), "Bir yerden bir yere gitmek için geçilen yer.\r\n");
        // The entry text must use 19 sp converted to pixels through the display metrics.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 19, app.getResources().getDisplayMetrics()), line.getTextSize(), 0.01f);
    }

    @Test
    public void lightThemeSwitchIsSavedAndColoursFollow() {
        ActivityController<SettingsActivity> controller = settings();
        // The default light theme gives a white window background.
        assertEquals(0xFFFFFFFF, ((ColorDrawable) controller.get().getWindow().getDecorView().getBackground()).getColor());
        first(controller.get().getWindow().getDecorView(), Switch.class).performClick();
        idle();
        assertFalse(Settings.isLightTheme());
        int back = ((ColorDrawable) controller.get().getWindow().getDecorView().getBackground()).getColor();
        assertEquals(Settings.getBackColor(), back);
        // Dark here means the background's lowest byte, its blue channel, is under 0x80 and the
        // font colour's is above it; for example, 0xFF202020 gives 0x20.
        assertTrue("dark", (back & 0xFF) < 0x80 && (Settings.getFontColor() & 0xFF) > 0x80);
    }

    @Test
    public void themeColourIsPickedFromAGridOfForty() {
        View screen = settings().get().getWindow().getDecorView();
        // The colour control is tapped by its text of a single space.
        tap(screen, " ");
        List<View> swatches = new ArrayList<>();
        // Swatches are plain View instances with click listeners; the exact class test excludes
        // every subclass.
        for (View view : all(screen, View.class))
            if (view.getClass() == View.class && view.hasOnClickListeners())
                swatches.add(view);
        assertEquals(40, swatches.size());
        // Picking swatch 4 saves ThemeColors entry 4, flags a pending change and closes the grid,
        // detaching the swatch.
        swatches.get(4).performClick();
        assertEquals((int) ThemeColors.getColors().get(4), Settings.getThemeColor());
        assertTrue(SettingsPagePanel.hasChanging);
        assertFalse(swatches.get(4).isAttachedToWindow());
    }

    @Test
    public void buttonsSendTheirIntents() {
        View screen = settings().get().getWindow().getDecorView();
        tap(screen, "Allow the floating button over other apps");
        Intent overlay = next();
        assertEquals(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());
        // Opens the overlay permission settings for this package.
        assertEquals("package:com.bratenix.turdictionary", overlay.getDataString());

        tap(screen, "Support");
        // Support and Share start an intent that carries the real one in its EXTRA_INTENT, which
        // is read here.
        Intent mail = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());

        tap(screen, "Our apps");
        assertEquals(Intent.ACTION_VIEW, next().getAction());

        tap(screen, "Rate it");
        assertEquals("market://details?id=com.bratenix.turdictionary", next().getDataString());

        tap(screen, "Share");
        Intent share = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.bratenix.turdictionary"));
    }

    @Test
    public void removeAdsOpensThePurchaseScreenAndTheUnpaidStoreKeepsTheAds() {
        View screen = settings().get().getWindow().getDecorView();
        tap(screen, "Remove ads");
        // After the tap, the view holding the Remove ads text is disabled, and with no completed
        // payment premium stays off.
        assertFalse(((View) withText(screen, "Remove ads").getParent()).isEnabled());
        assertFalse(Settings.isPremium());
    }
}
