/*
 * Turns the offset text of an AdBreak into a numeric position and orders breaks by it.
 * calculateOffset must run on both sides before compareTo, which throws while either offset still
 * holds the unset marker -3. Pre-roll is stored as -1 and post-roll as -2, and compareTo sorts
 * these before and after every timed break. Other results are milliseconds, except percentages,
 * which scale the given duration.
 */
package com.longtailvideo.jwplayer.ima;

import android.util.Log;

import com.longtailvideo.jwplayer.media.ads.AdBreak;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AdBreakOffset implements Comparable {

    /**
     * Hours, minutes and seconds, then one optional character of any kind and up to three digits
     * that are added as milliseconds; find() lets the match sit anywhere in the text.
     */
    public static final Pattern TIMECODE_PATTERN =
            Pattern.compile("([0-9]+):([0-9]+):([0-9]+).?([0-9]{0,3})");
    /**
     * Stays -3 until a successful calculateOffset; a parse failure leaves the previous value in
     * place and returns it.
     */
    public long offset = -3L;
    public AdBreak adBreak;

    public AdBreakOffset(AdBreak adBreak) {
        this.adBreak = adBreak;
    }

    public final long calculateOffset(long duration) {
        String offsetTime = adBreak.offset;
        // A null offset is handled as empty text and ends up logged as invalid.
        offsetTime = offsetTime == null ? "" : offsetTime;

        int offsetIndex;
        String offsetString;

        if (offsetTime.equalsIgnoreCase("pre")) {
            offset = -1L;
        } else if (offsetTime.equalsIgnoreCase("post")) {
            offset = -2L;
        } else if (offsetTime.contains("%")) {
            offsetIndex = offsetTime.indexOf("%");
            offsetString = offsetTime.substring(0, offsetIndex);
            try {
                long percentage = Long.parseLong(offsetString);
                offset = duration / 100L * percentage;
            } catch (NumberFormatException e) {
                Log.e("JWPlayerSDK", "Invalid AdBreak offset: " + offsetTime);
            }

        } else if (offsetTime.contains(":")) {
            Matcher matcher = TIMECODE_PATTERN.matcher(offsetTime);
            if (matcher.find()) {
                String hours = matcher.group(1);
                String minutes = matcher.group(2);
                String seconds = matcher.group(3);
                String milliseconds = matcher.group(4);

                try {
                    // The milliseconds part of the timecode is optional
                    long timeCode = (milliseconds.isEmpty() ? 0L : Long.parseLong(milliseconds))
                            + Long.parseLong(seconds) * 1000L;
                    // For "00:01:30.250" this gives 250 + 30 * 1000 + 1 * 60000 = 90250.
                    timeCode += Long.parseLong(minutes) * 60L * 1000L;
                    timeCode += Long.parseLong(hours) * 60L * 60L * 1000L;
                    offset = timeCode;
                } catch (NumberFormatException e) {
                    Log.e("JWPlayerSDK", "Invalid AdBreak offset timecode: " + offsetTime);
                }
            } else {
                Log.e("JWPlayerSDK", "Invalid AdBreak offset timecode: " + offsetTime);
            }
        } else if (offsetTime.contains(".")) {
            offsetIndex = offsetTime.indexOf(".");
            String offsetSeconds = offsetTime.substring(0, offsetIndex);
            String offsetMSeconds = offsetTime.substring(offsetIndex + 1, offsetTime.length());
            try {
                // The fraction is the decimal part of a second, e.g. "12.5" gives 12500 and
                // "12.25" gives 12250.
                long fraction = Long.parseLong(offsetMSeconds);
                // Pads or cuts the fraction to three digits, so "12.3456" drops to 345 and yields
                // 12345.
                for (int i = offsetMSeconds.length(); i < 3; i++) {
                    fraction *= 10L;
                }
                for (int i = offsetMSeconds.length(); i > 3; i--) {
                    fraction /= 10L;
                }
                offset = Long.parseLong(offsetSeconds) * 1000L + fraction;
            } catch (NumberFormatException e) {
                Log.e("JWPlayerSDK", "Invalid AdBreak fractional offset: " + offsetTime);
            }
        } else {
            try {
                // A bare number is whole seconds: "30" gives 30000.
                offset = Long.parseLong(offsetTime) * 1000L;
            } catch (NumberFormatException e) {
                Log.e("JWPlayerSDK", "Invalid AdBreak offset: " + offsetTime);
            }
        }
        return offset;
    }

    @Override
    public final int compareTo(Object o) {
        AdBreakOffset a = this;
        AdBreakOffset b = (AdBreakOffset) o;

        // -3 means calculateOffset has not yet set this offset.
        if (a.offset == -3L || b.offset == -3L) {
            throw new UnsupportedOperationException("Cannot compare ImaAdBreaks when offset is " +
                    "unknown. Call ImaAdBreak.calculateOffset() first before comparing ImaAdBreaks");
        }

        // Equal offsets tie first, so two pre-rolls or two post-rolls compare as 0 before the
        // marker checks below.
        if ((float) a.offset == b.offset) {
            return 0;
        } else if (a.offset == -1L) { // pre-roll
            return -1;
        } else if (a.offset == -2L) { // post-roll
            return 1;
        } else if (b.offset == -1L) { // pre-roll
            return 1;
        } else if (b.offset == -2L) { // post-roll
            return -1;
        }

        // Timed breaks compare by position once neither side is a marker.
        return Float.compare((float) a.offset, b.offset);
    }
}
