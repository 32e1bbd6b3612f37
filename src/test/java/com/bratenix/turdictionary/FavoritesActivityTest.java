/*
 * Drives the favourites screen end to end. Words are looked up and stored from the main screen.
 * The favourites activity is then built from the intent the main screen fired, and its list is
 * viewed, switched to multi-select and pruned. The second test checks that Back leaves selection
 * mode rather than closing the activity.
 */
package com.bratenix.turdictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import com.bratenix.eflatoolkit.buttons.Symbols;
import com.bratenix.wiktionarylibrary.Classes.FavoritesManager;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FavoritesActivityTest extends AppCase {

    @Test
    public void storedEntriesAreListedShownAndDeletedAfterYes() {
        View main = start();
        AutoCompleteTextView box = first(main, AutoCompleteTextView.class);
        for (String word : new String[]{"elma", "deniz", "yol"}) {
            // Cleared before each lookup, as every repeated lookup in these tests is, so the
            // earlier word does not stay in the box.
            box.setText("");
            search(box, word);
            tap(main, "addFav");
        }
        tap(main, "favorites");
        // Robolectric records the started intent but does not run the activity, so the captured
        // intent is used to build FavoritesActivity below.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(FavoritesActivity.class.getName(), opened.getComponent().getClassName());

        FavoritesActivity activity = Robolectric.buildActivity(FavoritesActivity.class, opened).setup().get();
        View screen = activity.getWindow().getDecorView();
        ListView list = first(screen, ListView.class);
        // Three distinct words were added, so the list holds three rows.
        assertEquals(3, list.getAdapter().getCount());
        // Row 1 is deniz; the deletion below leaves only deniz, which places it in the middle. The
        // checked text is its definition.
        shadowOf(list).performItemClick(1);
        assertTrue(texts(screen).contains("Yer yüzeyinin büyük bölümünü"));
        tap(screen, Symbols.Cancel.symbol);

        tap(screen, "selection");
        assertEquals(AbsListView.CHOICE_MODE_MULTIPLE, list.getChoiceMode());
        // With no row checked yet, delete is disabled.
        assertFalse(screen.findViewWithTag("delete").isEnabled());
        // Rows 0 and 2 hold elma and yol, so deniz should be the only stored favourite afterwards.
        shadowOf(list).performItemClick(0);
        shadowOf(list).performItemClick(2);
        tap(screen, "delete");
        tap(screen, "Yes");
        assertEquals(1, list.getAdapter().getCount());
        // The store is read through a new FavoritesManager, so the deletion must have been saved
        // and not only removed from the adapter.
        assertEquals("deniz", new FavoritesManager(app).getFavs().get(0).getTitle());
        assertEquals(AbsListView.CHOICE_MODE_NONE, list.getChoiceMode());
    }

    @Test
    public void backLeavesSelectionMode() {
        View main = start();
        search(first(main, AutoCompleteTextView.class), "su");
        tap(main, "addFav");
        // Built without the main screen's intent; the favourite stored just before fills its list.
        FavoritesActivity activity = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        ListView list = first(screen, ListView.class);
        tap(screen, "selection");
        shadowOf(list).performItemClick(0);
        tap(screen, "delete");
        // The delete is declined, so Back is pressed while selection mode is still active.
        tap(screen, "No");
        // Down and up are both dispatched, as a real key press sends them. Back must end selection
        // mode without finishing the activity.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(AbsListView.CHOICE_MODE_NONE, list.getChoiceMode());
        assertFalse(activity.isFinishing());
    }
}
