/*
 * Splits a duration in seconds into days, hours, minutes and seconds. It formats the result with
 * the string resource for the largest non-zero unit, passing each part as text.
 */
package com.jalnenix.chelsea.screen.matchcenter

import android.content.res.Resources
import androidx.annotation.StringRes
import java.util.concurrent.TimeUnit

object MatchCenterUtils {

    @JvmStatic
    fun formatRemainingTime(resources: Resources, totalTimeInSeconds: Long,
                            @StringRes daysFormat: Int,
                            @StringRes hoursFormat: Int,
                            @StringRes minutesFormat: Int,
                            @StringRes secondsFormat: Int): String? {
        // Each unit is reduced modulo the next larger one. For example, 93784 s gives 1 day, 2 h,
        // 3 min and 4 s, so the days format receives "1", "2", "3", "4".
        val seconds = totalTimeInSeconds % TimeUnit.MINUTES.toSeconds(1)
        val minutes = TimeUnit.SECONDS.toMinutes(totalTimeInSeconds) % TimeUnit.HOURS.toMinutes(1)
        val hours = TimeUnit.SECONDS.toHours(totalTimeInSeconds) % TimeUnit.DAYS.toHours(1)
        val days = TimeUnit.SECONDS.toDays(totalTimeInSeconds)
        // The first non-zero unit, checked from days down, picks the format, and lower units are
        // still passed even when zero. For example, 3600 gives the hours format with "1", "0",
        // "0". A total of 0 returns null.
        return when {
            days != 0L ->
                resources.getString(daysFormat, days.toString(), hours.toString(), minutes.toString(), seconds.toString())
            days == 0L && hours != 0L ->
                resources.getString(hoursFormat, hours.toString(), minutes.toString(), seconds.toString())
            days == 0L && hours == 0L && minutes != 0L ->
                resources.getString(minutesFormat, minutes.toString(), seconds.toString())
            days == 0L && hours == 0L && minutes == 0L && seconds != 0L ->
                resources.getString(secondsFormat, seconds.toString())
            else -> null
        }
    }

}
