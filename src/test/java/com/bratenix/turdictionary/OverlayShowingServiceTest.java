/*
 * Exercises the floating button service. Launching the main screen with overlay permission starts
 * the service. A clipboard copy shows its button, a drag moves it and saves its position, and it
 * hides again after a countdown. A tap opens the main screen with the copied word. The button is
 * taken from the views recorded by the window manager shadow, so the test acts on the view the
 * service added.
 */
package com.bratenix.turdictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.bratenix.eflatoolkit.helpers.Settings;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

public class OverlayShowingServiceTest extends AppCase {

    /**
     * Sends a single-pointer event at view coordinates, with the down time and event time both set
     * to now.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void buttonShowsOnCopyDragsHidesAndOpensTheCopiedWord() throws InterruptedException {
        // Grants the overlay permission that the launch below is expected to act on.
        ShadowSettings.setCanDrawOverlays(true);
        launch(null);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(OverlayShowingService.class.getName(), started.getComponent().getClassName());

        OverlayShowingService service = Robolectric.buildService(OverlayShowingService.class, started).create().get();
        ImageButton button = null;
        // The last ImageButton among the window's added views is taken as the floating button.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE))).getViews())
            if (view instanceof ImageButton)
                button = (ImageButton) view;
        // Hidden until something is copied.
        assertEquals(View.INVISIBLE, button.getVisibility());

        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", "çay"));
        assertEquals(View.VISIBLE, button.getVisibility());

        // The pointer moves 100 right and 50 down. The asserted window x and saved overlayposx and
        // overlayposy equal exactly these amounts.
        touch(button, MotionEvent.ACTION_DOWN, 10, 10);
        touch(button, MotionEvent.ACTION_MOVE, 110, 60);
        touch(button, MotionEvent.ACTION_UP, 110, 60);
        assertEquals(100, ((WindowManager.LayoutParams) button.getLayoutParams()).x);
        assertEquals(100, Settings.getInt("overlayposx", 0));
        assertEquals(50, Settings.getInt("overlayposy", 0));

        // Another service, destroyed while its button shows, stops its countdown: the wait below
        // would otherwise tick on its removed button.
        ServiceController<OverlayShowingService> other = Robolectric.buildService(OverlayShowingService.class, started).create();
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", "çay"));
        other.destroy();

        // Sleeps 5.3 seconds of real time, then runs due main-thread work so that the hide takes
        // effect.
        Thread.sleep(5300);
        idle();
        assertEquals(View.INVISIBLE, button.getVisibility());

        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", "çay"));
        button.performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("çay", opened.getStringExtra("word"));
        // The captured intent is launched to confirm that the word's entry is shown.
        assertTrue(texts(launch(opened).get().getWindow().getDecorView()).contains("demlenen içecek"));
    }
}
