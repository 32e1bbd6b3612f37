/*
 * A floating launcher-icon button drawn over other apps, shown when the clipboard changes and
 * hidden again by a timer. onCreate builds the button and a zero-size marker window only on API 23
 * and above, and only with overlay permission. onTouch drags the button and saves its position,
 * and onClick opens MainActivity with the copied text. onDestroy removes what onCreate added and
 * does nothing if onCreate built nothing.
 */
package com.bratenix.turdictionary;

import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.bratenix.eflatoolkit.timers.DispatcherTimer;

public class OverlayShowingService extends Service implements View.OnTouchListener, View.OnClickListener{

    @Override
    public void onCreate()
    {
        super.onCreate();

        // Without the permission nothing is built and every field stays null; the null check in
        // onDestroy depends on this.
        if(Build.VERSION.SDK_INT >= 23){
            if (Settings.canDrawOverlays(this)) {
                com.bratenix.eflatoolkit.helpers.Settings.install(this);

                wm=(WindowManager)getSystemService(WINDOW_SERVICE);
                overlayedButton = new ImageButton(this);
                overlayedButton.setImageResource(R.mipmap.ic_launcher);
                overlayedButton.setOnTouchListener(this);
                overlayedButton.setBackgroundColor(Color.TRANSPARENT);
                overlayedButton.setOnClickListener(this);
                // Hidden until a clipboard change shows it.
                overlayedButton.setVisibility(View.INVISIBLE);

                int windowType;
                // TYPE_APPLICATION_OVERLAY is the overlay window type from API 26; earlier
                // versions use TYPE_SYSTEM_ALERT.
                if(Build.VERSION.SDK_INT < 26){
                    windowType = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
                }
                else{
                    windowType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                }

                // NOT_FOCUSABLE leaves key input with the app underneath, and NOT_TOUCH_MODAL lets
                // touches outside the button reach it.
                WindowManager.LayoutParams params=new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        windowType,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                        PixelFormat.TRANSLUCENT);

                params.gravity=Gravity.TOP | Gravity.LEFT;
                // Restores the last dragged position from settings, or 0, 0 if none was ever
                // saved.
                params.x = com.bratenix.eflatoolkit.helpers.Settings.getInt("overlayposx", 0);
                params.y = com.bratenix.eflatoolkit.helpers.Settings.getInt("overlayposy", 0);

                wm.addView(overlayedButton, params);

                // zero-size view at the top left, used to find the overlay origin on screen
                topLeftView = new View(this);
                WindowManager.LayoutParams tpParams=new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        windowType,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                        PixelFormat.TRANSLUCENT);

                tpParams.gravity=Gravity.TOP | Gravity.LEFT;
                tpParams.x=0;
                tpParams.y=0;
                tpParams.width=0;
                tpParams.height=0;
                wm.addView(topLeftView, tpParams);

                // Each tick checks the millisecond value it is given; once that exceeds 4900 the
                // timer stops and the button is hidden again.
                timer = new DispatcherTimer(1000);
                timer.setOnTickListener(new DispatcherTimer.OnTickListener() {
                    @Override
                    public void onTick(long milliseconds) {
                        if(milliseconds > 4900){
                            timer.stop();
                            overlayedButton.setVisibility(View.INVISIBLE);
                        }
                    }
                });


                clipboard = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
                if(clipboard != null){
                    clipboard.addPrimaryClipChangedListener(clipListener = new ClipboardManager.OnPrimaryClipChangedListener() {
                        @Override
                        public void onPrimaryClipChanged() {
                            ClipData clip = clipboard.getPrimaryClip();
                            // The first clip item's text is kept in the button's tag for onClick;
                            // getText is null for an item without text, and then onClick adds no
                            // extra.
                            if(clip != null && clip.getItemCount() > 0 && clip.getItemAt(0) != null && overlayedButton != null){
                                overlayedButton.setTag(clip.getItemAt(0).getText());
                                overlayedButton.setVisibility(View.VISIBLE);
                                // Starting the timer again on each change restarts the hide
                                // countdown.
                                timer.start();
                            }
                        }
                    });
                }

            }
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        if(overlayedButton!=null)
        {
            // A countdown still running would tick on the nulled button, and the clipboard would
            // keep calling this destroyed service.
            timer.stop();
            if(clipboard != null)
                clipboard.removePrimaryClipChangedListener(clipListener);
            wm.removeView(overlayedButton);
            wm.removeView(topLeftView);
            overlayedButton=null;
            topLeftView=null;
        }
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        // Returns null, so the service can't be bound and runs only through startService.
        return null;
    }

    //drag move
    private WindowManager wm;
    private ImageButton overlayedButton;
    private View topLeftView;
    /**
     * Difference between the button's screen position and the finger at ACTION_DOWN; adding it to
     * later finger positions moves the button without a jump.
     */
    private float offsetX;
    private float offsetY;
    private int originalXPos;
    private int originalYPos;
    /**
     * Set by the first ACTION_MOVE that changes the position, and read on ACTION_UP to tell a drag
     * from a tap.
     */
    private boolean moving;
    private DispatcherTimer timer;
    private ClipboardManager clipboard;
    private ClipboardManager.OnPrimaryClipChangedListener clipListener;

    @Override
    public boolean onTouch(View v,MotionEvent event)
    {
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            // Stopping the countdown keeps the button visible while it is being touched.
            timer.stop();
            float x=event.getRawX();
            float y=event.getRawY();

            moving=false;

            int[] location=new int[2];

            overlayedButton.getLocationOnScreen(location);

            originalXPos=location[0];
            originalYPos=location[1];

            // Example: a button at (100, 200) with the finger at (130, 220) gives an offset of
            // (-30, -20).
            offsetX=originalXPos-x;
            offsetY=originalYPos-y;

        }
        else if(event.getAction() == MotionEvent.ACTION_MOVE){
            int[] topLeftLocationOnScreen=new int[2];
            topLeftView.getLocationOnScreen(topLeftLocationOnScreen);

            float x = event.getRawX();
            float y = event.getRawY();

            WindowManager.LayoutParams params=(WindowManager.LayoutParams) overlayedButton.getLayoutParams();

            // Continuing the example, a finger at (180, 300) gives a new screen position of (150,
            // 280).
            int newX=(int) (offsetX+x);
            int newY=(int) (offsetY+y);

            // Until the button has moved, an event that leaves it in place returns false so the
            // touch can still become a click.
            if(Math.abs(newX-originalXPos)<1 && Math.abs(newY-originalYPos)<1 && !moving){
                return false;
            }

            // Layout x and y are measured from the overlay origin, which the marker window reports
            // on screen; with the marker at (0, 48) the example becomes (150, 232).
            params.x = newX - topLeftLocationOnScreen[0];
            params.y = newY - topLeftLocationOnScreen[1];

            wm.updateViewLayout(overlayedButton, params);

            moving = true;

        }
        else if(event.getAction() == MotionEvent.ACTION_UP){
            // Restarts the hide countdown and saves the position, even after a plain tap.
            timer.start();
            WindowManager.LayoutParams params= (WindowManager.LayoutParams) overlayedButton.getLayoutParams();
            com.bratenix.eflatoolkit.helpers.Settings.setInt("overlayposx", params.x);
            com.bratenix.eflatoolkit.helpers.Settings.setInt("overlayposy", params.y);

            // Returning true after a drag consumes the release so onClick does not fire; after a
            // tap, false lets the click through.
            if(moving){
                return true;
            }
        }

        return false;
    }

    @Override
    public void onClick(View v) {

        Intent i=new Intent(getApplicationContext(),MainActivity.class);
        // A service has no task of its own, so the activity is started in a new task.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if(overlayedButton.getTag() != null){
            i.putExtra("word", overlayedButton.getTag().toString());
        }
        startActivity(i);
        // The button is hidden once the activity is launched and stays hidden until the next
        // clipboard change.
        overlayedButton.setVisibility(View.INVISIBLE);
    }
}
