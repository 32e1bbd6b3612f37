/*
 * Checks that lookups made on the main screen appear on the histories screen newest first, that a
 * row opens its entry, and that Clear with confirmation empties the list.
 */
package com.bratenix.turdictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import com.bratenix.eflatoolkit.buttons.Symbols;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HistoriesActivityTest extends AppCase {

    @Test
    public void lookedUpEntriesAreListedNewestFirstShownAndCleared() {
        View main = start();
        AutoCompleteTextView box = first(main, AutoCompleteTextView.class);
        search(box, "okul");
        // Emptied so that the second lookup is öğretmen alone.
        box.setText("");
        search(box, "öğretmen");
        tap(main, "histories");
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(HistoriesActivity.class.getName(), opened.getComponent().getClassName());

        View screen = Robolectric.buildActivity(HistoriesActivity.class, opened).setup().get().getWindow().getDecorView();
        ListView list = first(screen, ListView.class);
        assertEquals(2, list.getAdapter().getCount());
        // Newest first: öğretmen was looked up last and is row 0, so row 1 is okul, whose
        // definition is checked next.
        assertEquals("öğretmen", list.getAdapter().getItem(0).toString());
        shadowOf(list).performItemClick(1);
        assertTrue(texts(screen).contains("eğitim ve öğretimin"));
        tap(screen, Symbols.Cancel.symbol);

        // Clear empties the list only after the Yes confirmation.
        tap(screen, "clear");
        tap(screen, "Yes");
        assertEquals(0, list.getAdapter().getCount());
    }
}
