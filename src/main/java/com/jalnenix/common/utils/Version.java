/*
 * Splits dotted version strings into parts and orders them numerically, part by part, with
 * non-numeric parts counting as 0. Equality and hashing use the same numeric values, so versions
 * that compare equal also hash alike.
 */
package com.jalnenix.common.utils;

import timber.log.Timber;

public class Version implements Comparable<Version>
{
    public final String[] parts;

    public Version(String version)
    {
        // There is no trimming, so "1..2" yields an empty middle part, which partValue treats as
        // 0.
        parts = version.split("\\.");
    }

    public static int partValue(String part)
    {
        int result = 0;
        try
        {
            // A leading sign is accepted, so "-1" gives -1; empty, non-numeric or overflowing text
            // falls back to 0 with a warning.
            result = Integer.valueOf(part);
        }
        catch (NumberFormatException e)
        {
            Timber.w("Version part '%s' is not a string.", part);
        }
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == null)
        {
            return false;
        }
        if (this == obj)
        {
            return true;
        }
        if (Version.class != obj.getClass())
        {
            return false;
        }
        return compareTo((Version) obj) == 0;
    }

    @Override
    public int hashCode()
    {
        int result = 1;
        String[] p = parts;
        for (String part : p)
        {
            // Mixes in the numeric value rather than the text, so "1.01" and "1.1", which compare
            // equal, also hash equal.
            result = 1000003 * result ^ partValue(part);
        }
        return result;
    }

    @Override
    public int compareTo(Version another)
    {
        int point = 0;
        // Skips the leading parts that are numerically equal, then compares the first differing part
        // numerically. For example, "1.10" is greater than "1.9".
        while (point < parts.length && point < another.parts.length && partValue(parts[point]) == partValue(another.parts[point]))
        {
            ++point;
        }
        if (point < parts.length && point < another.parts.length)
        {
            return Integer.signum(partValue(parts[point]) - partValue(another.parts[point]));
        }
        else
        {
            // When all shared parts match, the longer version is greater, so "1.0" is greater than
            // "1" and the two are not equal.
            return Integer.signum(parts.length - another.parts.length);
        }
    }
}
