/*
 * Tests the main screen's layout and ad slot, the ways a word can be handed in, the clipboard
 * lookup on resume, and the rate-request counting done by RateAsker. Lifecycle steps run through
 * ActivityController so that resume-time behaviour happens as it would on a device. Settings
 * values are written directly to set the run counts and times.
 */
package com.bratenix.turdictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AutoCompleteTextView;

import com.bratenix.eflatoolkit.dialog.RateAsker;
import com.bratenix.eflatoolkit.helpers.Settings;
import com.bratenix.eflatoolkit.panels.ProVerAdPanel;
import com.bratenix.wiktionarylibrary.Controls.ResultPanel;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class MainActivityTest extends AppCase {
    /**
     * The rate dialog's text; whether it can be found tells if the dialog is showing.
     */
    private static final String RATE_REQUEST = "Do you like the app? Please rate it.";

    @Test
    public void mainScreenShowsSearchBarMenuAndAdSlot() {
        View screen = start();
        assertNotNull(first(screen, AutoCompleteTextView.class));
        assertNotNull(first(screen, ResultPanel.class));
        for (String tag : new String[]{"search", "listen", "speech", "addFav", "settings", "favorites", "histories", "copy"})
            assertNotNull(tag, screen.findViewWithTag(tag));
        assertTrue(texts(screen).contains("Add favourite"));
        // No ad loads here, so the promo has taken the slot.
        assertNotNull(first(screen, ProVerAdPanel.class));
    }

    @Test
    public void premiumHasNoAdSlot() {
        // Set before start so that the screen is built as premium.
        Settings.setIsPremium(true);
        View screen = start();
        assertNull(first(screen, AdView.class));
        assertNull(first(screen, ProVerAdPanel.class));
    }

    @Test
    public void wordHandedInIsLookedUp() {
        // Three routes are tried, each with its own launch: a word extra, shared plain text, and a
        // view URI whose word query parameter names the entry.
        Intent extra = new Intent(app, MainActivity.class).putExtra("word", "Çiçek");
        assertTrue(texts(launch(extra).get().getWindow().getDecorView()).contains("Bitkilerin tohumu"));

        Intent shared = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "elma");
        assertTrue(texts(launch(shared).get().getWindow().getDecorView()).contains("meyve ağacı"));

        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.invalid/?word=deniz"));
        assertTrue(texts(launch(view).get().getWindow().getDecorView()).contains("tuzlu su"));
    }

    @Test
    public void shortClipboardTextIsLookedUpWhenTheScreenBecomesActive() {
        // Launched without a word, so any entry shown later comes from the clipboard.
        ActivityController<MainActivity> controller = launch(null);
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", "kitap"));
        // Pausing and resuming makes the screen active again, which is when the clipboard is read.
        controller.pause().resume();
        idle();
        assertTrue(texts(controller.get().getWindow().getDecorView()).contains("sayfalardan"));
    }

    /**
     * Sends the activity to the background and back through the full stop, restart and start
     * sequence, then drains posted work so that the resume-time checks have run.
     */
    private static View returnTo(ActivityController<MainActivity> controller) {
        controller.pause().stop().restart().start().resume();
        idle();
        return controller.get().getWindow().getDecorView();
    }

    @Test
    public void rateRequestAfterMoreThanFiveCountedRunsSinceTheLastAsk() {
        // Starts at 5, so the launch below counts the sixth run.
        Settings.setInt("runningCountKey", 5);
        ActivityController<MainActivity> controller = launch(null);
        assertEquals(6, RateAsker.getRunningCount());
        View screen = returnTo(controller);
        assertNotNull(withText(screen, RATE_REQUEST));
        tap(screen, "No");
        assertNull(withText(screen, RATE_REQUEST));

        // Asked at six runs: five more are not enough, six are.
        Settings.setInt("runningCountKey", 11);
        // With the last ask at run 6, run 11 is only five later and is refused; run 12 is six
        // later and allows the request on return.
        RateAsker.checkRate(app);
        assertFalse(RateAsker.canAsk());
        Settings.setInt("runningCountKey", 12);
        RateAsker.checkRate(app);
        screen = returnTo(controller);
        tap(screen, "Rate it");
        // Rate it opens the store page for this package.
        assertEquals("market://details?id=com.bratenix.turdictionary", shadowOf(app).getNextStartedActivity().getDataString());
        assertNull(withText(screen, RATE_REQUEST));

        // Never asked again.
        Settings.setInt("runningCountKey", 30);
        RateAsker.checkRate(app);
        assertFalse(RateAsker.canAsk());
    }

    @Test
    public void runsAreCountedAtMostOncePerTwelveHours() {
        // The second call falls within twelve hours of the first, so the count stays at 1.
        RateAsker.addRunningCount();
        RateAsker.addRunningCount();
        assertEquals(1, RateAsker.getRunningCount());
        // Moves the last run 13 hours back (13 × 60 × 60 × 1000 ms), so the next call counts.
        Settings.setLong("lastRunTimeKey", System.currentTimeMillis() - 13 * 60 * 60 * 1000L);
        RateAsker.addRunningCount();
        assertEquals(2, RateAsker.getRunningCount());
    }
}
