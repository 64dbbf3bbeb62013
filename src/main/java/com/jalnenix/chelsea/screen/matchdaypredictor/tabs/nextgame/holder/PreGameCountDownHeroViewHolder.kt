/*
 * Renders a pre-game countdown into the countdown layout. Whatever drives the timer calls
 * onTimeChanged with the seconds remaining. Each call splits that total into days, hours, minutes
 * and seconds, then rewrites the text view with one of four format strings, chosen by which
 * leading parts are zero.
 */
package com.jalnenix.chelsea.screen.matchdaypredictor.tabs.nextgame.holder

import android.view.View
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.screen.matchdaypredictor.tabs.nextgame.MatchDayPredictorNextGameScreenContract.HeroData
import kotlinx.android.synthetic.main.part_matchday_pre_game_countdown.*
import java.sql.Timestamp
import java.util.concurrent.TimeUnit

/**
 * Hero item view holder showing the countdown before the game
 */
class PreGameCountDownHeroViewHolder(containerView: View) : NextGameHeroViewHolder(containerView,
    R.layout.part_matchday_pre_game_countdown), OnTimerChangedListener {

    data class Data(val time: Timestamp) : HeroData

    /**
     * Updates time left in the view.
     * Leading zero parts (days, hours, minutes) are left out.
     */
    override fun onTimeChanged(seconds: Long) {
        matchday_pregame_countdown.apply {
            // Hours, minutes and seconds are taken modulo their next larger unit, so each part
            // only holds its remainder, while days stays unbounded.
            val days = TimeUnit.SECONDS.toDays(seconds)
            val hours = TimeUnit.SECONDS.toHours(seconds) % 24
            val minutes = TimeUnit.SECONDS.toMinutes(seconds) % 60
            val sec = seconds % 60

            val useDays = days != 0L
            val useHours = hours != 0L
            val useMinutes = minutes != 0L
            val useSeconds = sec != 0L

            // Days always use the one-digit format, whatever their size.
            val daysFormatted = resources.getString(R.string.number_format_one_digit, days)

            // A part gets two digits when any larger part is nonzero, or when it is itself the
            // largest nonzero part and above 9. Example: 3725 seconds gives 0 days, 1 hour, 2
            // minutes and 5 seconds, so hours uses one digit while minutes and seconds use two.
            val hoursFormatted = if (useDays || (useHours && hours > 9)) {
                resources.getString(R.string.number_format_two_digits, hours)
            } else {
                resources.getString(R.string.number_format_one_digit, hours)
            }

            val minutesFormatted = if (useDays || useHours || (useMinutes && minutes > 9)) {
                resources.getString(R.string.number_format_two_digits, minutes)
            } else {
                resources.getString(R.string.number_format_one_digit, minutes)
            }

            val secondsFormatted = if (useDays || useHours || useMinutes || (useSeconds && sec > 9)) {
                resources.getString(R.string.number_format_two_digits, sec)
            } else {
                resources.getString(R.string.number_format_one_digit, sec)
            }

            // The format is picked by the largest nonzero part. With 3725 seconds the noday string
            // gets hours, minutes and seconds. With 0 seconds every part is zero, so the nomin
            // string gets the one-digit seconds.
            text = when {
                days == 0L                    -> if (hours == 0L) {
                    if (minutes == 0L) {
                        resources.getString(R.string.placeholder_game_teaser_time_nomin, secondsFormatted)
                    } else {
                        resources.getString(R.string.placeholder_game_teaser_time_nohour, minutesFormatted, secondsFormatted)
                    }
                } else {
                    resources.getString(R.string.placeholder_game_teaser_time_noday, hoursFormatted, minutesFormatted, secondsFormatted)
                }
                else                          -> resources.getString(R.string.placeholder_game_teaser_time, daysFormatted, hoursFormatted,
                                                                     minutesFormatted, secondsFormatted)
            }
        }
    }

}
