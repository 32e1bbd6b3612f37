/*
 * Tests the dictionary's lookup helpers against the app's bundled data: how index file names are
 * ordered, how Turkish letters and capitals fold into one search term, how exact and prefix
 * lookups differ, and whether every index line leads to matching content. The tests reach the
 * assets through the `app` field inherited from AppCase.
 */
package com.bratenix.wiktionarylibrary.Classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.bratenix.turdictionary.AppCase;

import org.junit.Test;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class DictionaryTest extends AppCase {

    @Test
    public void nextIndexFileNameGoesInOrderAndWrapsFromTheLastLetter() {
        // After digit 7 the letter advances and the digit restarts at 0, and "q7" wraps back to
        // "a0".
        assertEquals("a4.mer", FileNameHelper.getNextFileName("a3.mer"));
        assertEquals("b0.mer", FileNameHelper.getNextFileName("a7.mer"));
        assertEquals("a0.mer", FileNameHelper.getNextFileName("q7.mer"));
    }

    @Test
    public void turkishLettersAndCapitalsShareOneSearchTermAndFile() {
        // Capitals, dotted İ and the letters ç, ö and ğ all fold to plain lowercase ASCII, so
        // these spellings search alike.
        assertEquals("cicek", SearchTermHelper.SearchTerm("ÇİÇEK"));
        assertEquals("cicek", SearchTermHelper.SearchTerm("Çiçek"));
        assertEquals("kapi", SearchTermHelper.SearchTerm("KAPI"));
        assertEquals("ogretmen", SearchTermHelper.SearchTerm("Öğretmen"));
        assertEquals("c2.mer", FileNameHelper.getFileName("cicek"));
        assertEquals("k0.mer", FileNameHelper.getFileName("kapi"));
        assertEquals("a7.mer", FileNameHelper.getFileName("ax"));
        // A space as second character gives digit 0, and a non-letter first character falls to the
        // catch-all "unknow.mer".
        assertEquals("a0.mer", FileNameHelper.getFileName("a b"));
        assertEquals("unknow.mer", FileNameHelper.getFileName("1a"));
    }

    @Test
    public void exactLookupComparesTitlesWhilePrefixLookupListsEveryStart() {
        assertEquals("kar", DatabaseHelper.getWikiPage(app, "KAR").getTitle());
        assertEquals("kâr", DatabaseHelper.getWikiPage(app, "kâr").getTitle());
        // Exact lookup finds no "kard" page even though "kar" exists.
        assertNull(DatabaseHelper.getWikiPage(app, "kard"));
        assertEquals(2, DatabaseHelper.getWikiPages(app, "kar").size());
        // The prefix lookup counts pages starting with "kar", one more than the two matched by
        // term alone.
        assertEquals(3, DatabaseHelper.getWikiPagesStartWith(app, "kar").size());
    }

    @Test
    public void everyIndexLineDecodesToAPageOfItsContentFile() throws IOException {
        assertEquals("12", SearchTermHelper.Decode("5406", "e4.mer"));
        int pages = 0;
        for (String file : app.getAssets().list("Database/Pages")) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    app.getAssets().open("Database/Pages/" + file), StandardCharsets.UTF_8));
            // The counter grows in the loop header, so it counts every line of every file.
            for (String line; (line = reader.readLine()) != null; pages++) {
                WikiPage page = WikiPage.getFromString(line);
                assertEquals(line, file, FileNameHelper.getFileName(page.getSearchTerm()));
                WikiContent content = DatabaseHelper.getWikiContent(app, page);
                assertNotNull(line, content);
                assertEquals(page.getTitle(), content.getWikiPage().getTitle());
            }
            reader.close();
        }
        // Changing the bundled pages changes this total.
        assertEquals(25, pages);
    }
}
