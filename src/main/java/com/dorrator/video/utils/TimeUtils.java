/*
 * Formats times for display. Millisecond positions become clock text, the gap between two times
 * becomes whole days, and the distance between now and a given time becomes a relative phrase
 * taken from string resources, chosen by size band.
 */
package com.dorrator.video.utils;

import android.content.Context;
import android.content.res.Resources;

import com.dorrator.video.R;

import java.util.Date;
import java.util.Formatter;
import java.util.Locale;

public class TimeUtils {

    public static int getMinutesFromSeconds(int seconds) {

        return Math.round(seconds / 60);
    }

    /**
     * Takes milliseconds and truncates them to whole seconds. Hours are shown only when non-zero
     * and are not wrapped. 125000 gives 2:05 and 3725000 gives 1:02:05. Digits follow the default
     * locale.
     */
    public static String getHumanReadableMinutesSeconds(long position) {

        int totalSeconds = (int) (position / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        Formatter formatter;
        StringBuilder builder = new StringBuilder();
        formatter = new Formatter(builder, Locale.getDefault());

        return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                : formatter.format("%d:%02d", minutes, seconds).toString();
    }

    /**
     * Whole days between two millisecond times, truncated toward zero: 2.9 days gives 2, and an
     * end before the start gives a negative count.
     */
    public static long getDifferenceInDays(long startDate, long endDate) {

        int oneDay = 1000 * 60 * 60 * 24;
        return (int) ((endDate - startDate) / oneDay);
    }


    public static String timeAgo(Context context, Date date) {
        return timeAgo(context, date.getTime());
    }

    /**
     * Uses the absolute gap, so past and future times read the same. Seconds are whole because the
     * division is done on a long before widening. For example, 100 minutes falls under 24 hours
     * and gives the hours phrase with 2, and 200 days gives the months phrase with round(6.67) =
     * 7.
     */
    public static String timeAgo(Context context, long dateInMiliseconds) {

        long duration = new Date().getTime() - dateInMiliseconds;

        Resources res = context.getResources();

        double seconds = Math.abs(duration) / 1000;
        double minutes = seconds / 60;
        double hours = minutes / 60;
        double days = hours / 24;
        double years = days / 365;

        String words;

        // Band limits are exclusive, so exactly 45 seconds already falls in the one-minute band.
        if (seconds < 45) {
            words = res.getString(R.string.time_ago_seconds);
        } else if (seconds < 90) {
            words = res.getString(R.string.time_ago_minute);
        } else if (minutes < 45) {
            words = res.getString(R.string.time_ago_minutes, Math.round(minutes));
        } else if (minutes < 90) {
            words = res.getString(R.string.time_ago_hour);
        } else if (hours < 24) {
            words = res.getString(R.string.time_ago_hours, Math.round(hours));
        } else if (hours < 42) {
            words = res.getString(R.string.time_ago_day);
        } else if (days < 30) {
            words = res.getString(R.string.time_ago_days, Math.round(days));
        } else if (days < 45) {
            words = res.getString(R.string.time_ago_month);
        } else if (days < 365) {
            words = res.getString(R.string.time_ago_months, Math.round(days / 30));
        } else if (years < 1.5) {
            words = res.getString(R.string.time_ago_year);
        } else {
            words = res.getString(R.string.time_ago_years, Math.round(years));
        }

        return words.trim();
    }


    public static String timeFuture(Context context, Date date) {
        return timeAgo(context, date.getTime());
    }

    /**
     * Uses the same bands and resources as timeAgo. The sign of the gap is reversed, but taking
     * its absolute value gives the same phrase for the same time.
     */
    public static String timeFuture(Context context, long dateInMiliseconds) {

        long duration = dateInMiliseconds - new Date().getTime();

        Resources res = context.getResources();

        double seconds = Math.abs(duration) / 1000;
        double minutes = seconds / 60;
        double hours = minutes / 60;
        double days = hours / 24;
        double years = days / 365;

        String words;

        if (seconds < 45) {
            words = res.getString(R.string.time_ago_seconds);
        } else if (seconds < 90) {
            words = res.getString(R.string.time_ago_minute);
        } else if (minutes < 45) {
            words = res.getString(R.string.time_ago_minutes, Math.round(minutes));
        } else if (minutes < 90) {
            words = res.getString(R.string.time_ago_hour);
        } else if (hours < 24) {
            words = res.getString(R.string.time_ago_hours, Math.round(hours));
        } else if (hours < 42) {
            words = res.getString(R.string.time_ago_day);
        } else if (days < 30) {
            words = res.getString(R.string.time_ago_days, Math.round(days));
        } else if (days < 45) {
            words = res.getString(R.string.time_ago_month);
        } else if (days < 365) {
            words = res.getString(R.string.time_ago_months, Math.round(days / 30));
        } else if (years < 1.5) {
            words = res.getString(R.string.time_ago_year);
        } else {
            words = res.getString(R.string.time_ago_years, Math.round(years));
        }

        return words.trim();
    }


}
