/*
 * Serves as a runnable entry point rather than an assertion. The launch intent is built, the
 * activity is set up, posted work is drained, and then the view tree is walked for its texts.
 */
package com.bratenix.turdictionary;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The README's start: Android's part, done by Robolectric. Launches MainActivity as the launcher
 * does, with -Dword=... handed in as the "word" extra, and prints the texts the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // An absent or empty word property adds no extra, so the screen opens as a plain launch.
        String word = System.getProperty("word", "");
        if (!word.isEmpty())
            intent.putExtra("word", word);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Runs work posted to the main thread during setup, so the printout includes what that
        // work fills in.
        ShadowLooper.idleMainLooper();
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // An invisible or gone view returns before the recursion, so none of its children are
        // printed either.
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // Drops characters in the Unicode private use area, so a text made only of them counts
            // as empty.
            String text = textView.getText().toString().replaceAll("[\\uE000-\\uF8FF]", "").trim();
            // An empty field prints its hint in brackets instead; for example, a blank box with a
            // hint shows as [hint].
            if (text.isEmpty() && textView.getHint() != null)
                text = "[" + textView.getHint() + "]";
            if (!text.isEmpty())
                System.out.println(text);
        }
        // Depth-first in child order, so the output follows the layout order.
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}
