/*
 * Speaks text aloud through Android's TextToSpeech, using one static engine that every method
 * shares. The public speak(View, ...) creates the engine on first use, and its init callback calls
 * speak again so the language is set and the text spoken. Language problems are shown in a
 * MessageDialog on the given view. install(Context, Locale) can create the engine ahead of time
 * with a default language. destroy releases the engine and clears the field, so the next speak
 * builds a new one.
 */
package com.bratenix.wiktionarylibrary.Classes;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.view.View;

import com.bratenix.eflatoolkit.dialog.MessageDialog;

import java.util.Locale;

public final class MediaPlayerHelper
{
    public enum MediaPlayerResult {
        NOT_INSTALL,
        SUCCESS,
        LANG_MISSING_DATA,
        LANG_NOT_SUPPORTED
    }
    /**
     * Null means no engine has been created, or the last one was destroyed; each method checks or
     * replaces this one field.
     */
    private static TextToSpeech tts = null;

    /**
     * Only picks which error text to show: the exact code from Locale.getLanguage is matched
     * against a fixed list of 33 codes, so "en" matches but "en_US" or "EN" would not.
     */
    private static boolean isSupported(String lang){
        final String[] supportedLanguages = new String[] {"bn","cs","da","de","el","en","es","et","fi","fr","hi","hu","id","it","ja","km","ko","ne","nl",
                "no","pl","pt","ro","ru","si","sk","sv","th","tl","tr","uk","vi","zh"};
        for (String s : supportedLanguages) {
            if (s.equals(lang)) {
                return true;
            }
        }
        return false;
    }

    public static void speak(View view, String text, Locale language)
    {
        // Creation is asynchronous, so this call only starts the engine; the text is spoken later
        // from the init callback.
        if (tts == null)
        {
            install(view, text, language);
        }
        else
        {
            // setLanguage returns a status code; anything other than missing data or not supported
            // counts as usable and goes on to speak.
            int result = tts.setLanguage(language);
            if(result == TextToSpeech.LANG_MISSING_DATA) {
                MessageDialog.display(view, "MISSING DATA", "Please install the language data or connect to the internet. Language: " + language.getDisplayName()); }
            else if(result == TextToSpeech.LANG_NOT_SUPPORTED) {
                // Retries once under another code. For example, "no" is rejected and retried as
                // "nb"; if "nb" is also rejected, it matches neither branch and falls through to
                // the error dialog.
                if ("no".equals(language.getLanguage())) {
                    speak(view, text, new Locale("nb")); }
                else if ("tl".equals(language.getLanguage())) {
                    speak(view, text, new Locale("fil")); }
                else {
                    String err = "This language is not supported. Language: " + language.getDisplayName(); // default error
                    if (isSupported(language.getLanguage())) {
                        // language is supported but TTS engine is not
                        err = tts.getDefaultEngine() + " TTS engine is not supported " + language.getDisplayName(new Locale("en")) +
                                " language. Please go to Play Store and install Google Text-to-Speech application.";
                    }
                    MessageDialog.display(view, "LANGUAGE NOT SUPPORTED", err);
                    // Dropping the engine after the error means the next speak call creates a
                    // fresh engine instead of reusing this one.
                    destroy();
                }
            }
            else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { speak(text); }
                else { speakOld(text); }
            }
        }
    }

    /**
     * Reports the outcome as a MediaPlayerResult instead of a dialog, and returns NOT_INSTALL
     * rather than creating an engine when none exists.
     */
    @SuppressWarnings("deprecation")
    private static MediaPlayerResult speak(String text, Locale language) {
        if (tts == null) {
            return MediaPlayerResult.NOT_INSTALL; }
        else {
            int result = tts.setLanguage(language);
            if(result == TextToSpeech.LANG_MISSING_DATA) {
                return MediaPlayerResult.LANG_MISSING_DATA; }
            else if(result == TextToSpeech.LANG_NOT_SUPPORTED) {
                if("no".equals(language.getLanguage())) return speak(text, new Locale("nb"));
                else if("tl".equals(language.getLanguage())) return speak(text, new Locale("fil"));
                else {
                    destroy();
                    return MediaPlayerResult.LANG_NOT_SUPPORTED; }
            }
            else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { speak(text); }
                else { speakOld(text); }
                return MediaPlayerResult.SUCCESS;
            }
        }
    }

    @SuppressWarnings("deprecation")
    private static void speakOld(String text) {
        // QUEUE_FLUSH drops any utterance still queued or playing, so only the newest text is
        // heard.
        tts.speak(text,TextToSpeech.QUEUE_FLUSH,null);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static void speak(String text) {
        // @TargetApi only silences lint, so the version is checked again before calling the
        // four-argument speak added in API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
        }
    }

    /**
     * Does nothing if an engine already exists; its callback reports an init failure in a dialog,
     * while success re-enters speak with the same text and locale.
     */
    private static void install(final View view, final String text, final Locale locale) {
        if (tts == null) {
            tts = new TextToSpeech(view.getContext(), new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    if(status == TextToSpeech.SUCCESS) { speak(view, text, locale); }
                    else { MessageDialog.display(view,"TextToSpeech Error!", "TextToSpeech service cannot usable."); }
                }
            });
        }
    }

    /**
     * Pre-creates the engine with a default language; on an init failure the field is cleared, so
     * a later speak tries to create it again.
     */
    public static void install(Context context, final Locale defaultLang) {
        try {
            if (tts == null) {
                tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
                    @Override
                    public void onInit(int status) {
                        if (status == TextToSpeech.SUCCESS) {
                            tts.setLanguage(defaultLang);
                        } else {
                            tts = null;
                        }
                    }
                });
            }
        }
        catch (Exception ex){}
    }

    /**
     * stop ends current speech before shutdown releases the engine; nulling the field lets speak
     * and install create a new one.
     */
    public static void destroy() {
        if(tts != null) {
            tts.stop();
            tts.shutdown();
            tts = null;
        }
    }
}
