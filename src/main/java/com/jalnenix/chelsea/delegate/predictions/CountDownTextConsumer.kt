/*
 * Turns each countdown tick into the "time to submit" text on the timer's text view. The tick is
 * subtracted from the game start to get the seconds left, which are split into days, hours,
 * minutes and seconds. Each part is then formatted with one or two digits, and a string resource
 * is chosen that leaves out the leading zero units.
 */
package com.jalnenix.chelsea.delegate.predictions

import android.widget.TextView
import com.chelseafc.the5thstand.R
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

class CountDownTextConsumer(
    private val timer: CountDownTimer,
    private val gameStartSeconds: Long
) : Consumer<Long> {
    override fun accept(epochSecond: Long) {
        // The tick is the current epoch second, so this is the number of seconds remaining.
        val seconds = gameStartSeconds - epochSecond
        (timer as PresenterMatchDayCountDownTimerDelegate).countdownTimerTextView?.apply {
            // For example, 3725 seconds gives 0 days, 1 hour, 2 minutes and 5 seconds.
            val second = seconds % 60
            val minutes = TimeUnit.SECONDS.toMinutes(seconds) % 60
            val hours = TimeUnit.SECONDS.toHours(seconds) % 24
            val day = TimeUnit.SECONDS.toDays(seconds)

            val fDay = day != 0L
            val fHours = hours != 0L
            val fMinutes = minutes != 0L
            val fSeconds = second != 0L

            val sDay = resources.getString(R.string.number_format_one_digit,day)

            // A part uses two digits once any larger unit is non-zero, and otherwise only when it
            // is above 9. With 3725 seconds, the hours take one digit while the minutes and
            // seconds take two.
            val sHours = when (fDay || (fHours && hours > 9) ) {
                true -> resources.getString(R.string.number_format_two_digits, hours)
                else -> resources.getString(R.string.number_format_one_digit, hours)
            }

            val sMinutes = when ( fDay || fHours || (fMinutes && minutes>9) ) {
                true -> resources.getString(R.string.number_format_two_digits, minutes)
                else -> resources.getString(R.string.number_format_one_digit, minutes)
            }

            val sSeconds = when ( fDay || fHours || fMinutes || (fSeconds && second>9) ) {
                true -> resources.getString(R.string.number_format_two_digits, second)
                else -> resources.getString(R.string.number_format_one_digit, second)
            }

            timer.countdownTimerTextView?.text =
                when {
                    // Zero leading units choose a shorter string, so 3725 seconds uses the no-day
                    // string. At 0 seconds left, the no-minute string shows the seconds in one
                    // digit.
                    day == 0L && hours == 0L && minutes == 0L -> resources.getString(R.string.matchday_predictor_time_to_submit_nomin, sSeconds)
                    day == 0L && hours == 0L -> resources.getString(R.string.matchday_predictor_time_to_submit_nohour, sMinutes, sSeconds)
                    day == 0L -> resources.getString(R.string.matchday_predictor_time_to_submit_noday, sHours, sMinutes, sSeconds)
                    else -> resources.getString(R.string.matchday_predictor_time_to_submit, sDay, sHours, sMinutes, sSeconds)
                }
        }
    }
}
