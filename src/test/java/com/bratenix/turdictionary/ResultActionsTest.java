/*
 * Checks the actions offered for a shown entry: adding a favourite, speaking the title, voice
 * search and copying. Effects are read from Robolectric shadows for text-to-speech, speech
 * recognition, permissions and the clipboard, or from FavoritesManager and HistoriesManager
 * storage. Voice search needs both the microphone permission and a registered recognition service
 * before the screen is launched.
 */
package com.bratenix.turdictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.speech.RecognitionService;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.widget.AutoCompleteTextView;

import com.bratenix.wiktionarylibrary.Classes.FavoritesManager;
import com.bratenix.wiktionarylibrary.Classes.HistoriesManager;
import com.bratenix.wiktionarylibrary.Controls.ResultPanel;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;

public class ResultActionsTest extends AppCase {

    @Test
    public void addFavouriteStoresTheEntryOnce() {
        View screen = start();
        AutoCompleteTextView box = first(screen, AutoCompleteTextView.class);
        search(box, "kitap");
        // Adding shows a confirmation and disables the button for this entry.
        tap(screen, "addFav");
        assertNotNull(withText(screen, "Added to favorites : kitap"));
        assertEquals("kitap", new FavoritesManager(app).getFavs().get(0).getTitle());
        assertFalse(screen.findViewWithTag("addFav").isEnabled());

        box.setText("");
        search(box, "kalem");
        // Another word enables it again. Returning to kitap finds it already stored, so the button
        // stays disabled and no second copy can be added.
        assertTrue(screen.findViewWithTag("addFav").isEnabled());
        box.setText("");
        search(box, "kitap");
        assertFalse(screen.findViewWithTag("addFav").isEnabled());
    }

    @Test
    public void listenSpeaksTheTitleInTurkish() {
        View screen = start();
        search(first(screen, AutoCompleteTextView.class), "güneş");
        tap(screen, "listen");
        // Reads the most recent TextToSpeech instance for what was spoken and in which locale; tr
        // is Turkish's language code.
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertEquals("güneş", tts.getLastSpokenText());
        assertEquals("tr", tts.getCurrentLanguage().getLanguage());
    }

    @Test
    public void speechAsksForTheMicrophoneWhenItIsMissing() {
        // No RECORD_AUDIO grant is given here, so tapping speech requests it.
        Activity activity = launch(null).get();
        tap(activity.getWindow().getDecorView(), "speech");
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void speechListensInTurkishAndLooksUpWhatItHears() {
        // Grants the microphone and registers a service for the RecognitionService interface, so a
        // recognizer is available when the screen launches.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ResolveInfo recognizer = new ResolveInfo();
        recognizer.serviceInfo = new ServiceInfo();
        recognizer.serviceInfo.packageName = "speech.service";
        recognizer.serviceInfo.name = "speech.service.Recognizer";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(RecognitionService.SERVICE_INTERFACE), recognizer);
        ActivityController<MainActivity> main = launch(null);
        View screen = main.get().getWindow().getDecorView();

        tap(screen, "speech");
        ShadowSpeechRecognizer recognition = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        // The recognizer intent asks for Turkish.
        assertEquals("tr", recognition.getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));

        // A network error shows its code name and a hint to check the connection.
        recognition.triggerOnError(SpeechRecognizer.ERROR_NETWORK);
        assertTrue(texts(screen).contains("Oops! ERROR_NETWORK\nPlease check your internet connection."));

        Bundle heard = new Bundle();
        heard.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(java.util.Collections.singletonList("Şeker")));
        // Heard Şeker is looked up as şeker; the error text goes away and exactly one history
        // entry is stored.
        recognition.triggerOnResults(heard);
        assertEquals("şeker", first(screen, ResultPanel.class).getWikiContent().getWikiPage().getTitle());
        assertFalse(texts(screen).contains("ERROR_NETWORK"));
        assertEquals(1, new HistoriesManager(app).getHistories().size());

        // The dialog has closed: Enter in the search box looks a word up again.
        AutoCompleteTextView box = first(screen, AutoCompleteTextView.class);
        box.setText("");
        search(box, "okul");
        assertEquals("okul", first(screen, ResultPanel.class).getWikiContent().getWikiPage().getTitle());

        // Leaving the app gives the recognition service back.
        main.pause().stop().destroy();
        // Destroying the activity must destroy the recognizer as well.
        assertTrue(recognition.isDestroyed());
    }

    @Test
    public void copyPutsTheWholeResultOnTheClipboard() {
        View screen = start();
        search(first(screen, AutoCompleteTextView.class), "üzüm");
        tap(screen, "copy");
        // Reads the first item of the primary clip as text.
        String copied = ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        // The copied text equals the panel's whole content, title first, and a message names the
        // copied word.
        assertEquals(first(screen, ResultPanel.class).getWholeContent(), copied);
        assertTrue(copied.startsWith("üzüm") && copied.contains("Asma bitkisinin"));
        assertNotNull(withText(screen, "\"üzüm\" : copied to the clipboard"));
    }
}
