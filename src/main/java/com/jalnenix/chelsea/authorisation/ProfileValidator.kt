package com.jalnenix.chelsea.authorisation

import android.util.Patterns

import com.jalnenix.chelsea.ext.toCalendarDay

import java.util.Calendar

object ProfileValidator {
    @JvmStatic
    fun validateGeneric(value: CharSequence?) = !value.isNullOrBlank()

    @JvmStatic
    fun validateEmail(value: CharSequence?) =
        value != null && Patterns.EMAIL_ADDRESS.matcher(value).matches()

    /**
     * Returns false if any part is null; otherwise true only when the age is at least 13.
     */
    @JvmStatic
    fun validateDate(day: Int?, month: Int?, year: Int?): Boolean = if (day != null && month != null && year != null) {
        // Calendar months are zero-based, so month 1 (January) becomes 0.
        val date = Calendar.getInstance().apply { set(year, month - 1, day) }.time
        val today = Calendar.getInstance()
        val calendar = date.toCalendarDay()

        // Age in full years must be at least 13
        if (today.get(Calendar.YEAR) - calendar.get(Calendar.YEAR) -
            (if (today.get(Calendar.MONTH) < calendar.get(Calendar.MONTH) || (today.get(Calendar.MONTH) == calendar.get(Calendar.MONTH) && today.get(Calendar.DAY_OF_MONTH) < calendar.get(Calendar.DAY_OF_MONTH))) 1 else 0) >=
            13) true else false
    } else {
        false
    }
}
