package com.longtailvideo.jwplayer.cast;

import android.net.Uri;

import java.util.Locale;

public class CastUtils {
    /**
     * Only the last path segment is tested, without regard to case. A path ending in subs.VTT
     * followed by a query string still matches.
     */
    public static boolean isVttTrack(String trackSrc) {
        Uri uri = Uri.parse(trackSrc);
        return uri.getLastPathSegment() != null && uri.getLastPathSegment().toLowerCase(Locale.US).endsWith(".vtt");
    }


    /**
     * Returns {@code true} if the input {@code String} is not {@code null} and not empty.
     * It will return {@code false} if the input {@code String} is {@code null} or empty.
     * It will also return {@code false} if the input {@code String} is "undefined."
     * @param input The {@code String} to test
     */
    public static boolean isValidString(String input) {
        // The "undefined" check is case-sensitive.
        return ((input != null) && (!input.isEmpty()) && (!("undefined".equals(input))));
    }
}
