/*
 * Info view with a clock symbol that shows the time elapsed since start, refreshed every 200 ms. A
 * Timer thread posts each refresh to mHandler, so the TimeSpan and the text change on the thread
 * that built the view. stop records the final elapsed time and cancels the Timer, and leaving the
 * window stops it too.
 */
package com.bratenix.eflatoolkit.timers;

import android.content.Context;
import android.os.Handler;

import com.bratenix.eflatoolkit.buttons.Symbols;
import com.bratenix.eflatoolkit.classes.TimeSpan;
import com.bratenix.eflatoolkit.common.InfoView;

import java.util.Timer;
import java.util.TimerTask;

public class TimerView extends InfoView {
    private final TimeSpan mElapsedTime;

    private final Handler mHandler = new Handler();

    private boolean mIsStarted = false;

    private Timer mTimer;
    private long mStartTime;

    public TimeSpan getElapsedTime(){
        return mElapsedTime;
    }

    public boolean isStarted(){
        return mIsStarted;
    }

    public TimerView(Context context){
        super(context);
        setSymbol(Symbols.Clock);
        mElapsedTime = new TimeSpan();
        setText("00:00:00");
    }

    public void start(){
        if(mIsStarted)
            return;
        mIsStarted = true;
        mStartTime = System.currentTimeMillis();
        // Reset so that a restart counts again from zero, not from the last stop.
        mElapsedTime.setTotalMiliseconds(0);
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mElapsedTime.setTotalMiliseconds(System.currentTimeMillis() - mStartTime);
                        setText(mElapsedTime.toString());
                    }
                });
            }
        }, 0, 200);
    }

    public void stop(){
        if(!mIsStarted)
            return;
        mIsStarted = false;
        // Fixes the elapsed value at the stop moment, so getElapsedTime keeps it after the
        // refreshes end.
        mElapsedTime.setTotalMiliseconds(System.currentTimeMillis() - mStartTime);
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
    }

    public void restart(){
        stop();
        start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the Timer thread so it does not keep posting refreshes for a view that is off the
        // window.
        stop();
    }
}
