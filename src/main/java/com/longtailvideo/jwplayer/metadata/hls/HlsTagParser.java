package com.longtailvideo.jwplayer.metadata.hls;

import android.os.Build;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HlsTagParser {
    public static final Pattern extinfPattern = Pattern.compile("#EXTINF:([\\d\\.]+)\\b");
    public static final Pattern dateRangePattern = Pattern.compile("#EXT-X-DATERANGE:(.+)");
    public static final Pattern programDateTimePattern = Pattern.compile("#EXT-X-PROGRAM-DATE-TIME:(.+)");

    public static final TimeZone utcTimeZone = TimeZone.getTimeZone("UTC");

    // Regexes to homogenise formatting discrepancies in date string:
    // Allow Android versions before 24 to handle "X"-like time zone identifiers (as with API 24+).
    public static String fractionalSecondsRegex = "[.,]([\\d]{3})[\\d]*";
    public static String zoneSuffixRegex = "Z$";
    public static String utcOffsetReplacement = "+0000";
    public static String timezoneOffsetRegex = "([-+][\\d]{2}):([\\d]{2})";

    /**
     * Searches the provided HLS tags for the first occurrence of an EXTINF tag starting at the
     * provided offset, and returns the given position plus its duration (or the given position
     * plus one second if an EXTINF tag cannot be found)
     * @param tags A list of HLS manifest tags
     * @param startIndex The starting offset from which to search for an EXTINF tag
     * @param currentPositionSeconds The time offset (in seconds) of the current location in the given tag list
     * @return The start time of the next segment in seconds
     */
    public static double nextSegmentStart(List<String> tags, int startIndex, double currentPositionSeconds) {
        double nextSegmentStart = currentPositionSeconds + 1;
        for (int i = startIndex; i < tags.size(); i++) {
            String tag = tags.get(i);
            if (tag.startsWith("#EXTINF")) {
                nextSegmentStart = currentPositionSeconds + HlsTagParser.parseExtinfDuration(tag);
                break;
            }
        }
        return nextSegmentStart;
    }

    /**
     * Parses a date from an ISO-8601 formatted string
     * @param iso8601Date A string date formatted according to {@code ISO-8601}
     * @return The parsed {@link java.util.Date}, or null if no known format matches
     */
    public static Date parseDate(String iso8601Date) {

        String date = iso8601Date.replaceAll(fractionalSecondsRegex, ".$1");

        if (Build.VERSION.SDK_INT < 24) {
            date = date.replaceAll(timezoneOffsetRegex, "$1$2").replaceAll(zoneSuffixRegex, utcOffsetReplacement);
        }

        List<DateFormat> formats = new ArrayList<>();

        formats.add(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ"));
        if (Build.VERSION.SDK_INT >= 24) {
            formats.add(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX"));
        }

        formats.add(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ"));
        if (Build.VERSION.SDK_INT >= 24) {
            formats.add(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX"));
        }

        formats.add(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"));
        for (DateFormat format: formats) {
            format.setTimeZone(utcTimeZone);
        }
        for (DateFormat format: formats) {
            try {
                return format.parse(date);
            } catch (ParseException e) {
                // ignore and roll on to next format
            }
        }

        return null;
    }

    /**
     * Parses the duration of an HLS EXTINF tag
     * @param extinfTag The HLS tag to parse
     * @return The duration in seconds of the given EXTINF tag
     */
    public static double parseExtinfDuration(String extinfTag) {
        Matcher matcher = extinfPattern.matcher(extinfTag);
        if (matcher.find()) {
            return Double.parseDouble(matcher.group(1));
        }
        return 0;
    }
}
