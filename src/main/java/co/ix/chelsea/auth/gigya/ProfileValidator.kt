package co.ix.chelsea.auth.gigya

import android.util.Patterns
import java.util.Calendar
import java.util.Date
import com.jalnenix.chelsea.ext.toCalendarDay

object ProfileValidator {
    // True when the given date of birth makes the user at least 13 years old
    @JvmStatic
    fun validateDate(day: Int?, month: Int?, year: Int?): Boolean {
        // If any date part is null, the date fails.
        return if (day == null || month == null || year == null) false else {
            val calendar = Calendar.getInstance()
            // Calendar months are zero-based, so month 1 becomes 0. Calendar is lenient by
            // default, so out-of-range days roll over.
            calendar.set(year, month - 1, day)
            val chelseaDate = calendar.time

            val now = Calendar.getInstance()
            val thresholdDate = chelseaDate.toCalendarDay()

            // Takes one year off while this year's birthday is still ahead. For example, born on
            // 20 July and today is 15 May.
            val years =
                now.get(Calendar.YEAR) - thresholdDate.get(Calendar.YEAR) - if (now.get(Calendar.MONTH) < thresholdDate.get(Calendar.MONTH) ||
                    (now.get(Calendar.MONTH) == thresholdDate.get(Calendar.MONTH) &&
                        now.get(Calendar.DAY_OF_MONTH) < thresholdDate.get(Calendar.DAY_OF_MONTH))
                ) 1 else 0

            return (years >= 13)
        }
    }

    @JvmStatic
    fun validateEmail(text: CharSequence?) = text?.let { Patterns.EMAIL_ADDRESS.matcher(it).matches() } ?: false
    @JvmStatic
    fun validateGeneric(text: CharSequence?) = !text.isNullOrBlank()
}
