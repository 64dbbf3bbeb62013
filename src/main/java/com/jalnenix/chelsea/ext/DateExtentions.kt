/*
 * Describes how long ago a date was by searching a table of millisecond ranges, each tied to a
 * string resource and a display unit, and falls back to an absolute date format outside them. It
 * also builds calendars from dates, with or without truncation to the start of the day.
 */
package com.jalnenix.chelsea.ext

import android.content.Context
import android.widget.TextView

import com.chelseafc.the5thstand.R

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Ranges run contiguously from 0 to 7 days and are searched in order; each unit sets both the
 * range bounds and the number shown.
 */
private val relativeTimeTable = listOf(
    RelativeRange(TimeUnit.MINUTES, 0, 2, R.string.relative_time_now),
    RelativeRange(TimeUnit.MINUTES, 2, 60, R.string.relative_time_2min_1hour),
    RelativeRange(TimeUnit.HOURS, 1, 2, R.string.relative_time_1hour_2hour),
    RelativeRange(TimeUnit.HOURS, 2, 24, R.string.relative_time_2hour_1day),
    RelativeRange(TimeUnit.DAYS, 1, 2, R.string.relative_time_1day_2day),
    RelativeRange(TimeUnit.DAYS, 2, 7, R.string.relative_time_2day_7day)
)

fun Context.getRelativeTimeSpanText(
    time: Date
): String {
    // Negative for a future date, so no range matches and the absolute format is used, as it is
    // for 7 days or more.
    val difference = Date().time - time.time
    val relativeTime = relativeTimeTable.find { difference in it.range }
    return if (relativeTime != null)
        // Example: 90 minutes is 5,400,000 ms, which falls in the 1–2 hour range, and convert
        // truncates it to 1.
        String.format(getString(relativeTime.format), relativeTime.timeUnit.convert(difference, TimeUnit.MILLISECONDS))
    else
        SimpleDateFormat(getString(R.string.general_time_ago_date_format), Locale.getDefault()).format(time)
}

fun TextView.setRelativeTimeSpanText(time: Date) {
    text = context.getRelativeTimeSpanText(time)
}

/**
 * A calendar at the start of this date's day (00:00) in the default time zone.
 */
fun Date.toCalendarDay(): Calendar = Calendar.getInstance().apply {
    // The date is set before the time fields are zeroed, so the day is taken in the default time
    // zone.
    time = this@toCalendarDay
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}

/**
 * A calendar at this date's instant in the default time zone.
 */
fun Date.toCalendar(): Calendar = Calendar.getInstance().apply { time = this@toCalendar }
