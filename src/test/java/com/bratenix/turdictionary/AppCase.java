package com.bratenix.turdictionary;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratenix.eflatoolkit.helpers.Settings;
import com.bratenix.wiktionarylibrary.Classes.FavoritesManager;
import com.bratenix.wiktionarylibrary.Classes.FileNameHelper;
import com.bratenix.wiktionarylibrary.Classes.HistoriesManager;
import com.bratenix.wiktionarylibrary.Classes.MediaPlayerHelper;
import com.bratenix.wiktionarylibrary.Controls.SettingsPagePanel;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Runs each test on a fresh app under Robolectric, with the statics that outlive an app reset, and
 * the ways a user reaches the screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {
    protected Application app;

    @Before
    public void freshApp() {
        app = RuntimeEnvironment.getApplication();
        FavoritesManager.dispose();
        HistoriesManager.dispose();
        MediaPlayerHelper.destroy();
        SettingsPagePanel.hasChanging = false;
        Settings.install(app);
        FileNameHelper.languageCode = "tr";
        FileNameHelper.languageLocale = new Locale("tr");
        // The device has a Turkish voice.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("tr"));
    }

    protected static ActivityController<MainActivity> launch(Intent intent) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle();
        return controller;
    }

    protected static View start() {
        return launch(null).get().getWindow().getDecorView();
    }

    /**
     * Runs what is due on the main thread. Animations run to their end here, so a toast is gone
     * after it.
     */
    protected static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /**
     * Lets the autocomplete filter's own thread finish, then runs its results.
     */
    protected static void settle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            Thread.sleep(40);
            idle();
        }
    }

    protected static <T extends View> List<T> all(View view, Class<T> type) {
        List<T> result = new ArrayList<>();
        if (type.isInstance(view))
            result.add(type.cast(view));
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                result.addAll(all(((ViewGroup) view).getChildAt(i), type));
        return result;
    }

    protected static <T extends View> T first(View view, Class<T> type) {
        List<T> found = all(view, type);
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * Every text on the screen, one a line.
     */
    protected static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        for (TextView textView : all(view, TextView.class))
            sb.append(textView.getText()).append('\n');
        return sb.toString();
    }

    protected static TextView withText(View view, String text) {
        for (TextView textView : all(view, TextView.class))
            if (textView.getText().toString().equals(text))
                return textView;
        return null;
    }

    /**
     * Taps the enabled view that the tag or text names, or the clickable view that holds that text.
     */
    protected static void tap(View root, String tagOrText) {
        View view = root.findViewWithTag(tagOrText);
        if (view == null)
            view = withText(root, tagOrText);
        assertNotNull(tagOrText, view);
        while (!view.hasOnClickListeners())
            view = (View) view.getParent();
        assertTrue(tagOrText + " enabled", view.isEnabled());
        view.performClick();
    }

    /**
     * Types the text a key at a time and presses Enter.
     */
    protected static void search(TextView box, String text) {
        for (char c : text.toCharArray())
            box.append(String.valueOf(c));
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }
}
