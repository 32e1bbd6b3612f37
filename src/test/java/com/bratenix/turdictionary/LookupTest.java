/*
 * Covers the main screen's lookup path: submitting a typed word, the suggestion list after two
 * letters, prefix links when there is no exact entry, the not-found message and the refresh
 * button. Results are read from the ResultPanel's texts, from its WikiContent, or from what
 * HistoriesManager stored.
 */
package com.bratenix.turdictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;

import com.bratenix.eflatoolkit.buttons.FlatButton;
import com.bratenix.eflatoolkit.buttons.Symbols;
import com.bratenix.wiktionarylibrary.Classes.HistoriesManager;
import com.bratenix.wiktionarylibrary.Classes.WikiPage;
import com.bratenix.wiktionarylibrary.Controls.ResultPanel;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

public class LookupTest extends AppCase {

    @Test
    public void typedWordShowsItsEntryAndIsRecordedInHistories() {
        View screen = start();
        // Typed in capitals, yet the texts and the stored title below are lowercase göz.
        search(first(screen, AutoCompleteTextView.class), "GÖZ");
        String shown = texts(first(screen, ResultPanel.class));
        // göz followed by a newline is the title line. The other parts are the language, the part
        // of speech, the idioms heading, an idiom and an example, and all of them must appear.
        for (String part : new String[]{"göz\n", "Türkçe", "Ad", "Görme organı.", "Deyimler", "göz atmak", "Örnek", "Kitaba şöyle bir göz attım."})
            assertTrue(part, shown.contains(part));
        // Once an entry is shown, the favourite, listen and copy actions are enabled.
        for (String tag : new String[]{"addFav", "listen", "copy"})
            assertTrue(tag, screen.findViewWithTag(tag).isEnabled());
        ArrayList<WikiPage> histories = new HistoriesManager(app).getHistories();
        // Index 0 holds the newest lookup.
        assertEquals("göz", histories.get(0).getTitle());
    }

    @Test
    public void entryWithTwoLanguagesShowsBoth() {
        View screen = start();
        search(first(screen, AutoCompleteTextView.class), "Ev");
        String shown = texts(first(screen, ResultPanel.class));
        // Ev has sections in two languages, and both must be shown.
        assertTrue(shown.contains("Türkçe") && shown.contains("Azerice") && shown.contains("Ev, konut."));
    }

    @Test
    public void twoLettersListEntriesStartingWithThemAndPickingOneShowsIt() throws InterruptedException {
        View screen = start();
        AutoCompleteTextView box = first(screen, AutoCompleteTextView.class);
        box.append("K");
        box.append("a");
        // Waits for the suggestions to be computed before the adapter is read.
        settle();
        ListAdapter adapter = box.getAdapter();
        ArrayList<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++)
            titles.add(adapter.getItem(i).toString());
        // The prefix ka gives exactly these five titles in this order, with kâr listed separately
        // from kar.
        assertEquals(Arrays.asList("kalem", "kapı", "kar", "kâr", "kardeş"), titles);
        box.append("r");
        settle();
        // Narrowing to kar leaves three of the five. Position 2, picked below, must be the title
        // whose definition contains Aynı anne babadan.
        assertEquals(3, box.getAdapter().getCount());
        // The host shows no window here, so the drop-down is opened as Android would.
        box.showDropDown();
        idle();
        box.setListSelection(2);
        box.performCompletion();
        assertTrue(texts(first(screen, ResultPanel.class)).contains("Aynı anne babadan"));
    }

    @Test
    public void wordWithNoExactEntryListsEntriesStartingWithItAsLinks() {
        View screen = start();
        search(first(screen, AutoCompleteTextView.class), "kard");
        ResultPanel result = first(screen, ResultPanel.class);
        // kard has no entry of its own, so no WikiContent is set and favouriting is disabled. The
        // panel instead offers matching titles as links, and tapping one loads it.
        assertNull(result.getWikiContent());
        assertFalse(screen.findViewWithTag("addFav").isEnabled());
        tap(result, "kardeş");
        assertEquals("kardeş", result.getWikiContent().getWikiPage().getTitle());
    }

    @Test
    public void unknownWordShowsNotFoundAndEmptyInputDoesNothing() {
        View screen = start();
        AutoCompleteTextView box = first(screen, AutoCompleteTextView.class);
        search(box, "elma");
        // Submitting an empty box keeps the previous entry on screen.
        search(box, "");
        assertEquals("elma", first(screen, ResultPanel.class).getWikiContent().getWikiPage().getTitle());
        box.setText("");
        // xyzq matches nothing, so a message is shown and the panel is emptied completely.
        search(box, "xyzq");
        assertNotNull(withText(screen, "Word not found"));
        assertNull(first(screen, ResultPanel.class).getWikiContent());
        assertEquals("", texts(first(screen, ResultPanel.class)));
    }

    @Test
    public void refreshButtonShowsSomeEntry() {
        View screen = start();
        // The refresh button is found by its symbol text among every FlatButton on the screen.
        for (FlatButton button : all(screen, FlatButton.class))
            if (button.getText().toString().equals(Symbols.Refresh.symbol))
                button.performClick();
        // Which entry appears is not fixed, so the test only checks that some titled entry is
        // shown.
        assertNotNull(first(screen, ResultPanel.class).getWikiContent().getWikiPage().getTitle());
    }
}
