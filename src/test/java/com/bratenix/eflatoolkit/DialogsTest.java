/*
 * Tests of the toolkit's dialogs, each shown on a bare FrameLayout page and driven through
 * AppCase's tap and view-search helpers. They check that the colour dialog starts its four sliders
 * from the given colour and reports it only on OK. They also check that an accent choice is stored
 * per language and checked again later, and that message and toast dialogs take themselves off the
 * page.
 */
package com.bratenix.eflatoolkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;

import com.bratenix.eflatoolkit.buttons.Symbols;
import com.bratenix.eflatoolkit.dialog.AccentSelectionDialog;
import com.bratenix.eflatoolkit.dialog.ColorDialog;
import com.bratenix.eflatoolkit.dialog.MessageDialog;
import com.bratenix.eflatoolkit.dialog.ToastDialog;
import com.bratenix.eflatoolkit.helpers.Settings;
import com.bratenix.turdictionary.AppCase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class DialogsTest extends AppCase {

    @Test
    public void colorDialogEditsTheGivenColourAndOnlyOkReportsIt() {
        FrameLayout page = new FrameLayout(app);
        final List<Integer> reported = new ArrayList<>();
        ColorDialog dialog = new ColorDialog(app);
        dialog.setOnColorChangedListener(reported::add);
        // 0x80102030 splits into alpha 0x80, red 0x10, green 0x20 and blue 0x30, one slider each
        // in that order.
        dialog.show(page, 0x80102030);
        assertTrue(texts(page).contains("Alpha\nRed\nGreen\nBlue"));
        List<SeekBar> bars = all(page, SeekBar.class);
        assertEquals(Arrays.asList(0x80, 0x10, 0x20, 0x30), Arrays.asList(bars.get(0).getProgress(),
                bars.get(1).getProgress(), bars.get(2).getProgress(), bars.get(3).getProgress()));
        // Red moves to 0xFF and the other channels stay, so OK reports 0x80FF2030.
        bars.get(1).setProgress(0xFF);
        tap(page, "OK");
        assertEquals(Arrays.asList(0x80FF2030), reported);
        assertFalse(dialog.isOpened());

        dialog.show(page, 0xFF000000);
        // Showing the same dialog again resets the sliders to the newly given colour; the earlier
        // red edit is not kept.
        assertEquals(0, bars.get(1).getProgress());
        bars.get(3).setProgress(9);
        tap(page, "Cancel");
        // Cancel closes the dialog without a new report, even though blue was moved.
        assertEquals(1, reported.size());
        assertFalse(dialog.isOpened());
    }

    @Test
    public void accentChoiceIsSavedForItsLanguageAndCheckedNextTime() {
        List<Locale> english = Arrays.asList(Locale.US, Locale.UK);
        FrameLayout page = new FrameLayout(app);
        AccentSelectionDialog dialog = new AccentSelectionDialog(app);
        dialog.show(page, english);
        assertNotNull(withText(page, "English"));
        // The second radio button is the UK locale, stored under a key built from the language
        // code as "en_GB".
        all(page, RadioButton.class).get(1).performClick();
        assertEquals("en_GB", Settings.getString("accentFor-en", ""));

        FrameLayout later = new FrameLayout(app);
        // A new dialog reads the stored choice and checks it instead of the first locale.
        new AccentSelectionDialog(app).show(later, english);
        List<RadioButton> choices = all(later, RadioButton.class);
        assertFalse(choices.get(0).isChecked());
        assertTrue(choices.get(1).isChecked());

        // Reopened, the same dialog lists each locale once.
        dialog.hide();
        dialog.show(page, english);
        assertEquals(2, all(page, RadioButton.class).size());
    }

    @Test
    public void messageDialogReportsItsResponseAndToastRemovesItself() {
        FrameLayout page = new FrameLayout(app);
        // The title and the message are both added to the page as texts; tapping OK takes them off
        // again.
        MessageDialog.display(page, "Saved", "All is kept.");
        assertNotNull(withText(page, "All is kept."));
        tap(page, "OK");
        assertNull(withText(page, "Saved"));

        final List<MessageDialog.ButtonMode> responses = new ArrayList<>();
        MessageDialog question = new MessageDialog(app);
        question.setTitle("Delete?");
        question.setOnResponseListeners((dialog, mode) -> responses.add(mode));
        question.show(page);
        // This dialog's button reads "Ok", unlike the "OK" of display, and tap matches the text
        // exactly.
        tap(page, "Ok");
        question.show(page);
        tap(page, "Cancel");
        // Each show gives one response, in the order tapped, and the dialog is closed after each.
        assertEquals(Arrays.asList(MessageDialog.ButtonMode.OK, MessageDialog.ButtonMode.CANCEL), responses);
        assertFalse(question.isOpened());

        ToastDialog.show(page, "Copied", Symbols.Clipboard);
        assertNotNull(withText(page, "Copied"));
        // Running the main looper lets the toast's timed removal finish.
        idle();
        assertNull(withText(page, "Copied"));
    }
}
