// Stand-in for the Appboy/Braze SDK (not served): its string helpers.
package com.appboy.support;

public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isNullOrBlank(String string) {
        return string == null || string.trim().isEmpty();
    }
}
