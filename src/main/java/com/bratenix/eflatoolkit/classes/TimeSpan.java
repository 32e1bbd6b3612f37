/*
 * Splits a millisecond count into hours, minutes and seconds when it is set, and keeps those parts
 * for toString, which prints them as a two-digit clock reading with hours wrapped at 24. The
 * static factories build a span from seconds or from the current local time.
 */
package com.bratenix.eflatoolkit.classes;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.TimeZone;

public class TimeSpan {
    public void setTotalMiliseconds(long ms) {
        mTotalMilliseconds = ms;
        long totalSeconds = ms / 1000;
        // For 3725000 ms, totalSeconds is 3725, so second is 5, totalMinutes is 62, minute is 2
        // and hour is 1.
        mSecond = (int) totalSeconds % 60;
        int totalMinutes = (int) (totalSeconds / 60);
        mMinute = totalMinutes % 60;
        mHour = totalMinutes / 60;
    }

    public long getTotalSeconds() {
        return mTotalMilliseconds / 1000;
    }

    public TimeSpan(long ms) {
        setTotalMiliseconds(ms);
    }

    public TimeSpan() {
    }

    private long mTotalMilliseconds;
    private int mHour;
    private int mMinute;
    private int mSecond;

    @Override
    public String toString() {
        DecimalFormat df = new DecimalFormat("00");

        // Hours beyond a day are wrapped, so 49 hours prints as 01:00:00.
        return df.format(mHour % 24) + ":" + df.format(mMinute) + ":" + df.format(mSecond);
    }

    public static TimeSpan fromSeconds(long seconds) {
        return new TimeSpan(seconds * 1000);
    }

    /**
     * Shifts epoch milliseconds by the zone offset, and by the daylight saving while it is in
     * force, so that toString() reads as local time of day.
     */
    public static TimeSpan getCurrentTime() {
        TimeZone tz = TimeZone.getDefault();
        long millis = System.currentTimeMillis()
                + tz.getRawOffset()
                + (tz.inDaylightTime(new Date()) ? tz.getDSTSavings() : 0
        );
        return new TimeSpan(millis);
    }
}
