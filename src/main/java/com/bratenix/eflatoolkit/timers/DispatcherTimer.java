/*
 * Runs a repeating java.util.Timer and passes each tick through a Handler to the thread that
 * called start, where the listener gets the milliseconds elapsed since start. start does nothing
 * while already running or when no listener is set. stop cancels and drops both the Timer and its
 * task, and setPeriod restarts a running timer so the new period takes effect.
 */
package com.bratenix.eflatoolkit.timers;

import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

public class DispatcherTimer {
    public interface OnTickListener{
        void onTick(long time);
    }

    private Handler mHandler;
    private Timer mTimer;
    private TimerTask mTimerTask;
    private long mStartTime;
    private long mPeriod;

    private boolean mIsStarted = false;
    private OnTickListener mOnTickListener;

    public void setOnTickListener(OnTickListener listener)
    {
        mOnTickListener = listener;
    }

    public void setPeriod(long value){
        mPeriod = value;
        if(mIsStarted)
            restart();
    }

    public DispatcherTimer(){
        this(1000L);
    }
    public DispatcherTimer(long period)
    {
        mPeriod = period;
    }

    public void start() {
        if(mIsStarted || mOnTickListener == null)
            return;

        mIsStarted = true;
        mStartTime = System.currentTimeMillis();
        mTimer = new Timer();
        // Created here, so ticks run on the thread that calls start; that thread needs a Looper.
        mHandler = new Handler();


        if(mTimerTask != null)
            mTimerTask.cancel();
        mTimerTask = new TimerTask() {
            public void run() {
                mHandler.post(new Runnable() {
                    public void run() {
                        onTicked();
                        if(mTimer == null && mTimerTask !=null)
                            mTimerTask.cancel();
                    }
                });
            }
        };
        // A delay of 0 fires the first tick at once, then every mPeriod milliseconds; the Timer
        // rejects a period that is zero or negative.
        mTimer.schedule(mTimerTask, 0, mPeriod);
    }

    /**
     * A tick posted before stop ran still arrives after stop. It finds mIsStarted false and calls
     * stop, which returns at once. Clearing the listener while running also stops the timer on the
     * next tick.
     */
    private void onTicked(){
        if(mOnTickListener != null && mIsStarted) {
            long elapsedTime = System.currentTimeMillis() - mStartTime;
            mOnTickListener.onTick(elapsedTime);
        }
        else stop();
    }

    public void stop(){
        if(!mIsStarted)
            return;
        mIsStarted = false;

        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    public void restart(){
        stop();
        start();
    }
}
