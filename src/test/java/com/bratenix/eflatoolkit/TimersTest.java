/*
 * Tests of the timer classes: TimeSpan formatting and the current time of day, TimerView's elapsed
 * display, and DispatcherTimer ticks arriving on the calling thread until it stops.
 */
package com.bratenix.eflatoolkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.bratenix.eflatoolkit.classes.TimeSpan;
import com.bratenix.eflatoolkit.timers.DispatcherTimer;
import com.bratenix.eflatoolkit.timers.TimerView;
import com.bratenix.turdictionary.AppCase;

import org.junit.Test;

import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class TimersTest extends AppCase {

    @Test
    public void timerViewShowsElapsedTimeAsHoursMinutesSeconds() throws InterruptedException {
        // 3723500 ms is 3723 whole seconds, or one hour, two minutes and three seconds; the half
        // second is dropped.
        assertEquals("01:02:03", new TimeSpan(3723500).toString());
        TimerView timer = new TimerView(app);
        timer.start();
        // Real time passes during the sleep, and idle then runs the timer's pending update so the
        // text can show one second.
        Thread.sleep(1100);
        idle();
        timer.stop();
        // The second text view holds the time, and 1100 ms shows as 00:00:01.
        assertEquals("00:00:01", all(timer, TextView.class).get(1).getText().toString());
        assertEquals(1, timer.getElapsedTime().getTotalSeconds());
    }

    @Test
    public void currentTimeIsTheLocalTimeOfDayWithDaylightSaving() {
        TimeZone saved = TimeZone.getDefault();
        try {
            // At any date one of these keeps daylight saving time.
            for (String zone : new String[]{"Europe/Berlin", "Australia/Sydney"}) {
                TimeZone.setDefault(TimeZone.getTimeZone(zone));
                long difference = Math.abs(LocalTime.now(ZoneId.of(zone)).toSecondOfDay()
                        - TimeSpan.getCurrentTime().getTotalSeconds() % 86400);
                // The difference is measured both ways round midnight, with two seconds allowed
                // for the clock moving between the two reads.
                assertTrue(zone, Math.min(difference, 86400 - difference) <= 2);
            }
        } finally {
            TimeZone.setDefault(saved);
        }
    }

    @Test
    public void dispatcherTimerTicksOnTheCallersThreadUntilStopped() throws InterruptedException {
        final List<Long> ticks = new ArrayList<>();
        final List<Thread> threads = new ArrayList<>();
        // The elapsed value passed to each tick grows; after 300 ms at least three ticks have
        // come, the latest at 250 or more.
        DispatcherTimer timer = new DispatcherTimer(50);
        timer.setOnTickListener(elapsed -> {
            ticks.add(elapsed);
            threads.add(Thread.currentThread());
        });
        timer.start();
        Thread.sleep(300);
        idle();
        assertTrue(ticks.size() >= 3);
        assertTrue(ticks.get(ticks.size() - 1) >= 250);
        // The listener runs on the test's own thread, the one that started the timer.
        assertSame(Thread.currentThread(), threads.get(0));

        timer.stop();
        int count = ticks.size();
        // After stop, more time and a looper run add no ticks.
        Thread.sleep(200);
        idle();
        assertEquals(count, ticks.size());
    }
}
